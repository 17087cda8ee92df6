/*
 * Launch screen that shows server-provided guide images in a banner. bindView sends the app-load
 * request, and the reply supplies an image host plus a list of image keys. Each key is appended to
 * the host to form a URL, and the collected URLs are loaded through Glide, with this activity set
 * as the banner's click listener.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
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
 * 启动页面
 */
public class StartoverActivity extends CommonActivity implements OnBannerListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cp_skip)
    CircleProgressbar cpSkip;
    /**
     * Image URLs built from the reply, kept in the same order as the keys.
     */
    private List<String> slList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_startover);
    }


    @Override
    public void bindView() {
        doGET(Interfaces.APPLOAD);
    }

    @Override
    public void doGetDate() {

    }

    @OnClick(R.id.cp_skip)
    public void onViewClicked() {

    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        // A missing key or a wrong type anywhere in the reply jumps to the catch, so the banner is
        // not started.
        try {
        if (trxcode.contains(Interfaces.APPLOAD)){
            jsonObject.getString("GuidePageTime");
            String imageHost = jsonObject.getString("ImageHost");
            JSONArray guideImages = jsonObject.getJSONArray("GuidePageImages");

            for (int i = 0; i <guideImages.length() ; i++) {
                JSONObject guideImagesJSONObject = guideImages.getJSONObject(i);
                String key = guideImagesJSONObject.getString("Key");
                // Plain concatenation: host "h/" and key "a.png" give "h/a.png", so any separator
                // must already be present in one of the two values.
                String url =  imageHost + key;
                slList.add(url);
            }
            banner.setImages(slList).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }
}
