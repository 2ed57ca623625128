/*
 * Drives JuheUploadRole.uploadRoleInfo against a local AggregationServer and records whatever
 * reaches Delegate.listener as "code data" lines. Each test starts a server, points serverUrl at
 * it and fills in the same role. Uploads are asynchronous, so the tests idle the main looper until
 * a callback arrives.
 */
package com.galvelin.sdk.sdk_inter.mvp.Imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import aggregation.AggregationServer;

import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.mvp.model.JuheUploadRoleBean;
import com.privevia.baqi.MainLooper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** uploadRoleInfo against the aggregation server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JuheUploadRoleTest {
    private final List<String> callbacks = new ArrayList<>();
    private AggregationServer server;
    private Activity activity;
    private JuheUploadRoleBean bean;

    @Before
    public void setUp() throws Exception {
        server = new AggregationServer();
        HttpUrlConstants.serverUrl = server.url();
        // listener is static, so each setUp replaces it with one that writes to this test's list.
        Delegate.listener = (code, data) -> callbacks.add(code + " " + data);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bean = new JuheUploadRoleBean();
        bean.setChannelaccount("12_u1");
        bean.setJuheaccount("j1");
        bean.setRoleid("r1");
        bean.setRolelevel("3");
        bean.setRolename("Hero");
        bean.setRolename2("Hero");
        bean.setServerid("s1");
        bean.setServername("S1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadRoleInfoPostsTheSignedRoleAndPassesTheReplyOn() throws Exception {
        JuheUploadRole.uploadRoleInfo(bean, activity);
        MainLooper.idleUntil(() -> !callbacks.isEmpty());
        // Code 1 arrives with the server's raw JSON reply, unchanged.
        assertEquals("1 {\"status\":true}", callbacks.get(0));
        // The signature covers, in this order, channelaccount, appkey, gameid, channelid, roleid,
        // serverid and juheaccount, joined as key=value pairs with '&'; rolename2 is posted but
        // not signed.
        String signed = "channelaccount=12_u1&appkey=YOUR_APP_KEY&gameid=1001&channelid=1&roleid=r1&serverid=s1&juheaccount=j1";
        // %032x over a positive BigInteger yields the same 32 lowercase hex digits as MD5Sign,
        // computed here independently of it.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, server.lastForm.get("sign"));
        assertEquals("1001", server.lastForm.get("gameid"));
        assertEquals("Hero", server.lastForm.get("rolename2"));

        // An empty channel account is still uploaded; the server answers status false, and that
        // reply also arrives with code 1.
        bean.setChannelaccount("");
        JuheUploadRole.uploadRoleInfo(bean, activity);
        MainLooper.idleUntil(() -> callbacks.size() == 2);
        assertEquals("1 {\"status\":false}", callbacks.get(1));
    }

    @Test
    public void anUnreachableServerGivesTheRequest() throws Exception {
        server.stop();
        JuheUploadRole.uploadRoleInfo(bean, activity);
        MainLooper.idleUntil(() -> !callbacks.isEmpty());
        // When the server can't be reached, the data is the request's own text, beginning with its
        // method and URL, and the code is still 1.
        assertTrue(callbacks.get(0), callbacks.get(0).startsWith("1 Request{method=POST, url=" + server.url()));
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        // Removing the active network makes the connectivity check fail before any request is
        // built.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JuheUploadRole.uploadRoleInfo(bean, activity);
        // Idles for a fixed 300 ms instead of waiting for a callback, since none is expected.
        MainLooper.idleFor(300);
        assertTrue(callbacks.isEmpty());
        // lastForm stays null because nothing reached the server.
        assertNull(server.lastForm);
    }
}
