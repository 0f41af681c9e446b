/*
 * Stand-in for the outside services the app talks to, on one loopback HTTP server: the app's
 * backend (POST app/api.php), Google's geocode/json and place/textsearch/json web services, the
 * card payment gateway page (billing service; it answers unpaid) and the images the answers link to.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Paths served (base = {@link #baseUrl()}, e.g. {@code http://127.0.0.1:8080/}):
 * <ul>
 * <li>{@code POST app/api.php} - the app's API (multipart text parts + file part {@code profile_img}).</li>
 * <li>{@code GET maps/api/geocode/json?latlng=..} and {@code GET maps/api/place/textsearch/json?query=..} - Google.</li>
 * <li>{@code POST payment} - the payment gateway form the app's WebView posts {@code payment_script} to;
 * {@code gateway/return/<reference>} - the {@code Return_URL} it sends the browser back to.</li>
 * <li>{@code GET tnc.php} - the terms and conditions page (seed.json's "terms").</li>
 * <li>{@code GET img/<name>.png} - generated images and uploaded profile photos.</li>
 * </ul>
 * Hooks: the SMS stand-in prints each code on the console ({@code [SMS] +60123456789: your verification
 * code is 123456}); {@link #lastCode(String, String)} returns the same code. {@link #gatewayPays(String, String)}
 * is the gateway's billing decision: always unpaid here; only a class among the tests may override it.
 */
public class StubServer {

    private final Store store;
    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        store = new Store(Store.loadSeed());
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        return new StubServer().open(port);
    }

    public StubServer open(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last login code sent to a number, as the SMS stand-in printed it; null if none. */
    public String lastCode(String contactCode, String number) {
        synchronized (store) {
            return store.lastCode(contactCode, number);
        }
    }

    /** The push tokens the server holds for a member (update_device_token, login): {fcm, hms}, "" where none. */
    public String[] pushTokens(String uid) {
        synchronized (store) {
            return store.pushTokens(uid);
        }
    }

    /** Sets the app version that checkversion answers (seed.json's "version"), e.g. a newer one. */
    public StubServer version(String version) {
        synchronized (store) {
            store.seed.addProperty("version", version);
        }
        return this;
    }

    /** Runs work while the API keeps its answers back, as a slow network would; they go out after it. */
    public void holding(Runnable work) {
        synchronized (store) {
            work.run();
        }
    }

    /** The billing decision of the gateway stand-in: it never takes payment. */
    protected boolean gatewayPays(String reference, String amount) {
        return false;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] listening on " + server.baseUrl() + " (API " + server.baseUrl() + "app/api.php)");
    }

    // ---- Routing ----

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port()) + "/";
            if (path.equals("/app/api.php") && ex.getRequestMethod().equals("POST")) {
                api(ex, base);
            } else if (path.equals("/maps/api/geocode/json") || path.equals("/maps/api/place/textsearch/json")) {
                google(ex, path);
            } else if (path.equals("/payment") && ex.getRequestMethod().equals("POST")) {
                gateway(ex);
            } else if (path.startsWith("/gateway/return/")) {
                returnPage(ex, path.substring("/gateway/return/".length()));
            } else if (path.equals("/tnc.php")) {
                terms(ex);
            } else if (path.startsWith("/img/")) {
                image(ex, path);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void api(HttpExchange ex, String base) throws IOException {
        Store.Req q = parseMultipart(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
        q.base = base;
        q.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonObject envelope;
        synchronized (store) {
            envelope = store.api(q);
        }
        System.out.println("[stubserver] " + q.p("module") + "/" + q.p("action") + " -> " + Store.s(envelope, "status_code"));
        send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- multipart/form-data ----

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    static Store.Req parseMultipart(byte[] body, String contentType) {
        Store.Req q = new Store.Req();
        String boundary = null;
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
        }
        // Without a boundary in the header (a client that overrides Content-Type), the body's first line names it.
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (boundary == null && eol > 2 && body[0] == '-' && body[1] == '-') {
            boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
        }
        if (boundary == null) return q;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 >= body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
            int headersEnd = indexOf(body, headerEnd, pos);
            if (headersEnd < 0) break;
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = line.substring(20);
            }
            Matcher name = NAME.matcher(disposition), filename = FILENAME.matcher(disposition);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            if (name.find()) {
                if (filename.find()) {
                    q.fileField = name.group(1);
                    q.fileName = filename.group(1);
                    q.file = content;
                } else {
                    q.add(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
        return q;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- Google web services ----

    private void google(HttpExchange ex, String path) throws IOException {
        // Only the query string is read here, and its key parameter is never checked, so every
        // request gets an answer; Google's web services answer REQUEST_DENIED when the key is
        // missing or invalid.
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        JsonObject body;
        synchronized (store) {
            body = path.endsWith("geocode/json") ? geocode(query) : textSearch(query);
        }
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static double[] latLng(String text) {
        try {
            String[] p = text.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double km(double[] a, double lat, double lng) {
        double dLat = Math.toRadians(lat - a[0]), dLng = Math.toRadians(lng - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static double km(double[] a, JsonObject location) {
        return km(a, Store.num(Store.s(location, "latitude")), Store.num(Store.s(location, "longitude")));
    }

    private static JsonObject component(String name, String shortName, String... types) {
        JsonArray t = new JsonArray();
        for (String type : types) t.add(type);
        return Store.obj("long_name", name, "short_name", shortName, "types", t);
    }

    private static JsonObject geometry(double lat, double lng) {
        return Store.obj("location", Store.obj("lat", lat, "lng", lng));
    }

    /** Reverse geocoding: the state of the nearest store location. */
    private JsonObject geocode(Map<String, String> query) {
        // Google answers a latlng with several results, down to street addresses; here a valid
        // latlng always gets exactly one result, built only from the state of the seed location
        // nearest the point and the first seed country, with the point itself as the geometry.
        double[] at = latLng(query.getOrDefault("latlng", ""));
        if (at == null) return Store.obj("results", new JsonArray(), "status", "INVALID_REQUEST");
        JsonObject nearest = null;
        for (var e : store.seed.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            if (nearest == null || km(at, l) < km(at, nearest)) nearest = l;
        }
        JsonObject state = null;
        for (var e : store.seed.getAsJsonArray("state_list")) {
            if (Store.s(e.getAsJsonObject(), "value").equals(Store.s(nearest, "state"))) state = e.getAsJsonObject();
        }
        JsonObject country = store.seed.getAsJsonArray("country_list").get(0).getAsJsonObject();
        JsonArray components = new JsonArray();
        components.add(component(Store.s(state, "value2"), Store.s(state, "value2"), "administrative_area_level_1", "political"));
        components.add(component(Store.s(country, "value2"), Store.s(country, "value"), "country", "political"));
        JsonObject result = Store.obj("address_components", components,
                "formatted_address", Store.s(state, "value2") + ", " + Store.s(country, "value2"),
                "geometry", geometry(at[0], at[1]), "types", new JsonArray());
        JsonArray results = new JsonArray();
        results.add(result);
        return Store.obj("results", results, "status", "OK");
    }

    /** Text search over the store locations, nearest first when a location is given. */
    private JsonObject textSearch(Map<String, String> query) {
        // Only the seed's store locations are searched, and a location matches only when every
        // whitespace-separated word of the query appears in its name or address; Google searches
        // its whole place database and matches far more loosely.
        String text = query.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
        double[] at = latLng(query.getOrDefault("location", ""));
        List<JsonObject> found = new ArrayList<>();
        for (var e : store.seed.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            String haystack = (Store.s(l, "location_name") + " " + Store.s(l, "location_address")).toLowerCase(Locale.ROOT);
            if (!text.isEmpty() && Arrays.stream(text.split("\\s+")).allMatch(haystack::contains)) found.add(l);
        }
        // Google treats location as a bias on ranking; here a given location sorts the matches
        // strictly nearest first and drops none of them.
        if (at != null) found.sort((a, b) -> Double.compare(km(at, a), km(at, b)));
        // Every match goes into this one answer with no next_page_token, while Google pages text
        // search results twenty at a time.
        JsonArray results = new JsonArray();
        for (JsonObject l : found) {
            results.add(Store.obj("name", Store.s(l, "location_name"), "formatted_address", Store.s(l, "location_address"),
                    "geometry", geometry(Store.num(Store.s(l, "latitude")), Store.num(Store.s(l, "longitude"))),
                    "place_id", "loc-" + Store.s(l, "location_id")));
        }
        String status = text.isEmpty() ? "INVALID_REQUEST" : results.size() > 0 ? "OK" : "ZERO_RESULTS";
        return Store.obj("results", results, "status", status);
    }

    // ---- Payment gateway (billing service stand-in: answers unpaid) ----

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + html(title) + "</title></head><body style=\"font-family:sans-serif;padding:16px\"><h2>"
                + html(title) + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private void gateway(HttpExchange ex) throws IOException {
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject pay;
        boolean paid;
        synchronized (store) {
            pay = store.payments.get(f.getOrDefault("Reference_Number", ""));
            JsonObject g = store.seed.getAsJsonObject("gateway");
            if (pay == null || !Store.s(g, "merchant_id").equals(f.get("Revpay_Merchant_ID"))
                    || !Store.s(pay, "amount").equals(f.get("Amount")) || !store.gatewaySignature(pay).equals(f.get("Signature"))
                    || !Store.s(pay, "return_url").equals(f.get("Return_URL"))) {
                send(ex, 400, "text/html; charset=utf-8", page("Invalid payment request", "<p>The payment request could not be verified.</p>"));
                return;
            }
            if (Store.s(pay, "status").equals("PENDING")) {
                store.settle(pay, gatewayPays(Store.s(pay, "reference"), Store.s(pay, "amount")));
            }
            paid = Store.s(pay, "status").equals("PAID");
        }
        String ref = Store.s(pay, "reference");
        StringBuilder form = new StringBuilder("<form id=\"r\" method=\"post\" action=\"" + html(Store.s(pay, "return_url")) + "\">");
        String[][] fields = {{"Reference_Number", ref}, {"Payment_ID", f.getOrDefault("Payment_ID", "")},
                {"Amount", Store.s(pay, "amount")}, {"Currency", f.getOrDefault("Currency", "")},
                {"Transaction_ID", "T" + ref}, {"Response_Code", paid ? "00" : "51"}};
        for (String[] field : fields) {
            form.append("<input type=\"hidden\" name=\"").append(field[0]).append("\" value=\"").append(html(field[1])).append("\">");
        }
        form.append("<button type=\"submit\">Return to merchant</button></form>")
                .append("<script>setTimeout(function(){document.getElementById('r').submit();},1500);</script>");
        String title = paid ? "Payment successful" : "Payment not completed";
        send(ex, 200, "text/html; charset=utf-8", page(title, "<p>" + html(Store.s(pay, "description")) + ", RM "
                + html(Store.s(pay, "amount")) + "</p>" + form));
    }

    /** The shop's terms and conditions page, one paragraph per line of seed.json's "terms". */
    private void terms(HttpExchange ex) throws IOException {
        StringBuilder body = new StringBuilder();
        synchronized (store) {
            for (var e : store.seed.getAsJsonArray("terms")) body.append("<p>").append(html(e.getAsString())).append("</p>");
        }
        send(ex, 200, "text/html; charset=utf-8", page("Terms and Conditions", body.toString()));
    }

    private void returnPage(HttpExchange ex, String ref) throws IOException {
        String status;
        synchronized (store) {
            JsonObject pay = store.payments.get(ref);
            status = pay == null ? "" : Store.s(pay, "status");
        }
        String title = status.equals("PAID") ? "Payment successful" : status.isEmpty() ? "Unknown payment" : "Payment not completed";
        send(ex, status.isEmpty() ? 404 : 200, "text/html; charset=utf-8", page(title, "<p>Reference " + html(ref) + "</p>"));
    }

    // ---- Images ----

    private void image(HttpExchange ex, String path) throws IOException {
        byte[] upload;
        synchronized (store) {
            upload = store.uploads.get(path);
        }
        if (upload != null) {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".webp") ? "image/webp" : "image/jpeg";
            send(ex, 200, type, upload);
        } else if (path.endsWith(".png") && !path.startsWith("/img/profile/")) {
            send(ex, 200, "image/png", png(path));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small PNG in a colour taken from the name, so each image is told apart. */
    static byte[] png(String name) {
        int size = 96, rgb = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean band = ((x + y) / 12) % 2 == 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = 80 + ((rgb >> shift) & 0x7f);
                    raw.write(band ? c : c + 40);
                }
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
