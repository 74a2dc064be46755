package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

import standin.StandInServer.Result;

import static standin.StandInServer.err;
import static standin.StandInServer.integer;
import static standin.StandInServer.isEmpty;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/** Gateway and family actions of the stand-in: home gateways, switching, admin password, members, applications. */
class FamilyActions {
    private final StandInServer s;

    FamilyActions(StandInServer s) {
        this.s = s;
    }

    /** The result of a gateway/family action, or null when the path is not one. */
    Result act(String path, JsonObject p, JsonObject user) {
        switch (path) {
            case "/host/updateMultiHostId":
                return homeHosts(p, user);
            case "/host/switch":
                return switchHost(p, user);
            case "/host/modifyHostName":
                return renameHost(p, user);
            case "/host/verifyadminpassword":
                return verifyAdmin(p, user);
            case "/host/modifyAdminPassword":
                return adminPassword(p, user);
            case "/upgrade/latest": {
                // the newest release for the gateway (latestSoftver/latestFirmver once one is out), else what it runs
                JsonObject host = s.host(p, user);
                return host == null ? err("网关不存在")
                        : ok("softver", integer(host, host.has("latestSoftver") ? "latestSoftver" : "softver", 0))
                        .with("firmver", integer(host, host.has("latestFirmver") ? "latestFirmver" : "firmver", 0))
                        .with("appVersionCode", s.app.get("versionCode")).with("appVersionName", s.app.get("versionName"))
                        .with("appDescription", s.app.get("description")).with("appUrl", s.baseUrl() + str(s.app, "file"));
            }
            case "/host/software_upgrad": {
                // the gateway moves to the release /upgrade/latest offers
                JsonObject host = s.host(p, user);
                if (host == null) {
                    return err("网关不存在");
                }
                if (host.has("latestSoftver")) {
                    host.add("softver", host.get("latestSoftver"));
                }
                if (host.has("latestFirmver")) {
                    host.add("firmver", host.get("latestFirmver"));
                }
                return ok("softver", host.get("softver")).with("firmver", host.get("firmver"));
            }
            case "/family/update_alias":
                return alias(p, user);
            case "/apply/host_show":
                return applies(p, user);
            case "/apply/update_status_v1":
                return updateApply(p, user);
            case "/family/add_user":
                return addUser(p, user);
            case "/family/delete_host":
                return deleteHost(p, user);
            case "/family/delete_user":
            case "/apply/user_delete":
                return deleteMember(p, user, "/apply/user_delete".equals(path));
            case "/family/update_share":
                return share(p, user);
            case "/family/admin_permission_transfer":
                return transferAdmin(p, user);
            case "/family/user_isAdmin":
            case "/family/host_admin":
                return admin(p, user);
            default:
                return null;
        }
    }

    private Result homeHosts(JsonObject p, JsonObject user) {
        if (user == null) {
            return err("请重新登录");
        }
        JsonArray ids = new JsonArray();
        for (String id : String.valueOf(str(p, "hostIds")).split(",")) {
            id = id.trim();
            if (!id.isEmpty() && user.getAsJsonArray("hostId").contains(new JsonPrimitive(id))
                    && !ids.contains(new JsonPrimitive(id))) {
                ids.add(id);
            }
        }
        if (ids.size() == 0) {
            return err("请选择网关");
        }
        user.add("homeHostIds", ids);
        return ok();
    }

    private Result switchHost(JsonObject p, JsonObject user) {
        String id = str(p, "hostId");
        if (user == null) {
            return err("请重新登录");
        }
        if (isEmpty(id) || !s.hosts.has(id) || !user.getAsJsonArray("hostId").contains(new JsonPrimitive(id))) {
            return err("网关不存在");
        }
        if (!s.hosts.getAsJsonObject(id).get("online").getAsBoolean()) {
            return err("网关不在线");
        }
        user.addProperty("currentHostId", id);
        return ok();
    }

    private Result renameHost(JsonObject p, JsonObject user) {
        JsonObject host = s.host(p, user);
        String name = str(p, "name");
        if (host == null) {
            return err("网关不存在");
        }
        if (isEmpty(name)) {
            return err("名称不能为空");
        }
        host.addProperty("name", name);
        return ok();
    }

    private Result verifyAdmin(JsonObject p, JsonObject user) {
        JsonObject host = s.host(p, user);
        if (host == null) {
            return err("网关不存在");
        }
        boolean right = str(host, "adminPassword").equalsIgnoreCase(String.valueOf(str(p, "password")));
        return ok("status", right ? 0 : 1).with("statusinfo", right ? "验证成功" : "安全码错误");
    }

    private Result adminPassword(JsonObject p, JsonObject user) {
        JsonObject host = s.host(p, user);
        String password = str(p, "password");
        if (host == null) {
            return err("网关不存在");
        }
        if (password == null || !password.matches("[0-9a-fA-F]{32}")) {
            return err("密码格式错误");
        }
        host.addProperty("adminPassword", password.toLowerCase());
        return ok();
    }

    private Result alias(JsonObject p, JsonObject user) {
        JsonObject host = s.hosts.getAsJsonObject(String.valueOf(str(p, "hostId")));
        JsonObject family = host == null ? null : s.family(host, String.valueOf(str(p, "userId")));
        if (user == null) {
            return err("请重新登录");
        }
        if (family == null) {
            return err("成员不存在");
        }
        if (str(p, "alias") != null) {
            family.addProperty("hostAlias", str(p, "alias"));
        }
        if (str(p, "remark") != null) {
            family.addProperty("userAlias", str(p, "remark"));
        }
        return ok();
    }

    private Result applies(JsonObject p, JsonObject user) {
        JsonObject host = s.hosts.getAsJsonObject(String.valueOf(str(p, "hostId")));
        if (user == null) {
            return err("请重新登录");
        }
        if (host == null) {
            return err("网关不存在");
        }
        int status = integer(p, "status", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : host.getAsJsonArray("applies")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject u = s.users.getAsJsonObject(str(a, "userId"));
            if (u == null || integer(a, "status", 0) != status) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("applyUser", s.userJson(u));
            for (String k : new String[]{"applyStatus", "hostId", "status", "share"}) {
                o.add(k, a.get(k));
            }
            list.add(o);
        }
        return ok("applies", list);
    }

    private Result updateApply(JsonObject p, JsonObject user) {
        JsonObject host = s.hosts.getAsJsonObject(String.valueOf(str(p, "hostId")));
        if (user == null) {
            return err("请重新登录");
        }
        if (host == null) {
            return err("网关不存在");
        }
        int status = integer(p, "updateStatus", -1);
        for (Iterator<JsonElement> it = host.getAsJsonArray("applies").iterator(); it.hasNext(); ) {
            JsonObject a = it.next().getAsJsonObject();
            if (str(a, "userId").equals(str(p, "applyUserId"))) {
                if (status == 5 || status == 6) {
                    it.remove(); // withdrawn
                } else if (status == 1 && s.users.has(str(a, "userId"))) {
                    join(host, s.users.getAsJsonObject(str(a, "userId"))); // approved: a member, the application goes
                } else {
                    a.addProperty("status", status);
                }
                return ok();
            }
        }
        return err("申请不存在");
    }

    private Result addUser(JsonObject p, JsonObject user) {
        JsonObject host = s.hosts.getAsJsonObject(String.valueOf(str(p, "hostId")));
        JsonObject mine = host == null || user == null ? null : s.family(host, str(user, "id"));
        JsonObject u = s.userByMobile(str(p, "mobile"));
        if (mine == null || mine.get("admin").getAsInt() != 1) {
            return err("只有管理员可以添加成员");
        }
        if (u == null) {
            return err("该手机号未注册");
        }
        if (s.family(host, str(u, "id")) != null) {
            return err("该用户已是家庭成员");
        }
        join(host, u);
        return ok();
    }

    /** Makes the user a plain member of the host (status 0, admin 0); his application to it goes. */
    private void join(JsonObject host, JsonObject u) {
        String userId = str(u, "id");
        JsonPrimitive hostId = new JsonPrimitive(str(host, "hostId"));
        if (s.family(host, userId) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.add("hostId", hostId);
            f.addProperty("admin", 0);
            f.addProperty("status", 0);
            f.addProperty("applyStatus", 0);
            f.addProperty("share", 0);
            f.addProperty("permission", "1,1,1,1,1,1,1,1");
            f.addProperty("hostAlias", "");
            f.addProperty("userAlias", "");
            f.add("shareIds", new JsonArray());
            host.getAsJsonArray("families").add(f);
        }
        if (!u.getAsJsonArray("hostId").contains(hostId)) {
            u.getAsJsonArray("hostId").add(hostId);
        }
        for (Iterator<JsonElement> it = host.getAsJsonArray("applies").iterator(); it.hasNext(); ) {
            if (userId.equals(str(it.next().getAsJsonObject(), "userId"))) {
                it.remove();
            }
        }
    }

    private Result deleteHost(JsonObject p, JsonObject user) {
        String id = String.valueOf(str(p, "hostId"));
        JsonObject host = s.hosts.getAsJsonObject(id);
        JsonObject mine = host == null || user == null ? null : s.family(host, str(user, "id"));
        if (mine == null || mine.get("admin").getAsInt() != 1) {
            return err("只有管理员可以删除网关");
        }
        for (Map.Entry<String, JsonElement> e : s.users.entrySet()) {
            leave(e.getValue().getAsJsonObject(), id);
        }
        host.add("families", new JsonArray());
        host.add("applies", new JsonArray());
        return ok();
    }

    private Result deleteMember(JsonObject p, JsonObject user, boolean self) {
        String id = String.valueOf(str(p, "hostId"));
        String userId = self && str(p, "userId") == null && user != null ? str(user, "id") : str(p, "userId");
        JsonObject host = s.hosts.getAsJsonObject(id);
        JsonObject member = host == null ? null : s.family(host, String.valueOf(userId));
        JsonObject mine = host == null || user == null ? null : s.family(host, str(user, "id"));
        if (member == null || mine == null) {
            return err("成员不存在");
        }
        if (member.get("admin").getAsInt() == 1) {
            return err("管理员不能被删除");
        }
        if (mine != member && mine.get("admin").getAsInt() != 1) {
            return err("只有管理员可以删除成员");
        }
        host.getAsJsonArray("families").remove(member);
        leave(s.users.getAsJsonObject(userId), id);
        return ok();
    }

    /** Takes the host off the user's lists. */
    private void leave(JsonObject u, String hostId) {
        if (u == null) {
            return;
        }
        JsonPrimitive id = new JsonPrimitive(hostId);
        u.getAsJsonArray("hostId").remove(id);
        u.getAsJsonArray("homeHostIds").remove(id);
        if (hostId.equals(str(u, "currentHostId"))) {
            u.addProperty("currentHostId", "");
        }
    }

    private Result share(JsonObject p, JsonObject user) {
        JsonObject host = s.hosts.getAsJsonObject(String.valueOf(str(p, "hostId")));
        JsonObject mine = host == null || user == null ? null : s.family(host, str(user, "id"));
        if (mine == null) {
            return err("成员不存在");
        }
        JsonArray ids = new JsonArray();
        for (String id : String.valueOf(str(p, "uIds")).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) {
                ids.add(id.trim());
            }
        }
        mine.add("shareIds", ids);
        mine.addProperty("share", ids.size() > 0 ? 1 : 0);
        return ok();
    }

    private Result transferAdmin(JsonObject p, JsonObject user) {
        JsonObject host = null;
        for (Map.Entry<String, JsonElement> e : s.hosts.entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "id").equals(str(p, "id"))) {
                host = e.getValue().getAsJsonObject();
            }
        }
        String from = user != null ? str(user, "id") : str(p, "userId");
        JsonObject admin = host == null ? null : s.family(host, String.valueOf(from));
        if (admin == null || admin.get("admin").getAsInt() != 1) {
            return err("只有管理员可以转移权限");
        }
        JsonObject next = s.family(host, String.valueOf(str(p, "permission")));
        if (next == null) {
            admin.addProperty("permission", str(p, "permission"));
        } else if (next != admin) {
            admin.addProperty("admin", 0);
            next.addProperty("admin", 1);
        }
        return ok();
    }

    private Result admin(JsonObject p, JsonObject user) {
        JsonObject host = s.host(p, user);
        if (host == null) {
            return err("网关不存在");
        }
        for (JsonElement e : host.getAsJsonArray("families")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("admin").getAsInt() == 1 && s.users.has(str(f, "userId"))) {
                return ok("user", s.userJson(s.users.getAsJsonObject(str(f, "userId"))));
            }
        }
        return err("网关没有管理员");
    }
}
