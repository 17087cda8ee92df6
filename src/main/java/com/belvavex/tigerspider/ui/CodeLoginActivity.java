/*
 * Logs a user in with a phone number and an SMS code. Tapping tv_code validates the number and
 * asks the NOLOGIN endpoint to send a code; when that reply arrives, onNetString starts a
 * three-minute MyCountDownTimer that disables the link and shows the seconds left. The login
 * button runs doGetDate, which posts the number and code to CODE_LOGIN, and onNetJSONObject stores
 * the returned user id, token, extend key and head image before opening MainActivity. The
 * remaining links open password login, registration or password recovery.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeLoginActivity extends CommonActivity implements View.OnClickListener {


    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_code_login)
    Button btnCodeLogin;
    @BindView(R.id.tv_registration)
    TextView tvRegistration;
    @BindView(R.id.tv_forgotPwd)
    TextView tvForgotPwd;
    private MyCountDownTimer mTimer;
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_code_login);

    }

    @Override
    public void bindView() {
        setTitleLayoutVisiable(false);
    }

    @Override
    public void doGetDate() {

        // These reads are not trimmed, unlike the one in getCode, so the 11-character check also
        // counts any spaces typed around the number.
        phone = etPhone.getText().toString();
        code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("手机号码不能为空");
        } else if (phone.length() != 11) {
            ToastUtil.showMessage("手机号码格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("验证码不能为空");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Mobile", phone);
                jsonObject.put("SmsCode", code);
                doPost(Interfaces.CODE_LOGIN, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getCode() {
        // Math.random() is below 1, so the cast yields a whole number from 0 to 99 (0.537 gives
        // 53); it is logged and sent as the Random field.
        String random = ((int) (Math.random() * 100)) + "";
        LogUtil.e("随机数:" + random);
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("手机号码不能为空");
        } else if (phone.length() != 11) {
            ToastUtil.showMessage("手机号码格式不正确");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ClientId", 2);
                jsonObject.put("Mobile", phone);
                jsonObject.put("Random", random);
                jsonObject.put("SmsEventId", 5);
                doPost(Interfaces.NOLOGIN, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_code, R.id.btn_code_login, R.id.tv_login, R.id.tv_registration, R.id.tv_forgotPwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_login finishes this screen while opening password login, whereas registration and
            // password recovery open on top, so pressing back returns here.
            case R.id.tv_code:
                getCode();
                break;
            case R.id.btn_code_login:
                doGetDate();
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_registration:
                startActivity(new Intent(this, RegistrActivity.class));
                break;
            case R.id.tv_forgotPwd:
                startActivity(new Intent(this, ForgotPwdActivity.class));
                break;
        }
    }


    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        if (trxcode.contains(Interfaces.CODE_LOGIN)) {
            try {
                // All four values are read before any is stored, so a reply missing any one key
                // stores nothing.
                String UserId = jsonObject.getString("UserId");
                String Token = jsonObject.getString("Token");
                String ExtendKey = jsonObject.getString("ExtendKey");
                String HeadImage = jsonObject.getString("HeadImage");
                PreferenceUtils.putString("ExtendKey", ExtendKey);
                PreferenceUtils.putString("UserId", UserId);
                PreferenceUtils.putString("token", Token);
                PreferenceUtils.putString("HeadImage", HeadImage);
            } catch (JSONException e) {
                e.printStackTrace();
                return;//登录返回不全，不进入主页
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        if (trxcode.contains(Interfaces.NOLOGIN)) {
            // 3 * 60 * 1000 is 180000 ms, with a tick every 1000 ms. tvCode stays unclickable
            // until onFinish restores it, so no new code can be requested during the countdown.
            mTimer = new MyCountDownTimer(3 * 60 * 1000, 1000);
            mTimer.start();
            tvCode.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();//离开页面时停止倒计时
        }
    }

    /**
     * Drives the resend label on tvCode and touches the activity's views from its callbacks, which
     * is why onDestroy cancels it.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future until the countdown
         *                          is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText("重新获取");
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 179400 ms left shows "(179s)".
            tvCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
