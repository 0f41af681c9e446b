/*
 * Stand-in for the state and rules behind the app's backend server (api.php on the app host):
 * members and login codes, catalogue and stock, pickup slots, carts, orders, points, cash value and
 * notifications. Everything is held in memory, loaded from seed.json and changed by the requests.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String SIGNATURE_SALT = "abcdefghijk";

    /** An error answered as one AppBaseResponseError entry per message. */
    static final class ApiError extends RuntimeException {
        final String code;
        final List<String> messages;

        ApiError(String code, String... messages) {
            super(code + " " + String.join("; ", messages));
            this.code = code;
            this.messages = List.of(messages);
        }
    }

    /** One API call: the text parts in arrival order, the file part, and where it came from. */
    static final class Req {
        final List<String[]> parts = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        String fileField, fileName, base, ip;

        void add(String name, String value) {
            parts.add(new String[]{name, value});
            params.putIfAbsent(name, value.trim());
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private record Session(String uid, boolean merchant, long expires) {
    }

    private static final Set<String> PUBLIC = Set.of("checkversion", "member_get_code", "member_login",
            "member_register", "login", "get_landing", "get_listing", "get_item_detail", "get_location",
            "get_location_slot", "get_exchange", "update_device_token");
    private static final Set<String> MERCHANT_ONLY = Set.of("member_add_point", "member_add_cash",
            "member_cash_deduct", "member_exchange", "update_stock");
    private static final Set<String> EITHER = Set.of("get_member_info", "get_order", "receive_order", "get_payment",
            "get_member_point_detail", "member_topup_history", "member_point_transaction_detail",
            "check_stock_quantity");

    final JsonObject seed;
    private final int pageSize;
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    private final Map<String, JsonObject> slots = new LinkedHashMap<>();
    private final Map<String, JsonObject> rewards = new LinkedHashMap<>();
    private final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> pointDocs = new ArrayList<>();
    private final List<JsonObject> cashDocs = new ArrayList<>();
    private final Map<String, JsonObject> carts = new HashMap<>();
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String[]> payCodes = new HashMap<>();
    private final Map<String, Set<String>> readIds = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;
    private String base = "";

    Store(JsonObject seed) {
        this.seed = seed;
        this.pageSize = seed.get("page_size").getAsInt();
        index("members", "uid", members);
        index("merchants", "username", merchants);
        index("products", "item_id", products);
        index("locations", "location_id", locations);
        index("slots", "slot_id", slots);
        index("exchange_list", "item_id", rewards);
        index("vouchers", "voucher_code", vouchers);
        for (JsonElement e : seed.getAsJsonArray("notifications")) notifications.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("document_id", String.valueOf(++seq));
            o.add("lines", lines(o.getAsJsonArray("lines")));
            price(o, null);
            orders.add(o);
        }
        seedHistory("point_history", pointDocs, "total_point", "total_points", "previous_point", "current_point");
        seedHistory("cash_history", cashDocs, "cash_value", "total_amount", "previous_cash", "current_cash");
    }

    /** Seed file: system property stubserver.seed, else stubs/server/seed.json, else seed.json on the class path. */
    static JsonObject loadSeed() {
        try {
            String prop = System.getProperty("stubserver.seed");
            Path path = Paths.get(prop != null ? prop : "stubs/server/seed.json");
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IllegalStateException("seed.json not found");
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void index(String key, String id, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            into.put(s(o, id), o);
        }
    }

    // ---- Entry point ----

    /** Checks the signature and the token, runs the action and wraps the answer in the envelope. */
    JsonObject api(Req q) {
        base = q.base;
        JsonObject env = new JsonObject();
        try {
            checkSignature(q);
            String action = q.p("action");
            Session s = session(q, action);
            env.addProperty("status_code", "100");
            env.add("data", run(action, q, s));
        } catch (ApiError e) {
            env = new JsonObject();
            env.addProperty("status_code", e.code);
            JsonArray errors = new JsonArray();
            for (String m : e.messages) errors.add(obj("error_code", e.code, "error_msg", m));
            env.add("error", errors);
            env.add("data", new JsonObject());
        }
        return env;
    }

    private void checkSignature(Req q) {
        String signature = q.p("signature");
        int colon = signature.lastIndexOf(':');
        StringBuilder text = new StringBuilder();
        for (String[] part : q.parts) {
            if (!part[0].equals("signature")) text.append(part[1].trim());
        }
        if (colon <= 0) throw new ApiError("403", "Invalid signature.");
        String key = signature.substring(colon + 1);
        text.append(SIGNATURE_SALT).append(key);
        if (!sha256(text.toString()).equals(signature.substring(0, colon))) {
            throw new ApiError("403", "Invalid signature.");
        }
    }

    private Session session(Req q, String action) {
        String token = q.p("token");
        Session s = null;
        if (!token.isEmpty()) {
            s = sessions.get(token);
            if (s != null && s.expires() < System.currentTimeMillis()) sessions.remove(token);
            if (s == null || s.expires() < System.currentTimeMillis() || !(q.p("uid").isEmpty() || q.p("uid").equals(s.uid()))) {
                // Logging out with a dead token still succeeds, or the forced logout would loop.
                if (!action.equals("update_device_token")) {
                    throw new ApiError("301", "Your session has expired. Please log in again.");
                }
                s = null;
            }
        }
        if (PUBLIC.contains(action)) return s;
        // No token at all is a logged-out member, not a dead session: no forced logout.
        if (s == null) throw new ApiError("401", "Please log in to continue.");
        boolean merchantOnly = MERCHANT_ONLY.contains(action);
        if (!EITHER.contains(action) && s.merchant() != merchantOnly) {
            throw new ApiError("400", "This account cannot do that.");
        }
        return s;
    }

    private JsonObject run(String action, Req q, Session s) {
        String uid = s == null ? null : s.uid();
        switch (action) {
            case "checkversion": return checkVersion();
            case "member_get_code": return withLists(getCode(q), MEMBER_LISTS);
            case "member_login": return withLists(memberLogin(q), MEMBER_LISTS);
            case "member_register": return withLists(register(q), MEMBER_LISTS);
            case "login": return merchantLogin(q);
            case "update_device_token": return deviceToken(q, s);
            case "get_member_info": return withLists(obj("user_info", s.merchant() ? merchantInfo(uid) : userInfo(member(uid))),
                    "religion_list", "state_list", "country_list", "topup_list");
            case "member_update": return updateMember(q, member(uid));
            case "member_update_profile_img": return profileImage(q, member(uid));
            case "get_landing": return withLists(landing(q, s), "help_contact_list");
            case "get_listing": return withLists(obj("listing", page(listing(q, s), q)), "category_list");
            case "get_item_detail":
            case "check_stock_quantity": return itemDetail(q, s);
            case "get_location": return withLists(getLocations(q), "state_list");
            case "get_location_slot": return locationSlots();
            case "save_slot":
            case "update_slot": return saveSlot(q, uid);
            case "update_cart": return updateCart(q, uid);
            case "delete_cart": return deleteCart(q, uid);
            case "apply_voucher": return applyVoucher(q, uid);
            case "remove_voucher": return removeVoucher(uid);
            case "check_out": return checkOut(q, uid);
            case "get_payment": return obj("payment", page(orderList(s, q.p("document_status")), q));
            case "get_order": return obj("payment_detail", orderOut(order(q, s)));
            case "receive_order": return receiveOrder(q, s);
            case "get_exchange": return obj("exchange_list", page(rewardList(), q));
            case "get_member_point_detail": return obj("point_history", page(history(pointDocs, s, this::pointOut), q));
            case "member_topup_history": return obj("top_up_history", page(history(cashDocs, s, this::cashOut), q));
            case "member_point_transaction_detail": return pointDetail(q, s);
            case "get_member_topup_script": return topUpScript(q, uid);
            case "member_renew": return renewScript(q, uid);
            case "generate_payment_code": return paymentCode(uid);
            case "get_notification": return notificationList(q, uid);
            case "get_notification_detail": return obj("notification_detail", notificationOut(notification(q, uid), uid));
            case "read_notification": return readNotification(q, uid);
            case "member_add_point": return addPoint(q, uid);
            case "member_add_cash":
            case "member_cash_deduct": return moveCash(q, uid, action.equals("member_add_cash"));
            case "member_exchange": return exchange(q, uid);
            case "update_stock": return updateStock(q, uid);
            default: throw new ApiError("400", "Unknown action: " + action);
        }
    }

    // ---- System: version, login codes, members, merchant login, device tokens ----

    private JsonObject checkVersion() {
        JsonObject d = obj("version", s(seed, "version"), "show_topup", seed.get("show_topup").getAsBoolean());
        for (String key : new String[]{"state_list", "country_list", "category_list", "religion_list"}) {
            d.add(key, seed.get(key));
        }
        JsonArray topUps = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("topup_list")) topUps.add(pick(e.getAsJsonObject(), "id", "value", "value2"));
        d.add("topup_list", topUps);
        JsonArray help = new JsonArray();
        for (JsonObject h : objects(seed.getAsJsonArray("help_contact_list"))) {
            help.add(obj("contact_icon", abs(s(h, "contact_icon")), "contact_value", s(h, "contact_value")));
        }
        d.add("help_contact_list", help);
        return d;
    }

    private static final String[] MEMBER_LISTS = {"religion_list", "state_list", "country_list"};

    /**
     * Adds the named lists, as checkversion answers them, to an answer: the app caches them from
     * any answer, and a logout clears the cache without a new checkversion.
     */
    private JsonObject withLists(JsonObject answer, String... keys) {
        JsonObject lists = checkVersion();
        for (String key : keys) answer.add(key, lists.get(key));
        return answer;
    }

    static String contactKey(String contactCode, String number) {
        String digits = number.replaceAll("\\D", "").replaceFirst("^0+", "");
        return contactCode.replaceAll("\\D", "") + ":" + digits;
    }

    String lastCode(String contactCode, String number) {
        String[] c = codes.get(contactKey(contactCode, number));
        return c == null ? null : c[0];
    }

    private JsonObject getCode(Req q) {
        require(q, "member_contact_code", "member_contact");
        String key = contactKey(q.p("member_contact_code"), q.p("member_contact"));
        String number = key.substring(key.indexOf(':') + 1);
        if (key.startsWith(":") || number.length() < 6 || number.length() > 12) {
            throw new ApiError("400", "Invalid mobile number.");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        long ttl = seed.get("code_ttl_minutes").getAsLong() * 60_000L;
        codes.put(key, new String[]{code, String.valueOf(System.currentTimeMillis() + ttl)});
        // The console is the SMS service here.
        System.out.println("[SMS] +" + key.replace(":", "") + ": your verification code is " + code);
        return new JsonObject();
    }

    private String checkCode(Req q) {
        require(q, "member_contact_code", "member_contact", "code");
        String key = contactKey(q.p("member_contact_code"), q.p("member_contact"));
        String[] c = codes.get(key);
        if (c == null || !c[0].equals(q.p("code")) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw new ApiError("410", "Invalid or expired verification code.");
        }
        return key;
    }

    private JsonObject findByContact(String key) {
        for (JsonObject m : members.values()) {
            if (contactKey(s(m, "member_contact_code"), s(m, "member_contact")).equals(key)) return m;
        }
        return null;
    }

    private JsonObject memberLogin(Req q) {
        String key = checkCode(q);
        JsonObject m = findByContact(key);
        // A new number keeps its code for member_register; the app then shows sign-up.
        if (m == null) return new JsonObject();
        codes.remove(key);
        setPushTokens(m, q.p("fcm_device_token"), q.p("hms_device_token"));
        return obj("token", newSession(s(m, "uid"), false), "user_info", userInfo(m));
    }

    private JsonObject register(Req q) {
        require(q, "member_name", "member_email", "member_dob");
        String key = checkCode(q);
        if (findByContact(key) != null) throw new ApiError("409", "This mobile number is already registered.");
        checkEmail(q.p("member_email"));
        String uid = String.valueOf(++seq);
        JsonObject m = obj("uid", uid, "member_contact_code", q.p("member_contact_code").replaceAll("\\D", ""),
                "member_contact", key.substring(key.indexOf(':') + 1),
                "member_code", "MB" + String.format("%06d", Integer.parseInt(uid)),
                "member_barcode", "8" + String.format("%011d", Integer.parseInt(uid)),
                "member_join_date", LocalDate.now().toString(),
                "member_expiry_date", LocalDate.now().plusYears(1).toString(),
                "total_point", "0", "cash_value", "0.00", "vouchers", new JsonArray());
        applyProfile(m, q);
        members.put(uid, m);
        codes.remove(key);
        setPushTokens(m, q.p("fcm_device_token"), q.p("hms_device_token"));
        return obj("token", newSession(uid, false), "user_info", userInfo(m));
    }

    private JsonObject merchantLogin(Req q) {
        require(q, "uid", "pass");
        JsonObject m = merchants.get(q.p("uid"));
        if (m == null || !s(m, "password").equals(q.p("pass"))) {
            throw new ApiError("401", "Invalid username or password.");
        }
        return obj("token", newSession(s(m, "username"), true), "user_info", merchantInfo(s(m, "username")));
    }

    private String newSession(String uid, boolean merchant) {
        sessions.values().removeIf(x -> x.uid().equals(uid));
        byte[] b = new byte[20];
        random.nextBytes(b);
        String token = hex(b);
        long ttl = seed.get("token_ttl_hours").getAsLong() * 3_600_000L;
        sessions.put(token, new Session(uid, merchant, System.currentTimeMillis() + ttl));
        return token;
    }

    private static void setPushTokens(JsonObject m, String fcm, String hms) {
        if (!fcm.isEmpty()) m.addProperty("fcm_device_token", fcm);
        if (!hms.isEmpty()) m.addProperty("hms_device_token", hms);
    }

    /** The push tokens held for a member: {fcm, hms}, "" where none. */
    String[] pushTokens(String uid) {
        JsonObject m = member(uid);
        return new String[]{s(m, "fcm_device_token"), s(m, "hms_device_token")};
    }

    private JsonObject deviceToken(Req q, Session s) {
        String fcm = q.p("new_fcm_device_token"), hms = q.p("new_hms_device_token");
        if (fcm.isEmpty() && hms.isEmpty()) {
            // Only the old tokens: the app is logging out.
            sessions.remove(q.p("token"));
        } else if (s != null && !s.merchant()) {
            setPushTokens(member(s.uid()), fcm, hms);
        }
        return new JsonObject();
    }

    private JsonObject member(String uid) {
        JsonObject m = members.get(uid);
        if (m == null) throw new ApiError("404", "Member not found.");
        return m;
    }

    private JsonObject userInfo(JsonObject m) {
        JsonObject o = pick(m, "uid", "member_contact_code", "member_contact", "member_name", "member_email",
                "member_ic", "member_gender", "member_dob", "member_religion", "member_code", "member_barcode",
                "cardno", "member_expiry_date", "member_join_date", "total_point", "cash_value", "address_info");
        o.addProperty("username", s(m, "member_name"));
        o.addProperty("user_group", "member");
        if (!s(m, "profile_img").isEmpty()) o.addProperty("profile_img", abs(s(m, "profile_img")));
        o.addProperty("isactive", active(m) ? 1 : 0);
        return o;
    }

    private JsonObject merchantInfo(String username) {
        JsonObject m = merchants.get(username);
        return obj("uid", username, "username", username, "member_name", s(m, "name"), "user_group", "merchant");
    }

    private static boolean active(JsonObject m) {
        return !LocalDate.parse(s(m, "member_expiry_date")).isBefore(LocalDate.now());
    }

    private static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("400", "Invalid email address.");
    }

    private static void applyProfile(JsonObject m, Req q) {
        for (String k : new String[]{"member_name", "member_email", "member_ic", "cardno", "member_dob",
                "member_religion", "member_gender"}) {
            if (q.params.containsKey(k)) m.addProperty(k, q.p(k));
        }
        JsonObject a = m.has("address_info") ? m.getAsJsonObject("address_info") : new JsonObject();
        for (String k : new String[]{"address_1", "address_2", "city", "postcode", "state", "country_id"}) {
            if (q.params.containsKey(k)) a.addProperty(k, q.p(k));
        }
        m.add("address_info", a);
    }

    private JsonObject updateMember(Req q, JsonObject m) {
        require(q, "member_name", "member_email");
        checkEmail(q.p("member_email"));
        applyProfile(m, q);
        return obj("user_info", userInfo(m));
    }

    private JsonObject profileImage(Req q, JsonObject m) {
        if (q.file == null || q.file.length == 0 || !"profile_img".equals(q.fileField)) {
            throw new ApiError("422", "profile_img is required.");
        }
        String name = q.fileName == null ? "" : q.fileName.toLowerCase(Locale.ROOT);
        String ext = name.endsWith(".png") ? "png" : name.endsWith(".webp") ? "webp" : "jpg";
        String path = "img/profile/" + s(m, "uid") + "-" + (++seq) + "." + ext;
        uploads.put("/" + path, q.file);
        m.addProperty("profile_img", path);
        return obj("user_info", userInfo(m));
    }

    // ---- Catalogue ----

    private JsonObject landing(Req q, Session s) {
        JsonObject d = new JsonObject();
        JsonObject member = s != null && !s.merchant() ? member(s.uid()) : null;
        JsonObject cart = member != null ? carts.get(s.uid()) : null;
        String loc = !q.p("location_id").isEmpty() ? q.p("location_id") : cart != null ? s(cart, "location_id") : null;
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.add("image", images(b.get("image")));
            banners.add(b);
        }
        d.add("banners", banners);
        JsonArray promotions = new JsonArray();
        for (JsonObject p : objects(seed.getAsJsonArray("promotions"))) {
            JsonArray list = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("item_ids")) list.add(productOut(products.get(id.getAsString()), loc));
            JsonObject out = pick(p, "design", "type", "title");
            out.add("list", list);
            promotions.add(out);
        }
        d.add("promotion", promotions);
        if (member != null) {
            if (cart != null) d.add("cart", cartOut(cart));
            d.addProperty("notification_count", String.valueOf(unread(s.uid())));
            d.add("user_info", userInfo(member));
        }
        return d;
    }

    /** The location whose stock is shown: the one sent, else the merchant's own, else none. */
    private String stockLocation(Req q, Session s) {
        if (!q.p("location_id").isEmpty()) {
            if (!locations.containsKey(q.p("location_id"))) throw new ApiError("404", "Location not found.");
            return q.p("location_id");
        }
        return s != null && s.merchant() ? s(merchants.get(s.uid()), "location_id") : null;
    }

    private List<JsonObject> listing(Req q, Session s) {
        String loc = stockLocation(q, s);
        Set<String> inPromotion = null;
        if (!q.p("type").isEmpty()) {
            inPromotion = new HashSet<>();
            for (JsonObject p : objects(seed.getAsJsonArray("promotions"))) {
                if (s(p, "type").equals(q.p("type"))) {
                    for (JsonElement id : p.getAsJsonArray("item_ids")) inPromotion.add(id.getAsString());
                }
            }
        }
        String key = q.p("search_key").toLowerCase(Locale.ROOT);
        String category = q.p("category_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (inPromotion != null && !inPromotion.contains(s(p, "item_id"))) continue;
            if (!category.isEmpty() && !category.equals("0") && !category.equals(s(p, "category_id"))) continue;
            if (!key.isEmpty() && !(s(p, "item_name") + " " + s(p, "item_code") + " " + s(p, "barcode"))
                    .toLowerCase(Locale.ROOT).contains(key)) continue;
            if (q.p("only_available").equals("1") && (loc != null ? stock(p, loc) : totalStock(p)) <= 0) continue;
            out.add(productOut(p, loc));
        }
        return out;
    }

    private JsonObject product(String itemId) {
        JsonObject p = products.get(itemId);
        if (p == null) throw new ApiError("404", "Item not found.");
        return p;
    }

    private JsonObject itemDetail(Req q, Session s) {
        String loc = stockLocation(q, s);
        if (!q.p("item_id").isEmpty()) return obj("item_detail", productOut(product(q.p("item_id")), loc));
        require(q, "barcode");
        for (JsonObject p : products.values()) {
            if (s(p, "barcode").equals(q.p("barcode"))) return obj("item_detail", productOut(p, loc));
        }
        throw new ApiError("404", "No item has barcode " + q.p("barcode") + ".");
    }

    private static int stock(JsonObject p, String loc) {
        JsonElement e = p.getAsJsonObject("stock").get(loc);
        return e == null ? 0 : e.getAsInt();
    }

    private static int totalStock(JsonObject p) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("stock").entrySet()) n += e.getValue().getAsInt();
        return n;
    }

    private static void addStock(JsonObject p, String loc, int delta) {
        p.getAsJsonObject("stock").addProperty(loc, stock(p, loc) + delta);
    }

    private JsonObject productOut(JsonObject p, String loc) {
        JsonObject o = pick(p, "item_id", "item_code", "item_name", "item_desc", "barcode", "uom_code", "item_price");
        if (num(s(p, "ori_price")) > num(s(p, "item_price"))) o.addProperty("ori_price", s(p, "ori_price"));
        o.add("image", images(p.get("image")));
        int stock = loc != null ? stock(p, loc) : totalStock(p);
        if (loc != null) o.addProperty("location_id", loc);
        o.addProperty("stock_balance", String.valueOf(stock));
        o.addProperty("sale_type", stock > 0 ? "1" : "0");
        o.addProperty("sale_text", stock > 0 ? "Available for pickup" : "Out of stock");
        return o;
    }

    private JsonObject updateStock(Req q, String merchant) {
        require(q, "item_id", "stock_balance");
        JsonObject p = product(q.p("item_id"));
        String loc = q.p("location_id").isEmpty() ? s(merchants.get(merchant), "location_id") : q.p("location_id");
        if (!locations.containsKey(loc)) throw new ApiError("404", "Location not found.");
        if (!q.p("stock_balance").matches("\\d+(\\.\\d*)?")) throw new ApiError("400", "Stock balance must be 0 or more.");
        p.getAsJsonObject("stock").addProperty(loc, (int) num(q.p("stock_balance")));
        return new JsonObject();
    }

    // ---- Locations and pickup slots ----

    private JsonObject locationOut(JsonObject l) {
        JsonObject o = pick(l, "location_id", "location_code", "location_name", "location_address", "latitude", "longitude");
        o.addProperty("image", abs(s(l, "image")));
        return o;
    }

    private JsonObject getLocations(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject l : locations.values()) {
            if (q.p("state_code").isEmpty() || q.p("state_code").equals(s(l, "state"))) out.add(locationOut(l));
        }
        return obj("location", out);
    }

    private List<LocalDate> pickupDates() {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 0; i < seed.get("pickup_days").getAsInt(); i++) days.add(LocalDate.now().plusDays(i));
        return days;
    }

    private static LocalDateTime cutoff(LocalDate day, JsonObject slot) {
        return day.atTime(LocalTime.parse(s(slot, "checkout_before")));
    }

    private int balance(String loc, String day, String slotId) {
        int booked = 0;
        for (JsonObject o : orders) {
            if (s(o, "location_id").equals(loc) && s(o, "pickup_date").equals(day) && s(o, "slot_id").equals(slotId)
                    && !s(o, "document_status").equals("VO")) booked++;
        }
        return slots.get(slotId).get("limit").getAsInt() - booked;
    }

    private JsonObject slotOut(String loc, String day, JsonObject slot) {
        JsonObject o = pick(slot, "slot_id", "slot_time");
        o.addProperty("limit", s(slot, "limit"));
        o.addProperty("checkout_before", LocalTime.parse(s(slot, "checkout_before"))
                .format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)));
        o.addProperty("balance", String.valueOf(balance(loc, day, s(slot, "slot_id"))));
        return o;
    }

    private JsonObject locationSlots() {
        JsonObject map = new JsonObject();
        for (JsonObject l : locations.values()) {
            JsonArray dates = new JsonArray();
            for (LocalDate day : pickupDates()) {
                JsonArray open = new JsonArray();
                for (JsonObject slot : slots.values()) {
                    if (cutoff(day, slot).isAfter(LocalDateTime.now())) open.add(slotOut(s(l, "location_id"), day.toString(), slot));
                }
                if (open.size() > 0) dates.add(obj("pickup_date", day.toString(), "slot", open));
            }
            JsonObject o = locationOut(l);
            o.add("slot", dates);
            map.add(s(l, "location_id"), o);
        }
        return obj("available_location", map);
    }

    /** Throws unless the slot can still take an order. */
    private void checkSlot(String loc, String day, String slotId) {
        if (!locations.containsKey(loc)) throw new ApiError("404", "Location not found.");
        JsonObject slot = slots.get(slotId);
        LocalDate date;
        try {
            date = LocalDate.parse(day);
        } catch (Exception e) {
            throw new ApiError("400", "Pickup date must be yyyy-MM-dd.");
        }
        if (slot == null || !pickupDates().contains(date) || !cutoff(date, slot).isAfter(LocalDateTime.now())) {
            throw new ApiError("400", "This pickup time slot is no longer available.");
        }
        if (balance(loc, day, slotId) <= 0) throw new ApiError("409", "This pickup time slot is fully booked.");
    }

    // ---- Cart and vouchers ----

    private JsonObject cart(String uid) {
        JsonObject c = carts.get(uid);
        if (c == null) throw new ApiError("400", "Please choose a pickup location and time slot first.");
        return c;
    }

    private JsonObject saveSlot(Req q, String uid) {
        require(q, "pickup_date", "slot_id", "location_id");
        checkSlot(q.p("location_id"), q.p("pickup_date"), q.p("slot_id"));
        JsonObject c = carts.get(uid);
        if (c == null) {
            c = obj("cart_id", String.valueOf(++seq), "lines", new JsonArray());
            carts.put(uid, c);
        } else if (!s(c, "location_id").equals(q.p("location_id"))) {
            // Stock is per location, so moving the pickup empties the cart.
            c.add("lines", new JsonArray());
            c.remove("voucher_code");
        }
        c.addProperty("location_id", q.p("location_id"));
        c.addProperty("pickup_date", q.p("pickup_date"));
        c.addProperty("slot_id", q.p("slot_id"));
        return obj("cart", cartOut(c));
    }

    private JsonObject updateCart(Req q, String uid) {
        require(q, "item_id", "quantity");
        JsonObject c = cart(uid);
        JsonObject p = product(q.p("item_id"));
        int qty = q.p("quantity").matches("\\d+") ? (int) num(q.p("quantity")) : 0;
        if (qty < 1) throw new ApiError("400", "Quantity must be at least 1.");
        JsonObject line = null;
        for (JsonObject l : objects(c.getAsJsonArray("lines"))) {
            boolean match = q.p("cartline_id").isEmpty() ? s(l, "item_id").equals(s(p, "item_id"))
                    : s(l, "cartline_id").equals(q.p("cartline_id"));
            if (match) line = l;
        }
        if (line == null && !q.p("cartline_id").isEmpty()) throw new ApiError("404", "Cart item not found.");
        // From the product page the quantity is added; from the cart it replaces the line's quantity.
        int total = line != null && q.p("cartline_id").isEmpty() ? line.get("quantity").getAsInt() + qty : qty;
        int available = stock(p, s(c, "location_id"));
        if (total > available) {
            throw new ApiError("409", "Not enough stock for " + s(p, "item_name") + ": " + available + " left.");
        }
        if (line == null) {
            line = obj("cartline_id", String.valueOf(++seq), "item_id", s(p, "item_id"));
            c.getAsJsonArray("lines").add(line);
        }
        line.addProperty("quantity", total);
        return obj("cart", cartOut(c));
    }

    private JsonObject deleteCart(Req q, String uid) {
        require(q, "cartline_list");
        JsonObject c = cart(uid);
        Set<String> ids = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(q.p("cartline_list")).getAsJsonArray()) ids.add(e.getAsString());
        } catch (RuntimeException e) {
            throw new ApiError("400", "cartline_list must be a JSON array of ids.");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("lines")) {
            if (!ids.contains(s(e.getAsJsonObject(), "cartline_id"))) kept.add(e);
        }
        c.add("lines", kept);
        return obj("cart", cartOut(c));
    }

    /** Sub total and voucher discount of a cart; a voucher the cart no longer reaches is dropped. */
    private double[] totals(JsonObject c) {
        double sub = 0;
        for (JsonObject l : objects(c.getAsJsonArray("lines"))) {
            sub += num(s(products.get(s(l, "item_id")), "item_price")) * qty(l);
        }
        sub = round(sub);
        JsonObject v = vouchers.get(s(c, "voucher_code"));
        if (v == null || sub < num(s(v, "min_spend"))) {
            c.remove("voucher_code");
            return new double[]{sub, 0};
        }
        double off = s(v, "voucher_type").equals("P") ? sub * num(s(v, "voucher_rate")) / 100 : num(s(v, "voucher_rate"));
        if (v.has("max_amount")) off = Math.min(off, num(s(v, "max_amount")));
        return new double[]{sub, round(Math.min(off, sub))};
    }

    private JsonObject cartOut(JsonObject c) {
        String loc = s(c, "location_id");
        JsonObject slot = slots.get(s(c, "slot_id"));
        JsonObject o = obj("cart_id", s(c, "cart_id"), "document_no", "CT" + s(c, "cart_id"),
                "pickup_date", s(c, "pickup_date"), "location_id", loc, "location_name", s(locations.get(loc), "location_name"));
        if (slot != null) {
            JsonObject so = slotOut(loc, s(c, "pickup_date"), slot);
            for (String k : new String[]{"slot_id", "slot_time", "checkout_before", "limit", "balance"}) o.add(k, so.get(k));
        }
        double[] t = totals(c);
        JsonArray list = new JsonArray();
        for (JsonObject l : objects(c.getAsJsonArray("lines"))) {
            JsonObject p = products.get(s(l, "item_id"));
            JsonObject out = productOut(p, loc);
            int qty = qty(l);
            out.addProperty("cartline_id", s(l, "cartline_id"));
            out.addProperty("cart_id", s(c, "cart_id"));
            out.addProperty("quantity", String.valueOf(qty));
            out.addProperty("total_price", money(num(s(p, "item_price")) * qty));
            list.add(out);
        }
        o.addProperty("sub_total", money(t[0]));
        JsonObject v = vouchers.get(s(c, "voucher_code"));
        if (v != null) {
            o.add("voucher_code", v.get("voucher_code"));
            o.add("voucher_type", v.get("voucher_type"));
            o.add("voucher_rate", v.get("voucher_rate"));
        }
        o.addProperty("voucher_amount", money(t[1]));
        o.addProperty("grand_total", money(t[0] - t[1]));
        o.addProperty("cart_count", String.valueOf(list.size()));
        o.add("cart_list", list);
        return o;
    }

    private JsonObject applyVoucher(Req q, String uid) {
        require(q, "voucher_code");
        JsonObject c = cart(uid);
        String code = q.p("voucher_code").toUpperCase(Locale.ROOT);
        JsonObject v = vouchers.get(code);
        if (v == null || !member(uid).getAsJsonArray("vouchers").contains(new com.google.gson.JsonPrimitive(code))) {
            throw new ApiError("404", "Voucher " + q.p("voucher_code") + " is not valid for this account.");
        }
        if (totals(c)[0] < num(s(v, "min_spend"))) {
            throw new ApiError("400", "This voucher needs a minimum spend of RM " + s(v, "min_spend") + ".");
        }
        c.addProperty("voucher_code", code);
        return obj("cart", cartOut(c));
    }

    private JsonObject removeVoucher(String uid) {
        JsonObject c = cart(uid);
        c.remove("voucher_code");
        return obj("cart", cartOut(c));
    }

    // ---- Orders and payments ----

    private JsonArray lines(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonObject l : objects(in)) {
            JsonObject p = products.get(s(l, "item_id"));
            out.add(obj("documentline_id", String.valueOf(++seq), "item_id", s(p, "item_id"), "item_code", s(p, "item_code"),
                    "item_name", s(p, "item_name"), "uom_code", s(p, "uom_code"), "image", p.get("image"),
                    "item_price", s(p, "item_price"), "quantity", qty(l)));
        }
        return out;
    }

    /** Sets the totals of an order from its lines and its voucher. */
    private static void price(JsonObject o, JsonObject v) {
        double sub = 0;
        for (JsonObject l : objects(o.getAsJsonArray("lines"))) {
            sub += num(s(l, "item_price")) * qty(l);
        }
        double off = num(s(o, "voucher_amount"));
        o.addProperty("sub_total", money(sub));
        o.addProperty("voucher_amount", money(off));
        o.addProperty("grand_total", money(sub - off));
        if (v != null) {
            for (String k : new String[]{"voucher_code", "voucher_type", "voucher_rate"}) o.add(k, v.get(k));
        }
    }

    private JsonObject checkOut(Req q, String uid) {
        JsonObject c = cart(uid);
        JsonObject m = member(uid);
        if (c.getAsJsonArray("lines").size() == 0) throw new ApiError("400", "Your cart is empty.");
        String loc = s(c, "location_id");
        checkSlot(loc, s(c, "pickup_date"), s(c, "slot_id"));
        for (JsonObject l : objects(c.getAsJsonArray("lines"))) {
            JsonObject p = products.get(s(l, "item_id"));
            if (qty(l) > stock(p, loc)) {
                throw new ApiError("409", "Not enough stock for " + s(p, "item_name") + ": " + stock(p, loc) + " left.");
            }
        }
        double[] t = totals(c);
        JsonObject v = vouchers.get(s(c, "voucher_code"));
        JsonObject o = obj("document_id", String.valueOf(++seq), "uid", uid, "document_date", now(),
                "document_status", "DR", "location_id", loc, "pickup_date", s(c, "pickup_date"), "slot_id", s(c, "slot_id"),
                "voucher_amount", money(t[1]), "lines", lines(c.getAsJsonArray("lines")));
        o.addProperty("document_no", docNo(orders, "SO"));
        price(o, v);
        for (JsonObject l : objects(o.getAsJsonArray("lines"))) {
            addStock(products.get(s(l, "item_id")), loc, -qty(l));
        }
        if (v != null) m.getAsJsonArray("vouchers").remove(v.get("voucher_code"));
        orders.add(o);
        carts.remove(uid);
        JsonObject pay = newPayment("order", uid, s(o, "document_id"), s(o, "grand_total"), "Order " + s(o, "document_no"));
        return obj("payment_script", paymentScript(pay, m, q.ip));
    }

    private JsonObject topUpScript(Req q, String uid) {
        require(q, "amount");
        JsonObject m = member(uid);
        double amount = num(q.p("amount"));
        if (amount <= 0 || amount > 1000) throw new ApiError("400", "Top-up amount must be between RM 0.01 and RM 1000.");
        if (!active(m)) throw new ApiError("400", "Please renew your membership before topping up.");
        double extra = 0;
        for (JsonObject t : objects(seed.getAsJsonArray("topup_list"))) {
            if (num(s(t, "value2")) == amount) extra = num(s(t, "extra"));
        }
        JsonObject d = cashDoc(uid, "TU", amount, extra, "DR", "");
        JsonObject pay = newPayment("topup", uid, s(d, "document_id"), money(amount), "Cash value top-up " + s(d, "document_no"));
        return obj("payment_script", paymentScript(pay, m, q.ip));
    }

    private JsonObject renewScript(Req q, String uid) {
        JsonObject m = member(uid);
        JsonObject pay = newPayment("renew", uid, "", s(seed.getAsJsonObject("renew"), "fee"), "Membership renewal");
        return obj("payment_script", paymentScript(pay, m, q.ip));
    }

    private JsonObject newPayment(String kind, String uid, String doc, String amount, String description) {
        String ref = "REF" + (++seq);
        JsonObject pay = obj("reference", ref, "kind", kind, "uid", uid, "doc", doc, "amount", amount,
                "description", description, "status", "PENDING", "return_url", base + "gateway/return/" + ref);
        payments.put(ref, pay);
        return pay;
    }

    String gatewaySignature(JsonObject pay) {
        JsonObject g = seed.getAsJsonObject("gateway");
        return sha256(s(g, "merchant_key") + s(g, "merchant_id") + s(pay, "reference") + s(pay, "amount") + s(g, "currency"));
    }

    private JsonObject paymentScript(JsonObject pay, JsonObject m, String ip) {
        JsonObject g = seed.getAsJsonObject("gateway");
        return obj("Revpay_Merchant_ID", s(g, "merchant_id"), "Payment_ID", "1", "Bank_Code", "",
                "Reference_Number", s(pay, "reference"), "Amount", s(pay, "amount"), "Currency", s(g, "currency"),
                "Transaction_Description", s(pay, "description"), "Customer_Name", s(m, "member_name"),
                "Customer_Email", s(m, "member_email"), "Customer_Contact", s(m, "member_contact_code") + s(m, "member_contact"),
                "Customer_IP", ip == null ? "" : ip, "Installment_Plan", "", "Installment_Term", "", "Key_Index", "1",
                "Signature", gatewaySignature(pay), "Request_Datetime", now(), "Response_Datetime", "",
                "Return_URL", s(pay, "return_url"), "Backend_URL", base + "gateway/backend");
    }

    /** Applies the gateway's decision to the document the payment is for. */
    void settle(JsonObject pay, boolean paid) {
        pay.addProperty("status", paid ? "PAID" : "UNPAID");
        JsonObject m = member(s(pay, "uid"));
        JsonObject payInfo = obj("pay_amount", String.valueOf(Math.round(num(s(pay, "amount")) * 100)),
                "pay_resp_scheme", "ONLINE", "pay_resp_code", paid ? "00" : "51",
                "pay_resp_error_desc", paid ? "-" : "Not paid", "pay_resp_invoice_no", s(pay, "reference"));
        switch (s(pay, "kind")) {
            case "order":
                for (JsonObject o : orders) {
                    if (!s(o, "document_id").equals(s(pay, "doc"))) continue;
                    o.add("pay_info", payInfo);
                    if (paid) {
                        o.addProperty("document_status", "CO");
                        long points = (long) Math.floor(num(s(o, "grand_total")) * seed.get("points_per_ringgit").getAsDouble());
                        if (points > 0) pointDoc(m, "RC", points, "", null, payInfo);
                    } else {
                        o.addProperty("document_status", "VO");
                        for (JsonObject l : objects(o.getAsJsonArray("lines"))) {
                            addStock(products.get(s(l, "item_id")), s(o, "location_id"), qty(l));
                        }
                        if (o.has("voucher_code")) m.getAsJsonArray("vouchers").add(o.get("voucher_code"));
                    }
                }
                break;
            case "topup":
                for (JsonObject d : cashDocs) {
                    if (!s(d, "document_id").equals(s(pay, "doc"))) continue;
                    d.add("pay_info", payInfo);
                    double before = num(s(m, "cash_value"));
                    double after = paid ? before + num(s(d, "total_amount")) : before;
                    d.addProperty("document_status", paid ? "CO" : "VO");
                    d.addProperty("previous_cash", money(before));
                    d.addProperty("current_cash", money(after));
                    m.addProperty("cash_value", money(after));
                }
                break;
            default:
                if (paid) {
                    LocalDate from = active(m) ? LocalDate.parse(s(m, "member_expiry_date")) : LocalDate.now();
                    m.addProperty("member_expiry_date", from.plusMonths(seed.getAsJsonObject("renew").get("months").getAsInt()).toString());
                }
                break;
        }
    }

    /** The session's orders, newest first; with a status (the merchant's pending CO / received RC tabs), only those. */
    private List<JsonObject> orderList(Session s, String status) {
        List<JsonObject> out = new ArrayList<>();
        String loc = s.merchant() ? s(merchants.get(s.uid()), "location_id") : null;
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            boolean mine = s.merchant() ? s(o, "location_id").equals(loc) && List.of("CO", "RC").contains(s(o, "document_status"))
                    : s(o, "uid").equals(s.uid());
            if (mine && (status.isEmpty() || status.equals(s(o, "document_status")))) out.add(orderOut(o));
        }
        return out;
    }

    private JsonObject order(Req q, Session s) {
        require(q, "document_id");
        for (JsonObject o : orders) {
            if (s(o, "document_id").equals(q.p("document_id")) && (s.merchant() || s(o, "uid").equals(s.uid()))) return o;
        }
        throw new ApiError("404", "Order not found.");
    }

    private JsonObject receiveOrder(Req q, Session s) {
        JsonObject o = order(q, s);
        if (s(o, "document_status").equals("RC")) throw new ApiError("400", "This order has already been collected.");
        if (!s(o, "document_status").equals("CO")) throw new ApiError("400", "This order is not paid.");
        o.addProperty("document_status", "RC");
        return obj("payment_detail", orderOut(o));
    }

    private JsonObject orderOut(JsonObject o) {
        JsonObject out = pick(o, "document_id", "document_no", "document_date", "document_status", "pickup_date", "slot_id",
                "location_id", "sub_total", "voucher_code", "voucher_type", "voucher_rate", "voucher_amount", "grand_total", "pay_info");
        JsonObject slot = slots.get(s(o, "slot_id"));
        if (slot != null) {
            out.addProperty("slot_time", s(slot, "slot_time"));
            out.add("checkout_before", slotOut(s(o, "location_id"), s(o, "pickup_date"), slot).get("checkout_before"));
        }
        out.addProperty("location_name", s(locations.get(s(o, "location_id")), "location_name"));
        JsonObject m = members.get(s(o, "uid"));
        out.addProperty("member_id", s(o, "uid"));
        out.addProperty("member_code", s(m, "member_code"));
        out.addProperty("member_name", s(m, "member_name"));
        if (List.of("CO", "RC").contains(s(o, "document_status"))) {
            String id = s(o, "document_id"), no = s(o, "document_no"), total = s(o, "grand_total");
            JsonObject qr = obj("document_id", id, "document_no", no, "grand_total", total, "checksum", sha256(id + no + total));
            out.addProperty("qr_code", encodeQr(qr.toString()));
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.add("image", images(l.get("image")));
            l.addProperty("quantity", String.valueOf(qty(l)));
            l.addProperty("total_price", money(num(s(l, "item_price")) * num(s(l, "quantity"))));
            l.addProperty("sub_total", s(l, "total_price"));
            lines.add(l);
        }
        out.add("paymentline", lines);
        return out;
    }

    /** The passphrase of the QR key, shared with the app's CryptoUtil (same property, same default). */
    static final String AES_SECRET = System.getProperty("app.aes.secret", "hongyangmbr-qr-secret");

    /** The pickup QR text, as the app's CryptoUtil.encryptSecureAES256 makes it: Base64 of IV + AES-256-CBC. */
    static String encodeQr(String json) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, aesKey(), new javax.crypto.spec.IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            byte[] out = java.util.Arrays.copyOf(iv, 16 + enc.length);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a scanned QR that the app encrypted (the member's exchange QR). */
    static JsonObject decodeQr(String data) {
        try {
            byte[] in = Base64.getDecoder().decode(data.trim());
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, aesKey(), new javax.crypto.spec.IvParameterSpec(in, 0, 16));
            String json = new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new ApiError("400", "This QR code cannot be read.");
        }
    }

    private static javax.crypto.spec.SecretKeySpec aesKey() throws Exception {
        return new javax.crypto.spec.SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest(AES_SECRET.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    // ---- Points and cash value ----

    private List<JsonObject> rewardList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rewards.values()) {
            JsonObject o = pick(r, "item_id", "item_name", "uom_code", "point", "document_tnc");
            o.add("image", images(r.get("image")));
            out.add(o);
        }
        return out;
    }

    /**
     * Past point or cash documents from the seed, oldest first. Their balances before and after are
     * worked back from the member's figure now; only completed (CO, or no status) documents move it.
     */
    private void seedHistory(String key, List<JsonObject> into, String memberField, String change, String before, String after) {
        List<JsonObject> docs = seed.has(key) ? objects(seed.getAsJsonArray(key)) : new ArrayList<>();
        Map<String, Double> balance = new HashMap<>();
        boolean cash = key.startsWith("cash");
        for (int i = docs.size() - 1; i >= 0; i--) {
            JsonObject d = docs.get(i);
            double now = balance.computeIfAbsent(s(d, "uid"), u -> num(s(member(u), memberField)));
            double then = s(d, "document_status").matches("|CO") ? now - num(s(d, change)) : now;
            d.addProperty(before, cash ? money(then) : pointsText(then));
            d.addProperty(after, cash ? money(now) : pointsText(now));
            balance.put(s(d, "uid"), then);
        }
        for (JsonObject d : docs) {
            JsonObject o = d.deepCopy();
            o.addProperty("document_id", String.valueOf(++seq));
            o.addProperty("document_no", docNo(into, s(o, "document_type")));
            into.add(o);
        }
    }

    private JsonObject pointDoc(JsonObject m, String type, double points, String merchant, JsonArray list, JsonObject payInfo) {
        double before = num(s(m, "total_point"));
        m.addProperty("total_point", pointsText(before + points));
        JsonObject d = obj("document_id", String.valueOf(++seq), "document_no", docNo(pointDocs, type),
                "document_date", now(), "document_type", type, "uid", s(m, "uid"), "total_points", pointsText(points),
                "previous_point", pointsText(before), "current_point", pointsText(before + points),
                "done_by_merchant", merchant, "list", list, "pay_info", payInfo);
        if (type.equals("EX")) d.addProperty("document_tnc", "Items are collected at the counter when redeemed.");
        pointDocs.add(d);
        return d;
    }

    private JsonObject cashDoc(String uid, String type, double amount, double extra, String status, String merchant) {
        JsonObject d = obj("document_id", String.valueOf(++seq), "document_no", docNo(cashDocs, type),
                "document_date", now(), "document_status", status, "document_type", type, "uid", uid,
                "amount", money(Math.abs(amount)), "extra", money(extra), "total_amount", money(amount + extra),
                "done_by_merchant", merchant);
        cashDocs.add(d);
        return d;
    }

    private static String docNo(List<JsonObject> docs, String type) {
        return type + String.format("%06d", docs.stream().filter(d -> s(d, "document_no").startsWith(type)).count() + 1);
    }

    private JsonObject memberFields(JsonObject d) {
        JsonObject m = members.get(s(d, "uid"));
        d.addProperty("member_id", s(d, "uid"));
        d.addProperty("member_code", s(m, "member_code"));
        d.addProperty("member_expiry_date", s(m, "member_expiry_date"));
        d.remove("uid");
        return d;
    }

    private JsonObject pointOut(JsonObject d) {
        JsonObject o = memberFields(d.deepCopy());
        if (o.has("list")) {
            for (JsonObject l : objects(o.getAsJsonArray("list"))) {
                l.add("image", images(l.get("image")));
            }
        }
        return o;
    }

    private JsonObject cashOut(JsonObject d) {
        return memberFields(d.deepCopy());
    }

    private List<JsonObject> history(List<JsonObject> docs, Session s, java.util.function.Function<JsonObject, JsonObject> out) {
        String name = s.merchant() ? s(merchants.get(s.uid()), "name") : null;
        List<JsonObject> list = new ArrayList<>();
        for (int i = docs.size() - 1; i >= 0; i--) {
            JsonObject d = docs.get(i);
            if (s.merchant() ? s(d, "done_by_merchant").equals(name) : s(d, "uid").equals(s.uid())) list.add(out.apply(d));
        }
        return list;
    }

    private JsonObject pointDetail(Req q, Session s) {
        require(q, "document_id");
        for (JsonObject d : pointDocs) {
            if (!s(d, "document_id").equals(q.p("document_id"))) continue;
            if (!q.p("document_type").isEmpty() && !q.p("document_type").equals(s(d, "document_type"))) continue;
            if (!s.merchant() && !s(d, "uid").equals(s.uid())) continue;
            JsonObject o = pointOut(d);
            JsonArray list = o.has("list") ? o.getAsJsonArray("list") : new JsonArray();
            return obj("points_detail", list, "grand_total_point", pointsText(Math.abs(num(s(d, "total_points")))));
        }
        throw new ApiError("404", "Transaction not found.");
    }

    /** The member a merchant scanned: card barcode, member code or a live payment code. */
    private JsonObject scannedMember(String data) {
        for (JsonObject m : members.values()) {
            if (s(m, "member_barcode").equals(data) || s(m, "member_code").equals(data)) return m;
        }
        String[] pc = payCodes.get(data);
        if (pc != null && Long.parseLong(pc[1]) >= System.currentTimeMillis()) return member(pc[0]);
        throw new ApiError("404", "Member not found for the scanned code.");
    }

    private JsonObject paymentCode(String uid) {
        long now = System.currentTimeMillis();
        payCodes.values().removeIf(pc -> Long.parseLong(pc[1]) < now);
        String code = "9" + String.format("%015d", Math.floorMod(random.nextLong(), 1_000_000_000_000_000L));
        payCodes.put(code, new String[]{uid, String.valueOf(now + 90_000L)});
        return obj("payment_code", code);
    }

    private static JsonObject payInfo(Req q) {
        if (q.p("pay_info").isEmpty()) return null;
        try {
            return JsonParser.parseString(q.p("pay_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("400", "pay_info must be a JSON object.");
        }
    }

    private JsonObject addPoint(Req q, String merchant) {
        require(q, "data", "amount");
        JsonObject m = scannedMember(q.p("data"));
        double amount = num(q.p("amount"));
        if (amount <= 0) throw new ApiError("400", "Amount must be more than 0.");
        long points = (long) Math.floor(amount * seed.get("points_per_ringgit").getAsDouble());
        if (points < 1) throw new ApiError("400", "This amount earns no points.");
        JsonObject d = pointDoc(m, "RC", points, s(merchants.get(merchant), "name"), null, payInfo(q));
        return obj("point_transaction", pointOut(d));
    }

    private JsonObject moveCash(Req q, String merchant, boolean add) {
        require(q, "data");
        JsonObject m = scannedMember(q.p("data"));
        JsonObject payInfo = payInfo(q);
        double amount = num(q.p("amount"));
        if (q.p("amount").isEmpty() && payInfo != null) amount = num(s(payInfo, "pay_amount")) / 100;
        if (q.p("amount").isEmpty() && payInfo == null) throw new ApiError("422", "amount is required.");
        if (amount <= 0) throw new ApiError("400", "Amount must be more than 0.");
        if (payInfo != null && !s(payInfo, "pay_resp_code").isEmpty() && !s(payInfo, "pay_resp_code").equals("00")) {
            throw new ApiError("400", "The payment was not approved.");
        }
        double before = num(s(m, "cash_value"));
        if (!add && amount > before) throw new ApiError("409", "Not enough cash value: RM " + money(before) + " left.");
        JsonObject d = cashDoc(s(m, "uid"), add ? "AC" : "CD", add ? amount : -amount, 0, "CO", s(merchants.get(merchant), "name"));
        d.addProperty("previous_cash", money(before));
        d.addProperty("current_cash", money(before + (add ? amount : -amount)));
        d.add("pay_info", payInfo);
        m.addProperty("cash_value", s(d, "current_cash"));
        return obj("cash_transaction", cashOut(d));
    }

    private JsonObject exchange(Req q, String merchant) {
        require(q, "data");
        JsonObject qr = decodeQr(q.p("data"));
        Session owner = sessions.get(s(qr, "token"));
        if (owner == null || owner.merchant() || !owner.uid().equals(s(qr, "uid")) || owner.expires() < System.currentTimeMillis()) {
            throw new ApiError("400", "This exchange QR code has expired. Ask the member to open it again.");
        }
        JsonObject m = member(owner.uid());
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonObject i : objects(qr.getAsJsonArray("i_l"))) {
            JsonObject r = rewards.get(s(i, "i"));
            int qty = i.get("q").getAsInt();
            if (r == null || qty < 1) throw new ApiError("400", "The QR code lists an unknown reward.");
            double points = num(s(r, "point"));
            total += points * qty;
            list.add(obj("item_id", s(r, "item_id"), "item_name", s(r, "item_name"), "uom_code", s(r, "uom_code"),
                    "image", r.get("image"), "quantity", String.valueOf(qty), "point", s(r, "point"),
                    "total_point", pointsText(points * qty)));
        }
        if (list.size() == 0) throw new ApiError("400", "The QR code lists no rewards.");
        if (total > num(s(m, "total_point"))) {
            throw new ApiError("409", "Not enough points: " + pointsText(total) + " needed, " + s(m, "total_point") + " held.");
        }
        JsonObject d = pointDoc(m, "EX", -total, s(merchants.get(merchant), "name"), list, null);
        return obj("point_transaction", pointOut(d));
    }

    // ---- Notifications ----

    private int unread(String uid) {
        int count = 0;
        for (JsonObject n : notifications) {
            if (!readIds.getOrDefault(uid, Set.of()).contains(s(n, "notification_id"))) count++;
        }
        return count;
    }

    private JsonObject notification(Req q, String uid) {
        require(q, "notification_id");
        for (JsonObject n : notifications) {
            if (s(n, "notification_id").equals(q.p("notification_id"))) return n;
        }
        throw new ApiError("404", "Notification not found.");
    }

    private JsonObject notificationOut(JsonObject n, String uid) {
        JsonObject o = pick(n, "notification_id", "notification_title", "notification_message", "notification_type",
                "notification_datetime");
        o.addProperty("is_read", readIds.getOrDefault(uid, Set.of()).contains(s(n, "notification_id")));
        JsonObject info = n.getAsJsonObject("notification_info").deepCopy();
        if (!s(info, "photo").isEmpty()) info.addProperty("photo", abs(s(info, "photo")));
        o.add("notification_info", info);
        return o;
    }

    private JsonObject notificationList(Req q, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--) list.add(notificationOut(notifications.get(i), uid));
        return obj("notification", page(list, q), "notification_count", String.valueOf(unread(uid)));
    }

    private JsonObject readNotification(Req q, String uid) {
        JsonObject n = notification(q, uid);
        readIds.computeIfAbsent(uid, k -> new HashSet<>()).add(s(n, "notification_id"));
        return new JsonObject();
    }

    // ---- Helpers ----

    private static void require(Req q, String... keys) {
        List<String> missing = new ArrayList<>();
        for (String k : keys) {
            if (q.p(k).isEmpty()) missing.add(k + " is required.");
        }
        if (!missing.isEmpty()) throw new ApiError("422", missing.toArray(new String[0]));
    }

    private JsonArray page(List<JsonObject> all, Req q) {
        int page = Math.max(1, (int) num(q.p("page").isEmpty() ? "1" : q.p("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) out.add(all.get(i));
        return out;
    }

    String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private JsonArray images(JsonElement paths) {
        JsonArray out = new JsonArray();
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement e : paths.getAsJsonArray()) out.add(abs(e.getAsString()));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static int qty(JsonObject line) {
        return line.get("quantity").getAsInt();
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k).deepCopy());
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        Gson gson = new Gson();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", round(v));
    }

    static String pointsText(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
