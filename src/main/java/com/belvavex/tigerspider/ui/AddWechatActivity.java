/*
 * Collects the details for a WeChat payout account and submits them. The WeChat nickname and
 * openid come in as intent extras, and the user supplies a name, document type, document number
 * and account. The type comes from DocumentDialog through okLisenger, which writes it into tvType.
 * doGetDate, which runs only when the add button is tapped, checks the form, maps the type text to
 * TypeId and posts the JSON to GET_ACCOUNT. The screen closes on the string reply.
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

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.DocumentDialog;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * content: 添加微信
 */
public class AddWechatActivity extends CommonActivity implements DialogLisenterBack {

    @BindView(R.id.tv_wx_nickname)
    TextView tvNickname;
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

    private String name;
    private String documents;
    private String wechat;
    private String type;
    private int TypeId;
    private String WxOpenid;
    private String WxName;
    private String BankId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_wechat);
    }

    @Override
    public void bindView() {
        setTitle("添加账户");
        // Extras set by AccountActivity's authListener. The nickname is shown here and also sent
        // as WxNickName.
        WxName = getIntent().getStringExtra("name");
        WxOpenid = getIntent().getStringExtra("openid");
        tvNickname.setText(WxName);
    }

    @Override
    public void doGetDate() {
        name = etName.getText().toString();
        documents = etDocuments.getText().toString();
        wechat = etWechat.getText().toString();
        type = tvType.getText().toString();

        // Checks run in order and the first failure shows a toast and returns. The wechat field is
        // not checked, so an empty value is sent as CardNo.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入姓名");
            return;
        } else if (type.equals("请选择证件类型")) {
            ToastUtil.showMessage("请选择证件类型");
            return;

        } else if (type.equals("身份证")) {
            // Only the three listed labels set TypeId: 身份证 gives 1, 居住证 2 and 军人证 3. Any other
            // label leaves TypeId at its previous value, which is 0 at first.
            TypeId = 1;

        } else if (type.equals("居住证")) {
            TypeId = 2;

        } else if (type.equals("军人证")) {
            TypeId = 3;
        }
        if (TextUtils.isEmpty(documents)) {
            ToastUtil.showMessage("证件号码");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("BankId", "");
            object.put("UserId", SpUtil.userId());
            object.put("AccountType", 1);
            object.put("RealName", name);
            object.put("CardNo", wechat);
            object.put("CredTypeId", TypeId);
            object.put("IdentityCard", documents);
            object.put("WxOpenid", WxOpenid);
            object.put("WxNickName", WxName);

            // GET_ACCOUNT is the add-account URL despite its name. The whole object is sent as the
            // request body.
            doPost(Interfaces.GET_ACCOUNT, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @OnClick({R.id.tv_type, R.id.btn_wechat_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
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
    public void okLisenger(String bindAccountType, String bindId) {
        // DocumentDialog returns code "0" with the chosen label in bindId. That label is what
        // doGetDate compares against.
        if (bindAccountType.equals("0")) {
            tvType.setText(bindId);
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Closing here returns to AccountActivity, whose onResume reloads the list with the new
        // account.
        finish();

    }
}
