/*
 * Reports a game role to the upload-role server and hands the server's reply to Delegate.listener.
 * It reads BF_APPKEY, BF_CHANNEL_ID and BF_GAMEID from the app's manifest metadata. It builds form
 * parameters from the bean, signs a fixed subset of fields together with the app key using
 * MD5Sign.MD5, and posts the form through HttpRequestUtil. Every call clears and reuses one static
 * buffer to build the signed string.
 */
package com.galvelin.sdk.sdk_inter.mvp.Imp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.mvp.model.JuheUploadRoleBean;
import com.galvelin.sdk.sdk_inter.mvp.model.JuheUploadRoleResultBean;
import com.galvelin.sdk.sdk_inter.tools.HttpRequestUtil;
import com.galvelin.sdk.sdk_inter.tools.LoggerUtils;
import com.galvelin.sdk.sdk_inter.tools.MD5Sign;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JuheUploadRole {
    /**
     * Shared by every call to uploadRoleInfo and cleared at the start of each signature build, so
     * it only ever holds the current call's string.
     */
    static StringBuffer stringBuffer = new StringBuffer();

    /**
     * @param bean 角色信息
     * @param context 上下文
     */
    public static void uploadRoleInfo(JuheUploadRoleBean bean, Context context) {
        // These defaults remain when metadata is absent or the package lookup throws, so the
        // signature is then built with these starting values.
        String appKey = "";
        int channelId = 0;
        int gameId = 0;
        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appinfo.metaData;
            if (bundle != null)
            {
                appKey = bundle.getString("BF_APPKEY");
                channelId = bundle.getInt("BF_CHANNEL_ID");
                // Bundle.getInt returns 0 for a missing key, so the check below fires both when
                // BF_GAMEID is absent and when it is set to 0.
                gameId = bundle.getInt("BF_GAMEID");
                // 未配置游戏ID时使用测试appkey
                if (gameId == 0) {
                    appKey = "YOUR_TEST_APP_KEY";
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // The app key is never sent as a form field; it only enters the signed string. Fields such
        // as rolename, rolelevel and servername are sent but not signed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelaccount", bean.getChannelaccount());
        params.put("gameid", gameId + "");
        params.put("juheaccount", bean.getJuheaccount());
        params.put("roleid", bean.getRoleid() + "");
        params.put("rolelevel", bean.getRolelevel() + "");
        params.put("rolename", bean.getRolename());
        params.put("rolename2", bean.getRolename2());      //角色昵称
        params.put("serverid", bean.getServerid() + "");
        params.put("servername", bean.getServername());
        params.put("channelid", channelId + "");

        stringBuffer.delete(0, stringBuffer.length());

        // The order is fixed: channelaccount, appkey, gameid, channelid, roleid, serverid,
        // juheaccount. For example, a=1, k=K, game 5, channel 3, role 9, server 2, account j gives
        // "channelaccount=1&appkey=K&gameid=5&channelid=3&roleid=9&serverid=2&juheaccount=j".
        stringBuffer.append("channelaccount=").append(bean.getChannelaccount() + "&")
                .append("appkey=").append(appKey + "&")
                .append("gameid=").append(gameId + "&")
                .append("channelid=").append(channelId + "&")
                .append("roleid=").append(bean.getRoleid() + "&")
                .append("serverid=").append(bean.getServerid() + "&")
                .append("juheaccount=").append(bean.getJuheaccount());

        String sign = MD5Sign.MD5(stringBuffer.toString());

        LoggerUtils.e("聚合SDK签名字符串Sign: " + sign);

        params.put("sign", sign);

        HttpRequestUtil.okPostFormRequest(HttpUrlConstants.getUploadRoleInfo(), params, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                JuheUploadRoleResultBean resultBean = gson.fromJson(result, JuheUploadRoleResultBean.class);
                // The status only chooses the log line; the listener below gets the raw response
                // text in both branches.
                if (resultBean.getStatus()) {
                    LoggerUtils.e("上传角色信息成功");
                } else {
                    LoggerUtils.e("上传角色信息失败:\n" + result);
                }
                // Code 1 is passed on both success and request failure, so the listener cannot
                // tell them apart by the code alone.
                Delegate.listener.callback(1, result);
            }

            @Override
            public void requestFailure(String request, IOException e) {
                LoggerUtils.e("请求上传角色信息失败.");
                Delegate.listener.callback(1, request);
            }

            @Override
            public void requestNoConnect(String msg, String data) {
                // This path logs only and never calls Delegate.listener.
                LoggerUtils.e("客户端没有网络链接.");
            }
        });


    }

}
