/*
 * A startup screen that fetches the launch settings and then routes the user. The APPLOAD reply
 * gives a guide page time and an image list. When there is a first image, its full URL and the
 * time are passed to WelcomeActivity after one second; otherwise login() runs. login() posts the
 * stored credentials to LOGIN, or opens LoginActivity when no login is recorded. A successful
 * LOGIN reply saves the user data to preferences and opens MainActivity, and parse or network
 * failures fall back to the login path.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页面 判断是否登录过
 *
 */
public class LaunchActivity extends CommonActivity {

    /**
     * Both fields are filled from the APPLOAD reply before doGetDate forwards them as extras.
     */
    private int GuidePageTime;
    private String loadImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_launch);
    }

    @Override
    public void bindView() {
        setTitleLayoutVisiable(false);
        doGET(Interfaces.APPLOAD);
    }

    @Override
    public void doGetDate() {
        // The one-second delay keeps the launch layout on screen before WelcomeActivity replaces
        // it. This Handler uses the looper of the thread that creates it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LaunchActivity.this, WelcomeActivity.class);
                intent.putExtra("time",GuidePageTime);
                intent.putExtra("loadImage",loadImage);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    private void login(){
        // The stored phone and password are sent as Mobile and Password, and the reply is handled
        // in the LOGIN branch of onNetJSONObject.
        if (SpUtil.isLogin()){
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("Mobile", SpUtil.phone());
                    jsonObject.put("Password",SpUtil.password());
                    doPost(Interfaces.LOGIN, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
        }
    }

    /**
     * 返回json对象时进行解析
     *
     * @param response  json对象
     * @param trxcode   请求的方法
     */
    @Override
    public void onNetJSONObject(JSONObject response, String trxcode) {
        super.onNetJSONObject(response, trxcode);

        try {
        // trxcode is matched with contains, and APPLOAD is tested first, so it takes the reply
        // whenever both strings would match.
        if (trxcode.contains(Interfaces.APPLOAD)){//启动页缓存时间，引导页
                GuidePageTime = response.getInt("GuidePageTime");
                String ImageHost = response.getString("ImageHost");
                JSONArray jsonArray = response.getJSONArray("GuidePageImages");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    String Key = object.getString("Key");
                    // Only index 0 sets loadImage and triggers navigation. For example, with three
                    // images, loadImage becomes ImageHost plus the first Key and doGetDate runs
                    // once; the other Keys are read but not kept.
                    if (i==0){
                        loadImage=ImageHost+Key;// 引导页
                            if (TextUtils.isEmpty(loadImage)){
                                login();//登录
                            }else {
                                doGetDate();
                            }
                    }
                }
                // An empty image list skips the loop, so this is the only route to login() for a
                // complete reply without images.
                if (jsonArray.length()==0){
                    login();//没有引导页
                }
            }else if(trxcode.contains(Interfaces.LOGIN)){
                String UserId = response.getString("UserId");
                String Token = response.getString("Token");
                String ExtendKey = response.getString("ExtendKey");
                String HeadImage = response.getString("HeadImage");
                LogUtil.e("userId:" + UserId);

                // Each value is stored under the exact key shown, and "token" is lowercase unlike
                // the others, so readers must use the same spelling.
                PreferenceUtils.putString("ExtendKey",ExtendKey);//用户扩展key
                PreferenceUtils.putString("UserId", UserId);//用户id
                PreferenceUtils.putString("token",Token);//用户token
                PreferenceUtils.putString("HeadImage",HeadImage);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                    }
                }, 1000); //延迟操作
            }
    } catch (JSONException e) {
        e.printStackTrace();
        // On a parse failure, a LOGIN reply goes to the login screen. An APPLOAD reply calls
        // login() only if loadImage was never set, so a failure after image 0 was handled does not
        // start a second navigation.
        if (trxcode.contains(Interfaces.LOGIN)){
            onError();//登录返回不全，回到登录页
        }else if (loadImage==null){
            login();//引导页数据不全
        }
    }
}

    /**
     * 自动登录失败，回到登录页
     */
    @Override
    public void onError() {
        // Calls the base handler first, then replaces this screen with LoginActivity for a manual
        // sign-in.
        super.onError();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNetError() {
        super.onNetError();
        // A network failure takes the same route to LoginActivity as a failed auto-login.
        onError();
    }

}
