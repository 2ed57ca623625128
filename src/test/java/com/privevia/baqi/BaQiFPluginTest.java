/*
 * Drives BaQiFPlugin through the calls the host makes and checks what reaches the channel
 * singletons (Sdk, User, Payment, Extend) and the host singletons (ChannelSdkManager's codes,
 * ChannelListenerContainer's code). Before each test, setUp starts a local AggregationServer and
 * points HttpUrlConstants.serverUrl at it. It also sets the channel conf and extras, zeroes the
 * codes and isInit, and runs initActivity on a fresh Robolectric activity. These singletons
 * outlive a test, so any field a test reads must be reset there, or an earlier test's value could
 * satisfy a later assertion. Results that come back through the main looper, such as broadcasts
 * and the token check, are waited for with MainLooper rather than read at once.
 */
package com.privevia.baqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import aggregation.AggregationServer;

import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BaQiFPlugin as the host calls it, on the manifest's quick channel. */
@RunWith(RobolectricTestRunner.class)
public class BaQiFPluginTest {
    /**
     * Host singletons that receive the codes the plugin reports; they persist across tests, which
     * is why setUp zeroes loginCode and code.
     */
    private final ChannelSdkManager host = ChannelSdkManager.getInstance();
    private final ChannelListenerContainer listeners = ChannelListenerContainer.getInstance();
    /**
     * A new server each test, stopped in tearDown; its port changes every time, so serverUrl is
     * set again right after.
     */
    private AggregationServer server;
    private Activity activity;
    private BaQiFPlugin plugin;

    @Before
    public void setUp() throws Exception {
        server = new AggregationServer();
        HttpUrlConstants.serverUrl = server.url();
        // loginAndPayExtCarryTheChannelSdkVersion expects the 3.2.1 given here to come back in
        // both ext maps.
        Configurationer.setChannelConf(new JSONObject().put("appid", "2001").put("channel_sdk_version", "3.2.1"));
        // Channel id 12 becomes the uid prefix in the login test: player p1 gives uid 12_p1.
        Extend.getInstance().setExtrasConfig("bq_androidchannleid", "12");
        // isInit is static, so an earlier test's init broadcast would leave it true and let the
        // before-init login reach the channel.
        BaQiFPlugin.isInit = false;
        host.loginCode = 0;
        listeners.code = 0;
        // Cleared before initActivity so that the first recorded calls are exactly the ones it
        // makes: init, then onCreate.
        Sdk.getInstance().calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new BaQiFPlugin();
        plugin.initActivity(activity);
    }

    @After
    public void tearDown() {
        // Without this, each test would leave an HTTP server listening on its own port.
        server.stop();
    }

    @Test
    public void initActivityInitsTheChannelWhosePermissionBroadcastSetsIsInit() throws Exception {
        // initActivity alone is expected to call init and onCreate while isInit stays false;
        // isInit turns true only after the permission broadcast runs on the main looper, which the
        // next line waits for.
        assertEquals(Arrays.asList("init", "onCreate"), Sdk.getInstance().calls);
        assertFalse(BaQiFPlugin.isInit);
        MainLooper.idleUntil(() -> BaQiFPlugin.isInit);
    }

    @Test
    public void loginBeforeInitFailsWithoutCallingTheChannel() {
        // With an account signed in, a channel login would succeed, so the unchanged logins count
        // shows the plugin never called the channel.
        User.getInstance().signIn("p1", "tk");
        int logins = User.getInstance().logins;
        plugin.login(activity);
        // 2 is the failure code the host expects here, given synchronously.
        assertEquals(2, host.loginCode);
        assertEquals(logins, User.getInstance().logins);
    }

    @Test
    public void loginAfterInitReportsTheChannelsResult() throws Exception {
        // Without waiting for isInit, login would fail as in the test above.
        MainLooper.idleUntil(() -> BaQiFPlugin.isInit);
        User.getInstance().signIn("p1", "tk");
        plugin.login(activity);
        // The token check goes to the local server over HTTP and returns via the main looper, so
        // the code is polled rather than read.
        MainLooper.idleUntil(() -> host.loginCode != 0);
        assertEquals(1, host.loginCode);
        // uid joins the extras channel id and the channel user id with an underscore: 12 and p1
        // give 12_p1.
        assertEquals("12_p1", plugin.getLoginData().getString("uid"));
        assertTrue(plugin.getLoginData().has("token"));

        // Reset so that the wait below sees the second login's result, not the first login's 1.
        host.loginCode = 0;
        // The server answers code 0 for an empty token, and the host is then expected to get
        // failure code 2.
        User.getInstance().signIn("p1", "");
        plugin.login(activity);
        MainLooper.idleUntil(() -> host.loginCode != 0);
        assertEquals(2, host.loginCode);
    }

    @Test
    public void payHandsTheOrderWithTheLastRoleLevelToTheChannel() throws Exception {
        // The start upload records level 7, which pay is expected to pass to the channel as the
        // role level, because the order has no level of its own.
        plugin.uploadRole(role("start", "7"));
        JSONObject order = new JSONObject().put("order", "CP-1").put("role_id", "r1").put("role_name", "Hero")
                .put("amount", "6").put("server_id", "s1").put("server_name", "S1")
                .put("product_name", "gems").put("extend", "x");
        plugin.pay(order);
        assertEquals("CP-1", Payment.getInstance().order.getCpOrderID());
        // The extras are role_id, extend and android joined by @: r1 and x give r1@x@android.
        assertEquals("r1@x@android", Payment.getInstance().order.getExtrasParams());
        assertEquals("7", Payment.getInstance().role.getGameUserLevel());
        // Payment answers unpaid by default, so failure code 2 is already set when pay returns.
        assertEquals(2, host.payCode);

        // Reset in finally because Payment is a singleton; leaving it set would make later tests'
        // payments succeed.
        Payment.getInstance().setPays(true);
        try {
            plugin.pay(order);
        } finally {
            Payment.getInstance().setPays(false);
        }
        assertEquals(1, host.payCode);

        order.remove("extend");
        // extend is required: without it pay is expected to throw JSONException rather than report
        // a failure code.
        assertThrows(JSONException.class, () -> plugin.pay(order));
    }

    @Test
    public void uploadRoleReportsCreateStartAndUpgradeOnly() {
        User channel = User.getInstance();
        // level is null here; create is expected to report level 0 and role id r1 and to set
        // createRole.
        Map<String, Object> create = role("create", null);
        create.put("role_id", "r1");
        plugin.uploadRole(create);
        assertEquals("r1", channel.role.getGameRoleID());
        assertEquals("0", channel.role.getGameUserLevel());
        assertTrue(channel.createRole);

        // This map has no role_id, so the reported id is expected to be 0, and createRole to be
        // cleared.
        plugin.uploadRole(role("start", "3"));
        assertEquals("0", channel.role.getGameRoleID());
        assertFalse(channel.createRole);

        // Nulling role lets the next assertion tell whether the upload reached the channel at all.
        channel.role = null;
        plugin.uploadRole(role("upgrade", "4"));
        assertEquals("4", channel.role.getGameUserLevel());
        channel.role = null;
        // The test expects a second upgrade (level 5) and then a login upload to leave role null,
        // so neither reaches the channel.
        plugin.uploadRole(role("upgrade", "5"));
        assertNull(channel.role);
        plugin.uploadRole(role("login", "6"));
        assertNull(channel.role);
    }

    @Test
    public void logoutSwitchAndTheChangeAccountBroadcastReachTheHost() throws Exception {
        // accountSwitch is expected to report code 7 to the listener container before returning.
        plugin.accountSwitch(activity);
        assertEquals(7, listeners.code);

        // A one-element array, so the lambda can set the flag.
        boolean[] exited = new boolean[1];
        plugin.onExit(() -> exited[0] = true);
        listeners.code = 0;
        // content 0 is expected to run the callback passed to onExit and leave the listener code
        // at 0; content 1 below is expected to report 7, as a switch does.
        activity.sendBroadcast(new Intent("com.galderen.sdk_channel.BFSDKChangeAccount").putExtra("content", "0"));
        MainLooper.idleUntil(() -> exited[0]);
        assertEquals(0, listeners.code);
        activity.sendBroadcast(new Intent("com.galderen.sdk_channel.BFSDKChangeAccount").putExtra("content", "1"));
        MainLooper.idleUntil(() -> listeners.code == 7);

        listeners.code = 0;
        // logout is expected to report 7 synchronously, like accountSwitch.
        plugin.logout();
        assertEquals(7, listeners.code);
    }

    @Test
    public void loginAndPayExtCarryTheChannelSdkVersion() throws Exception {
        assertEquals("3.2.1", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("3.2.1", plugin.getPayExt().get("channel_sdk_version"));
        // With an empty channel conf, both maps are expected to be empty instead of holding a
        // missing version.
        Configurationer.setChannelConf(new JSONObject());
        assertTrue(plugin.getLoginExt().isEmpty());
        assertTrue(plugin.getPayExt().isEmpty());
    }

    @Test
    public void lifecycleReachesTheChannelAndOnDestoryUnregisters() throws Exception {
        // Each lifecycle call is expected to reach Sdk in the order made, after setUp's init and
        // onCreate.
        BaQiFPluginActivity pluginActivity = new BaQiFPluginActivity(activity);
        pluginActivity.onStart();
        pluginActivity.onRestart();
        pluginActivity.onResume();
        pluginActivity.onPause();
        pluginActivity.onStop();
        pluginActivity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        pluginActivity.onNewIntent(new Intent());
        pluginActivity.onDestroy();
        List<String> calls = Sdk.getInstance().calls;
        assertEquals(Arrays.asList("init", "onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop",
                "onActivityResult", "onNewIntent", "onDestroy"), calls);

        // After onDestory, neither the permission broadcast nor the change-account broadcast
        // should reach the plugin.
        plugin.onDestory(activity);
        // Lets pending main-looper work finish before isInit is reset, so that only the broadcasts
        // below could set it again.
        MainLooper.idleFor(50);
        BaQiFPlugin.isInit = false;
        activity.sendBroadcast(new Intent("permission.dialog").putExtra("content", "1"));
        activity.sendBroadcast(new Intent("com.galderen.sdk_channel.BFSDKChangeAccount").putExtra("content", "1"));
        // A fixed wait, because nothing is expected to happen and there is no condition to poll.
        MainLooper.idleFor(50);
        assertFalse(BaQiFPlugin.isInit);
        assertEquals(0, listeners.code);
    }

    /**
     * Smallest role map: only type and level, and level may be null; tests add role_id where they
     * need it.
     */
    private static Map<String, Object> role(String type, String level) {
        Map<String, Object> role = new HashMap<>();
        role.put("type", type);
        role.put("level", level);
        return role;
    }
}
