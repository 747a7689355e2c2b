// Stand-in for the vendor's account and pay server, which can't be had here: a small in-memory
// HTTP server on a free loopback port. start() points the JVM's http.proxyHost/http.proxyPort at
// it, so OkHttp sends every SDK request here with its path and Host header unchanged; it routes
// on the path. Bodies come as {"a": pack(json)} and answers go back as
// {"data": pack({"code", "msg", "data"})}, packed with SecurityUtil. Billing always answers unpaid.
package sdkserver;

import com.norteza.mylibrary.util.SecurityUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServerStub {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> lastBodies = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private int nextId = 10001;

    private SdkServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in and points the JVM's HTTP proxy setting at it. */
    public static SdkServerStub start() throws IOException {
        SdkServerStub stub = new SdkServerStub();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an account, as one made earlier on another device. */
    public synchronized void addAccount(String name, String pass, String phone, boolean verified) throws Exception {
        accounts.put(name, new JSONObject().put("id", String.valueOf(nextId++))
                .put("pass", pass).put("phone", phone).put("verified", verified));
    }

    /** The last SMS code sent to a phone, as the phone would show it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last unpacked body that a path received, or null. */
    public JSONObject lastBody(String path) {
        return lastBodies.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            if ("/".equals(path) || path.isEmpty()) {
                lastBodies.put("/", body);
                answer = pay(body).toString();
            } else {
                JSONObject in = body.has("a") && !path.startsWith("/Callback")
                        ? new JSONObject(SecurityUtil.discompression(body.getString("a"))) : body;
                lastBodies.put(path, in);
                answer = new JSONObject().put("data", SecurityUtil.compression(route(path, in).toString(), 1)).toString();
            }
        } catch (Exception e) {
            answer = "{\"code\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject route(String path, JSONObject in) throws Exception {
        String name = in.optString("a");
        JSONObject account = accounts.get(name);
        switch (path) {
            case "/init.php":
                return answer(1, "初始化成功", new JSONObject().put("d", 0).put("e", "1").put("g", 0).put("h", 1));
            case "/registernew.php":
                if (account != null) {
                    return answer(0, "账号已存在", null);
                }
                if (name.matches("1\\d{10}") && !in.optString("d").equals(smsCodes.get(name))) {
                    return answer(0, "短信验证码错误", null);
                }
                addAccount(name, in.getString("b"), "", false);
                return answer(1, "注册成功", new JSONObject().put("a", name).put("b", in.getString("b")));
            case "/oneRegister.php":
                String free;
                do {
                    free = randomText(10);
                } while (accounts.containsKey(free));
                return answer(1, "注册成功", new JSONObject().put("a", free).put("b", randomText(8)));
            case "/login.php":
                if (account == null || !account.getString("pass").equals(in.optString("b"))) {
                    return answer(0, "账号或密码错误", null);
                }
                return answer(1, "登录成功", new JSONObject().put("a", account.getString("id"))
                        .put("c", UUID.randomUUID().toString().replace("-", ""))
                        .put("d", System.currentTimeMillis() / 1000)
                        .put("f", account.getBoolean("verified") ? 0 : 1));
            case "/telcode.php":
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(name, code);
                return answer(1, "发送成功", new JSONObject().put("b", code));
            case "/bindtel.php":
                if (account == null || !account.getString("pass").equals(in.optString("b"))) {
                    return answer(0, "账号或密码错误", null);
                }
                if (!in.optString("d").equals(smsCodes.get(in.getString("c")))) {
                    return answer(0, "短信验证码错误", null);
                }
                account.put("phone", in.getString("c"));
                return answer(1, "绑定成功", null);
            case "/forgetpwd.php":
                if (account == null || account.getString("phone").isEmpty()
                        || !account.getString("phone").equals(in.optString("c"))) {
                    return answer(0, "手机号与账号不匹配", null);
                }
                if (!in.optString("d").equals(smsCodes.get(in.getString("c")))) {
                    return answer(0, "短信验证码错误", null);
                }
                account.put("pass", in.getString("b"));
                return answer(1, "修改成功", null);
            case "/updatepwd.php":
                if (account == null || !account.getString("pass").equals(in.optString("b"))) {
                    return answer(0, "旧密码错误", null);
                }
                account.put("pass", in.getString("c"));
                return answer(1, "修改成功", null);
            case "/smVerify.php":
                JSONObject verifying = accounts.get(in.optString("e"));
                if (verifying != null) {
                    verifying.put("verified", true);
                }
                return answer(1, "认证成功", new JSONObject().put("a", name).put("b", in.getString("b")));
            case "/getOrder.php":
                JSONObject order = orders.get(name);
                return order == null ? answer(0, "订单不存在", null) : answer(1, "查询成功", order);
            default:
                return answer(1, "成功", null);
        }
    }

    // 支付根路径: 记下订单，计费一律回答未支付
    private JSONObject pay(JSONObject request) throws Exception {
        if (request.has("k")) {
            orders.put(request.getString("k"), new JSONObject().put("paytype", request.optString("q"))
                    .put("amount", Double.parseDouble(request.optString("a", "0"))));
        }
        return new JSONObject().put("code", 0).put("msg", "未支付");
    }

    private static JSONObject answer(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? new JSONObject() : data);
    }

    private String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return text.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
