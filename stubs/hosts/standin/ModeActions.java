package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Result;

import static standin.StandInServer.err;
import static standin.StandInServer.integer;
import static standin.StandInServer.isEmpty;
import static standin.StandInServer.json;
import static standin.StandInServer.jsonObject;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/**
 * Scene mode actions of the stand-in. A mode lives on a gateway as {modeId, name, tag, roomId ("" = global),
 * serialNo, timestamp, current, timeTask|null, devicelist {hostId: [ModeDevice]}}; ids up to 6 are system modes.
 */
class ModeActions {
    private static final List<String> PATHS = Arrays.asList("/plan/queryGlobalModes", "/plan/allModes", "/plan/show",
            "/room/showmode", "/plan/update", "/room/updatemode", "/device/updateMultiMode", "/plan/modifyModeName",
            "/plan/setTimeTask", "/plan/switchTimeTask", "/room/activemode", "/device/activateMultiMode",
            "/room/removeglobalmode");
    private static final String[] APPLIED_PARAMS = {"state", "state2", "state3", "state4", "set", "volume", "data"};
    private final StandInServer s;

    ModeActions(StandInServer s) {
        this.s = s;
    }

    /**
     * Puts every mode of a seeded host into the full shape, with defaults for what the seed leaves out; its
     * mode devices get the device's room, area, brand and light names as the app would have saved them.
     */
    void normalize(JsonObject host) {
        JsonArray modes = new JsonArray();
        for (JsonElement e : host.getAsJsonArray("modes")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject m = blank(seed.get("modeId").getAsInt(), str(seed, "tag"));
            for (Map.Entry<String, JsonElement> f : seed.entrySet()) {
                m.add(f.getKey(), f.getValue());
            }
            JsonArray own = m.getAsJsonObject("devicelist").getAsJsonArray(str(host, "hostId"));
            for (int i = 0; own != null && i < own.size(); i++) {
                JsonObject d = s.device(host, str(own.get(i).getAsJsonObject(), "deviceAddr"));
                if (d != null) {
                    JsonObject full = modeDevice(host, d);
                    for (Map.Entry<String, JsonElement> f : own.get(i).getAsJsonObject().entrySet()) {
                        full.add(f.getKey(), f.getValue());
                    }
                    own.set(i, full);
                }
            }
            modes.add(m);
        }
        host.add("modes", modes);
    }

    /** A device as a mode device (ModeDevice) with empty params. */
    private JsonObject modeDevice(JsonObject host, JsonObject device) {
        JsonObject prop = s.deviceProp(host, device);
        JsonObject md = new JsonObject();
        md.add("areaid", prop.get("areaId"));
        md.add("areaname", prop.get("areaname"));
        md.add("roomId", prop.get("roomId"));
        String area = str(prop, "areaname");
        md.addProperty("roomname", str(prop, "roomname") + (isEmpty(area) ? "" : "-" + area));
        md.add("deviceAddr", prop.get("addr"));
        md.add("devicetype", prop.get("type"));
        md.add("devicename", prop.get("name"));
        md.add("brand", prop.get("brand"));
        md.addProperty("hostId", str(host, "hostId"));
        if (prop.getAsJsonObject("lightName").size() > 0) {
            md.add("lightName", prop.get("lightName"));
        }
        md.add("params", new JsonObject());
        return md;
    }

    private static JsonObject blank(int modeId, String tag) {
        JsonObject m = new JsonObject();
        m.addProperty("modeId", modeId);
        m.addProperty("name", tag + " 模式");
        m.addProperty("tag", tag);
        m.addProperty("roomId", "");
        m.addProperty("serialNo", String.valueOf(modeId));
        m.addProperty("timestamp", 0);
        m.addProperty("current", false);
        m.add("timeTask", JsonNull.INSTANCE);
        m.add("devicelist", new JsonObject());
        return m;
    }

    /** The result of a mode action, or null when the path is not one. */
    Result act(String path, JsonObject p, JsonObject user) {
        if (!PATHS.contains(path)) {
            return null;
        }
        JsonObject host = s.host(p, user);
        if (host == null) {
            return err("网关不存在");
        }
        switch (path) {
            case "/plan/queryGlobalModes":
                return globalModes(host);
            case "/plan/allModes":
                return allModes(host, str(p, "roomId"));
            case "/plan/show":
            case "/room/showmode":
                return show(host, p, "/room/showmode".equals(path));
            case "/plan/update":
                return update(host, p.has("mode") ? jsonObject(p, "mode") : p, true);
            case "/room/updatemode":
                return update(host, jsonObject(p, "mode"), false);
            case "/device/updateMultiMode":
                return updateMulti(host, jsonObject(p, "mode"));
            case "/plan/modifyModeName":
                return rename(host, p);
            case "/plan/setTimeTask":
                return setTimeTask(host, p);
            case "/plan/switchTimeTask":
                return switchTimeTask(host, p);
            case "/room/activemode":
                return activate(host, integer(p, "modeId", -1), null);
            case "/device/activateMultiMode": {
                JsonObject mode = jsonObject(p, "mode");
                return activate(host, integer(mode, "modeId", -1), mode == null ? null : json(mode, "devicelist"));
            }
            default: // "/room/removeglobalmode"
                return removeMode(host, integer(p, "modeId", -1));
        }
    }

    private Result globalModes(JsonObject host) {
        JsonArray list = new JsonArray();
        for (JsonElement e : host.getAsJsonArray("modes")) {
            JsonObject m = e.getAsJsonObject();
            if (!isEmpty(str(m, "roomId"))) {
                continue;
            }
            JsonObject task = m.get("timeTask").isJsonObject() ? m.getAsJsonObject("timeTask") : null;
            boolean active = task != null && "on".equals(str(task, "on"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"modeId", "name", "tag", "current"}) {
                o.add(k, m.get(k));
            }
            o.addProperty("hasActiveTask", active);
            if (active) {
                JsonObject repeat = new JsonObject();
                repeat.add("type", task.get("type"));
                repeat.add("cycle", task.get("repeat"));
                o.add("repeat", repeat);
            }
            o.add("devicelist", m.get("devicelist").deepCopy());
            list.add(o);
        }
        return ok("response", list);
    }

    /** Modes grouped by room name, global ones under "全局"; each as a ModeAct with this gateway's devices. */
    private Result allModes(JsonObject host, String roomId) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement r : host.getAsJsonArray("rooms")) {
            groups.put(str(r.getAsJsonObject(), "roomId"), new JsonArray());
        }
        groups.put("", new JsonArray());
        for (JsonElement e : host.getAsJsonArray("modes")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray group = groups.get(str(m, "roomId"));
            if (group != null && (isEmpty(roomId) || roomId.equals(str(m, "roomId")))) {
                group.add(modeAct(host, m, false, false));
            }
        }
        JsonObject response = new JsonObject();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            if (g.getValue().size() > 0) {
                response.add(g.getKey().isEmpty() ? "全局" : str(s.room(host, g.getKey()), "name"), g.getValue());
            }
        }
        return ok("response", response);
    }

    private Result show(JsonObject host, JsonObject p, boolean alwaysTask) {
        JsonObject m = find(host, integer(p, "modeId", -1), str(p, "name"));
        if (m == null) {
            JsonObject none = new JsonObject();
            none.add("devicelist", new JsonObject());
            return err("模式不存在").with("response", none);
        }
        return ok("response", modeAct(host, m, true, alwaysTask));
    }

    /**
     * A mode as ModeAct (grouped: devicelist as {hostId: [..]}, else this gateway's list); with alwaysTask an
     * absent timer is sent as {"id":0,...,"on":"off"}.
     */
    private JsonObject modeAct(JsonObject host, JsonObject m, boolean grouped, boolean alwaysTask) {
        JsonObject o = new JsonObject();
        o.addProperty("modeId", String.valueOf(m.get("modeId").getAsInt()));
        for (String k : new String[]{"name", "tag", "roomId", "serialNo", "timestamp"}) {
            o.add(k, m.get(k));
        }
        JsonElement task = m.get("timeTask");
        if (alwaysTask && !task.isJsonObject()) {
            JsonObject off = new JsonObject();
            off.addProperty("id", 0);
            off.addProperty("type", "week");
            off.addProperty("triggerTime", "");
            off.add("repeat", new JsonArray());
            off.addProperty("on", "off");
            task = off;
        }
        o.add("timeTask", task.deepCopy());
        JsonObject all = m.getAsJsonObject("devicelist");
        JsonElement own = all.has(str(host, "hostId")) ? all.get(str(host, "hostId")) : new JsonArray();
        o.add("devicelist", (grouped ? all : own).deepCopy());
        return o;
    }

    /**
     * Creates (no modeId) or updates a mode from ModeAct fields. grouped: devicelist is {hostId: [..]} and
     * the reply carries the mode; else devicelist is this gateway's list.
     */
    private Result update(JsonObject host, JsonObject given, boolean grouped) {
        if (given == null) {
            return err("参数错误");
        }
        JsonObject m;
        int modeId = integer(given, "modeId", -1);
        if (modeId < 0) {
            String tag = isEmpty(str(given, "tag")) ? str(given, "name") : str(given, "tag");
            if (isEmpty(tag)) {
                return err("模式名称不能为空");
            }
            int next = 7;
            for (JsonElement e : host.getAsJsonArray("modes")) {
                next = Math.max(next, e.getAsJsonObject().get("modeId").getAsInt() + 1);
            }
            m = blank(next, tag);
            m.addProperty("roomId", isEmpty(str(given, "roomId")) ? "" : str(given, "roomId"));
            if (!isEmpty(str(given, "serialNo"))) {
                m.addProperty("serialNo", str(given, "serialNo"));
            }
            m.addProperty("timestamp", integer(given, "timestamp", 0));
            host.getAsJsonArray("modes").add(m);
        } else {
            m = find(host, modeId, null);
            if (m == null) {
                return err("模式不存在");
            }
        }
        for (String k : new String[]{"name", "tag"}) {
            if (!isEmpty(str(given, k))) {
                m.addProperty(k, str(given, k));
            }
        }
        setTask(m, jsonObject(given, "timeTask"));
        JsonElement list = json(given, "devicelist");
        if (grouped && list != null && list.isJsonObject()) {
            m.add("devicelist", list);
        } else if (!grouped && list != null && list.isJsonArray()) {
            m.getAsJsonObject("devicelist").add(str(host, "hostId"), list);
        }
        return grouped ? ok("response", modeAct(host, m, true, false)) : ok();
    }

    private Result updateMulti(JsonObject host, JsonObject given) {
        JsonObject m = given == null ? null : find(host, integer(given, "modeId", -1), null);
        if (m == null) {
            return err("模式不存在");
        }
        JsonObject list = jsonObject(given, "devicelist");
        if (list != null) {
            m.add("devicelist", list);
        }
        for (String k : new String[]{"name", "tag"}) {
            if (!isEmpty(str(given, k))) {
                m.addProperty(k, str(given, k));
            }
        }
        setTask(m, jsonObject(given, "timeTask"));
        return ok();
    }

    /** Takes a given timer; one without an id keeps the id of the mode's timer. */
    private static void setTask(JsonObject m, JsonObject task) {
        if (task == null) {
            return;
        }
        JsonObject old = m.get("timeTask").isJsonObject() ? m.getAsJsonObject("timeTask") : null;
        int id = integer(task, "id", 0);
        if (id == 0 && old != null) {
            id = old.get("id").getAsInt();
        }
        m.add("timeTask", timeTask(id, task));
    }

    private static JsonObject timeTask(int id, JsonObject given) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", isEmpty(str(given, "type")) ? "week" : str(given, "type"));
        t.addProperty("triggerTime", String.valueOf(str(given, "triggerTime")));
        JsonElement repeat = json(given, "repeat");
        t.add("repeat", repeat == null ? new JsonArray() : repeat);
        t.addProperty("on", "on".equals(str(given, "on")) ? "on" : "off");
        return t;
    }

    private Result rename(JsonObject host, JsonObject p) {
        JsonObject m = find(host, integer(p, "modeId", -1), null);
        if (m == null) {
            return err("模式不存在");
        }
        if (isEmpty(str(p, "name"))) {
            return err("模式名称不能为空");
        }
        m.addProperty("tag", str(p, "name"));
        return ok();
    }

    private Result setTimeTask(JsonObject host, JsonObject p) {
        JsonObject m = find(host, integer(p, "modeId", -1), null);
        if (m == null) {
            return err("模式不存在");
        }
        if (!String.valueOf(str(p, "triggerTime")).matches("\\d{1,2}:\\d{1,2}")) {
            return err("定时时间错误");
        }
        int id = 0;
        for (JsonElement e : host.getAsJsonArray("modes")) {
            JsonElement t = e.getAsJsonObject().get("timeTask");
            id = Math.max(id, t.isJsonObject() ? t.getAsJsonObject().get("id").getAsInt() : 0);
        }
        m.add("timeTask", timeTask(id + 1, p));
        JsonObject response = new JsonObject();
        response.addProperty("id", id + 1);
        return ok("response", response);
    }

    /** Timer on/off; a mode without a timer (id 0) has nothing to switch. */
    private Result switchTimeTask(JsonObject host, JsonObject p) {
        JsonObject m = find(host, integer(p, "modeId", -1), null);
        if (m == null) {
            return err("模式不存在");
        }
        JsonElement task = m.get("timeTask");
        if (task.isJsonObject()) {
            if (integer(p, "id", 0) != 0 && integer(p, "id", 0) != task.getAsJsonObject().get("id").getAsInt()) {
                return err("定时不存在");
            }
            task.getAsJsonObject().addProperty("on", "on".equals(str(p, "on")) ? "on" : "off");
        } else if (integer(p, "id", 0) != 0) {
            return err("定时不存在");
        }
        return ok();
    }

    /** Marks the mode current and sets its devices as the mode says, on every gateway of devicelist. */
    private Result activate(JsonObject host, int modeId, JsonElement given) {
        JsonObject m = find(host, modeId, null);
        if (m == null) {
            return err("模式不存在");
        }
        JsonObject list = given != null && given.isJsonObject() && given.getAsJsonObject().size() > 0
                ? given.getAsJsonObject() : m.getAsJsonObject("devicelist");
        if (given == null) {
            // one gateway only: the caller's
            JsonObject own = new JsonObject();
            if (list.has(str(host, "hostId"))) {
                own.add(str(host, "hostId"), list.get(str(host, "hostId")));
            }
            list = own;
        }
        for (JsonElement e : host.getAsJsonArray("modes")) {
            e.getAsJsonObject().addProperty("current", e.getAsJsonObject() == m);
        }
        for (Map.Entry<String, JsonElement> h : list.entrySet()) {
            JsonObject target = s.hosts.getAsJsonObject(h.getKey());
            if (target == null || !h.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement md : h.getValue().getAsJsonArray()) {
                apply(target, md.getAsJsonObject());
            }
        }
        return ok();
    }

    /** Copies a mode device's params (channels only where its ignore flag is set, if it has one) to the device. */
    private void apply(JsonObject host, JsonObject modeDevice) {
        JsonObject d = s.device(host, String.valueOf(str(modeDevice, "deviceAddr")));
        JsonObject params = jsonObject(modeDevice, "params");
        if (d == null || params == null) {
            return;
        }
        JsonObject ignore = jsonObject(modeDevice, "ignore");
        for (int i = 0; i < APPLIED_PARAMS.length; i++) {
            String k = APPLIED_PARAMS[i];
            boolean channel = i < 4;
            if (str(params, k) == null || (channel && ignore != null && ignore.size() > 0 && str(ignore, "ign" + (i + 1)) == null)) {
                continue;
            }
            d.getAsJsonObject("value").addProperty(k, str(params, k));
        }
    }

    private Result removeMode(JsonObject host, int modeId) {
        JsonObject m = find(host, modeId, null);
        if (m == null) {
            return err("模式不存在");
        }
        if (modeId <= 6) {
            return err("系统模式不能删除");
        }
        host.getAsJsonArray("modes").remove(m);
        return ok();
    }

    /** Background music: links the track and volume to the mode (cmd 5). False when the mode is unknown. */
    boolean linkTrack(JsonObject host, JsonObject device, int modeId, String track, String volume) {
        JsonObject m = find(host, modeId, null);
        if (m == null) {
            return false;
        }
        String hostId = str(host, "hostId");
        JsonObject all = m.getAsJsonObject("devicelist");
        if (!all.has(hostId)) {
            all.add(hostId, new JsonArray());
        }
        JsonObject entry = null;
        for (JsonElement e : all.getAsJsonArray(hostId)) {
            if (str(device, "addr").equals(str(e.getAsJsonObject(), "deviceAddr"))) {
                entry = e.getAsJsonObject();
            }
        }
        if (entry == null) {
            entry = modeDevice(host, device);
            all.getAsJsonArray(hostId).add(entry);
        }
        JsonObject params = entry.getAsJsonObject("params");
        params.addProperty("state", "1");
        params.addProperty("data", track);
        if (!isEmpty(volume)) {
            params.addProperty("volume", volume);
        }
        return true;
    }

    /** Drops a removed device from every mode of every gateway. */
    void forget(String addr) {
        for (Map.Entry<String, JsonElement> h : s.hosts.entrySet()) {
            for (JsonElement m : h.getValue().getAsJsonObject().getAsJsonArray("modes")) {
                for (Map.Entry<String, JsonElement> l : m.getAsJsonObject().getAsJsonObject("devicelist").entrySet()) {
                    for (Iterator<JsonElement> it = l.getValue().getAsJsonArray().iterator(); it.hasNext(); ) {
                        if (addr.equals(str(it.next().getAsJsonObject(), "deviceAddr"))) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /** The mode with that id, else the one whose name or tag is that name. */
    private JsonObject find(JsonObject host, int modeId, String name) {
        for (JsonElement e : host.getAsJsonArray("modes")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("modeId").getAsInt() == modeId
                    || (modeId < 0 && !isEmpty(name) && (name.equals(str(m, "name")) || name.equals(str(m, "tag"))))) {
                return m;
            }
        }
        return null;
    }
}
