/*
 * Base screen for the app's activities: it puts every screen into one shared layout with a title
 * bar and a content frame, lets a subclass inflate its own layout into that frame, and sends GET
 * and POST requests whose replies it parses into a code, a message and a Data value. A subclass
 * calls super.onCreate, which sets the shared layout, looks up the title views and wires the back
 * and right-hand clicks, and then calls addContentView, which binds its ButterKnife fields and
 * calls bindView. A request first checks connectivity and tags the call with a fresh uuid. Each
 * reply is decoded and handed to Response, which routes Data by its JSON type to one of the empty
 * hooks that subclasses override, or shows ReturnMessage when the code is not "1". The class also
 * hides the soft keyboard on taps outside the focused EditText and asks for portrait when it
 * resumes in landscape.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.dialog.NetworksDialog;
import com.belvavex.tigerspider.http.OkhttpUtil;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.MyApplication;
import com.belvavex.tigerspider.util.StatusBarUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity通用类   检查网络是否畅通，统一解析网络，封装基本控件等
 *
 */
public abstract class CommonActivity extends AppCompatActivity {

    private TextView tvTitle, tvMore;
    private LinearLayout llBack;
    private FrameLayout flContent, flTitle;
    private LayoutInflater inflater;
    private ImageView ivMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        MyApplication.getInstance().addActivity(this);
        // The shared layout must be set before init, because init looks up the title and content
        // views in it. Subclasses must call addContentView only after super.onCreate, since
        // flContent and inflater are assigned in init.
        setContentView(R.layout.common_title);
        init();
        addLienter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: if the screen comes back in landscape, it requests portrait
        // orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 转屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void init() {
        StatusBarUtil.setStatusBarColor(this, R.color.baen_title);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        flTitle = (FrameLayout) findViewById(R.id.fl_title);
        llBack = (LinearLayout) findViewById(R.id.fl_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMore = (TextView) findViewById(R.id.tv_more);
        ivMore = (ImageView) findViewById(R.id.iv_more);

        inflater = LayoutInflater.from(this);

    }

    /**
     * 方法描述：子界面添加内容
     *
     * @param layoutId 要添加的布局
     */
    public void addContentView(int layoutId) {
        // Clearing first makes a second call replace the content rather than add to it.
        // ButterKnife.bind runs after the inflate so the subclass's @BindView fields are found in
        // the new layout, and bindView runs last so it can use those fields.
        flContent.removeAllViews();
        View view = inflater.inflate(layoutId, null);
        flContent.addView(view);
        ButterKnife.bind(this);
        bindView();
    }

    /**
     * 方法描述：设置标题文字
     *
     * @param title 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 方法描述：设置定义的右上角按钮背景图
     *
     * @param recourceId
     */
    public void setDefineDrawable(int recourceId) {
        // The right-hand image and text exclude each other: each setter shows its own view and
        // hides the other one, so whichever of setDefineDrawable and setDefineText runs last wins.
        ivMore.setBackgroundResource(recourceId);
        ivMore.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.GONE);
    }

    /**
     * 方法描述：设置定义的右上角text内容
     *
     * @param more title text
     */
    public void setDefineText(String more) {
        tvMore.setVisibility(View.VISIBLE);
        tvMore.setText(more);
        ivMore.setVisibility(View.GONE);
    }

    /**
     * 方法描述：设置标题栏布局背景色
     *
     * @param color color
     */
    public void setTitleLayoutColor(int color) {
        // The argument goes to setBackgroundResource, so it must be a color or drawable resource
        // id, not a packed color value.
        flTitle.setBackgroundResource(color);
    }

    /**
     * 方法描述：是否显示标题栏布局
     *
     * @param visible TRUE显示FALSE不显示
     */
    public void setTitleLayoutVisiable(boolean visible) {
        // Only false has an effect; true leaves the current visibility as it is, so it does not
        // show a bar that was hidden earlier.
        if (!visible)
            flTitle.setVisibility(View.GONE);
    }

    /**
     * 方法描述：是否显示后退键
     *
     * @param visible TRUE显示FALSE不显示
     */
    public void setBackBtnVisiable(boolean visible) {
        // As with the title bar, only false acts, and true does not show the back button again.
        if (!visible)
            llBack.setVisibility(View.GONE);
    }

    /**
     * 方法描述：在定义的title上加监听
     */
    public void onDefineLisenter() {
    }


    /**
     * 参数描述：添加界面关闭响应方法
     */
    private void addLienter() {
        // Back closes the screen with finish. The right-hand area fl_more forwards to
        // onDefineLisenter, which subclasses override; by default it does nothing.
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDefineLisenter();
            }
        });
    }

    /**
     * 方法描述：判断手机号是否合法
     *
     * @param mobile 要判断的手机号
     */
    public boolean isMobile(String mobile) {
        // matches needs the whole string to fit: a 1, then 3, 5 or 8, then nine digits, 11
        // characters in all. 13812345678 passes; 12812345678 fails on its second digit, and the
        // 10-digit 1381234567 fails on length. Empty or null input returns false before any
        // matching.
        String regex = "[1][358]\\d{9}";
        if (TextUtils.isEmpty(mobile))
            return false;
        else
            return mobile.matches(regex);
    }

    /**
     * 方法描述：检查当前网络连接是否畅通
     *
     * @return 是否可用TRUE FALSE
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context gives false. Otherwise the result is true whenever the system reports an
        // active network, and false when it reports none.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 方法描述：  网络post请求
     *
     * @param trxcode 请求路径
     * @param date    传输的参数
     */
    public void doPost(final String trxcode, String date) {
        // With no network a NetworksDialog is shown and nothing is sent, so none of the result
        // hooks run for this call.
        if (!isNetworkConnected(getApplicationContext())) {
            NetworksDialog dialog = new NetworksDialog(this, null);
            dialog.show();
        } else {
            // Each request gets its own uuid. It is sent in the api_uuid header and used to encode
            // the body, and the callbacks capture it so the reply is decoded with that same value.
            final String uuid = OkhttpUtil.getUUID();
            LogUtil.e("UUID:" + uuid);
            // trxcode is the full request URL. It is also passed on to Response and the hooks, so
            // a subclass that sends several requests can tell which one replied.
            OkHttpUtils.postString().url(trxcode)
                    .content(OkhttpUtil.DynamicUrlParamEncry(date, uuid))
                    .addHeader("api_uuid", uuid)
                    .addHeader("api_dataencry", "1.1")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Transport errors are only logged and passed to onNetError; no toast
                            // is shown.
                            LogUtil.e("错误返回数据:" + request.body().toString() + "  e:" + e.getMessage());
                            onNetError();
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("  解密后数据：" + OkhttpUtil.DynamicUrlParamDecryption(response, uuid));
                            // Only successful replies reach Response. A transport failure goes to
                            // onNetError through onError above.
                            Response(OkhttpUtil.DynamicUrlParamDecryption(response, uuid), trxcode);
                        }
                    });
        }
    }

    /**
     * 方法描述：  网络get请求
     *
     * @param trxcode 请求路径
     */
    public void doGET(final String trxcode) {
        // Same flow as doPost but without a body: network check, fresh uuid header, then the
        // decoded reply goes to Response.
        if (!isNetworkConnected(getApplicationContext())) {
            NetworksDialog dialog = new NetworksDialog(this, null);
            dialog.show();
        } else {
            final String uuid = OkhttpUtil.getUUID();
            LogUtil.e("UUID:" + uuid);
            OkHttpUtils.get().url(trxcode)
                    .addHeader("api_uuid", uuid)
                    .addHeader("api_dataencry", "1.1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LogUtil.e("错误返回数据:" + e.getMessage());
                            onNetError();
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("  解密后数据：" + OkhttpUtil.DynamicUrlParamDecryption(response, uuid));
                            Response(OkhttpUtil.DynamicUrlParamDecryption(response, uuid), trxcode);
                        }
                    });
        }
    }

    /**
     * 方法描述：  解析网络返回数据  直接返回三个内容  消息码，消息，以及数据
     *
     * @param responce 请求成功返回的结果
     * @param trxcode  请求路径
     */
    public void Response(String responce, String trxcode) {
        try {
            // Expects an object of the form {"ReturnCode":..., "ReturnMessage":..., "Data":...}.
            JSONObject jsonObject = new JSONObject(responce);

            // getString throws if ReturnCode, ReturnMessage or Data is absent. The catch below
            // then reports it through onNetError, even when the code is not "1".
            String resCode = jsonObject.getString("ReturnCode");
            String resMessage = jsonObject.getString("ReturnMessage");
            String Data = jsonObject.getString("Data");
            LogUtil.e("ReturnCode:" + resCode + " resMessage: " + resMessage);

            // Only the string "1" counts as success. For example, Data {"id":5} goes to
            // onNetJSONObject, Data [1,2] goes to onNetJSONArray, and Data "ok" goes to
            // onNetString as the text ok.
            if (resCode.equals("1")) {
                Object boObject = jsonObject.get("Data");
                if (boObject instanceof JSONObject) {// 判断Data字段值是否为一个json对象
                    onNetJSONObject(jsonObject.getJSONObject("Data"), trxcode);
                } else if (boObject instanceof JSONArray) {// 判断Data字段值是否为一个json数组
                    onNetJSONArray(jsonObject.getJSONArray("Data"), trxcode);
                } else {//直接获得一个string对象
                    onNetString(Data, trxcode);
                }
            } else {
                // A failure code always toasts ReturnMessage. A request whose URL contains
                // Interfaces.LOGIN calls onError first, so only requests to that path get the
                // extra hook.
                if (trxcode.contains(Interfaces.LOGIN)) {
                    onError();
                }

                ToastUtil.showMessage(resMessage);
            }

        } catch (
                JSONException e
                )

        {
            // Any parse failure, whether from malformed JSON or a missing field, is reported
            // through the same onNetError hook as a transport failure.
            e.printStackTrace();
            onNetError();
        }

    }

    /**
     * 方法描述：  webservice获得String数据
     *
     * @param Data    请求返回的结果Data
     * @param trxcode 请求路径
     */
    public void onNetString(String Data, String trxcode) {
    }


    /**
     * 方法描述：  错误消息
     */
    public void onError() {
    }


    /**
     * 方法描述：  webservice获得JSONObject数据
     *
     * @param data    请求返回的结果Data
     * @param trxcode 请求路径
     */
    public void onNetJSONObject(JSONObject data, String trxcode) {
    }


    /**
     * 方法描述：  webservice获得JSONArray数据
     *
     * @param data    请求返回的结果Data
     * @param trxcode 请求路径
     */

    public void onNetJSONArray(JSONArray data, String trxcode) {
    }


    /**
     * Called for transport failures in doPost and doGET and for replies that Response cannot
     * parse. It is empty by default.
     */
    public void onNetError() {
    }

    /**
     * 绑定界面
     */
    public abstract void bindView();

    /**
     * 获得数据
     */
    public abstract void doGetDate();


    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, and the event is always passed to super, so the tap
        // still reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判断点击位置是否在当前获得焦点的EditText之外
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Example: an EditText at window position (100, 200) sized 300 by 50 gives left 100,
            // right 400, top 200 and bottom 250. A tap at (150, 220) keeps the keyboard and a tap
            // at (150, 260) hides it. The comparisons are strict, so a tap exactly on an edge
            // counts as outside.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has a null token, and in that case nothing is
        // hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
