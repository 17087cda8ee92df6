/*
 * Edits an existing payout account of the WeChat kind: bindView fills the form from the
 * AccountBean passed in the intent, the credential-type label is picked through DocumentDialog,
 * and doGetDate checks the fields and posts them. The credential type travels as a number (1, 2 or
 * 3) but is held on screen as its label. So bindView maps the number to a label, and doGetDate
 * maps the label back. The openid and record id come only from the bean and are sent unchanged.
 * Any string reply from the network closes the screen.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.AccountBean;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.DocumentDialog;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加账户
 */
public class EditWechatActivity extends CommonActivity implements DialogLisenterBack{

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_documents)
    EditText etDocuments;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.btn_wechat_add)
    Button btnWechatAdd;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_wx_nickname)
    TextView tvNickname;
    private String name;
    private String documents;
    private String wechat;
    private String type;
    private int TypeId;
    private AccountBean bean;
    private String WxOpenid;
    private String BankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_wechat);
    }

    @Override
    public void bindView() {
        setTitle("添加账户");
        // Needs the "bean" extra, because every field below is read from it.
        bean = (AccountBean) getIntent().getSerializableExtra("bean");
        etName.setText(bean.getRealName());
        etDocuments.setText(bean.getIdentityCard());
        etWechat.setText(bean.getCardNo());
        tvNickname.setText(bean.getWxNickName());
        WxOpenid = bean.getOpenId();
        BankId = bean.getId();
        // An id other than 1, 2 or 3 leaves tvType with the text from its layout.
        if (bean.getCredTypeId() == 1) {
            tvType.setText("身份证");
        } else if (bean.getCredTypeId() == 2) {
            tvType.setText("居住证");
        } else if (bean.getCredTypeId() == 3) {
            tvType.setText("军人证");
        }
    }

    @Override
    public void doGetDate() {
        // BankId identifies the record being edited; it is set once in bindView and never changed
        // by the form.
        LogUtil.e("BankId:"+BankId);
        name = etName.getText().toString();
        documents = etDocuments.getText().toString();
        wechat = etWechat.getText().toString();
        type = tvType.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入姓名");
        } else {
            // The placeholder label means no type was chosen, so the save stops here without a
            // request.
            if (type.equals("请选择证件类型")) {
                ToastUtil.showMessage("请选择证件类型");
                return;
            } else if (type.equals("身份证")) {
                TypeId = 1;
            } else if (type.equals("居住证")) {
                TypeId = 2;
            } else if (type.equals("军人证")) {
                TypeId = 3;
            }
            // A label that matches none of the branches above leaves TypeId at its earlier value,
            // which is 0 before any save.
            if (TextUtils.isEmpty(documents)) {
                ToastUtil.showMessage("证件号码");
            } else if (TextUtils.isEmpty(wechat)) {
                ToastUtil.showMessage("请输入微信号");
            } else {
                try {
                    JSONObject object = new JSONObject();
                    object.put("BankId",BankId);
                    object.put("UserId", SpUtil.userId());
                    // This screen always sends account type 1.
                    object.put("AccountType", 1);
                    object.put("RealName", name);
                    // The WeChat id typed by the user goes in the CardNo slot, the same slot
                    // bindView read it from.
                    object.put("CardNo", wechat);
                    object.put("CredTypeId", TypeId);
                    object.put("IdentityCard", documents);
                    object.put("WxOpenid", WxOpenid);
                    // The nickname is taken from the TextView as shown, since the form has no
                    // input for it.
                    object.put("WxNickName",tvNickname.getText());
                    doPost(Interfaces.EDIT_USERBANKINFO, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @OnClick({R.id.btn_wechat_add,R.id.tv_type})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                // This activity is both the dialog's context and the DialogLisenterBack that
                // receives the choice.
                DocumentDialog dialog = new DocumentDialog(this, this);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;

            case R.id.btn_wechat_add:
                doGetDate();
                break;
        }
    }

    @Override
    public void okLisenger(String key, String value) {
        // Only key "0" changes the label; the dialog's other keys are ignored here.
        if (key.equals("0")){
            tvType.setText(value);
        }
    }
    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Closes on any string reply, without checking trxcode.
        finish();
    }
}
