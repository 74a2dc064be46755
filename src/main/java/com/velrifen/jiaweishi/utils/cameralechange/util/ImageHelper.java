/*
 * Fetches alarm pictures over HTTP on a small thread pool and decodes them, falling back to AES
 * decryption with an MD5-derived key when plain decoding fails. Both public entry points pick the
 * key (the explicit key, else the device id) and call load. load checks a shared LRU cache sized
 * by bytes, then downloads, decodes, caches, and posts the result to the caller's Handler through
 * answer.
 */
package com.velrifen.jiaweishi.utils.cameralechange.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.velrifen.jiaweishi.common.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loads alarm pictures of the camera cloud. A picture is either a plain image or one encrypted by the
 * device: AES/ECB/PKCS5Padding with the MD5 of the device key (or serial) as key. Answers on the
 * caller's Handler with what = url.hashCode() and obj = Drawable (null when it could not be loaded).
 */
public class ImageHelper {

    /**
     * At most three downloads run at once; further loads wait in the queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    /**
     * Bounded by total bitmap bytes, not entry count. The limit is 8*1024*1024 = 8,388,608 bytes,
     * so two 1000x800 ARGB_8888 bitmaps (3,200,000 bytes each) fit and a third evicts the least
     * recently used one.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Thumbnail for a list: taken from the memory cache when there. */
    public static void loadCacheImage(String url, String deviceId, String key, Handler handler) {
        load(url, key != null ? key : deviceId, true, handler);
    }

    /** Full picture: always fetched, then cached. */
    public static void loadRealImage(String url, String deviceId, String key, Handler handler) {
        load(url, key != null ? key : deviceId, false, handler);
    }

    private static void load(final String url, final String key, boolean useCache, final Handler handler) {
        // Only cache-enabled loads read the cache, but every successful decode writes to it. A
        // picture fetched by loadRealImage can therefore later serve loadCacheImage for the same
        // URL.
        Bitmap cached = useCache ? CACHE.get(url) : null;
        // On a hit the message is posted from the calling thread, before load returns.
        if (cached != null) {
            answer(handler, url, cached);
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                try {
                    byte[] bytes = download(url);
                    bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // decodeByteArray returns null for bytes that are not an image, which is taken
                    // as the sign of an encrypted picture. Without a key, such a picture yields
                    // null.
                    if (bmp == null && key != null) {
                        byte[] plain = decrypt(bytes, key);
                        bmp = BitmapFactory.decodeByteArray(plain, 0, plain.length);
                    }
                } catch (Exception e) {
                    Log.w("ImageHelper", "load " + url + " failed: " + e);
                }
                if (bmp != null) {
                    CACHE.put(url, bmp);
                }
                answer(handler, url, bmp);
            }
        });
    }

    private static void answer(Handler handler, String url, Bitmap bmp) {
        Object drawable = bmp == null ? null
                : new BitmapDrawable(BaseApplication.getInstance().getContext().getResources(), bmp);
        // The caller tells which picture answered by matching msg.what against url.hashCode().
        handler.obtainMessage(url.hashCode(), drawable).sendToTarget();
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            return bos.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] decrypt(byte[] data, String key) throws Exception {
        // MD5 yields 16 bytes, so the cipher runs as AES-128.
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
        return cipher.doFinal(data);
    }
}
