/*
 * Sends one image file to the cloud as a multipart form and reports the outcome on the main
 * thread. uploadAvatar checks the file, builds the request from the shared Constant.TOKEN and
 * Constant.USERID, and enqueues it on a single OkHttpClient. Every outcome, including the early
 * checks, goes through answer(), which posts to the main-thread handler either a success with the
 * path or a failure with one of the ERROR_ codes.
 */
package com.velrifen.jiaweishi.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.constant.URLConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the avatar image to the cloud (multipart POST {HTTP}/upload/avatar?uid=USERID, fields
 * token and file); the reply {"ret":0,"path":"/upload/..."} gives the server-relative path.
 */
public class UploadFileManger {
    /**
     * Codes given to uploadFailed; internally, 0 goes with a non-null path on success.
     */
    public static final int ERROR_NO_FILE = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_SERVER = 3;

    public interface UploadFileListener {
        void uploadSuccess(String path);

        void uploadFailed(int errorType);
    }

    private static UploadFileManger instance;
    /**
     * Shared by all uploads: 15 s to connect and 30 s to read the reply.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UploadFileManger getInstance() {
        if (instance == null) {
            instance = new UploadFileManger();
        }
        return instance;
    }

    public void uploadAvatar(Context context, String filePath, final UploadFileListener listener) {
        File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a directory fails at once with ERROR_NO_FILE, with no
        // network call.
        if (file == null || !file.isFile()) {
            answer(listener, null, ERROR_NO_FILE);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // The token field is added only when one is set; otherwise the form carries only the file.
        if (Constant.TOKEN != null) {
            body.addFormDataPart("token", Constant.TOKEN);
        }
        Request request;
        // Request.Builder.url throws on a URL it cannot parse; that case is reported as
        // ERROR_NETWORK instead of escaping.
        try {
            request = new Request.Builder()
                    .url(URLConfig.HTTP + "/upload/avatar?uid=" + (Constant.USERID == null ? "" : Constant.USERID))
                    .post(body.build()).build();
        } catch (Exception e) {
            answer(listener, null, ERROR_NETWORK);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread; answer() moves the listener call to the main thread.
                answer(listener, null, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the response is closed; isSuccessful only checks
                // the status code, which is still available afterwards.
                String json = response.body() == null ? "" : response.body().string();
                response.close();
                String path = JsonUtil.parseString(json, "path");
                // Success needs all three: a 2xx status, "ret" equal to 0, and a non-empty "path".
                // For example, {"ret":0} without a path ends as ERROR_SERVER, because parseString
                // gives "" for the missing key.
                if (response.isSuccessful() && JsonUtil.parseStateCode(json) && !StringUtil.isEmpty(path)) {
                    answer(listener, path, 0);
                } else {
                    answer(listener, null, ERROR_SERVER);
                }
            }
        });
    }

    private void answer(final UploadFileListener listener, final String path, final int error) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A non-null path selects success; failures always pass null, so their error code
                // is used.
                if (path != null) {
                    listener.uploadSuccess(path);
                } else {
                    listener.uploadFailed(error);
                }
            }
        });
    }
}
