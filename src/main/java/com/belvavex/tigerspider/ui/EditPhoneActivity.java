/*
 * Lets a logged-in user replace the stored phone number: the screen shows the current number,
 * getCode asks the server for an SMS code, and doGetDate checks the new number and code before
 * posting them. Replies reach onNetString and are told apart by whether trxcode contains the
 * request's endpoint. A code reply starts a 180-second countdown that locks the resend button. A
 * phone-change reply saves the new number locally and closes the screen. The timer is held in
 * mTimer so onDestroy can cancel it.
 */
package com.belvavex.tigerspider.ui;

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
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 */
public class EditPhoneActivity extends CommonActivity {

    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_determine)
    Button btn_Determine;
    private String newPhone;
    private String code;
    private String oldPhone;
    private MyCountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_phone);
    }

    @Override
    public void bindView() {
        setTitle("修改手机号码");
        // Shows the number read from SpUtil.phone(), the same value getCode later sends as the SMS
        // target.
        tvOldPhone.setText(SpUtil.phone());
    }

    @Override
    public void doGetDate() {
        // The new number is not trimmed, though the code is, so a stray space counts toward the
        // 11-character check.
        newPhone = etNewPhone.getText().toString();
        code = etCode.getText().toString().trim();

        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showMessage("新号码不能为空");
        } else if (newPhone.length() != 11) {
            ToastUtil.showMessage("新号码格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("验证码不能为空");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserId", SpUtil.userId());
                jsonObject.put("Mobile", newPhone);
                jsonObject.put("SmsCode", code);
                // newPhone is kept in the field so onNetString can store it once the server
                // replies to this request.
                doPost(Interfaces.EDITPHOEN,jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btn_determine, R.id.tv_code})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_determine:
                doGetDate();
                break;

            case R.id.tv_code:
                getCode();
                break;
        }
    }

    /**
     * 　验证码
     */
    public void getCode() {
        // Gives an integer from 0 to 99, sent as a string: Math.random() stays below 1, so its
        // largest product, 99.9…, truncates to 99.
        String random = "" + (int) (Math.random() * 100);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClientId", 2);
            jsonObject.put("UserId", SpUtil.userId());
            // The code is sent to the currently stored number, not to the one typed into
            // etNewPhone.
            jsonObject.put("Mobile", SpUtil.phone());
            jsonObject.put("Random", random);
            jsonObject.put("SmsEventId", 6);
            doPost(Interfaces.LOGIN_CODE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Uses contains rather than equals, so trxcode may carry more than the bare endpoint.
        if (trxcode.contains(Interfaces.LOGIN_CODE)) {
            // 180000 ms counted down in 1000 ms steps gives about three minutes with one tick per
            // second.
            mTimer= new MyCountDownTimer(180000,1000);
            mTimer.start();
            // Stays unclickable until MyCountDownTimer.onFinish enables it again.
            tvCode.setClickable(false);
        }
       else if (trxcode.contains(Interfaces.EDITPHOEN)){
            // Stored under "phone", so later reads of the current number see the new one.
            PreferenceUtils.putString("phone", newPhone);
            ToastUtil.showMessage("修改手机号码成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested, because the timer is only created in onNetString.
        if (mTimer != null) {
            mTimer.cancel();//离开页面时停止倒计时
        }
    }

    /**
     * 短信倒计时
     */
    class MyCountDownTimer extends CountDownTimer {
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
            // Integer division truncates, e.g. 45500 ms left shows "(45s)".
            tvCode.setText("(" + millisUntilFinished / 1000+ "s)");
        }
    }
}
