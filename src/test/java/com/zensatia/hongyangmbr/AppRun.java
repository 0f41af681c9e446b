package com.zensatia.hongyangmbr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zensatia.hongyangmbr.common.activity.SplashActivity_;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import stubserver.StubServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app as its host would: the launcher splash, then each activity it starts.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Points the app's hosts at a server stand-in that this JVM runs on a free loopback port. */
    public static StubServer serve(StubServer server) {
        server.open(0);
        System.setProperty("app.host.api", server.baseUrl() + "app/");
        System.setProperty("app.host.google", server.baseUrl() + "maps/api/");
        System.setProperty("app.host.gateway", server.baseUrl() + "payment");
        System.setProperty("app.host.web", server.baseUrl());
        return server;
    }

    public static StubServer serve() {
        return serve(new StubServer());
    }

    /** Starts SplashActivity_ (with an optional intent) and follows it into the activity it starts. */
    public static Activity start(Intent splashIntent) {
        createProviders();
        Intent intent = splashIntent != null ? splashIntent : new Intent(RuntimeEnvironment.getApplication(), SplashActivity_.class);
        ActivityController<SplashActivity_> splash = Robolectric.buildActivity(SplashActivity_.class, intent).setup();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Activity next = follow(splash.get());
        splash.pause().stop().destroy();
        return next;
    }

    private static android.app.Application providersCreatedFor;

    /**
     * Android's part of a process start that Robolectric leaves out: the manifest's content
     * providers (FirebaseInitProvider) are created, once per application, before the app runs.
     * A new process holds no FirebaseApp yet, so the one a test before left behind goes.
     */
    private static void createProviders() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (app == providersCreatedFor) return;
        providersCreatedFor = app;
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        try {
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static Activity start() {
        return start(null);
    }

    /** Builds and starts the activity that {@code from} started last. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Logs a member in through the app's own screens, from a logged-out MainActivity_: the inbox
     * tile opens AuthActivity_, the number asks for a code (printed by the server stand-in), and
     * the code signs in. Returns what the login leads to: MainActivity_ for a known member, else
     * AuthActivity_ showing the sign-up.
     */
    public static Activity login(Activity main, StubServer server, String number) {
        main.findViewById(R.id.icon_text_view_notification).performClick();
        Activity auth = follow(main);
        ((android.widget.EditText) auth.findViewById(R.id.edit_text_phone_number)).setText(number);
        auth.findViewById(R.id.icon_text_view_button_action).performClick();
        waitFor("the code", () -> view(auth, R.id.edit_text_tac) != null);
        okDialog();
        ((android.widget.EditText) view(auth, R.id.edit_text_tac)).setText(server.lastCode("60", number));
        view(auth, R.id.icon_text_view_button_action).performClick();
        waitFor("the login", () -> shadowOf(auth).peekNextStartedActivity() != null
                || auth.findViewById(R.id.stepper_layout) != null);
        return shadowOf(auth).peekNextStartedActivity() != null ? follow(auth) : auth;
    }

    /** Taps OK on the custom dialog in front, as a person reading it would. */
    public static void okDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.text_view_button_positive).performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, letting network answers arrive. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first fragment of that type, in the activity or nested in its fragments. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** A view of the fragment shown in the activity's container. */
    @SuppressWarnings("unchecked")
    public static <V extends android.view.View> V view(Activity activity, int id) {
        Fragment fragment = current(activity);
        return fragment == null || fragment.getView() == null ? null : (V) fragment.getView().findViewById(id);
    }

    /** The fragment shown in the activity's container. */
    public static Fragment current(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout_container);
    }

    /** Taps the dashboard's bottom tab with that title. */
    public static void tab(Activity activity, String title) {
        for (android.view.View text : activity.getWindow().getDecorView().getTouchables()) {
            if (text instanceof android.view.ViewGroup && Screens.texts(text).contains(title)) {
                text.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The app's presenter over what the app keeps (push tokens, login, version). */
    public static com.zensatia.hongyangmbr.common.app.AppPresenter<?> presenter() {
        com.zensatia.hongyangmbr.common.app.AppPresenter<?> presenter =
                com.zensatia.hongyangmbr.common.app.AppPresenter_.getInstance_(RuntimeEnvironment.getApplication());
        presenter.init();
        return presenter;
    }

    /** Idles the main looper for a while of real time, letting answers (or failures) arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("a while", () -> System.currentTimeMillis() >= end);
    }

    /** Types into a field of the current fragment: an EditText, or the one inside the app's custom fields. */
    public static void type(Activity activity, int id, String text) {
        android.view.View field = view(activity, id);
        ((android.widget.EditText) (field instanceof android.widget.EditText ? field : field.findViewById(R.id.edit_text_content))).setText(text);
    }

    /** Logs a merchant in through LoginMerchantFragment, from a logged-out merchant start; returns the activity it leads to. */
    public static Activity loginMerchant(Activity main, String username, String password) {
        type(main, R.id.edit_text_username, username);
        type(main, R.id.edit_text_password, password);
        view(main, R.id.text_view_button_action).performClick();
        waitFor("the merchant login", () -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main);
    }

    /** Hands a scan result to a fragment the way ScannerActivity_ returns it: request 10, RESULT_OK, ARG_SCANNED_VALUE. */
    public static void scanned(Fragment fragment, String value) {
        fragment.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("ARG_SCANNED_VALUE", value));
        idle();
    }

    /** The texts of the dialog shown last. */
    public static java.util.List<String> dialogTexts() {
        return Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** One request as the member app on a member's own phone sends it (the app's request and HTTP code), leaving this app's login alone. */
    public static com.zensatia.hongyangmbr.common.response.MainResponse memberApp(com.zensatia.hongyangmbr.common.request.MainRequest request) {
        com.base.appbase.AppBaseResponseData body = com.base.api.ApiTask_.getInstance_(RuntimeEnvironment.getApplication())
                .getService("api.php", request).callApiMultipart("api.php", request.getRequest(), request.getMultiparts()).blockingFirst().body();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJsonTree(body).getAsJsonObject().get("data").getAsString(), com.zensatia.hongyangmbr.common.response.MainResponse.class);
    }

    /** A member signs in on their own phone (member_get_code, member_login); returns the answer with token and user_info. */
    public static com.zensatia.hongyangmbr.common.response.MainResponse memberLogin(StubServer server, String number) {
        memberApp(com.zensatia.hongyangmbr.common.request.MainRequest.builder().module("system").action("member_get_code")
                .contactCode("60").contactNumber(number).build());
        return memberApp(com.zensatia.hongyangmbr.common.request.MainRequest.builder().module("system").action("member_login")
                .contactCode("60").contactNumber(number).tac(server.lastCode("60", number)).build());
    }

    /** The items of a listing fragment's list (the adapter of its recycler_view_listing), without its footer rows. */
    public static java.util.List<?> items(Fragment listing) {
        return ((com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView)
                listing.getView().findViewById(R.id.recycler_view_listing)).getAdapter()).getItems()
                .stream().filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.toList());
    }

    /**
     * From the merchant dashboard: opens a points/cash tile, types the amount's digits on the numpad, starts the
     * scan with its scan key and hands over the member's code.
     */
    public static void merchantScan(Activity main, int tile, String digits, String memberCode) {
        int[] keys = {R.id.text_view_num0, R.id.text_view_num1, R.id.text_view_num2, R.id.text_view_num3, R.id.text_view_num4,
                R.id.text_view_num5, R.id.text_view_num6, R.id.text_view_num7, R.id.text_view_num8, R.id.text_view_num9};
        view(main, tile).performClick();
        idle();
        for (char c : digits.toCharArray()) view(main, keys[c - '0']).performClick();
        view(main, R.id.text_view_dot).performClick();
        scanned(current(main), memberCode);
    }

    /** merchantScan, then waits for the transaction's success screen. */
    public static void merchantTransaction(Activity main, int tile, String digits, String memberCode) {
        merchantScan(main, tile, digits, memberCode);
        waitFor("the transaction", () -> current(main) instanceof com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment);
    }

    /** Runs 300 ms of the main looper's clock: frames (layout), animations and posted work. */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** waitFor, running frames between checks so that views are laid out. */
    public static void waitForFrames(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            frames();
            return condition.getAsBoolean();
        });
    }

    /** On LocationTimeslotFragment: picks the first location and its first slot, confirms and waits for the save. */
    public static void choosePickup(Activity main) {
        Fragment slots = current(main);
        pickSlot(main, 0, 0);
        view(main, R.id.text_view_button_action).performClick();
        waitForFrames("the pickup to be saved", () -> current(main) != slots);
    }

    /** The product card at that place of the landing's promotion row. */
    public static android.view.View promotedCard(Activity main, int row, int card) {
        Fragment landing = fragment(main, com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment.class);
        androidx.recyclerview.widget.RecyclerView rows = landing.getView().findViewById(R.id.recycler_view_listing);
        androidx.recyclerview.widget.RecyclerView cards = rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.recycler_view_listing);
        return cards.getChildAt(card);
    }

    /** The names of the products a product grid holds, its footer left out. */
    public static java.util.List<String> productNames(androidx.recyclerview.widget.RecyclerView grid) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object item : ((com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter<?, ?>) grid.getAdapter()).getItems()) {
            if (item != null) names.add(((com.zensatia.hongyangmbr.main.product.model.ProductInfo) item).getProductName());
        }
        return names;
    }

    /** The text of a TextView of the fragment shown in the activity's container. */
    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) view(activity, id)).getText().toString();
    }

    /** The row view at that position of a list, scrolled into view. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " on screen", holder);
        return holder.itemView;
    }

    /** A server stand-in on a copy of seed.json that the test changed first. */
    public static StubServer serve(java.util.function.Consumer<com.google.gson.JsonObject> seedChange) {
        try {
            java.nio.file.Path copy = java.nio.file.Files.createTempFile("seed", ".json");
            com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(new String(
                    java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
            seedChange.accept(seed);
            java.nio.file.Files.write(copy, seed.toString().getBytes("UTF-8"));
            System.setProperty("stubserver.seed", copy.toString());
            return serve(new StubServer());
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        } finally {
            System.clearProperty("stubserver.seed");
        }
    }

    /** A WebView that keeps what the app posts, so that {@link #browse} can be its browser. */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class PostingWebView extends org.robolectric.shadows.ShadowWebView {
        private String postedUrl;
        private byte[] postedData;

        @org.robolectric.annotation.Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * Acts as the browser of a WebView (under {@code @Config(shadows = AppRun.PostingWebView.class)})
     * that posted a form: sends it, follows each page's form, as its script would, and tells the
     * app's WebViewClient of every page. Returns the URL of the last page.
     */
    public static String browse(android.webkit.WebView web) {
        PostingWebView shadow = org.robolectric.shadow.api.Shadow.extract(web);
        String url = shadow.postedUrl;
        byte[] body = shadow.postedData;
        assertNotNull("nothing was posted", url);
        while (true) {
            String page = visit(web, shadow, url, body);
            java.util.regex.Matcher form = java.util.regex.Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(page);
            if (!form.find()) return url;
            StringBuilder fields = new StringBuilder();
            java.util.regex.Matcher input = java.util.regex.Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
            while (input.find()) {
                fields.append(fields.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                        .append(java.net.URLEncoder.encode(unescape(input.group(2)), java.nio.charset.StandardCharsets.UTF_8));
            }
            url = unescape(form.group(1));
            body = fields.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Acts as the browser of a WebView that loaded a URL: fetches the page, tells the app's
     * WebViewClient of it and returns it.
     */
    public static String load(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
        assertNotNull("nothing was loaded", shadow.getLastLoadedUrl());
        return visit(web, shadow, shadow.getLastLoadedUrl(), null);
    }

    /** One page as the WebView would fetch it (a form POST when there is a body), told to the app's WebViewClient. */
    private static String visit(android.webkit.WebView web, org.robolectric.shadows.ShadowWebView shadow, String url, byte[] body) {
        shadow.getWebViewClient().onPageStarted(web, url, null);
        String page;
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                http.getOutputStream().write(body);
            }
            assertTrue("HTTP " + http.getResponseCode() + " from " + url, http.getResponseCode() == 200);
            page = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        shadow.getWebViewClient().onPageFinished(web, url);
        idle();
        return page;
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** From the dashboard: finds the product through the landing's product list and adds one to the cart. */
    public static void addToCart(Activity main, String name) {
        fragment(main, com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment.class).getView()
                .findViewById(R.id.linear_layout_products).performClick();
        idle();
        ((android.widget.EditText) view(main, R.id.edit_text_search)).setText(name);
        androidx.recyclerview.widget.RecyclerView list = view(main, R.id.recycler_view_listing);
        waitFor("the product", () -> list.getAdapter().getItemCount() > 0 && Screens.texts(row(list, 0)).contains(name));
        row(list, 0).performClick();
        idle();
        waitFor("the stock", () -> view(main, R.id.text_view_add_to_cart).isShown());
        view(main, R.id.text_view_add_to_cart).performClick();
        waitFor("the cart", () -> presenter().getCartHeaderInfo().getCartList().stream().anyMatch(p -> name.equals(p.getProductName())));
        main.onBackPressed();
        idle();
        main.onBackPressed();
        idle();
    }

    /** On the pickup screen: chooses the location in that row, then the slot in that row of the last date. */
    public static void pickSlot(Activity main, int location, int slot) {
        waitFor("the locations", () -> presenter().getAvailableLocationList() != null);
        view(main, R.id.card_view_choose_location).performClick();
        idle();
        row(view(main, R.id.recycler_view_listing), location).performClick();
        idle();
        androidx.viewpager.widget.ViewPager pager = view(main, R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        row(page.getView().findViewById(R.id.recycler_view_listing), slot).performClick();
        idle();
    }

    /** From the dashboard: picks Bukit Bintang's first slot on the last date, adds the products and opens the cart. */
    public static void fillCart(Activity main, String... names) {
        tab(main, "Cart");
        view(main, R.id.card_view_choose_location_timeslot).performClick();
        idle();
        pickSlot(main, 0, 0);
        view(main, R.id.text_view_button_action).performClick();
        waitFor("the cart", () -> current(main) instanceof com.zensatia.hongyangmbr.main.cart.fragment.CartFragment);
        main.onBackPressed();
        idle();
        for (String name : names) addToCart(main, name);
        tab(main, "Cart");
    }

    /** Logs the member in from the start and opens the profile tab. */
    public static Activity profile(StubServer server, String number) {
        Activity main = login(start(), server, number);
        tab(main, main.getString(R.string.__t_dashboard_profile));
        return main;
    }

    /** Logged out, from the start: opens the product of the landing's first promotion's card. */
    public static Activity openPromoted(int card) {
        Activity main = start();
        waitForFrames("the promotions", () -> promotedCard(main, 0, card) != null);
        promotedCard(main, 0, card).performClick();
        frames();
        return main;
    }

    /** The text of the QR code an image view shows, read by ZXing. */
    public static String qrText(android.widget.ImageView image) throws Exception {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        com.google.zxing.RGBLuminanceSource source = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source))).getText();
    }
}
