package com.base.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lib.retrofit.RetrofitError;
import com.lib.rx.RxObservableListener;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request parts and signature, and how answers become a success or a RetrofitError, through
 * AppBasePresenter, ApiTask, RetrofitClient and the response converter against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBasePresenterTest {

    public static class Echo {
        public String name;
    }

    static class EchoRequest extends AppBaseRequest<Echo> {
        EchoRequest(String action) {
            putParam("module", "system");
            putParam("action", action);
            putParam("empty", null);
        }
    }

    private HttpServer server;
    private int status;
    private String answer;
    private String lastBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                lastBody = bytes.toString(StandardCharsets.UTF_8);
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("app.host.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("app.host.api");
    }

    @Test
    public void requestSendsItsPartsInOrderWithSignature() throws Exception {
        Map<String, ?> parts = new EchoRequest("ping").getRequest();
        assertEquals(List.of("module", "action", "wsid", "signature"), new ArrayList<>(parts.keySet()));

        call(200, "{\"status_code\":\"100\",\"data\":{\"name\":\"pong\"}}");
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("name=\"([^\"]+)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(lastBody);
        String signature = null;
        while (m.find()) {
            if (m.group(1).equals("signature")) signature = m.group(2);
            else values.add(m.group(2));
        }
        assertEquals("system", values.get(0));
        assertEquals("ping", values.get(1));
        String key = signature.substring(signature.indexOf(':') + 1);
        assertEquals(5, key.length());
        assertEquals(sha256(String.join("", values) + "abcdefghijk" + key) + ":" + key, signature);
    }

    @Test
    public void answersBecomeSuccessOrRetrofitError() throws Exception {
        Result ok = call(200, "{\"status_code\":\"100\",\"data\":{\"name\":\"pong\"}}");
        assertEquals("pong", ok.success.name);

        Result listed = call(200, "{\"status_code\":\"400\",\"error\":[{\"error_code\":\"401\",\"error_msg\":\"Wrong code\"},"
                + "{\"error_code\":\"402\",\"error_msg\":\"Expired\"}],\"data\":{\"left\":1}}");
        assertEquals("401", listed.error.getStatusCode());
        assertEquals("Wrong code\nExpired", listed.error.getMessage());
        assertEquals("{\"left\":1}", listed.error.getData());

        Result unlisted = call(200, "{\"status_code\":\"500\",\"error\":[]}");
        assertEquals("500", unlisted.error.getStatusCode());
        assertEquals(context().getString(com.base.R.string.__t_global_unknown_error), unlisted.error.getMessage());

        Result empty = call(200, "");
        assertEquals(context().getString(com.lib.R.string.__t_global_error_empty_response), empty.error.getMessage());

        Result http = call(503, "{}");
        assertEquals("503", http.error.getStatusCode());

        Result forced = call(200, "{\"status_code\":\"301\",\"error\":[{\"error_code\":\"301\",\"error_msg\":\"Logged in elsewhere\"}]}");
        assertNull(forced.error);
        assertEquals(1, forced.exceptionCode);
    }

    private static class Result implements AppBaseView {
        Echo success;
        RetrofitError error;
        int exceptionCode = -1;
        boolean done;

        @Override
        public void onErrorResponseException(int errorCode, RetrofitError error, Object... params) {
            exceptionCode = errorCode;
            done = true;
        }

        @Override
        public void onErrorResponse(RetrofitError error, Object... vararg) {
        }
    }

    private Result call(int status, String answer) throws Exception {
        this.status = status;
        this.answer = answer;
        final Result result = new Result();
        AppBasePresenter_<Result> presenter = AppBasePresenter_.getInstance_(context());
        presenter.init();
        presenter.attachedView(result);
        presenter.callApiMultipart("api.php", new EchoRequest("ping"), new RxObservableListener<Echo>() {
            @Override
            public void onSuccess(Echo response) {
                result.success = response;
                result.done = true;
            }

            @Override
            public void onError(RetrofitError error) {
                result.error = error;
                result.done = true;
            }
        });
        for (int i = 0; i < 500 && !result.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
