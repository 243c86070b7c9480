// Stand-in for the SL server, which can't be had here: a small HTTP server on this machine's
// loopback, at the port of the manifest's SL_SERVER_URL, started by the start example and the tests
// and not shipped in the app. It keeps an SL account (account id, token, master user id) for each
// channel account, creates orders under its own numbers and records role reports. Requests are
// form posts; answers are JSON with code 1 (done) or 0 (refused) and msg.
package slserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SLServer {
    private static SLServer running;

    private final Map<String, Account> accountsByUid = new HashMap<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    public final List<Map<String, String>> roleReports = new ArrayList<>();
    private int lastNumber = 1000;

    private static class Account {
        String childAccount;
        String smallToken;
        String masterUserId;
    }

    /** Starts the server on the port of this address, once for this process. */
    public static synchronized SLServer start(String address) throws IOException {
        if (running == null) {
            running = new SLServer(URI.create(address).getPort());
        }
        return running;
    }

    private SLServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> answer(exchange, this::login));
        server.createContext("/order", exchange -> answer(exchange, this::order));
        server.createContext("/role", exchange -> answer(exchange, this::role));
        server.start();
    }

    private synchronized JSONObject login(Map<String, String> params) throws Exception {
        String uid = params.getOrDefault("uid", "");
        if (uid.isEmpty() || params.getOrDefault("token", "").isEmpty()) {
            return result(0, "uid或token为空");
        }
        Account account = accountsByUid.get(uid);
        if (account == null) {
            account = new Account();
            account.childAccount = "SL" + (++lastNumber);
            account.masterUserId = "M" + lastNumber;
            accountsByUid.put(uid, account);
        }
        account.smallToken = UUID.randomUUID().toString();
        return result(1, "登录成功").put("uid", uid).put("child_account", account.childAccount)
                .put("small_token", account.smallToken).put("master_user_id", account.masterUserId);
    }

    private synchronized JSONObject order(Map<String, String> params) throws Exception {
        if (!signedIn(params)) {
            return result(0, "token无效");
        }
        orders.add(params);
        return result(1, "下单成功").put("cpOrderID", "SLO" + (++lastNumber))
                .put("goodsID", params.get("goodsID")).put("goodsName", params.get("goodsName"))
                .put("goodsdesc", params.get("goodsdesc")).put("extrasParams", params.get("extrasParams"))
                .put("count", Integer.parseInt(params.get("count")))
                .put("amount", Double.parseDouble(params.get("amount")))
                .put("price", Double.parseDouble(params.get("price")));
    }

    private synchronized JSONObject role(Map<String, String> params) throws Exception {
        if (!signedIn(params)) {
            return result(0, "token无效");
        }
        roleReports.add(params);
        return result(1, "角色上报成功");
    }

    private boolean signedIn(Map<String, String> params) {
        String token = params.getOrDefault("access_token", "");
        for (Account account : accountsByUid.values()) {
            if (account.childAccount.equals(params.get("userid")) && !token.isEmpty() && token.equals(account.smallToken)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject result(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private interface Handler {
        JSONObject handle(Map<String, String> params) throws Exception;
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        String answer;
        try {
            Map<String, String> params = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            answer = handler.handle(params).toString();
        } catch (Exception e) {
            answer = "{\"code\":0,\"msg\":" + JSONObject.quote("参数错误：" + e) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
