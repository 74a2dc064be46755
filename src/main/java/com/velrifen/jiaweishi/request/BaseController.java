/*
 * Shared request plumbing for the controller singletons. The params helpers build a map that holds
 * the session token and, where set, the current gateway, and that never holds null values; send
 * turns an action code and that map into a Retrofit call through RetrofitReq, and enqueue forwards
 * its outcome to a RequestResultListener. get is a separate path for plain OkHttp GETs whose
 * results are posted to the main thread through one lazily created Handler.
 */
package com.velrifen.jiaweishi.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.http.resp.GeneralResult;
import com.velrifen.jiaweishi.http.resp.ReqCallbackBad;
import com.velrifen.jiaweishi.http.service.ReqCloudService;
import com.velrifen.jiaweishi.http.service.RetrofitReq;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Shared plumbing of the controllers: builds params, sends through RetrofitReq and forwards the
 * result to a RequestResultListener on the main thread.
 */
public abstract class BaseController {
    /**
     * Created on the first post and reused by every later one.
     */
    private static Handler mainHandler;

    /** New params carrying the session token (the cloud knows the caller by it). */
    protected static HashMap<String, Object> params() {
        HashMap<String, Object> map = new HashMap<>();
        // put skips null, so with no token the key is absent instead of being sent as null.
        put(map, "token", Constant.TOKEN);
        return map;
    }

    /** Params for a request on the current gateway. */
    protected static HashMap<String, Object> hostParams() {
        HashMap<String, Object> map = params();
        // Set only for a non-empty current gateway; an empty CURRENTHOSTID sends only the token.
        if (!TextUtils.isEmpty(Constant.CURRENTHOSTID)) {
            map.put("hostId", Constant.CURRENTHOSTID);
        }
        return map;
    }

    protected static void put(Map<String, Object> map, String key, Object value) {
        // Every null argument is left out of the request, so the server sees a missing key rather
        // than a null.
        if (value != null) {
            map.put(key, value);
        }
    }

    /** Top-level fields of a bean, map or org.json object, as Gson trees (Param and Gson write them). */
    protected static HashMap<String, Object> fields(Object bean) {
        HashMap<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        // org.json objects are parsed from their JSON text; any other bean is turned into a tree
        // by Gson.
        JsonElement tree = bean instanceof JSONObject
                ? new JsonParser().parse(bean.toString()) : new Gson().toJsonTree(bean);
        // An array or plain value has no top-level fields and gives an empty map.
        if (!tree.isJsonObject()) {
            return map;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
            JsonElement v = e.getValue();
            // JSON nulls are dropped as put drops nulls: {"addr":"01","name":null} gives only
            // addr.
            if (v == null || v.isJsonNull()) {
                continue;
            }
            map.put(e.getKey(), v);
        }
        return map;
    }

    protected static void send(String api, Map<String, Object> params, RequestResultListener listener) {
        Call<GeneralResult> call;
        try {
            // getUrl can throw, for example without a valid server address; the caller then gets
            // onFailed("error") at once, on its own thread.
            call = RetrofitReq.getInstance().getUrl(api, params);
        } catch (RuntimeException e) {
            // e.g. no valid server address
            e.printStackTrace();
            if (listener != null) {
                listener.onFailed("error");
            }
            return;
        }
        enqueue(call, listener);
    }

    protected static void enqueue(Call<GeneralResult> call, final RequestResultListener listener) {
        if (call == null) {
            if (listener != null) {
                // A null call ends the caller's wait with onFailed("") on the calling thread.
                listener.onFailed("");
            }
            return;
        }
        call.enqueue(new ReqCallbackBad() {
            // Tracks whether the base callback reported an outcome for this one call.
            private boolean answered;

            @Override
            public void onResponse(Call<GeneralResult> call, Response<GeneralResult> response) {
                super.onResponse(call, response);
                // Guarantees that every response reaches the listener, with "" as the message when
                // the base class reported nothing.
                if (!answered) {
                    // a reply without sresult and ret != 0: still end the caller's wait
                    onFail("");
                }
            }

            @Override
            protected void onSuccess(String resp) {
                answered = true;
                if (listener != null) {
                    listener.onSuccess(resp);
                }
            }

            @Override
            protected void onFail(String msg) {
                answered = true;
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    /** Plain GET (no envelope): 2xx body to onSuccess, else onFailed; both on the main thread. */
    protected static void get(String url, int timeoutSeconds, final RequestResultListener listener) {
        Request request;
        try {
            // A malformed URL makes the builder throw; it is reported as onFailed("error") through
            // the main thread.
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            post(listener, false, "error");
            return;
        }
        client(timeoutSeconds).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // An IOException without a message is reported as "error".
                post(listener, false, e.getMessage() == null ? "error" : e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                String body = "";
                try {
                    ResponseBody b = response.body();
                    if (b != null) {
                        // The body is read before the response is closed; the finally closes it
                        // even when reading fails.
                        body = b.string();
                    }
                } catch (IOException e) {
                    post(listener, false, "error");
                    return;
                } finally {
                    response.close();
                }
                // Only 2xx counts as success; otherwise the status code is the message, for
                // example "404".
                if (response.isSuccessful()) {
                    post(listener, true, body);
                } else {
                    post(listener, false, String.valueOf(response.code()));
                }
            }
        });
    }

    private static OkHttpClient client(int timeoutSeconds) {
        // Each GET uses a copy of the shared client with its own connect and read timeouts; 5
        // allows up to 5 s to connect and up to 5 s for each read.
        return ReqCloudService.getClient().newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    private static void post(final RequestResultListener listener, final boolean ok, final String text) {
        if (listener == null) {
            return;
        }
        // The class lock makes threads that post together create a single Handler.
        synchronized (BaseController.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(text);
                } else {
                    listener.onFailed(text);
                }
            }
        });
    }
}
