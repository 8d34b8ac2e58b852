/*
 * Checks a single ApiUtils.reportEvent call end to end against a loopback HttpServer. startServer
 * registers a "/report" handler and publishes its address as mkyd.host.2, and stopServer removes
 * both. The handler decodes the query, records every parameter in received, and answers code 1
 * only when "sign" equals SignUtil.getSign over the received parameters. report subscribes a
 * DefaultObserver and runs the main looper until a callback fires. The test then checks the parsed
 * reply and the recorded parameters.
 */
package singapore.alpha.wzb.tlibrary.net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * One ApiUtils call (reportEvent) goes through RetrofitManager to a loopback server named by the
 * mkyd.host.2 setting. The server answers success only for a request on its "report" path whose
 * sign matches its parameters; the reply must come back parsed into BaseResponse. A logged-in
 * user's request also names the user and session, under the signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportRequestTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread and read on the test thread, so both sides lock on it.
     * A LinkedHashMap keeps parameters in arrival order.
     */
    private final Map<String, String> received = new LinkedHashMap<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw query is split before decoding. That way a percent-encoded '&' inside a
                // value does not split the pair.
                Map<String, String> params = decodeQuery(exchange.getRequestURI().getRawQuery());
                synchronized (received) {
                    received.putAll(params);
                }
                // The expected sign is computed over the parameters as received, with "report" as
                // the second argument. A missing sign counts as unsigned.
                boolean signed = params.containsKey("sign")
                        && params.get("sign").equals(SignUtil.getSign(params, "report"));
                // Both answers use HTTP 200, so success or refusal depends only on the JSON code.
                String json = signed ? "{\"code\":1,\"errorMsg\":\"recorded\"}"
                        : "{\"code\":2,\"errorMsg\":\"bad sign\"}";
                byte[] body = json.getBytes(Charset.forName("UTF-8"));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // Set after the server starts, so the port is known. The client side reads this property
        // as the base address.
        System.setProperty("mkyd.host.2", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so no later test finds this address.
        System.clearProperty("mkyd.host.2");
        server.stop(0);
    }

    @Test
    public void reportEventReachesTheReportHostSignedAndParsesTheReply() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // A stored user id and session id should show up as the userid and sessionid parameters.
        // The assertions below check for them.
        SPConfig.editUserInfo(RuntimeEnvironment.getApplication(), SPConfig.USER_ID, "1001");
        SPConfig.editUserInfo(RuntimeEnvironment.getApplication(), SPConfig.SESSION_ID, "s-42");
        Map<String, String> map = new HashMap<>();
        map.put("event", "bookDetailShare");
        // This value holds a space and '&', and reaches the server intact only if the client
        // percent-encodes it.
        map.put("value", "书 & 桌");

        BaseResponse reply = report(map);

        assertEquals(1, reply.getCode());
        assertEquals("recorded", reply.getErrorMsg());
        synchronized (received) {
            assertEquals("书 & 桌", received.get("value"));
            assertEquals("bookDetailShare", received.get("event"));
            assertEquals("1001", received.get("userid"));
            assertEquals("s-42", received.get("sessionid"));
        }
    }

    private BaseResponse report(Map<String, String> map) throws Exception {
        // One-element arrays let the anonymous observer hand results back to this method.
        final BaseResponse[] success = new BaseResponse[1];
        final BaseResponse[] failure = new BaseResponse[1];
        final boolean[] finished = new boolean[1];
        ApiUtils.reportEvent(new DefaultObserver<BaseResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(BaseResponse response) {
                success[0] = response;
                finished[0] = true;
            }

            @Override
            public void onFail(BaseResponse response) {
                failure[0] = response;
                finished[0] = true;
            }
        }, map);

        // Polls for up to 10 seconds, running the main looper each round so that callbacks queued
        // on it are delivered.
        long deadline = System.currentTimeMillis() + 10000;
        while (!finished[0] && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertTrue("no reply delivered", finished[0]);
        // If the server refused the request, the failure message shows its errorMsg, for example
        // "bad sign".
        assertNull("request refused: " + (failure[0] == null ? "no response" : failure[0].getErrorMsg()), failure[0]);
        assertNotNull(success[0]);
        return success[0];
    }

    /**
     * A null query gives an empty map. A pair without '=' maps its key to "". A repeated key keeps
     * its last value.
     */
    private static Map<String, String> decodeQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
