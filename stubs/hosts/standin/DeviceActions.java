package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInServer.Result;

import static standin.StandInServer.err;
import static standin.StandInServer.integer;
import static standin.StandInServer.isEmpty;
import static standin.StandInServer.jsonArray;
import static standin.StandInServer.jsonObject;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/** Room, device, energy and health actions of the stand-in. */
class DeviceActions {
    /** Socket meters count from this moment (2024-01-01 00:00 UTC) at the power in value.P. */
    static final long METER_SINCE = 1704067200L;
    private static final String[] FLOOR_HEATING_CMDS = {null, "state", "setTemp", "setHeaterTemp", "antifreezing", "setAntiTemp"};
    private final StandInServer s;

    DeviceActions(StandInServer s) {
        this.s = s;
    }

    /** The result of a room/device/energy/health action, or null when the path is not one. */
    Result act(String path, JsonObject p, JsonObject user) {
        switch (path) {
            case "/room/show":
                return showRoom(s.host(p, user), str(p, "roomId"));
            case "/room/update":
                return updateRoom(s.host(p, user), jsonObject(p, "room"));
            case "/room/remove":
                return removeRoom(s.host(p, user), str(p, "roomId"));
            case "/device/queryAllDevices":
                return queryDevices(s.host(p, user), str(p, "roomId"), str(p, "type"));
            case "/device/searchMulti":
                return searchDevices(s.host(p, user));
            case "/devices/properties":
                return properties(s.host(p, user), jsonArray(p, "devices"));
            case "/device/cmd":
                return command(s.host(p, user), p);
            case "/device/remove":
                return remove(s.host(p, user), jsonArray(p, "devices"));
            case "/device/dismiss":
                return dismiss(s.host(p, user), p);
            case "/device/updateprop":
                return updateProp(s.host(p, user), p);
            case "/energy/query_socket":
                return socketEnergy(s.host(p, user), jsonArray(p, "addrs"), jsonArray(p, "times"));
            case "/health/report_bloodpressure":
            case "/health/report_bloodsugar":
            case "/health/report_bodyweight":
                return health(path.substring("/health/report_".length()), p, user);
            default:
                return null;
        }
    }

    private Result showRoom(JsonObject host, String roomId) {
        JsonObject room = host == null ? null : s.room(host, String.valueOf(roomId));
        return room == null ? err("房间不存在") : ok("response", room.deepCopy());
    }

    private Result updateRoom(JsonObject host, JsonObject given) {
        if (host == null) {
            return err("网关不存在");
        }
        if (given == null || isEmpty(str(given, "name"))) {
            return err("房间名称不能为空");
        }
        JsonArray rooms = host.getAsJsonArray("rooms");
        JsonObject room;
        if (isEmpty(str(given, "roomId"))) {
            int next = 0;
            for (JsonElement r : rooms) {
                next = Math.max(next, integer(r.getAsJsonObject(), "roomId", 0));
            }
            room = new JsonObject();
            room.addProperty("roomId", String.valueOf(next + 1));
            room.addProperty("name", "");
            room.addProperty("type", "");
            room.addProperty("serialNo", String.valueOf(rooms.size() + 1));
            rooms.add(room);
        } else {
            room = s.room(host, str(given, "roomId"));
            if (room == null) {
                return err("房间不存在");
            }
        }
        room.addProperty("name", str(given, "name"));
        room.addProperty("type", str(given, "type") == null ? str(room, "type") : str(given, "type"));
        JsonArray areas = new JsonArray();
        for (JsonElement e : jsonArray(given, "areas")) {
            JsonObject a = new JsonObject();
            String id = str(e.getAsJsonObject(), "areaId");
            a.addProperty("areaId", isEmpty(id) ? String.valueOf(areas.size() + 1) : id);
            a.addProperty("name", String.valueOf(str(e.getAsJsonObject(), "name")));
            areas.add(a);
        }
        room.add("areas", areas);
        return ok("response", room.deepCopy());
    }

    private Result removeRoom(JsonObject host, String roomId) {
        JsonObject room = host == null ? null : s.room(host, String.valueOf(roomId));
        if (room == null) {
            return err("房间不存在");
        }
        if (host.getAsJsonArray("rooms").size() == 1) {
            return err("至少保留一个房间");
        }
        host.getAsJsonArray("rooms").remove(room);
        for (JsonElement d : host.getAsJsonArray("devices")) {
            if (roomId.equals(str(d.getAsJsonObject(), "roomId"))) {
                d.getAsJsonObject().addProperty("roomId", "");
            }
        }
        // the room's own modes go with it
        for (Iterator<JsonElement> it = host.getAsJsonArray("modes").iterator(); it.hasNext(); ) {
            if (roomId.equals(str(it.next().getAsJsonObject(), "roomId"))) {
                it.remove();
            }
        }
        return ok();
    }

    private Result queryDevices(JsonObject host, String roomId, String types) {
        if (host == null) {
            return err("网关不存在");
        }
        List<String> typeList = isEmpty(types) ? null : Arrays.asList(types.split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : host.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if ((isEmpty(roomId) || roomId.equals(str(d, "roomId"))) && (typeList == null || typeList.contains(str(d, "type")))) {
                list.add(s.deviceProp(host, d));
            }
        }
        return ok("response", list);
    }

    private Result searchDevices(JsonObject host) {
        if (host == null || !host.get("online").getAsBoolean()) {
            return err("网关离线");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : host.getAsJsonArray("devices")) {
            list.add(s.deviceProp(host, e.getAsJsonObject()));
        }
        return ok("response", list);
    }

    private Result properties(JsonObject host, JsonArray wanted) {
        if (host == null) {
            return err("网关不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement w : wanted) {
            JsonObject d = s.device(host, String.valueOf(str(w.getAsJsonObject(), "addr")));
            if (d == null) {
                continue;
            }
            JsonObject value = d.getAsJsonObject("value").deepCopy();
            for (String k : new String[]{"I", "P", "U"}) {
                if (value.has(k)) {
                    value.add(k.toLowerCase(Locale.ROOT), value.get(k));
                }
            }
            JsonObject o = new JsonObject();
            o.add("addr", d.get("addr"));
            o.add("type", d.get("type"));
            o.add("value", value);
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("devices", list);
        return ok("response", response);
    }

    /** Device control: lights copy value keys, floor heating takes {cmd,data}, audio cmd 5 links a track to a mode. */
    private Result command(JsonObject host, JsonObject p) {
        JsonObject d = host == null ? null : s.device(host, String.valueOf(str(p, "addr")));
        JsonObject given = jsonObject(p, "value");
        if (d == null) {
            return err("设备不存在").with("returnCode", 1);
        }
        if (given == null) {
            return err("参数错误").with("returnCode", 1);
        }
        JsonObject value = d.getAsJsonObject("value");
        String type = str(d, "type");
        int cmd = integer(given, "cmd", -1);
        if (given.has("state")) {
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                value.add(e.getKey(), e.getValue());
            }
        } else if ("FloorHeating".equals(type) && cmd >= 1 && cmd < FLOOR_HEATING_CMDS.length) {
            String key = FLOOR_HEATING_CMDS[cmd];
            String data = String.valueOf(str(given, "data"));
            if (value.has(key) && value.get(key).getAsJsonPrimitive().isNumber()) {
                value.addProperty(key, integer(given, "data", 0));
            } else {
                value.addProperty(key, data);
            }
        } else if ("Audio".equals(type) && cmd == 5) {
            if (!s.modes.linkTrack(host, d, integer(given, "modeId", -1), str(given, "data"), str(given, "volume"))) {
                return err("模式不存在").with("returnCode", 1);
            }
        } else {
            return err("不支持的命令").with("returnCode", 1);
        }
        return ok("returnCode", 0);
    }

    private Result remove(JsonObject host, JsonArray devices) {
        if (host == null) {
            return err("网关不存在");
        }
        int removed = 0;
        for (JsonElement e : devices) {
            String addr = str(e.getAsJsonObject(), "addr");
            JsonObject d = s.device(host, String.valueOf(addr));
            if (d != null) {
                host.getAsJsonArray("devices").remove(d);
                s.modes.forget(addr);
                removed++;
            }
        }
        return removed == 0 ? err("设备不存在") : ok();
    }

    private Result dismiss(JsonObject host, JsonObject p) {
        JsonObject given = jsonObject(p, "device");
        String addr = given != null ? str(given, "addr") : str(p, "addr");
        JsonObject d = host == null ? null : s.device(host, String.valueOf(addr));
        if (d == null) {
            return err("设备不存在");
        }
        d.addProperty("dismiss", true);
        return ok();
    }

    /** Changes a device's name, room and bound state, given as "device" (or at top level). */
    private Result updateProp(JsonObject host, JsonObject p) {
        JsonObject given = jsonObject(p, "device");
        if (given == null) {
            given = p;
        }
        JsonObject d = host == null ? null : s.device(host, String.valueOf(str(given, "addr")));
        if (d == null) {
            return err("设备不存在");
        }
        String roomId = str(given, "roomId");
        if (!isEmpty(roomId) && s.room(host, roomId) == null) {
            return err("房间不存在");
        }
        if (!isEmpty(str(given, "name"))) {
            d.addProperty("name", str(given, "name"));
        }
        if (roomId != null) {
            d.addProperty("roomId", roomId);
        }
        if (given.has("dismiss")) {
            d.addProperty("dismiss", given.get("dismiss").getAsBoolean());
        }
        for (String k : StandInServer.LINKS) {
            if (given.has(k)) {
                d.add(k, given.get(k));
            }
        }
        return ok();
    }

    /** Cumulative energy of a socket at each time: one payload per time; a time still to come gets the latest reading. */
    private Result socketEnergy(JsonObject host, JsonArray addrs, JsonArray times) {
        JsonObject d = host == null || addrs.size() == 0 ? null
                : s.device(host, String.valueOf(str(addrs.get(0).getAsJsonObject(), "addr")));
        if (d == null) {
            return err("设备不存在");
        }
        JsonObject value = d.getAsJsonObject("value");
        double base = parse(str(value, "energy"));
        double kw = parse(str(value, "P")) / 1000;
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (JsonElement e : times) {
            long t = Math.min(now, (long) parse(str(e.getAsJsonObject(), "time")));
            double energy = base + kw * Math.max(0, t - METER_SINCE) / 3600.0;
            JsonObject o = new JsonObject();
            o.addProperty("payload", "{\"value\":{\"energy\":\"" + String.format(Locale.ROOT, "%.2f", energy) + "\"}}");
            list.add(o);
        }
        return ok("response", list);
    }

    private Result health(String kind, JsonObject p, JsonObject user) {
        if (user == null) {
            return err("请重新登录");
        }
        if (isEmpty(str(p, "measureTime"))) {
            return err("测量时间不能为空");
        }
        JsonObject record = p.deepCopy();
        record.remove("token");
        record.addProperty("kind", kind);
        record.addProperty("userId", str(user, "id"));
        s.healthRecords.add(record);
        return ok();
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
