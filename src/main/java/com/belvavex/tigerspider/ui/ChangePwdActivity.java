/*
 * Lets a signed-in user change their password. The button handler trims and validates the old and
 * new password fields. doDate then puts them into a JSON body with the stored user id and posts it
 * to the EDITUSERPWD endpoint, and onNetString reacts to the matching reply. On success it sends
 * the user back to the login screen, blanks every stored session value (ids, token, head image,
 * phone, password, login flag) and sets the push alias to an empty string, so the app is left
 * logged out.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.MyApplication;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends CommonActivity {


    @BindView(R.id.btn_determine)
    Button btnDetermine;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    private String OldPwd;
    private String NewPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_change_pwd);

    }

    @Override
    public void bindView() {
        setTitle("修改密码");
    }

    @Override
    public void doGetDate() {

    }


    @OnClick(R.id.btn_determine)
    public void OnClick() {
        // Both values are trimmed first, so a field holding only spaces counts as empty, and
        // surrounding spaces never count toward the length check.
        OldPwd = etOldPwd.getText().toString().trim();
        NewPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(OldPwd)) {
            ToastUtil.showMessage("原密码不能为空");
        } else if (TextUtils.isEmpty(NewPwd)) {
            ToastUtil.showMessage("新密码不能为空");
        } else if (NewPwd.length() < 6 || NewPwd.length() > 16) {
            ToastUtil.showMessage("请输入6~16位密码");
        } else {
            doDate(OldPwd,NewPwd);
        }
    }


    private void doDate(String OldPwd, String NewPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", SpUtil.userId());
            object.put("OriginalPassword",OldPwd);
            object.put("NewPassword",NewPwd);
            doPost(Interfaces.EDITUSERPWD, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Reacts only when the transaction code names the password endpoint; replies with other
        // codes get only the superclass handling.
        if (trxcode.contains(Interfaces.EDITUSERPWD)) {
            ToastUtil.showMessage("密码修改成功,请重新登录");
            MyApplication.getInstance().extiApp();
            finish();
            startActivity(new Intent(this,LoginActivity.class));
            //清空信息
            PreferenceUtils.putString("ExtendKey","");
            PreferenceUtils.putString("UserId","");
            PreferenceUtils.putString("token","");
            PreferenceUtils.putString("HeadImage","");
            PreferenceUtils.putString("phone","");
            PreferenceUtils.putString("password","");
            PreferenceUtils.putBoolean("isLogin",false);
            JPushInterface.setAlias(this, "", null);
        }
    }
}
