/*
 * Drives the landing screen: placeholder banners and promotions appear first, then one get_landing
 * request replaces them with real data and refreshes points, the notification badge and the pickup
 * location card. Banner pages auto-advance every ten seconds through a Handler runnable. That
 * runnable shares nextPosition and two flags with the page-change listener, so a manual swipe
 * decides where the next automatic step goes. Shortcut taps open other fragments, a help contact
 * dialog or a membership barcode dialog, with login and active-membership checks choosing among
 * them. Membership renewal is a second request, and both responses come back through
 * onGetMainResponse or onErrorResponse keyed by action name.
 */
package com.zensatia.hongyangmbr.main.landing.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;
import com.zensatia.hongyangmbr.common.model.UserInfo;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.banner.adapter.LandingBannerSliderAdapter;
import com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.exchange.fragment.ExchangeListFragment_;
import com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationFragment_;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationHmsFragment_;
import com.zensatia.hongyangmbr.main.notifications.fragment.NotificationsFragment_;
import com.zensatia.hongyangmbr.main.payment.fragment.WebViewRevpayFragment_;
import com.zensatia.hongyangmbr.main.product.adapter.LandingPromotionAdapter;
import com.zensatia.hongyangmbr.main.product.fragment.ProductDetailFragment_;
import com.zensatia.hongyangmbr.main.product.fragment.ProductListFragment_;
import com.zensatia.hongyangmbr.main.product.listener.LandingPromotionListener;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.PromotionInfo;
import com.zensatia.hongyangmbr.main.timeslot.fragment.LocationTimeslotFragment_;
import com.zensatia.hongyangmbr.main.topup.fragment.TopUpFragment_;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ClipboardUtil;
import com.lib.util.MediaUtil;
import com.lib.util.ScreenUtil;
import com.lib.util.ValidUtil;
import com.lib.util.ViewUtil;
import com.lib.widget.viewpager.UltimateViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * AndroidAnnotations injects the annotated resources, views and bean into a generated subclass, so
 * view fields hold nothing until the layout has been inflated and bound.
 */
@EFragment(R.layout.fragment_landing)
public class LandingFragment extends AppBaseFragment implements LandingBannerSliderAdapter.OnBannerInteractionListener, LandingPromotionListener {

    /**
     * Unselected banner dots use this drawable; the dot for the current page swaps to the selected
     * one below.
     */
    @DrawableRes(R.drawable.shape_indicator_image_default)
    Drawable drawableIndicatorImageDefault;
    @DrawableRes(R.drawable.shape_indicator_image_selected)
    Drawable drawableIndicatorImageSelected;
    /**
     * Cast to int when used as the left and right margin of each dot, so any fractional pixel is
     * dropped.
     */
    @DimensionRes(R.dimen._3sdp)
    float dimen3sdp;
    /**
     * Grey colours the expiry sentence in the barcode dialog; red highlights only the date inside
     * it.
     */
    @ColorRes(R.color.color_app_grey_dark)
    int colorGreyDark;
    @ColorRes(R.color.color_app_red)
    int colorRed;
    @StringRes(R.string.__t_dashboard_contact_phone)
    String strContactPhone;
    @StringRes(R.string.__t_dashboard_contact_facebook)
    String strContactFacebook;
    @StringRes(R.string.__t_global_copied_to_clipboard)
    String strCopiedToClipboard;
    @StringRes(R.string.__t_dashboard_login_to_view)
    String strLoginToView;
    @ViewById
    UltimateViewPager viewPagerBannerImages;
    @ViewById
    RelativeLayout relativeLayoutBanners;
    @ViewById
    LinearLayout linearLayoutBannerImagesIndicator, linearLayoutTopUp;
    @ViewById
    RecyclerView recyclerViewListing;
    @ViewById
    CardView cardViewLocationTimeslot;
    @ViewById
    CustomFontAutoFitTextView textViewTimeslot, textViewLocation;
    @ViewById
    CustomFontTextView textViewMyPoints, textViewCheckoutBefore, textViewNotificationCount;
    /**
     * loadLocationTimeslot keeps exactly one of the two spacers visible, choosing it by whether
     * the location card shows.
     */
    @ViewById
    View viewBlankSpace;
    @ViewById(R.id.view_blank_space_2)
    View viewBlankSpace2;

    @Bean
    LandingPromotionAdapter landingPromotionAdapter;

    /**
     * isScrolled records a page change seen after data loaded, and isInitAutoScroll lasts from
     * startAutoScroll to the first runnable step. hasLandingItems turns true on the first
     * successful get_landing and gates every auto-scroll.
     */
    private boolean isScrolled, isInitAutoScroll, hasLandingItems;

    private LandingBannerSliderAdapter landingBannerSliderAdapter;
    private List<ImageView> imageViewBannerImageIndicators;
    /**
     * Page index the runnable scrolls to next; it wraps to 0 when it reaches the adapter count.
     */
    private int nextPosition;
    /**
     * 10 * 1000 ms, i.e. ten seconds between automatic banner moves.
     */
    private final long AUTO_SCROLL_DELAY = 10 * 1000;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment, and the
     * scroll runnable touches views on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void afterViewsAction() {
        // Keeps auto-scroll off until a get_landing response arrives.
        hasLandingItems = false;
        // Registers this fragment as the promotion listener before the adapter is attached to the
        // list.
        landingPromotionAdapter.init(this);

        /**Top Up**/
        linearLayoutTopUp.setVisibility(presenter.isShowTopup() ? View.VISIBLE : View.GONE);

        loadMemberPoints();
        setupBannerHeight();
        setupRecyclerView(landingPromotionAdapter, recyclerViewListing);

        loadNotificationCount();
        // Must run before getLandingItems, because it creates landingBannerSliderAdapter and the
        // get_landing handler writes into that adapter.
        loadBanners();
        loadPromotions();
        loadLocationTimeslot();
        getLandingItems();
    }

    @Override
    public void onRefreshLocationTimeslot() {
        super.onRefreshLocationTimeslot();
        // The landing request carries the cart header location id, so a changed location needs a
        // fresh fetch.
        getLandingItems();
        loadLocationTimeslot();
    }

    @Override
    public void onRefreshNotificationCount() {
        super.onRefreshNotificationCount();
        loadNotificationCount();
    }

    @Override
    public void onItemInteracted(int position, int buttonId, PromotionInfo promotionInfo, int childPosition, ProductInfo productInfo, Object... valueObjs) {
        // A null product means the promotion itself was tapped, so the product list opens filtered
        // by that promotion's title and type.
        if (productInfo == null) switchFragment(ProductListFragment_.builder().title(promotionInfo.getTitle()).type(promotionInfo.getType()).build());
        else {
            // Branches on the promotion's position, not on childPosition; any product inside the
            // promotion at position 2 only gets a coming-soon dialog.
            switch (position) {
                case 2:
                    showGeneralDialog(getString(R.string.__t_dashboard_coming_soon));
                    break;
                default:
                    switchFragment(ProductDetailFragment_.builder().productInfo(productInfo).build());
                    break;
            }
        }
    }

    @Override
    public boolean onItemChecked(int position, int buttonId, PromotionInfo promotionInfo, int childPosition, ProductInfo productInfo, Object... valueObjs) {
        // No item is ever reported as checked.
        return false;
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... valueObjs) {
        // The first extra value must be a String, or the cast throws; it is matched against the
        // action names used by getLandingItems and renewMembership.
        switch ((String) valueObjs[0]) {
            case "get_landing":
                // Set before the runnable is posted below, since the runnable only scrolls while
                // this flag is true.
                hasLandingItems = true;
                Fragment parentFragment = getParentFragment();
                // Only a DashboardFragment parent gets its cart badge refreshed; any other parent
                // is left alone.
                if (parentFragment instanceof DashboardFragment) ((DashboardFragment) parentFragment).refreshCartCount();

                loadNotificationCount();
                loadMemberPoints();
                loadLocationTimeslot();

                landingBannerSliderAdapter.setList(mainResponse.getBanners());
                landingPromotionAdapter.setItems(mainResponse.getPromotions());

                /**Loading banner **/
                loadIndicators();
                startAutoScroll();
                // Removing first keeps a repeated get_landing from stacking a second pending
                // scroll runnable here.
                handler.removeCallbacks(viewpagerAutoScroll);
                handler.postDelayed(viewpagerAutoScroll, AUTO_SCROLL_DELAY);

                // Clears the guard set in getLandingItems, so later refreshes can send a new
                // request.
                isInProgress = false;
                break;
            case "member_renew":
                hideProgress();
                switchFragment(WebViewRevpayFragment_.builder().type(2).paymentScriptInfo(mainResponse.getPaymentScriptInfo()).build());
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... valueObjs) {
        switch ((String) valueObjs[0]) {
            case "get_landing":
                // The guard is cleared, so a later refresh can retry; hasLandingItems keeps its
                // previous value.
                showGeneralDialog(retrofitError.getMessage());
                isInProgress = false;
                break;
            case "member_renew":
                // Closes the progress indicator that renewMembership opened before it shows the
                // error.
                hideProgress();
                showGeneralDialog(retrofitError.getMessage());
                break;
        }
    }

    @Override
    public void onBannerClicked(int clickId, LandingBannerInfo landingBannerInfo) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll only once data has loaded; before that, the get_landing handler is
        // what first schedules it.
        if (hasLandingItems) handler.postDelayed(viewpagerAutoScroll, AUTO_SCROLL_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scroll chain while the fragment is not in the foreground.
        handler.removeCallbacks(viewpagerAutoScroll);
    }

    @Click({2131362144, R.id.linear_layout_products, R.id.icon_text_view_search, R.id.linear_layout_exchange, R.id.linear_layout_top_up, R.id.card_view_location_timeslot, R.id.linear_layout_my_points, R.id.linear_layout_location, R.id.linear_layout_help, R.id.icon_text_view_notification, R.id.icon_text_view_barcode})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_view_location_timeslot:
                switchFragment(LocationTimeslotFragment_.builder().build());
                break;
            case R.id.linear_layout_exchange:
                switchFragment(ExchangeListFragment_.builder().build());
                break;
            case R.id.linear_layout_products:
            case R.id.icon_text_view_search:
                switchFragment(ProductListFragment_.builder().title(getString(R.string.__t_product_list)).build());
                break;
            case R.id.linear_layout_help:
                showHelpAndContactDialog();
                break;
            case R.id.linear_layout_location:
                // Picks the shop map fragment variant according to whether Google services are
                // available.
                if (hasGoogleServices()) {
                    switchFragment(ShopLocationFragment_.builder().build());
                } else {
                    switchFragment(ShopLocationHmsFragment_.builder().build());
                }
                break;
            case R.id.icon_text_view_notification:
                // Notifications need a login; guests are sent to the auth activity instead.
                if (presenter.isUserLogin()) switchFragment(NotificationsFragment_.builder().build());
                else AuthActivity_.intent(context).start();
                break;
            case R.id.linear_layout_my_points:
                // For a logged-in user this tap does nothing; points are only shown in the header
                // text.
                if (!presenter.isUserLogin()) AuthActivity_.intent(context).start();
                break;
            case R.id.linear_layout_top_up:
                // Active members top up directly. Logged-in inactive members get the barcode
                // dialog, which offers renewal, and guests are sent to log in.
                if (presenter.isMemberActive()) {
                    switchFragment(TopUpFragment_.builder().build());
                } else {
                    if (presenter.isUserLogin()) showMembershipBarcodeDialog();
                    else AuthActivity_.intent(context).start();
                }
                break;
            case R.id.icon_text_view_barcode:
                if (presenter.isUserLogin()) showMembershipBarcodeDialog();
                else AuthActivity_.intent(context).start();
                break;
        }
    }

    public void getLandingItems() {
        // Prevents overlapping landing requests; both response handlers reset the flag.
        if (isInProgress) return;
        isInProgress = true;
        presenter.getApiResponse(getRequestBuilder()
                .module("system")
                .action("get_landing")
                .locationId(presenter.getCartHeaderLocationId())
                .build());
    }

    private void renewMembership() {
        // Skips renewal while a landing request is pending; both member_renew handlers close the
        // progress shown here.
        if (isInProgress) return;
        showProgress();
        presenter.getApiResponse(getRequestBuilder()
                .module("transaction")
                .action("member_renew")
                .debug(null)
                .build());
    }

    private void loadNotificationCount() {
        // Any count of 0 or less hides the badge; a count of 5, for example, shows the text "5".
        int count = presenter.getNotificationCount();
        if (count > 0) {
            textViewNotificationCount.setVisibility(View.VISIBLE);
            textViewNotificationCount.setText(String.valueOf(count));
        } else {
            textViewNotificationCount.setVisibility(View.GONE);
        }
    }

    public void loadMemberPoints() {
        // The null check makes this a no-op when views are not bound.
        if (textViewMyPoints != null) {
            if (presenter.isUserLogin()) textViewMyPoints.setText(getString(R.string.__t_dashboard_points_formatted, presenter.getUserPoints()));
            else textViewMyPoints.setText(strLoginToView);
        }
    }

    private void loadBanners() {
        // Three null entries fill the slider until get_landing replaces the list, so the pager and
        // dots start out sized for three pages.
        List<LandingBannerInfo> landingBannerInfoList = new ArrayList<>();
        landingBannerInfoList.add(null);
        landingBannerInfoList.add(null);
        landingBannerInfoList.add(null);

        landingBannerSliderAdapter = new LandingBannerSliderAdapter(context, this);
        landingBannerSliderAdapter.setList(landingBannerInfoList);
        // Asks parent views not to intercept touch events, leaving horizontal swipes to the pager.
        viewPagerBannerImages.requestDisallowInterceptTouchEvent(true);
        // The listener goes on before the adapter, so page selections from the first adapter
        // onward update the dots.
        viewPagerBannerImages.addOnPageChangeListener(bannerImagesPageChangeListener);
        viewPagerBannerImages.setAdapter(landingBannerSliderAdapter);

        loadIndicators();
    }

    private void loadIndicators() {
        // The dot count follows the adapter, e.g. three for the placeholders, then the real banner
        // count after the response.
        int count = landingBannerSliderAdapter.getCount();
        linearLayoutBannerImagesIndicator.removeAllViews();
        // A fresh list lets the page listener index only the dots of the current build.
        imageViewBannerImageIndicators = new ArrayList<>();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int) dimen3sdp, 0, (int) dimen3sdp, 0);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(drawableIndicatorImageDefault);

            imageViewBannerImageIndicators.add(imageView);
            linearLayoutBannerImagesIndicator.addView(imageView, params);
        }

        viewPagerBannerImages.setCurrentItem(0);
        if (!ValidUtil.isEmpty(imageViewBannerImageIndicators)) imageViewBannerImageIndicators.get(0).setImageDrawable(drawableIndicatorImageSelected);

        // With 0 or 1 pages the dot row is hidden.
        linearLayoutBannerImagesIndicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    private void loadPromotions() {
        List<PromotionInfo> promotions = new ArrayList<>();
        // A single null dummy entry stands in for promotions until the response calls setItems.
        promotions.add(null);
        landingPromotionAdapter.setDummyItems(promotions);
    }

    private void loadLocationTimeslot() {
        CartHeaderInfo cartHeaderInfo = presenter.getCartHeaderInfo();
        // The card shows only when a cart header exists and its location id is non-empty;
        // otherwise the second spacer takes its place.
        if (cartHeaderInfo != null && !ValidUtil.isEmpty(cartHeaderInfo.getLocationId())) {
            viewBlankSpace.setVisibility(View.VISIBLE);
            viewBlankSpace2.setVisibility(View.GONE);
            cardViewLocationTimeslot.setVisibility(View.VISIBLE);
            textViewLocation.setText(getString(R.string.__t_cart_pickup_at_formatted_2, cartHeaderInfo.getLocationName()));
            textViewTimeslot.setText(getString(R.string.__t_cart_timeslot_on_formatted, cartHeaderInfo.getDateTimeSlotDisplayFormat()));
            textViewCheckoutBefore.setText(getString(R.string.__t_cart_pickup_checkout_before_formatted, cartHeaderInfo.getCheckoutBefore()));
        } else {
            viewBlankSpace.setVisibility(View.GONE);
            viewBlankSpace2.setVisibility(View.VISIBLE);
            cardViewLocationTimeslot.setVisibility(View.GONE);
        }
    }

    private View getHelpContactInfoView(HelpContactInfo helpContactInfo) {
        // Inflated without a parent; the caller's addView supplies the layout params.
        View viewHelpContact = LayoutInflater.from(context).inflate(R.layout.view_help_contact, null);

        final ImageView imageViewIcon = viewHelpContact.findViewById(R.id.image_view_icon);
        final CustomFontTextView textViewValue = viewHelpContact.findViewById(R.id.text_view_value);
        final IconTextView iconTextViewCopy = viewHelpContact.findViewById(R.id.icon_text_view_copy);

        MediaUtil.loadGlideImgWithoutCrop(context, helpContactInfo.getContactIcon(), imageViewIcon);
        textViewValue.setText(helpContactInfo.getContactValue());

        // Tapping anywhere on the row and tapping the copy icon do the same thing: copy the
        // contact value and toast.
        viewHelpContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyText(context, helpContactInfo.getContactValue());
                displayToast(strCopiedToClipboard);
            }
        });

        iconTextViewCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyText(context, helpContactInfo.getContactValue());
                displayToast(strCopiedToClipboard);
            }
        });

        return viewHelpContact;
    }

    private void showHelpAndContactDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_help_contact, null);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setView(view);

        LinearLayout linearLayoutHelpContactContent = view.findViewById(R.id.linear_layout_help_contact_content);
        CustomFontTextView textViewOk = view.findViewById(R.id.text_view_ok);

        List<HelpContactInfo> helpContactInfoList = presenter.getHelpContactList();

        // With a null or empty list, the dialog holds only the OK button; null entries are skipped
        // one by one.
        if (!ValidUtil.isEmpty(helpContactInfoList)) {
            for (final HelpContactInfo helpContactInfo : helpContactInfoList) {
                if (helpContactInfo != null) linearLayoutHelpContactContent.addView(getHelpContactInfoView(helpContactInfo));
            }
        }

        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setupBannerHeight() {
        int widthPixel = ScreenUtil.getScreenWidth(getActivity());
        // Integer division happens before the multiply, e.g. width 1080 gives 1080 / 16 = 67, then
        // 67 * 9 = 603 px instead of 607.5.
        int heightPixel = ((widthPixel / 16) * 9);

        // Without layout params, the banner keeps its layout height.
        if (relativeLayoutBanners.getLayoutParams() != null) {
            relativeLayoutBanners.getLayoutParams().height = heightPixel;
        }
    }

    private void startAutoScroll() {
        // Runs on each get_landing, so each data load re-arms the one-step offset below.
        isInitAutoScroll = true;
        isScrolled = false;
        // Starts from the offset the pager reports rather than from the page index 0.
        nextPosition = viewPagerBannerImages.getOffsetAmount();
    }

    private Runnable viewpagerAutoScroll = new Runnable() {
        @Override
        public void run() {
            // On the first run after startAutoScroll with no swipe since, the position steps one
            // past the offset; later runs rely on onPageSelected to advance it.
            if (isInitAutoScroll && !isScrolled) {
                nextPosition = nextPosition + 1;
                isInitAutoScroll = false;
            }

            // With 3 banners, a nextPosition of 3 wraps back to page 0.
            if (nextPosition == landingBannerSliderAdapter.getCount()) nextPosition = 0;

            // With no data or a single banner, the runnable is not reposted, so scrolling stays
            // stopped until the next get_landing or onResume.
            if (hasLandingItems && landingBannerSliderAdapter.getCount() > 1) {
                viewPagerBannerImages.setCurrentItemWithSmoothScroll(nextPosition);
                handler.postDelayed(viewpagerAutoScroll, AUTO_SCROLL_DELAY);
            }
        }
    };

    private ViewPager.OnPageChangeListener bannerImagesPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page events that arrive before loadIndicators builds the dot list are ignored.
            if (imageViewBannerImageIndicators != null) {
                // Selections on placeholder pages before data loads do not count as swipes.
                if (hasLandingItems) isScrolled = true;
                // Selecting page 1 of 3 makes the next auto step page 2; selecting page 2 wraps
                // next to 0.
                nextPosition = position + 1;

                if (nextPosition == landingBannerSliderAdapter.getCount()) nextPosition = 0;

                // If position has no matching dot, get throws before the loop, and the dots stay
                // as they were.
                try {
                    imageViewBannerImageIndicators.get(position).setImageDrawable(drawableIndicatorImageSelected);
                    for (int i = 0; i < imageViewBannerImageIndicators.size(); i++) {
                        if (i != position) {
                            imageViewBannerImageIndicators.get(i).setImageDrawable(drawableIndicatorImageDefault);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void generateBarcode(ImageView imageView, String barcode) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // The barcode is encoded as CODE_128 at the view's current size, so that size must
            // already be laid out.
            BitMatrix bitMatrix = multiFormatWriter.encode(barcode, BarcodeFormat.CODE_128, imageView.getWidth(), imageView.getHeight());
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // On an encoding failure, the trace is printed and the image stays empty.
            e.printStackTrace();
        }
    }

    private void showMembershipBarcodeDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_membership_barcode, null);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogTheme2).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setView(view);

        final IconTextView iconTextViewClose = view.findViewById(R.id.icon_text_view_close);
        final CustomFontTextView textViewRenewExpiry = view.findViewById(R.id.text_view_renew_expiry);
        final CustomFontTextView textViewName = view.findViewById(R.id.text_view_name);
        final CustomFontTextView textViewExpiryDate = view.findViewById(R.id.text_view_expiry_date);
        final CustomFontTextView textViewBarcode = view.findViewById(R.id.text_view_barcode);
        final AppCompatImageView imageViewBarcode = view.findViewById(R.id.image_view_barcode);
        final CustomFontAutoFitTextView textViewPoints = view.findViewById(R.id.text_view_points);
        final CustomFontAutoFitTextView textViewBalance = view.findViewById(R.id.text_view_balance);
        FrameLayout frameLayoutRenew = view.findViewById(R.id.frame_layout_renew);

        View view_divider = view.findViewById(R.id.view_divider);
        LinearLayout linear_layout_cash_value = view.findViewById(R.id.linear_layout_cash_value);

        /**Top Up**/
        if (presenter.isShowTopup()) {
            view_divider.setVisibility(View.VISIBLE);
            linear_layout_cash_value.setVisibility(View.VISIBLE);
        } else {
            view_divider.setVisibility(View.GONE);
            linear_layout_cash_value.setVisibility(View.GONE);
        }

        iconTextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both renew controls dismiss the dialog first, then send the renewal request.
        textViewRenewExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                renewMembership();
            }
        });

        frameLayoutRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                renewMembership();
            }
        });

        final UserInfo userInfo = presenter.getUserInfo();
        // With no user info, the dialog shows the layout's default texts and no barcode.
        if (userInfo != null) {
            textViewName.setText(userInfo.getName());
            textViewBarcode.setText(userInfo.getBarcodeDisplayFormat());
            textViewPoints.setText(userInfo.getPointsDisplayFormat());
            textViewBalance.setText(userInfo.getBalanceDisplayFormat());

            String expiryDate = userInfo.getExpiredDateEmptyFormat();
            // The full sentence is drawn in grey, and only the substring matching the expiry date
            // is drawn in red.
            ViewUtil.setTextViewDiffColor(textViewExpiryDate, getString(R.string.__t_membership_expiry_date_formatted, expiryDate), colorGreyDark, expiryDate, colorRed);

            // Active members see the small renew link; inactive members see the larger renew
            // button instead.
            if (userInfo.isActive()) {
                textViewRenewExpiry.setVisibility(View.VISIBLE);
                frameLayoutRenew.setVisibility(View.GONE);
            } else {
                textViewRenewExpiry.setVisibility(View.GONE);
                frameLayoutRenew.setVisibility(View.VISIBLE);
            }

            // Posting defers encoding until the image view has been measured, so getWidth and
            // getHeight are non-zero for the encoder.
            imageViewBarcode.post(new Runnable() {
                @Override
                public void run() {
                    generateBarcode(imageViewBarcode, userInfo.getBarcodeDisplayFormat());
                }
            });
        }

        dialog.show();
    }
}
