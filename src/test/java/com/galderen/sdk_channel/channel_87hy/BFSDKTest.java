/*
 * Runs the 87hy adapter under Robolectric against channel SDK classes from the test tree, which
 * record calls in lists and flags that the tests read. Every test starts with a fresh activity on
 * which the adapter's onCreate has already run, so the call log begins with showFloatView.
 * ChannelResults compares equal to a list of text lines, one for each login or pay callback in the
 * order they arrive.
 */
package com.galderen.sdk_channel.channel_87hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.lcvplayad.sdk.WancmsSDKAppService;
import com.lcvplayad.sdk.WancmsSDKManager;
import com.lcvplayad.sdk.util.SaveUserInfoManager;
import com.privevia.baqi.ChannelResults;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 87hy adapter, called as BFSDKManager calls it, over the Wancms SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BFSDKTest {
    private final WancmsSDKManager wancms = WancmsSDKManager.getInstance(null);
    private final ChannelResults results = new ChannelResults();
    private Activity activity;
    private BFSDK channel;

    @Before
    public void setUp() {
        // The SDK manager is a shared singleton, so its call log must be emptied before each test.
        wancms.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new BFSDK();
        channel.onCreate(activity);
    }

    @Test
    public void onCreateShowsTheFloatViewAndTheSwitchAccountsBroadcastLogsOut() {
        assertEquals(Arrays.asList("showFloatView"), wancms.calls);
        // An auth code is saved first so the test can see the SwitchAccounts broadcast clear it.
        SaveUserInfoManager.getInstance(activity).saveAuthCode("code", activity);
        activity.sendBroadcast(new Intent("SwitchAccounts"));
        // Broadcast receivers run on the main looper, so the looper must be idled before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SaveUserInfoManager.getInstance(activity).authCode);
        assertEquals(Arrays.asList("showFloatView", "recycle"), wancms.calls);
        Intent changeAccount = shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.galderen.sdk_channel.BFSDKChangeAccount".equals(intent.getAction()))
                .findFirst().get();
        // The adapter answers SwitchAccounts by broadcasting a change-account request whose
        // content is 1.
        assertEquals("1", changeAccount.getStringExtra("content"));

        // After onDestroy the receiver is gone, so the same broadcast adds no second recycle.
        channel.onDestroy(activity);
        activity.sendBroadcast(new Intent("SwitchAccounts"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("showFloatView", "recycle"), wancms.calls);
    }

    @Test
    public void loginAndTheFloatViewsReloginReportToTheGamesCallback() {
        // With no one signed in, login fails with -1. With p1 signed in it succeeds. Signing in p2
        // and then logging out from the float view reports login p2 to the same callback without
        // another login call.
        wancms.signIn(null);
        channel.login(activity, true, results);
        wancms.signIn("p1");
        channel.login(activity, true, results);
        // The adapter produces the sign and the login time, so the test checks only that they are
        // present.
        assertFalse(results.login.sign.isEmpty());
        assertTrue(Long.parseLong(results.login.logintime) > 0);
        wancms.signIn("p2");
        wancms.logoutFromFloatView();
        assertEquals(Arrays.asList("login failure -1 no account signed in", "login p1", "login p2"), results);
    }

    @Test
    public void payPassesRoleIdBeforeMoneyAndTheChannelsError() {
        PayParam payParam = new PayParam();
        payParam.roleId = "r1";
        payParam.money = "6";
        payParam.serverid = "s1";
        payParam.productName = "gems";
        payParam.productDesc = "60 gems";
        payParam.attach = "x";
        channel.pay(activity, payParam, results);
        // The recorded arguments fix the order of the SDK's pay parameters: role id, money,
        // server, product name, description, then attach.
        assertEquals(Arrays.asList("r1", "6", "s1", "gems", "60 gems", "x"), wancms.pay);
        // setPays is reset in finally so a failed assertion can't leave the shared SDK paying in
        // later tests.
        wancms.setPays(true);
        try {
            channel.pay(activity, payParam, results);
        } finally {
            wancms.setPays(false);
        }
        // The first call gives the unpaid error with code -2; the second, with paying turned on,
        // gives paid 1.
        assertEquals(Arrays.asList("pay error -2 unpaid", "paid 1"), results);
    }

    @Test
    public void updateGameRoleDataSendsTheRoleWithItsExtendData() throws Exception {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleId = "r1";
        roleInfo.roleName = "Hero";
        roleInfo.roleLevel = "3";
        roleInfo.serverId = "s1";
        roleInfo.serverName = "S1";
        roleInfo.gameid = "2001";
        roleInfo.roletype = "1";
        channel.updateGameRoleData(activity, roleInfo);
        // The first five recorded arguments are role fields; the sixth is a JSON object carrying
        // the rest.
        assertEquals(Arrays.asList("r1", "Hero", "3", "s1", "S1"), wancms.role.subList(0, 5));
        JSONObject extendData = (JSONObject) wancms.role.get(5);
        assertEquals("2001", extendData.getString("gameid"));
        assertEquals("1", extendData.getString("roletype"));
        // ip was never set on roleInfo, and getString returns "null" for it.
        assertEquals("null", extendData.getString("ip"));
    }

    @Test
    public void onResumeAndOnStopShowAndRemoveTheFloatView() {
        for (boolean open : new boolean[]{false, true}) {
            // The loop runs with the float switch off and then on. onResume shows the view only
            // when the switch is on and leaves the switch unchanged.
            WancmsSDKAppService.isopenfloat = open;
            channel.onResume(activity);
            assertEquals(open, wancms.floatShown);
            assertEquals(open, WancmsSDKAppService.isopenfloat);
        }
        channel.onStop(activity);
        assertFalse(wancms.floatShown);
        // The static switch is shared by every test, so it is turned off again.
        WancmsSDKAppService.isopenfloat = false;
    }

    @Test
    public void logoutAndExitRecycleAndExitTellsThePlugin() {
        channel.logout(activity);
        // The adapter accepts a null exit callback.
        channel.exit(activity, null);
        assertEquals(Arrays.asList("showFloatView", "recycle", "recycle"), wancms.calls);
        // The first broadcast the app sent carries content 0.
        assertEquals("0", shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getStringExtra("content"));
    }
}
