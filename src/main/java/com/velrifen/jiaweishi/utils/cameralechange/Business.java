/*
 * Talks to the LeChange open API over HTTP, and to the LeChange device-init SDK, for camera
 * accounts, binding, online state, channels, recordings and alarm messages. Public methods queue
 * their work on a cached thread pool. Most wrap it as a Job for run(), which turns the result or
 * failure into a Message on the caller's Handler; login, LAN search, init and record counts send
 * their own messages. Every HTTP request goes through call(), which adds appId, posts JSON and
 * unwraps result.data or throws ApiException. The shared state is the current token, a per-phone
 * token map, and caches of channels by uuid and records by id.
 */
package com.velrifen.jiaweishi.utils.cameralechange;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;
import com.velrifen.jiaweishi.utils.cameralechange.entity.RecordInfo;
import com.lechange.opensdk.api.bean.CheckDeviceBindOrNot;
import com.lechange.opensdk.api.bean.DeviceOnline;
import com.lechange.opensdk.device.LCOpenSDK_DeviceInit;
import com.lechange.opensdk.media.DeviceInitInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the camera cloud (LeChange open API) and of the LeChange LAN SDK. Every request is a POST of
 * JSON to {base}/{method} (base: system property "jiaweishi.camera.cloud", else https://{host}/openapi)
 * with "appId", "token" and the method's parameters; the reply is {"result":{"code":"0","msg":"","data":{}}},
 * code "0" meaning success. Calls run on a worker thread and answer through the caller's Handler:
 * what 0 = success, what -1 = failure (network or a code, whose text is "code:msg").
 */
public class Business {

    private static final String TAG = "Business";
    /**
     * baseUrl() reads this system property on every request, so setting it redirects later calls
     * without another init.
     */
    private static final String CLOUD_PROPERTY = "jiaweishi.camera.cloud";
    /** Reply code of userToken for a phone without an account. */
    private static final String CODE_NO_USER = "TK1004";
    /** Most records fetched by one list query (the newest ones of the range). */
    private static final int MAX_RECORDS = 100;

    /** Reply holder of the calls whose result the callers read as an object. */
    public static class RetObject {
        /**
         * Equals the message's what: 0 on success, -1 on failure.
         */
        public int mErrorCode;
        /**
         * Set on failure: "code:msg" for API errors, otherwise the exception's toString; null on
         * success.
         */
        public String mMsg;
        /**
         * The Job's result on success; null on failure.
         */
        public Object resp;
    }

    /**
     * Keeps the reply code (an HTTP status, or "-1" for an unknown channel) apart from the
     * "code:msg" message, so userlogin can branch on the code alone.
     */
    private static class ApiException extends Exception {
        final String code;

        ApiException(String code, String msg) {
            super(code + ":" + msg);
            this.code = code;
        }
    }

    /**
     * Holder idiom: the JVM creates the single Business lazily and thread-safely on the first
     * getInstance(), without any explicit locking.
     */
    private static class Instance {
        static Business instance = new Business();
    }

    public static Business getInstance() {
        return Instance.instance;
    }

    /**
     * A cached pool starts or reuses a thread per request, so concurrent calls do not wait behind
     * a slow one.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Phone to token, written by setToken and read by getToken.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * Insertion order makes getAllChannelList follow the order of the last deviceList reply. The
     * synchronized wrapper locks only single calls, so iteration takes the map's lock explicitly.
     */
    private final Map<String, ChannelInfo> channels = Collections.synchronizedMap(new LinkedHashMap<String, ChannelInfo>());
    /**
     * Record id to RecordInfo; it grows with every queryRecordList and nothing here removes
     * entries.
     */
    private final Map<String, RecordInfo> records = new ConcurrentHashMap<>();
    /**
     * Volatile because setToken and getToken write it on the caller's thread, while pool threads
     * read it when building requests.
     */
    private volatile String token = "";
    private String appId = "";
    /**
     * Used by baseUrl() until init passes a non-empty host.
     */
    private String host = "openapi.lechange.cn:443";

    private Business() {
    }

    /** appSecret stays with the app: the requests carry appId and the user token only. */
    public boolean init(String appId, String appSecret, String host) {
        // A null appId is stored as "", so call() always sends a string.
        this.appId = appId == null ? "" : appId;
        if (!TextUtils.isEmpty(host)) {
            this.host = host;
        }
        return true;
    }

    /** Token of that phone's account ("" or null if none); a phone that has one becomes the one used. */
    public String getToken(String phone) {
        // Example: after setToken("p","t1"), getToken("p") returns "t1" and makes it current; an
        // unknown phone returns null and leaves the current token alone.
        String t = phone == null ? null : tokens.get(phone);
        if (!TextUtils.isEmpty(t)) {
            token = t;
        }
        return t;
    }

    public void setToken(String phone, String token) {
        if (phone != null && token != null) {
            tokens.put(phone, token);
        }
        // A null token clears the current token to "" and is not stored in the map, whatever the
        // phone.
        this.token = token == null ? "" : token;
    }

    /** Token the requests use now. */
    public String getCurrentToken() {
        return token;
    }

    // ---- account ----

    /** what 0 -> obj token, 1 -> phone has no account, -1 -> obj error text. */
    public void userlogin(final String phone, final Handler handler) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This request carries only appId and phone, not the user token.
                    JSONObject data = call("userToken", new JSONObject().put("phone", phone));
                    send(handler, 0, data.optString("userToken"));
                } catch (ApiException e) {
                    // The no-account code is reported as what 1 instead of -1, so callers can tell
                    // it apart from other failures.
                    send(handler, CODE_NO_USER.equals(e.code) ? 1 : -1, e.getMessage());
                } catch (Exception e) {
                    // Network, HTTP-read and JSON errors land here as what -1 with the exception
                    // text.
                    send(handler, -1, e.toString());
                }
            }
        });
    }

    /** Creates the account of that phone without an SMS check; what 0 ok, else obj error text. */
    public void userBindNoSms(final String phone, final Handler handler) {
        // With asRet false, the handler gets a null obj on success or the error text on failure.
        run(handler, false, new Job() {
            @Override
            public Object run() throws Exception {
                call("userBindNoVerify", new JSONObject().put("phone", phone));
                return null;
            }
        });
    }

    // ---- device state and binding ----

    /** obj RetObject; resp CheckDeviceBindOrNot.Response on what 0. */
    public void checkBindOrNot(final String deviceId, final Handler handler) {
        run(handler, true, new Job() {
            @Override
            public Object run() throws Exception {
                JSONObject data = call("checkDeviceBindOrNot", withToken().put("deviceId", deviceId));
                CheckDeviceBindOrNot.Response resp = new CheckDeviceBindOrNot.Response();
                // Missing fields read as false.
                resp.data.isBind = data.optBoolean("isBind");
                resp.data.isMine = data.optBoolean("isMine");
                return resp;
            }
        });
    }

    /** obj RetObject; resp DeviceOnline.Response (data.onLine "1" = online) on what 0. */
    public void checkOnline(final String deviceId, final Handler handler) {
        run(handler, true, new Job() {
            @Override
            public Object run() throws Exception {
                JSONObject data = call("deviceOnline", withToken().put("deviceId", deviceId));
                DeviceOnline.Response resp = new DeviceOnline.Response();
                resp.data.deviceId = deviceId;
                // A missing onLine counts as offline, "0".
                resp.data.onLine = data.optString("onLine", "0");
                return resp;
            }
        });
    }

    /** what 0 -> obj the device's ability text (names "Auth"/"RegCode" when it wants a code to bind). */
    public void unBindDeviceInfo(final String deviceId, final Handler handler) {
        run(handler, false, new Job() {
            @Override
            public Object run() throws Exception {
                // A missing ability gives "".
                return call("unBindDeviceInfo", withToken().put("deviceId", deviceId)).optString("ability");
            }
        });
    }

    public void bindDevice(final String deviceId, final String code, final Handler handler) {
        run(handler, false, new Job() {
            @Override
            public Object run() throws Exception {
                // A null code is sent as an empty string.
                call("bindDevice", withToken().put("deviceId", deviceId).put("code", code == null ? "" : code));
                return null;
            }
        });
    }

    /** what 0 ok, else obj RetObject whose mMsg holds the code. */
    public void unBindDevice(final String deviceId, final Handler handler) {
        run(handler, true, new Job() {
            @Override
            public Object run() throws Exception {
                call("unBindDevice", withToken().put("deviceId", deviceId));
                // Runs only after the cloud call succeeded, since call() throws otherwise.
                // Iterating the synchronized map's view needs its lock, and removing through the
                // iterator drops every cached channel of that device.
                synchronized (channels) {
                    Iterator<ChannelInfo> it = channels.values().iterator();
                    while (it.hasNext()) {
                        if (it.next().getDeviceCode().equals(deviceId)) {
                            it.remove();
                        }
                    }
                }
                return null;
            }
        });
    }

    // ---- LAN search and init (SDK) ----

    /** what 0 -> obj DeviceInitInfo, -1 -> not found in time. */
    public void searchDevice(final String deviceId, final int timeoutMs, final Handler handler) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this pool thread for up to timeoutMs while the SDK searches the LAN.
                DeviceInitInfo info = LCOpenSDK_DeviceInit.getInstance().searchDeviceInitInfo(deviceId, timeoutMs);
                // A null info means nothing was found in time: what -1 with a null obj.
                send(handler, info == null ? -1 : 0, info);
            }
        });
    }

    public void stopSearchDevice() {
        // Called on the caller's thread, so it can reach a search that is still blocking a pool
        // thread.
        LCOpenSDK_DeviceInit.getInstance().stopSearch();
    }

    public void initDevice(final String mac, final String pwd, final Handler handler) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // The SDK returns 0 for success; any other value becomes what -1 with a text such
                // as "init failed <ret>".
                int ret = LCOpenSDK_DeviceInit.getInstance().initDevice(mac, pwd);
                send(handler, ret == 0 ? 0 : -1, ret == 0 ? null : "init failed " + ret);
            }
        });
    }

    public void initDeviceByIP(final String mac, final String ip, final String pwd, final Handler handler) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                int ret = LCOpenSDK_DeviceInit.getInstance().initDeviceByIP(mac, ip, pwd);
                send(handler, ret == 0 ? 0 : -1, ret == 0 ? null : "init by ip failed " + ret);
            }
        });
    }

    // ---- channels ----

    /** obj RetObject; resp List<ChannelInfo> of every device of the account, which replaces the cache. */
    public void getChannelList(final Handler handler) {
        run(handler, true, new Job() {
            @Override
            public Object run() throws Exception {
                // Asks for devices 1 to 100 in one request.
                JSONObject data = call("deviceList", withToken().put("queryRange", "1-100"));
                JSONArray devices = data.optJSONArray("devices");
                List<ChannelInfo> list = new ArrayList<>();
                // Adds one ChannelInfo per channel of each device; for example, devices with 2 and
                // 1 channels give three entries, and a device without channels adds none.
                for (int i = 0; devices != null && i < devices.length(); i++) {
                    JSONObject d = devices.getJSONObject(i);
                    JSONArray chs = d.optJSONArray("channels");
                    for (int j = 0; chs != null && j < chs.length(); j++) {
                        JSONObject c = chs.getJSONObject(j);
                        // Defaults for missing fields: catalog "IPC", channel index equal to the
                        // position j, online only when channelOnline is "1", and a null
                        // encryptKey.
                        list.add(new ChannelInfo(d.getString("deviceId"), d.optString("deviceCatalog", "IPC"),
                                c.optInt("channelId", j), c.optString("channelName"), "1".equals(c.optString("channelOnline")),
                                d.optString("encryptKey", null)));
                    }
                }
                // The cache is swapped under the lock only after the whole reply has parsed, so a
                // parse error leaves the previous cache in place.
                synchronized (channels) {
                    channels.clear();
                    for (ChannelInfo c : list) {
                        // Keyed by the channel uuid that getChannel and the uuid-taking query
                        // methods look up.
                        channels.put(c.getUuid(), c);
                    }
                }
                return list;
            }
        });
    }

    /** Cached channels of one device, never null. */
    public List<ChannelInfo> getChannelList(String deviceCode) {
        // Empty when no channel of that device is cached, including before any
        // getChannelList(Handler) has run.
        List<ChannelInfo> list = new ArrayList<>();
        synchronized (channels) {
            for (ChannelInfo c : channels.values()) {
                if (c.getDeviceCode().equals(deviceCode)) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** Every cached channel, never null. */
    public List<ChannelInfo> getAllChannelList() {
        synchronized (channels) {
            // A copy, so callers can iterate it without holding the map's lock.
            return new ArrayList<>(channels.values());
        }
    }

    public ChannelInfo getChannel(String uuid) {
        // Null until a getChannelList(Handler) reply has cached the channel.
        return uuid == null ? null : channels.get(uuid);
    }

    // ---- recordings on the device ----

    /** Count over [startMs, endMs]: what 0, arg1 = count, obj = device serial. */
    public void queryRecordNum(String uuid, long startMs, long endMs, final Handler handler) {
        // The channel and times are resolved on the caller's thread. If the channel is unknown,
        // channelParams throws and the handler gets what -1 with "-1:unknown channel".
        final ChannelInfo channel = getChannel(uuid);
        final String begin = format(startMs);
        final String end = format(endMs);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int num = recordNum(channel, begin, end);
                    // arg1 is the count, arg2 is 0, and obj is the device code.
                    handler.obtainMessage(0, num, 0, channel.getDeviceCode()).sendToTarget();
                } catch (Exception e) {
                    send(handler, -1, e.getMessage());
                }
            }
        });
    }

    /** Count over ["yyyy-MM-dd HH:mm:ss"] times: what 0, arg1 = count (last index), arg2 = first index of the newest MAX_RECORDS. */
    public void queryRecordNum(String uuid, final String start, final String end, final Handler handler) {
        final ChannelInfo channel = getChannel(uuid);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int num = recordNum(channel, start, end);
                    // Example: num 250 gives arg2 151, so a list query for 151-250 fetches the
                    // newest 100; num 40 gives arg2 1, because max keeps the index at least 1.
                    handler.obtainMessage(0, num, Math.max(1, num - MAX_RECORDS + 1)).sendToTarget();
                } catch (Exception e) {
                    send(handler, -1, e.getMessage());
                }
            }
        });
    }

    /** Records beginIndex..endIndex (1-based) of the range; what 0 -> obj List<RecordInfo>, newest first. */
    public void queryRecordList(String uuid, final String start, final String end, final int beginIndex, final int endIndex, final Handler handler) {
        final ChannelInfo channel = getChannel(uuid);
        run(handler, false, new Job() {
            @Override
            public Object run() throws Exception {
                // queryRange is a 1-based, inclusive "begin-end" text, for example "151-250".
                JSONObject data = call("queryLocalRecords", channelParams(channel).put("beginTime", start).put("endTime", end)
                        .put("type", "All").put("queryRange", beginIndex + "-" + endIndex));
                JSONArray arr = data.optJSONArray("records");
                List<RecordInfo> list = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject r = arr.getJSONObject(i);
                    String type = r.optString("type");
                    // "Event" and "Alarm" both map to Event, "Manual" maps to Manual, and any
                    // other type maps to All.
                    RecordInfo.RecordEventType t = "Event".equals(type) || "Alarm".equals(type) ? RecordInfo.RecordEventType.Event
                            : "Manual".equals(type) ? RecordInfo.RecordEventType.Manual : RecordInfo.RecordEventType.All;
                    // parse() reads the reply times in the phone's default time zone; one
                    // unparsable time fails the whole list.
                    RecordInfo info = new RecordInfo(channel.getUuid(), r.getString("recordId"), parse(r.getString("beginTime")),
                            parse(r.getString("endTime")), t);
                    // Cached so getRecord can find the record later by its id.
                    records.put(info.getId(), info);
                    list.add(info);
                }
                // Sorted newest start time first, whatever order the reply used.
                Collections.sort(list, new Comparator<RecordInfo>() {
                    @Override
                    public int compare(RecordInfo a, RecordInfo b) {
                        return Long.compare(b.getStartTime(), a.getStartTime());
                    }
                });
                return list;
            }
        });
    }

    /** A record listed before, by RecordInfo.getId(); null if unknown. */
    public RecordInfo getRecord(String id) {
        return id == null ? null : records.get(id);
    }

    // ---- alarm messages ----

    /** what 0 -> obj List<AlarmMessageInfo> (at most count, newest first). */
    public void queryAlarmMessageList(String uuid, final String begin, final String end, final int count, final Handler handler) {
        final ChannelInfo channel = getChannel(uuid);
        run(handler, false, new Job() {
            @Override
            public Object run() throws Exception {
                JSONObject data = call("getAlarmMessage", channelParams(channel).put("beginTime", begin).put("endTime", end)
                        .put("count", count));
                JSONArray arr = data.optJSONArray("alarms");
                List<AlarmMessageInfo> list = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject a = arr.getJSONObject(i);
                    List<String> pics = new ArrayList<>();
                    JSONArray p = a.optJSONArray("picurlArray");
                    for (int j = 0; p != null && j < p.length(); j++) {
                        pics.add(p.getString(j));
                    }
                    // deviceId and channelId fall back to the queried channel's values; deviceKey
                    // is null when absent, while the other texts default to "".
                    list.add(new AlarmMessageInfo(a.getString("alarmId"), a.optString("name"), a.optString("type"),
                            a.optString("deviceId", channel.getDeviceCode()), a.optInt("channelId", channel.getIndex()),
                            a.has("deviceKey") ? a.optString("deviceKey") : null, a.optString("thumbUrl"), pics, a.optString("localDate")));
                }
                return list;
            }
        });
    }

    public void deleteAlarmMessage(final AlarmMessageInfo info, final Handler handler) {
        run(handler, false, new Job() {
            @Override
            public Object run() throws Exception {
                // Needs only the token and the ids stored in info, not a cached channel.
                call("deleteAlarmMessage", withToken().put("alarmId", info.getAlarmId()).put("deviceId", info.getDeviceId())
                        .put("channelId", info.getChannelId()));
                return null;
            }
        });
    }

    // ---- plumbing ----

    private interface Job {
        Object run() throws Exception;
    }

    /** Runs job on the pool; what 0 with its result, or -1 with the error (as RetObject when asRet). */
    private void run(final Handler handler, final boolean asRet, final Job job) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                RetObject ret = new RetObject();
                int what;
                try {
                    ret.resp = job.run();
                    what = 0;
                } catch (ApiException e) {
                    // API errors keep their "code:msg" text and are not logged; any other
                    // exception is logged with its stack trace.
                    what = -1;
                    ret.mMsg = e.getMessage();
                } catch (Exception e) {
                    Log.w(TAG, "request failed", e);
                    what = -1;
                    ret.mMsg = e.toString();
                }
                ret.mErrorCode = what;
                // Example: with asRet true, obj is always the RetObject; with asRet false, obj is
                // resp on success or the mMsg text on failure.
                send(handler, what, asRet ? ret : (what == 0 ? ret.resp : ret.mMsg));
            }
        });
    }

    private static void send(Handler handler, int what, Object obj) {
        if (handler != null) {
            // With a null handler the result is dropped, though the work has already run.
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private int recordNum(ChannelInfo channel, String begin, String end) throws Exception {
        // A missing recordNum reads as 0.
        return call("queryLocalRecordNum", channelParams(channel).put("beginTime", begin).put("endTime", end)
                .put("type", "All")).optInt("recordNum");
    }

    private JSONObject withToken() throws JSONException {
        // The token is read when the request is built, so a later change affects only later
        // requests.
        return new JSONObject().put("token", token);
    }

    private JSONObject channelParams(ChannelInfo channel) throws Exception {
        // An unknown uuid becomes an ApiException with code "-1", reported the same way as a cloud
        // error.
        if (channel == null) {
            throw new ApiException("-1", "unknown channel");
        }
        return withToken().put("deviceId", channel.getDeviceCode()).put("channelId", channel.getIndex());
    }

    private String baseUrl() {
        String base = System.getProperty(CLOUD_PROPERTY, "https://" + host + "/openapi");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** POSTs params to method and returns the reply's data (empty when absent). */
    private JSONObject call(String method, JSONObject params) throws IOException, JSONException, ApiException {
        // Adds appId to the caller's own params object before sending it.
        params.put("appId", appId);
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + "/" + method).openConnection();
        try {
            // 10 s to connect and 15 s to read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            // The body is written and closed before getResponseCode, which sends the request and
            // waits for the status.
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an ApiException with
            // the status as its code, for example "500:HTTP 500".
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException(String.valueOf(status), "HTTP " + status);
            }
            // A reply without a "result" object throws JSONException, which callers report as a
            // general failure.
            JSONObject result = new JSONObject(read(conn.getInputStream())).getJSONObject("result");
            String code = result.optString("code");
            // A missing code reads as "", which also counts as failure.
            if (!"0".equals(code)) {
                throw new ApiException(code, result.optString("msg"));
            }
            JSONObject data = result.optJSONObject("data");
            // An empty object, so callers' opt reads never meet null.
            return data == null ? new JSONObject() : data;
        } finally {
            // The finally block disconnects on every path, including thrown errors.
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies 4 KB at a time until read returns -1 at end of stream.
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String format(long ms) {
        // Locale.US keeps the digits ASCII whatever the phone's language; the time zone is the
        // phone's default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(ms);
    }

    private static long parse(String time) throws ParseException {
        // Uses the same pattern as format(); any other layout throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
    }
}
