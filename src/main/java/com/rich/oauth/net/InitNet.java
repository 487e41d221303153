/*
 * Runs the SDK's initialize request and reports the result through an InitResultCallback. From the
 * stored Context it reads the app's signing-certificate MD5 and its package name, and it formats
 * the fingerprint as colon-separated pairs. The app id, system type, timestamp and expanded
 * parameter are signed through MD5Utils over a sorted map, then sent as a JSON body on a Volley
 * request queued by the RichAuth singleton. The response is parsed into an InitBean; status "0"
 * counts as success, and anything else, including network errors, is turned into a failure JSON
 * string by JsonBuildUtil.
 */
package com.rich.oauth.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rich.oauth.base.BaseJsonRequest;
import com.rich.oauth.bean.InitBean;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.PackageUtil;
import com.rich.oauth.util.TimeUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitNet {
    /**
     * Used only to read the signature and package name when a request is built.
     */
    private Context appContext;

    public InitNet(Context context){
            this.appContext = context;
        }

    /**
     * 初始化
     */
    public void initFormNet(final String appId, final InitResultCallback callback){
        // With no callback there is nowhere to report to, so the method returns without sending
        // anything.
        if(callback == null)
            return;
        Random random =new Random();
        // Each nextInt(89999)+10000 gives a value from 10000 to 99998, so the two joined parts
        // always form a 10-digit string, used as the random query value.
        String appkey = String.valueOf(random.nextInt(89999)+10000)+String.valueOf(random.nextInt(89999)+10000);
        String timestamp = TimeUtil.getTime();
        int system = 2;
        String signature = "";
        try {
            signature = PackageUtil.getSignMd5(appContext);
            // Only a null result is reported, as code 50021; the two caught exceptions are printed
            // and processing goes on.
            if (signature == null){
                callback.initFailure(JsonBuildUtil.getJsonString(50021,"context为空，初始化失败"));
                return;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String packageName = PackageUtil.getPackageName(appContext);

        //签名转大写，每两个字符后加 ":" 分隔（最后一个字符除外）
        char[] chars = signature.toUpperCase().toCharArray();
        StringBuilder builder = new StringBuilder();
        // Adds a colon after each odd index except the last one. For example, "ab12cd" becomes
        // "AB:12:CD".
        for (int i=0;i<chars.length;i++){
            if (i==chars.length-1){
                builder.append(chars[i]);
            }else {
                if ((i&1)!=0){
                    builder.append(chars[i]);
                    builder.append(":");
                }else {
                    builder.append(chars[i]);
                }
            }
        }

        String expandparam = packageName+"|"+builder;

        // A TreeMap keeps the keys in sorted order (appId, expandparam, systemType, timeStamp), so
        // the digest input is in the same order on every call.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("appId",appId);
        treeMap.put("expandparam",expandparam);
        // The map carries systemType as the string "2", while the JSON body puts the integer 2.
        treeMap.put("systemType",system+"");
        treeMap.put("timeStamp",timestamp);
        String sign = MD5Utils.getDigest(treeMap, appId,"utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId",appId);
            jsonObject.put("systemType",system);
            jsonObject.put("timeStamp",timestamp);
            jsonObject.put("expandparam",expandparam);
            jsonObject.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The app id and the random value travel as query parameters, while the signed fields and
        // the sign go in the JSON body.
        BaseJsonRequest jsonRequest = new BaseJsonRequest("https://nvs.im.tencent.cn/v5/rapidauth/initialize?sdkappid="+appId+"&random="+appkey, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject == null){
                    callback.initFailure(JsonBuildUtil.getJsonString(55557,"初始化接口obj为null"));
                    return;
                }
                InitBean initBean = new InitBean();
                initBean.setStatus(jsonObject.optString("status"));
                initBean.setMsg(jsonObject.optString("msg"));
                JSONArray info = jsonObject.optJSONArray("info");
                ArrayList<InitBean.Info> infoList = new ArrayList<>();
                // The list is attached before it is filled, so the bean ends up holding every
                // parsed entry.
                initBean.setInfo(infoList);
                if (info!=null){
                    for (int i = 0;i<info.length();i++){
                        InitBean.Info initInfo = new InitBean.Info();
                        JSONObject object = info.optJSONObject(i);
                        initInfo.setAppId(object.optString("appId"));
                        initInfo.setAppSecret(object.optString("appSecret"));
                        initInfo.setServiceType(object.optInt("serviceType"));
                        initInfo.setRsaKey(object.optString("rsaKey"));
                        infoList.add(initInfo);
                    }
                }

                // Success needs status to be exactly "0"; a missing status reads as an empty
                // string and falls through to the failure branch.
                if ("0".equals(initBean.getStatus())){
                    initSDK(initBean);
                    callback.initResultSuccess(initBean);
                    Log.e("RichAuth","callback.initResultSuccess(initBean)");
                }else {
                    String status  = jsonObject.optString("status");
                    if (!TextUtils.isEmpty(status)){
                        // A non-empty status is parsed as an integer and used as the failure code,
                        // together with the server's msg.
                        callback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(status),jsonObject.optString("msg")));
                        Log.e("RichAuth","!TextUtils.isEmpty(status)");
                    }else {
                        // An empty status is reported under code 50016 with whatever msg the
                        // response had.
                        callback.initFailure(JsonBuildUtil.getJsonString(50016,jsonObject.optString("msg")));
                        Log.e("RichAuth","JsonBuildUtil.getJsonString(50016");
                    }
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetworkResponse networkResponse = volleyError.networkResponse;
                // With no HTTP response at all, such as a connection failure, the failure is code
                // 81010.
                if (networkResponse == null){
                    callback.initFailure(JsonBuildUtil.getJsonString(81010,"初始化失败，请检查网络"));
                    return;
                }
                // Any HTTP response counts as an interface failure, code 50004, with the error and
                // response text appended.
                callback.initFailure(JsonBuildUtil.getJsonString(50004,"初始化接口失败："+volleyError.getMessage()+volleyError.toString()+networkResponse.toString()));
            }
        });
        // Waits 15000 ms for each attempt, with zero retries and a backoff multiplier of 1.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,0,1f));
        // The request goes on the queue held by the RichAuth singleton, and both listeners are
        // called back later from there.
        RichAuth.getInstance().getQueue().add(jsonRequest);
    }
    private void initSDK(InitBean initBean) {
        if (initBean.getInfo() == null) {
        }
    }
}
