/*
 * Sends form POSTs asynchronously through one shared OkHttpClient and reports the outcome to a
 * DataCallBack. A connectivity check runs first; with no network it reports at once and sends
 * nothing. Otherwise the map becomes a form, the call is enqueued, and either the reply body or
 * the IOException is posted to the main thread.
 */
package com.galvelin.sdk.sdk_inter.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestUtil {
    /**
     * One client for every request, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * requestSuccess and requestFailure run on the main looper through this handler.
     * requestNoConnect does not go through it and runs on the caller's thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface DataCallBack {
        void requestSuccess(String result);

        void requestFailure(String request, IOException e);

        void requestNoConnect(String msg, String data);
    }

    /**
     * Posts the map as a form on OkHttp's own thread and reports on the main thread. With no
     * network it calls requestNoConnect and sends nothing.
     */
    public static void okPostFormRequest(String url, Map<String, String> params, DataCallBack callBack) {
        if (!isConnected()) {
            // Runs on the caller's thread before any request exists, with the URL passed as the
            // data.
            callBack.requestNoConnect("no network", url);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as the text null.
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.requestFailure(request.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because reading can block; only the
                // finished string is handed to the main thread. Any HTTP status reaches
                // onResponse, so a 500 reply also goes to requestSuccess.
                String body = response.body().string();
                MAIN.post(() -> callBack.requestSuccess(body));
            }
        });
    }

    /** Asks the running app's ConnectivityManager; the app is the one ActivityThread holds. */
    private static boolean isConnected() {
        try {
            // Reaches the hidden ActivityThread.currentApplication through reflection, which lets
            // the check run without a Context argument.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return network != null && network.isConnected();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
