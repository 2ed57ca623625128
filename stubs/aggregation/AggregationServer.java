// Stand-in for the aggregation server (not in this repo), on the JDK's HTTP server at 127.0.0.1:
// the quick channel's token check and sdk_inter's role upload, each answered from the request.
package aggregation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AggregationServer {
    private static final String[] SIGNED = {"channelaccount", "gameid", "channelid", "roleid", "serverid", "juheaccount", "sign"};

    private final HttpServer server;
    /** The form of the last request, as the server read it. */
    public volatile Map<String, String> lastForm;

    public AggregationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/juhe/juhe_quicksdk_checktoken", exchange -> {
            Map<String, String> form = read(exchange);
            boolean ok = present(form, "uid") && present(form, "token");
            reply(exchange, ok ? "{\"code\":\"1\",\"msg\":\"token verified for " + form.get("uid") + "\"}"
                    : "{\"code\":\"0\",\"msg\":\"uid or token missing\"}");
        });
        server.createContext("/juhe/juhe_upload_role", exchange -> {
            Map<String, String> form = read(exchange);
            boolean ok = true;
            for (String key : SIGNED) {
                ok &= present(form, key);
            }
            reply(exchange, "{\"status\":" + ok + "}");
        });
        server.start();
    }

    /** The server's address, which HttpUrlConstants.serverUrl takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/juhe/";
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> read(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        lastForm = form;
        return form;
    }

    private static boolean present(Map<String, String> form, String key) {
        String value = form.get(key);
        return value != null && !value.isEmpty() && !value.equals("null");
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
