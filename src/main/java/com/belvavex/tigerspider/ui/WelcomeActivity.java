/*
 * Shows a splash banner and a countdown ring, then routes the user once the countdown ends or the
 * ring is tapped. The display time comes from the launching intent's "time" extra, and one banner
 * image comes from its "loadImage" extra. If a login is saved, the stored phone and password are
 * posted to the login endpoint. On success, the user id, token, extend key and head image are
 * stored in preferences and MainActivity opens. If there is no saved login, or any error occurs,
 * LoginActivity opens instead.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.view.CircleProgressbar;
import com.belvavex.tigerspider.view.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends CommonActivity implements
        OnBannerListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cp_skip)
    CircleProgressbar cpSkip;

    /**
     * Banner image URLs; it starts with the intent's image, and an app-load response can append
     * one more.
     */
    private List<String> slList = new ArrayList<>();
    private int GuidePageTime;
    private String loadImage;
    /**
     * Lets the login-success branch run only once, so preferences are written and MainActivity is
     * started a single time even if both the countdown and a tap posted a login.
     */
    private boolean isStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_welcome);
    }

    @Override
    public void bindView() {
        setTitleLayoutVisiable(false);
        // Seconds to show the splash; this is 0 when the extra is absent.
        GuidePageTime=getIntent().getIntExtra("time", 0);
        loadImage=getIntent().getStringExtra("loadImage");
        LogUtil.e("aaa:"+loadImage+"  shijain1:"+GuidePageTime);
        slList.add(loadImage);
        banner.setImages(slList).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
        // A missing or zero time falls back to 3 seconds, so the ring runs for 3000 ms.
        if(GuidePageTime==0){
            GuidePageTime=3;
        }
        doGetDate();
    }

    @Override
    public void doGetDate() {
        cpSkip.setOutLineColor(Color.parseColor("#33000000"));
        cpSkip.setProgressType(CircleProgressbar.ProgressType.COUNT);
        // The ring takes milliseconds; for example, 5 seconds becomes 5000.
        cpSkip.setTimeMillis(GuidePageTime * 1000);
        cpSkip.setInCircleColor(Color.parseColor("#33000000"));
        cpSkip.setProgressColor(Color.RED);
        cpSkip.setProgressLineWidth(3);
        cpSkip.start();

        cpSkip.setCountdownProgressListener(1, new CircleProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                // Only the final tick, at progress 100, acts; earlier ticks are ignored. The
                // branch matches the tap handler below.
                if (progress == 100) {
                    //取出保存的帐号套
                    if (SpUtil.isLogin()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Mobile", SpUtil.phone());
                            jsonObject.put("Password", SpUtil.password());
                            doPost(Interfaces.LOGIN, jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Tapping the ring skips the remaining wait and takes the same login-or-redirect path as the
     * end of the countdown.
     */
    @OnClick(R.id.cp_skip)
    public void OnClick(View view) {
        if (SpUtil.isLogin()) {
            //取出保存的帐号套
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Mobile", SpUtil.phone());
                jsonObject.put("Password", SpUtil.password());
                doPost(Interfaces.LOGIN, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            if (trxcode.contains(Interfaces.APPLOAD)) {
                // The app-load response replaces the display time, appends at most one image,
                // restarts the banner and reruns the countdown with the new time.
                GuidePageTime = jsonObject.getInt("GuidePageTime");
                String ImageHost=jsonObject.getString("ImageHost");
                JSONArray jsonArray = jsonObject.getJSONArray("GuidePageImages");
                for(int i=0;i<jsonArray.length();i++){
                    String Key=jsonArray.getJSONObject(i).getString("Key");
                    // Only the first entry of GuidePageImages is used; its URL is ImageHost
                    // followed by Key.
                    if(i==0){
                        slList.add(ImageHost+Key);
                    }
                }

                banner.setImages(slList).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
                doGetDate();
            } else if (trxcode.contains(Interfaces.LOGIN)) {
                // A second login response after the first success is ignored.
                if (isStart) {
                    String UserId = jsonObject.getString("UserId");
                    String Token = jsonObject.getString("Token");
                    String ExtendKey=jsonObject.getString("ExtendKey");
                    String HeadImage=jsonObject.getString("HeadImage");
                    LogUtil.e("userId:" + UserId);
                    PreferenceUtils.putString("ExtendKey", ExtendKey);
                    PreferenceUtils.putString("UserId", UserId);
                    PreferenceUtils.putString("token", Token);
                    PreferenceUtils.putString("HeadImage", HeadImage);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    isStart = false;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        super.onError();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNetError() {
        super.onNetError();
        onError();
    }
}
