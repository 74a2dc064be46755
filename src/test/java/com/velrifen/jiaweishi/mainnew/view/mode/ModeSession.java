/*
 * Shared helpers for the mode-screen tests. logIn drives the real login screen against the server
 * from StandIns.server(). It then fills the static Constant fields that the mode screens read:
 * GATEWAY, the global-mode cache and HOME_GATEWAY_LIST. It must therefore run before any mode
 * activity is built. The other helpers read the server's JSON for host HGC0001 (modes, device
 * values) so tests can check what a screen sent, and they inspect views: joined window text,
 * expandable-list rows, the next started Intent, and a short run of the main looper.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.model.GatewayResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Test support for the mode screens: the logged-in state the app has when the weather tile opens the modes. */
final class ModeSession {
    private ModeSession() {
    }

    /** Logs in as the seeded user, then sets what the home tab sets: the gateway with its rooms and the home's gateways. */
    static void logIn() throws Exception {
        // Called before the login screen is built, so the server that the login request reaches is
        // already in place; the same call later backs host().
        StandIns.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("a123456");
        // The click sends the login request; success is only visible as the next started activity,
        // which the wait below polls for.
        login.findViewById(R.id.tvLoginBtn).performClick();
        // waitFor returns whether the condition became true, so a login that never starts another
        // screen fails here rather than later.
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        // Constant fields are static and outlive each Robolectric test, so they are reset here.
        // GATEWAY is nulled so that the wait below can tell when this test's own fetch has landed.
        Constant.GLOBALMODE_MD5_VALUE = "";
        Constant.GLOBAL_MODE = new ArrayList<>();
        Constant.GATEWAY = null;
        // Only onSuccess fills GATEWAY, so a failed fetch makes the following waitFor time out and
        // its assertion fail.
        GatewayController.getInstance().getGatewayProperties(login, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                Constant.GATEWAY = new Gson().fromJson(response, GatewayResult.class).getResponse();
            }

            @Override
            public void onFailed(String message) {
            }
        });
        assertTrue(StandIns.waitFor(() -> Constant.GATEWAY != null));
        // One home gateway, HGC0001 with state "1", the same host that host() reads; some tests
        // append more entries to this list.
        AddGatewayItemBean home = new AddGatewayItemBean();
        home.setHostId("HGC0001");
        home.setHostName("我的网关");
        home.setHostState("1");
        Constant.HOME_GATEWAY_LIST = new ArrayList<>();
        Constant.HOME_GATEWAY_LIST.add(home);
    }

    /**
     * Returns the current JSON of host HGC0001; the checked exception from StandIns.server() is
     * wrapped so callers need no throws clause.
     */
    static JsonObject host() {
        try {
            return StandIns.server().hostState("HGC0001");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's mode with that id, or null. */
    static JsonObject mode(int modeId) {
        // Linear scan of the host's modes array. Matching uses getAsInt, so a modeId stored as a
        // numeric string also matches.
        for (JsonElement e : host().getAsJsonArray("modes")) {
            if (e.getAsJsonObject().get("modeId").getAsInt() == modeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stand-in's state value of a device. */
    static JsonObject value(String addr) {
        for (JsonElement e : host().getAsJsonArray("devices")) {
            // Returns the device's nested value object, not the device itself; null means no
            // device has that addr.
            if (addr.equals(e.getAsJsonObject().get("addr").getAsString())) {
                return e.getAsJsonObject().getAsJsonObject("value");
            }
        }
        return null;
    }

    /** Runs the looper a little (frames, posted work). */
    static void idle() {
        // Advances the main looper clock by 50 ms and runs the tasks due in that window; work
        // posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Collects the text of the whole window from the decor view, so callers check it with
     * contains.
     */
    static String screen(Activity activity) {
        return StandIns.texts(activity.getWindow().getDecorView());
    }

    /** The started activity's Intent, checked to be for that class. */
    static Intent started(Activity from, Class<?> target) {
        // getNextStartedActivity removes the Intent it returns, so a second call sees the
        // following start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null Intent short-circuits to a failed assertion instead of a NullPointerException on
        // getComponent.
        assertTrue(next != null && target.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** A device row of an expandable device list as its adapter builds it, found by the device name. */
    static View row(ExpandableListView list, String deviceName) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Builds a fresh child view from the adapter with no convertView, so rows that are
                // not laid out can still be found; the first match in group-then-child order wins.
                View row = adapter.getChildView(g, c, false, null, list);
                if (StandIns.texts(row).contains(deviceName)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * A null root counts as not showing, so a missed row() lookup can be passed straight in.
     */
    static boolean shows(View root, String text) {
        return root != null && StandIns.texts(root).contains(text);
    }

    static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /**
     * android.R.id.content is the parent of the layout given to setContentView.
     */
    static ViewGroup content(Activity a) {
        return (ViewGroup) a.findViewById(android.R.id.content);
    }
}
