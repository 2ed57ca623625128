/*
 * Sends a form POST synchronously over HttpURLConnection and returns the reply as text. The single
 * shared instance holds no state, so worker threads can share it.
 */
package com.galderen.sdk_juhe.base;

import com.galderen.sdk_juhe.utils.LoggerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GetDataImpl {
    private static final GetDataImpl INSTANCE = new GetDataImpl();

    public static GetDataImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the map as a form and returns the reply's body. Blocks, so it must run off the main
     * thread. A request that fails returns "", which no JSON parser accepts.
     */
    public String sendPostURL(String url, Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            // Each key and value is URL-encoded as UTF-8 and the pairs are joined with '&' in the
            // map's iteration order; for example {a=1, b=x y} gives a=1&b=x+y. A null value goes
            // out as the text null.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // The connect and the read each time out after 10 seconds. A timeout is an
            // IOException, so it also ends in the empty reply.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status such as 404 or 500, so those replies
            // also give "" and never the error body.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            LoggerUtils.e("请求失败 " + url + ": " + e);
            return "";
        }
    }
}
