/*
 * Changes the user's trade password after SMS verification. Tapping the code label posts a code
 * request for the stored user id and phone. When the plain-string reply arrives, a 180-second
 * countdown runs on that label and keeps it unclickable until the countdown ends. Tapping confirm
 * runs doGetDate, which checks the code and the password and posts them with the user id; a
 * success reply shows a toast and closes the screen. onDestroy cancels the timer.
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
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactPwdActivity extends CommonActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_determine)
    Button btnDetermine;
    private String pwd;
    private String code;
    /**
     * Created anew for each successful code request and kept so onDestroy can cancel it.
     */
    private MyCountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_transact_pwd);
    }

    @Override
    public void bindView() {
        setTitle("修改交易密码");
        tvPhone.setText(SpUtil.phone());
    }

    /**
     * Runs from the confirm button as the submit step; both inputs are trimmed, so whitespace-only
     * entries count as empty.
     */
    @Override
    public void doGetDate() {
        pwd = etPwd.getText().toString().trim();
        code = etCode.getText().toString().trim();
        // The code is checked before the password, so with both empty only the code message
        // appears.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage("密码不能为空");
        } else {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("UserId", SpUtil.userId());
                jobj.put("SafePassword", pwd);
                jobj.put("SmsCode", code);
                doPost(Interfaces.USERSAFEPWD, jobj.toString());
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

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        // Success is handled both here and in onNetString, so either reply shape closes the
        // screen.
        if (trxcode.contains(Interfaces.USERSAFEPWD)) {
            ToastUtil.showMessage("设置交易密码成功");
            finish();

        }
    }

    public void getCode() {
        // Math.random() is below 1, so the value is 0 to 99; for example, 0.537 gives 53, which is
        // sent as the string "53".
        String random = "" + (int) (Math.random() * 100);
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("ClientId", 2);
            jobj.put("UserId", SpUtil.userId());
            jobj.put("Mobile", SpUtil.phone());
            jobj.put("Random", random);
            jobj.put("SmsEventId", 7);
            doPost(Interfaces.LOGIN_CODE, jobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetString(String msg, String trxCode) {
        super.onNetString(msg, trxCode);
        if (trxCode.contains(Interfaces.LOGIN_CODE)) {
            // 180 * 1000 ms with one-second ticks; the label is disabled only once the server
            // replies, not at the moment it is tapped.
            mTimer = new MyCountDownTimer(180 * 1000, 1000);
            mTimer.start();
            tvCode.setClickable(false);
        } else if (trxCode.contains(Interfaces.USERSAFEPWD)) {
            ToastUtil.showMessage("交易密码设置成功");
            finish();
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
     * Non-static inner class, so its callbacks can write to this activity's tvCode.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label so a new code can be requested.
            tvCode.setText("重新获取");
            tvCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: with 179500 ms left the label shows "(179s)".
            tvCode.setText("(" + (millisUntilFinished / 1000) + "s)");
        }
    }
}
