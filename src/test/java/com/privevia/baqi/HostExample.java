/*
 * Plays the host through one full session for a single channel and prints each step and its
 * results instead of asserting them. quick and hy87 prepare their channel's account, then call
 * start. They pass it lambdas that read what the channel's singletons received, so start itself
 * names no channel. start runs a local AggregationServer, init, lifecycle, login, pay, three role
 * uploads and logout, then a direct role upload through JuheUploadRole. It waits on the main
 * looper wherever a result comes back asynchronously.
 */
package com.privevia.baqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import aggregation.AggregationServer;

import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.mvp.Imp.JuheUploadRole;
import com.galvelin.sdk.sdk_inter.mvp.model.JuheUploadRoleBean;
import com.lcvplayad.sdk.WancmsSDKManager;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: does the aggregation host's part, and no more, for one channel at a time. Not a test:
 * run it as the README says, `mvn test -Dtest=HostExample#quick` or `-Dtest=HostExample#hy87`.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Read after login and pay for the codes and messages that the plugin reported.
     */
    private final ChannelSdkManager host = ChannelSdkManager.getInstance();

    /** The manifest's channel, bq_quick, in the app that MyApplication starts. */
    @Test
    public void quick() throws Exception {
        // With channel id 12, the uid that login reports comes out as 12_player1.
        Extend.getInstance().setExtrasConfig("bq_androidchannleid", "12");
        // The player signs in inside act, which start calls after init and lifecycle and just
        // before login.
        start(false, activity -> {
            User.getInstance().signIn("player1", "quick-token");
            step("the player signs in as player1 on QuickSDK");
        }, () -> "QuickSDK order " + Payment.getInstance().order.getCpOrderID() + " amount "
                + Payment.getInstance().order.getAmount() + " extras " + Payment.getInstance().order.getExtrasParams(),
                () -> "QuickSDK role " + User.getInstance().role.getGameRoleID() + " level "
                + User.getInstance().role.getGameUserLevel() + " create " + User.getInstance().createRole,
                () -> "QuickSDK calls " + Sdk.getInstance().calls);
    }

    /** The 87hy channel: its app has a plain Application and its manifest names the 87hy adapter. */
    @Test
    @Config(application = Application.class)
    public void hy87() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With a plain Application, this test writes the adapter class under BF_CHANNEL_SDK into
        // the app's meta-data itself, before the plugin is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("BF_CHANNEL_SDK", "com.galderen.sdk_channel.channel_87hy.BFSDK");
        // Signs in before start, so the act passed below has nothing left to do.
        WancmsSDKManager wancms = WancmsSDKManager.getInstance(app);
        wancms.signIn("player1");
        step("the player signs in as player1 on the Wancms SDK");
        // true makes start call login(activity, 0) instead of login(activity).
        start(true, activity -> {
        }, () -> "Wancms pay " + wancms.pay, () -> "Wancms role " + wancms.role, () -> "Wancms calls " + wancms.calls);
    }

    /**
     * What the player does at the channel before login, supplied as a lambda by quick or hy87.
     */
    interface Player {
        void act(Activity activity);
    }

    /**
     * Reads one thing the channel received, as text for a step line.
     */
    interface Channel {
        String got();
    }

    /**
     * loginWithoutPermission picks the login overload. pay, role and calls describe the channel's
     * side after pay, after each role upload, and after lifecycle and logout.
     */
    private void start(boolean loginWithoutPermission, Player player, Channel pay, Channel role, Channel calls)
            throws Exception {
        AggregationServer server = new AggregationServer();
        // The server's port is fresh each run, so serverUrl is set before any plugin call.
        HttpUrlConstants.serverUrl = server.url();
        Configurationer.setChannelConf(new JSONObject().put("appid", "2001").put("channel_sdk_version", "3.2.1"));
        step("aggregation server stand-in at " + server.url() + "; host settings appid 2001, channel_sdk_version 3.2.1");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaQiFPlugin plugin = new BaQiFPlugin();
        // initApplication comes before initActivity, as in the host; the step line shows whether
        // ChannelSdk was initialised along the way.
        plugin.initApplication(activity.getApplication());
        plugin.initActivity(activity);
        // A fixed idle instead of waiting on isInit, so the step prints whatever state init
        // reached rather than failing.
        MainLooper.idleFor(100);
        step("initApplication and initActivity: host initialised by MyApplication "
                + (ChannelSdk.getInstance().initialised != null) + "; isInit " + BaQiFPlugin.isInit);

        BaQiFPluginActivity pluginActivity = new BaQiFPluginActivity(activity);
        pluginActivity.onStart();
        pluginActivity.onResume();
        step("onStart and onResume: " + calls.got());

        player.act(activity);
        if (loginWithoutPermission) {
            plugin.login(activity, 0);
        } else {
            plugin.login(activity);
        }
        // Waits up to 10 s for any login code; MainLooper fails the run if none arrives.
        MainLooper.idleUntil(() -> host.loginCode != 0);
        step("login: host got " + host.loginCode + " \"" + host.loginMsg + "\"; getLoginData() " + plugin.getLoginData()
                + "; getLoginExt() " + plugin.getLoginExt());

        plugin.pay(new JSONObject().put("order", "CP-0001").put("role_id", "r42").put("role_name", "Hero")
                .put("amount", "6").put("server_id", "s1").put("server_name", "Server 1")
                .put("product_name", "60 gems").put("extend", "ext-1"));
        step("pay: host got " + host.payCode + " \"" + host.payMsg + "\"; getPayExt() " + plugin.getPayExt()
                + "; channel got " + pay.got());

        // The same role for each type, except that upgrade carries level 2 where the others carry
        // 1.
        for (String type : new String[]{"create", "start", "upgrade"}) {
            Map<String, Object> roleData = new HashMap<>();
            roleData.put("type", type);
            roleData.put("role_id", "r42");
            roleData.put("role_name", "Hero");
            roleData.put("level", type.equals("upgrade") ? "2" : "1");
            roleData.put("server_id", "s1");
            roleData.put("server_name", "Server 1");
            plugin.uploadRole(roleData);
            step("uploadRole " + type + ": channel got " + role.got());
        }

        plugin.logout();
        // Logout's result returns via the main looper, so it is idled before the listener code is
        // printed.
        MainLooper.idleFor(100);
        step("logout: host got onResult(" + ChannelListenerContainer.getInstance().code + "); " + calls.got());

        JuheUploadRoleBean bean = new JuheUploadRoleBean();
        // The channel account is the uid that login reported, so the upload ties the role to that
        // login.
        bean.setChannelaccount(plugin.getLoginData().getString("uid"));
        bean.setJuheaccount("juhe-1");
        bean.setRoleid("r42");
        bean.setRolelevel("2");
        bean.setRolename("Hero");
        bean.setRolename2("Hero");
        bean.setServerid("s1");
        bean.setServername("Server 1");
        String[] reply = new String[1];
        // Delegate.listener is static, so the upload's reply lands in this lambda; the array lets
        // the lambda write it.
        Delegate.listener = (code, data) -> reply[0] = code + " " + data;
        JuheUploadRole.uploadRoleInfo(bean, activity);
        // The upload answers off the main thread and comes back through the main looper.
        MainLooper.idleUntil(() -> reply[0] != null);
        step("JuheUploadRole.uploadRoleInfo: Delegate.listener got " + reply[0]);
        server.stop();
    }

    /**
     * The only output this class gives, each line marked with the [start] prefix.
     */
    private static void step(String text) {
        System.out.println("[start] " + text);
    }
}
