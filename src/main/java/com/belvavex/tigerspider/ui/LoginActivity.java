package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 密码登录
 * On success it saves the session (UserId, token, ExtendKey, HeadImage) and the login that
 * LaunchActivity / WelcomeActivity replay (phone, password, isLogin), then opens MainActivity.
 * A wrong password gets the server's ReturnMessage as a toast from CommonActivity.
 */
public class LoginActivity extends CommonActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_registration)
    TextView tvRegistration;
    @BindView(R.id.tv_forgotPwd)
    TextView tvForgotPwd;
    private String phone;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_login);
    }

    @Override
    public void bindView() {
        setTitleLayoutVisiable(false);
    }

    @Override
    public void doGetDate() {
        phone = etPhone.getText().toString();
        pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("手机号码不能为空");
        } else if (phone.length() != 11) {
            ToastUtil.showMessage("手机号码格式不正确");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage("密码不能为空");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Mobile", phone);
                jsonObject.put("Password", pwd);
                doPost(Interfaces.LOGIN, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_code_login, R.id.tv_registration, R.id.tv_forgotPwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                doGetDate();
                break;
            case R.id.tv_code_login:
                startActivity(new Intent(this, CodeLoginActivity.class));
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
        if (trxcode.contains(Interfaces.LOGIN)) {
            try {
                String UserId = jsonObject.getString("UserId");
                String Token = jsonObject.getString("Token");
                String ExtendKey = jsonObject.getString("ExtendKey");
                String HeadImage = jsonObject.getString("HeadImage");
                LogUtil.e("userId:" + UserId);
                PreferenceUtils.putString("ExtendKey", ExtendKey);//用户扩展key
                PreferenceUtils.putString("UserId", UserId);//用户id
                PreferenceUtils.putString("token", Token);//用户token
                PreferenceUtils.putString("HeadImage", HeadImage);
                // 保存帐号，启动页据此自动登录
                PreferenceUtils.putString("phone", phone);
                PreferenceUtils.putString("password", pwd);
                PreferenceUtils.putBoolean("isLogin", true);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
