/*
 * Registers a new account with a phone number, SMS code and password. The code button checks the
 * phone and posts NOLOGIN; when the server's string reply arrives, a three-minute countdown starts
 * and the button stays unclickable until it ends. The register button runs doGetDate, which checks
 * every field and posts REGISTER, and the JSON reply to that closes the screen. The eye icon
 * switches the password between hidden and shown, with isPwd tracking which.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrActivity extends CommonActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.iv_eyes)
    ImageView ivEyes;
    @BindView(R.id.btn_egistr)
    Button btnEgistr;
    private String phone;
    private String code;
    private String pwd;
    private MyCountDownTimer mTimer;
    /**
     * True while etPwd masks its characters; each eye tap flips it.
     */
    private boolean isPwd = true; //密码处于隐藏状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_registr);
    }

    @Override
    public void bindView() {
        setTitleLayoutColor(R.color.registr_title);
        setTitle("注册");
    }

    /**
     * Here doGetDate checks the form and submits it, and is called from the register button.
     */
    @Override
    public void doGetDate() {
        phone = etPhone.getText().toString();
        code = etCode.getText().toString();
        pwd = etPwd.getText().toString();
        // Checks stop at the first failure: phone not empty and exactly 11 characters, code not
        // empty, password 6 to 16 characters inclusive, terms box ticked; for example, a
        // 5-character password fails the lower bound.
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showMessage("手机号码不能为空");
        }else if(phone.length() !=11){
            ToastUtil.showMessage("手机号码格式不正确");
        }else if(TextUtils.isEmpty(code)){
            ToastUtil.showMessage("验证码不能为空");
        }else if(TextUtils.isEmpty(pwd)){
            ToastUtil.showMessage("密码不能为空");
        }else if(pwd.length() <6 || pwd.length() >16){
            ToastUtil.showMessage("请输入6~16位密码");
        }else if(!cbCheck.isChecked()){
            ToastUtil.showMessage("请同意服务条款");
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ClientId", 2);
                jsonObject.put("Mobile", phone);
                jsonObject.put("Pwd", pwd);
                jsonObject.put("SmsCode", code);
                jsonObject.put("ExtendTelNo", "");
                jsonObject.put("RegisterFrom", "");
                doPost(Interfaces.REGISTER,jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @OnCheckedChanged(R.id.cb_check)
    public void OnCheckedChanged(boolean isChecked){
        cbCheck.setChecked(isChecked);
    }
    @OnClick({R.id.tv_code,R.id.tv_check,R.id.iv_eyes,R.id.btn_egistr})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.tv_code:
                getCode();
                break;
            case R.id.iv_eyes:
                // Read again so setSelection gets the current length, putting the cursor at the
                // end after the display mode changes.
                pwd = etPwd.getText().toString();
                if(isPwd){
                    isPwd = false;
                    ivEyes.setBackgroundResource(R.drawable.zhuce_mimakejian_sel);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance() );
                    etPwd.setSelection(pwd.length());
                }else{
                    isPwd = true;
                    ivEyes.setBackgroundResource(R.drawable.zhuce_mimakejian);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance() );
                    etPwd.setSelection(pwd.length());
                }
                break;
            case R.id.tv_check:
                startActivity(new Intent(this,TermsActivity.class));
                break;
            case R.id.btn_egistr:
                doGetDate();
            default:
                break;
        }
    }
    public void getCode(){
        // Math.random()*100 lies in [0,100) and the cast truncates, so random is a whole number
        // from 0 to 99 as text; for example 0.4237 gives "42".
        String random = ""+(int)(Math.random()*100);
        LogUtil.e("随机数:"+random);
        // Trimmed here, unlike the phone read in doGetDate.
        phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showMessage("手机号码不能为空");
        }else if(phone.length() !=11){
            ToastUtil.showMessage("手机号码格式不正确");
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ClientId", 2);
                jsonObject.put("Mobile", phone);
                jsonObject.put("Random", random);
                jsonObject.put("SmsEventId", 2);
                doPost(Interfaces.NOLOGIN,jsonObject.toString());
                LogUtil.e("Random   手机号码："+phone);
                LogUtil.e("Random   随机数："+random);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        if(trxcode.contains(Interfaces.REGISTER)){
            ToastUtil.showMessage("注册成功");
            finish();
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        if(trxcode.contains(Interfaces.NOLOGIN)){
            // 180000 ms in 1000 ms steps is 180 seconds; onTick shows whole seconds left, so
            // 179500 ms shows "(179s)".
            mTimer = new MyCountDownTimer(180000, 1000);
            mTimer.start();
            tvCode.setClickable(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null if no code was ever requested.
        if (mTimer != null) {
            mTimer.cancel();//离开页面时停止倒计时
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again so a new code can be requested.
            tvCode.setText("重新获取");
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
