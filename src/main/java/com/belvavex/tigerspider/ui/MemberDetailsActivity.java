package com.belvavex.tigerspider.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belvavex.tigerspider.R;

/**
 * 描述：  H5页面（会员详情、积分商城、我的订单）
 * Extras: "url" (the page), "title", "token". The token is handed to the page as the query
 * parameter "token" of the url, so the page's own scripts can read it. Without a url (MemberActivity
 * starts this screen with no extras) nothing is loaded.
 */
public class MemberDetailsActivity extends CommonActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_member_details);
    }

    @Override
    public void bindView() {
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        doGetDate();
    }

    @Override
    public void doGetDate() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url))
            return;
        String token = getIntent().getStringExtra("token");
        if (!TextUtils.isEmpty(token)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
        }
        webView.loadUrl(url);
    }
}
