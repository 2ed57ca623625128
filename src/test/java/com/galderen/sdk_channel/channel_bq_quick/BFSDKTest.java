/*
 * Runs the quick adapter under Robolectric against channel SDK classes from the test tree and a
 * local AggregationServer. Each test starts its own server and points HttpUrlConstants.serverUrl
 * at it. setUp also sets the SDK's extra config (no agreement needed, channel id 12) before the
 * activity and the adapter are built, then empties the shared call log. Login checks travel over
 * real HTTP and come back through the main looper, so those tests wait with MainLooper.idleUntil.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import aggregation.AggregationServer;

import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.privevia.baqi.ChannelResults;
import com.privevia.baqi.MainLooper;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The quick adapter, called as BFSDKManager calls it, over the QuickSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BFSDKTest {
    /**
     * A live reference to the SDK singleton's call log, so clearing it here also clears it for the
     * SDK.
     */
    private final List<String> calls = Sdk.getInstance().calls;
    private final ChannelResults results = new ChannelResults();
    private AggregationServer server;
    private Activity activity;
    private BFSDK channel;

    @Before
    public void setUp() throws Exception {
        server = new AggregationServer();
        // serverUrl is static, so every setUp must point it at this test's server again.
        HttpUrlConstants.serverUrl = server.url();
        Extend.getInstance().setExtrasConfig("needAgreement", null);
        // Channel id 12 becomes the prefix of the account name, as the 12_u1 login below shows.
        Extend.getInstance().setExtrasConfig("bq_androidchannleid", "12");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new BFSDK();
        // Cleared after the adapter is built, so the log holds only the calls each test makes.
        calls.clear();
    }

    @After
    public void tearDown() {
        // The server is stopped after each test so the next test gets a fresh one.
        server.stop();
    }

    @Test
    public void onCreateInitsOnceThePlayerAgreesAndRemembersIt() {
        // When agreement is needed, onCreate only shows the privacy prompt. init and onCreate
        // follow once the player agrees, and the consent is stored in the activity's preferences
        // under isGrant.
        Extend.getInstance().setExtrasConfig("needAgreement", "1");
        channel.onCreate(activity);
        assertEquals(Arrays.asList("showPrivace"), calls);
        Sdk.getInstance().answerPrivacy(true);
        assertEquals(Arrays.asList("showPrivace", "init", "onCreate"), calls);
        assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("isGrant", false));

        calls.clear();
        // A second adapter on the same activity finds isGrant already stored and skips the prompt.
        new BFSDK().onCreate(activity);
        assertEquals(Arrays.asList("init", "onCreate"), calls);
    }

    @Test
    public void loginChecksUidAndTokenWithTheServer() throws Exception {
        channel.onCreate(activity);
        User.getInstance().signIn("u1", "t1");
        channel.login(activity, true, results);
        // The server check is asynchronous, so the main looper is idled until a result arrives.
        MainLooper.idleUntil(() -> !results.isEmpty());
        // The account name is the channel id and the uid joined by an underscore, and the token
        // reaches the server as a form field.
        assertEquals(Arrays.asList("login 12_u1"), results);
        assertEquals("t1", server.lastForm.get("token"));

        results.clear();
        User.getInstance().signIn("u1", "");
        channel.login(activity, true, results);
        MainLooper.idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList("login failure 0 uid or token missing"), results);

        results.clear();
        // With the server stopped the request fails and the failure is still reported with code 0.
        // Only that prefix is checked, because the rest of the message comes from the error.
        server.stop();
        User.getInstance().signIn("u1", "t1");
        channel.login(activity, true, results);
        MainLooper.idleUntil(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("login failure 0 "));
    }

    @Test
    public void paySendsTheOrderAndReportsItsResult() {
        channel.onCreate(activity);
        PayParam payParam = new PayParam();
        payParam.cp_order = "CP-1";
        payParam.roleId = "r1";
        payParam.attach = "x";
        payParam.money = "6.5";
        channel.pay(activity, payParam, results);
        // Money 6.5 is parsed into a numeric amount, and the count is always 1.
        assertEquals(6.5, Payment.getInstance().order.getAmount(), 0);
        assertEquals(1, Payment.getInstance().order.getCount());
        // The extras join the role id, attach and android with @.
        assertEquals("r1@x@android", Payment.getInstance().order.getExtrasParams());
        Payment.getInstance().setPays(true);
        try {
            channel.pay(activity, payParam, results);
        } finally {
            Payment.getInstance().setPays(false);
        }
        // Here the unpaid failure carries code 0, where the 87hy adapter gives -2.
        assertEquals(Arrays.asList("pay error 0 unpaid", "paid 1"), results);

        payParam.money = "six";
        // Money that isn't a number throws NumberFormatException out of pay; it never reaches the
        // callback.
        assertThrows(NumberFormatException.class, () -> channel.pay(activity, payParam, results));
    }

    @Test
    public void roleTypeChoosesTheRoleReport() {
        channel.onCreate(activity);
        User user = User.getInstance();
        String[] types = {"0", "1", "2", "3"};
        // Roletype 0 reports a newly created role, 1 and 2 report a role that already exists, and
        // any other value reports nothing; null here means nothing is reported.
        Boolean[] createRole = {true, false, false, null};
        for (int i = 0; i < types.length; i++) {
            // Both fields are reset on each pass so a value left from the previous type can't
            // satisfy the check.
            user.role = null;
            user.createRole = null;
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.roletype = types[i];
            roleInfo.roleId = "r1";
            channel.updateGameRoleData(activity, roleInfo);
            assertEquals(types[i], createRole[i], user.createRole);
        }
        // After type 3 no role was sent at all.
        assertNull(user.role);
    }

    @Test
    public void logoutAndSwitchFromTheChannelAskTheGameToLogInAgain() {
        channel.onCreate(activity);
        channel.logout(activity);
        User.getInstance().switchAccount("u2", "t2");
        // A logout from the game and a switch from the channel each send the change-account
        // broadcast with content 1.
        assertEquals(Arrays.asList("1", "1"), sent("com.galderen.sdk_channel.BFSDKChangeAccount"));
    }

    @Test
    public void exitAsksInTheGamesDialogUnlessTheChannelShowsItsOwn() {
        channel.onCreate(activity);
        // When the channel shows its own exit dialog, the adapter calls exit directly. The flag is
        // restored in finally because the SDK is shared.
        QuickSDK.getInstance().setShowExitDialog(true);
        try {
            channel.exit(activity, null);
        } finally {
            QuickSDK.getInstance().setShowExitDialog(false);
        }
        assertEquals("exit", calls.get(calls.size() - 1));

        calls.clear();
        channel.exit(activity, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button closes the game's dialog without exiting.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        channel.exit(activity, null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("exit"), calls);
        // The two exits that went through, the direct one and the confirmed one, each sent content
        // 0; the cancelled one sent nothing.
        assertEquals(Arrays.asList("0", "0"), sent("com.galderen.sdk_channel.BFSDKChangeAccount"));
    }

    /** The content of each broadcast with this action that the app has sent. */
    private List<String> sent(String action) {
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction()))
                .map(intent -> intent.getStringExtra("content")).collect(Collectors.toList());
    }
}
