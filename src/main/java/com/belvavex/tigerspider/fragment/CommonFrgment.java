/*
 * Base fragment that sends requests to a given address and routes the decoded replies to
 * overridable hooks. Each request first checks for an active network and shows a dialog if there
 * is none. Otherwise it makes a fresh UUID, sends it as a header, and uses the same UUID to encode
 * a POST body and to decode the reply. Response parses the reply and, only when ReturnCode is "1",
 * passes Data to onNetJSONObject, onNetJSONArray or onNetString according to its JSON type, always
 * with the address so subclasses can tell replies apart. Other codes show the server message;
 * transport errors and unparsable replies call onNetError.
 */
package com.belvavex.tigerspider.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.belvavex.tigerspider.dialog.NetworksDialog;
import com.belvavex.tigerspider.http.OkhttpUtil;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFrgment extends Fragment {
    /**
     * Returns true whenever an active network is reported, and false for a null context.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }
    /**
     * 发送post请求
     */
    public void doFrgmentPost(final String trxcode,String date){
        // Offline: no request is sent and none of the hooks are called.
        if(!isNetworkConnected(getActivity())){
            NetworksDialog dialog=new NetworksDialog(getActivity(),null);
            dialog.show();
        }else{
            // The UUID ties this request to its reply: the body is encoded with it and the reply
            // decoded with it.
            final String uuid= OkhttpUtil.getUUID();
            LogUtil.e("UUID:"+uuid);
            OkHttpUtils.postString()
                    .url(trxcode)
                    .content(OkhttpUtil.DynamicUrlParamEncry(date, uuid))
                    .addHeader("api_uuid", uuid)
                    .addHeader("api_dataencry", "1.1")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LogUtil.e("错误返回数据:"+request.body().toString()+"  e:"+e.getMessage());
                            onNetError();
                        }
                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("  解密后数据："+OkhttpUtil.DynamicUrlParamDecryption(response, uuid));
                            // Decodes with the UUID captured for this request, then dispatches
                            // under the same address.
                            Response(OkhttpUtil.DynamicUrlParamDecryption(response, uuid),trxcode);
                        }

                    });
        }
    }
    /**
     * 发送get请求
     */
    public void doFrgmentGet(final String trxcode){
        // Offline: no request is sent and none of the hooks are called.
        if(!isNetworkConnected(getActivity())){
            NetworksDialog dialog=new NetworksDialog(getActivity(),null);
            dialog.show();
        }else{
            // Only the reply is decoded with this UUID, since a GET carries no body to encode.
            final String uuid= OkhttpUtil.getUUID();
            LogUtil.e("UUID:"+uuid);
            OkHttpUtils.get()
                    .url(trxcode)
                    .addHeader("api_uuid", uuid)
                    .addHeader("api_dataencry", "1.1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // a GET request has no body
                            LogUtil.e("错误返回数据:"+String.valueOf(request.body())+"  e:"+e.getMessage());
                            onNetError();
                        }
                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("  解密后数据："+OkhttpUtil.DynamicUrlParamDecryption(response, uuid));
                            Response(OkhttpUtil.DynamicUrlParamDecryption(response, uuid),trxcode);
                        }
                    });
        }
    }

    public void Response(String responce,String trxcode){
        // Replies arrive after the request; returning here once the fragment has left its activity
        // keeps the hooks from running detached.
        if(getActivity()==null) return;//页面已离开，不再处理返回
        try {
            JSONObject jsonObject=new JSONObject(responce);
            String resCode=jsonObject.getString("ReturnCode");
            String resMessage=jsonObject.getString("ReturnMessage");
            // Reading Data as a string here means a reply without Data raises JSONException and
            // reaches onNetError, even when ReturnCode is "1".
            String Data = jsonObject.getString("Data");
            LogUtil.e("ReturnCode:"+resCode+" resMessage: "+resMessage);
            // Only "1" reaches the subclass hooks; every other code, listed or not, just shows
            // ReturnMessage.
            if(resCode.equals("1")){
                //业务成功
                Object boObject=jsonObject.get("Data");
                // Dispatch goes by the parsed type of Data; a number or string goes to onNetString
                // in its text form.
                if(boObject instanceof JSONObject){
                    onNetJSONObject(jsonObject.getJSONObject("Data"),trxcode);
                }else if(boObject instanceof JSONArray){
                    onNetJSONArray(jsonObject.getJSONArray("Data"),trxcode);
                }else{
                    onNetString(Data,trxcode);
                }
            }else if(resCode.equals("90003")){
                ToastUtil.showMessage(resMessage);
            }else if(resCode.equals("90006")){
                ToastUtil.showMessage(resMessage);
            }else if(resCode.equals("90008")){
                ToastUtil.showMessage(resMessage);
            }else{
                ToastUtil.showMessage(resMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable replies are reported the same way as transport errors.
            onNetError();
        }
    }
    /**
     * 网络数据
     */
    public void onNetString(String data, String trxcode){
    }

    /**
     * JSONObject
     */
    public void onNetJSONObject(JSONObject jsonObject, String trxcode){

    }

    /**
     * JSONArray
     */
    public void onNetJSONArray(JSONArray jsonArray, String trxcode){

    }

    /**
     * 网络错误
     */
    public void onNetError(){

    }
}
