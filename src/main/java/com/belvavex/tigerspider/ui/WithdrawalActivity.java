/*
 * Runs the commission withdrawal screen. On start it posts the user id to the init endpoint, and
 * the reply fills in the available balance, total withdrawn, per-request limits, the WeChat check
 * flag and a list of rule texts. The apply button validates the typed amount, then requests the
 * user's payout accounts. An empty account list shows a no-account dialog; otherwise a bottom
 * popup lists the accounts, and picking one opens a pay dialog. Dialog results come back through
 * okLisenger, which can submit the withdrawal using the validated amount and the chosen account,
 * open account management, or reload the accounts. Any plain-string response closes the screen.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.AccountBean;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.NoAccountDialog;
import com.belvavex.tigerspider.dialog.PayDialog;
import com.belvavex.tigerspider.dialog.TiXianDialog;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.TlfxUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.belvavex.tigerspider.view.PopWindow.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金提现
 *
 */
public class WithdrawalActivity extends CommonActivity implements DialogLisenterBack {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    //累计提现
    @BindView(R.id.tv_cumulative)
    TextView tvCumulative;
    //佣金收入明细
    @BindView(R.id.tv_subsidiary)
    TextView tvSubsidiary;

    @BindView(R.id.listview)
    ListView listview;
    //数量
    @BindView(R.id.et_amount)
    EditText etAmount;
    //申请提现
    @BindView(R.id.btn_extraction)
    Button btnExtraction;
    //接收数据的集合
    private List<String> sList;
    /**
     * Available balance from the init reply; it is shown on screen and passed to
     * ExtractionActivity as the "money" extra.
     */
    private int AviMoney;
    /**
     * Amount accepted by doGetDate, later sent as WithdrawalAmount.
     */
    private int money;
    private int max;
    private int min;
    private int multiple;
    private List<AccountBean> aList;
    private CustomPopWindow PopWindow;
    /**
     * Position picked in the account popup; it indexes aList when the withdrawal is submitted.
     */
    private int accountIndex;
    private String WxOpenId;
    /**
     * When true, an empty WxOpenId blocks the withdrawal and shows TiXianDialog instead.
     */
    private boolean isCheckWxOpenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_withdrawal);
    }

    @Override
    public void bindView() {
        setTitle("佣金提现");
        // The user id is wrapped in quotes so the request body is a JSON string.
        doPost(Interfaces.WITHDRAWTOINIT, "\"" + SpUtil.userId() + "\"");
    }

    @Override
    public void doGetDate() {
        if ((TextUtils.isEmpty(etAmount.getText().toString()))) {
            ToastUtil.showMessage("请先输入提现金额");
        } else {
            money = Integer.valueOf(etAmount.getText().toString());
            if (money < min) {
                ToastUtil.showMessage("最小提现额度为" + min);
            } else if ((money % 100) != 0) {
                ToastUtil.showMessage("请输入100的倍数");
            } else if (money > max) {
                ToastUtil.showMessage("每日最大提现额度" + max);
            } else if (isCheckWxOpenId && TextUtils.isEmpty(WxOpenId)) {
                TiXianDialog tiXianDialog = new TiXianDialog(this, this);
                tiXianDialog.show();
                tiXianDialog.setCanceledOnTouchOutside(true);
            } else {
                doPost(Interfaces.GET_ACCOUNT_LIST, "\"" + SpUtil.userId() + "\"");
            }
        }
    }

    @OnClick({R.id.tv_subsidiary, R.id.tv_cumulative, R.id.btn_extraction})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subsidiary:
                startActivity(new Intent(this, CommissionActivity.class));
                break;
            case R.id.tv_cumulative:
                startActivity(new Intent(this, ExtractionActivity.class).putExtra("money", AviMoney));
                break;
            case R.id.btn_extraction:
                doGetDate();
                break;
        }
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        if (trxcode.contains(Interfaces.WITHDRAWTOINIT)) {
            try {
                AviMoney = jsonObject.getInt("AviMoney");
                int totalTransferOut = jsonObject.getInt("TotalTransferOut");
                int defaultTransferOut = jsonObject.getInt("DefaultTransferOut");
                // These locals shadow the fields of the same name, which is why the fields are
                // assigned through WithdrawalActivity.this.
                int min = jsonObject.getInt("MinTransferOutAmount");
                int max = jsonObject.getInt("MaxTransferOutAmount");
                WithdrawalActivity.this.min = min;
                WithdrawalActivity.this.max = max;
                multiple = defaultTransferOut;
                isCheckWxOpenId = jsonObject.getBoolean("IsCheckWxOpenId");
                WxOpenId = jsonObject.getString("WxOpenId");
                tvMoney.setText("" + AviMoney);
                tvCumulative.setText("累计已提现 " + totalTransferOut + "元");
                // The rules list is rebuilt on each init reply, so repeated replies do not
                // accumulate entries.
                sList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("TransferOutRules");
                for (int i = 0; i < jsonArray.length(); i++) {
                    sList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even if parsing threw partway, so it shows whatever rules were
            // read before the failure.
            MyAdapter myAdapter = new MyAdapter(this, 0, sList);
            listview.setAdapter(myAdapter);
        }
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // Only the account-list request is handled here. An empty array offers this activity as
        // the dialog's callback, so the dialog's choice reaches okLisenger.
        if (jsonArray.length() == 0) {
            NoAccountDialog noAccountDialog = new NoAccountDialog(this, this);
            noAccountDialog.show();
            noAccountDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        } else {
            aList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AccountBean accountBean = new AccountBean();
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    String Id = jsonObject.getString("Id");
                    accountBean.setId(Id);
                    String CardNo = jsonObject.getString("CardNo");
                    accountBean.setCardNo(CardNo);
                    String BankType = jsonObject.getString("BankType");
                    accountBean.setBankType(BankType);
                    String BankCode = jsonObject.getString("BankCode");
                    accountBean.setBankCode(BankCode);
                    int Type = jsonObject.getInt("Type");
                    accountBean.setType(Type);
                    int CredTypeId = jsonObject.getInt("CredTypeId");
                    accountBean.setCredTypeId(CredTypeId);
                    String IdentityCard = jsonObject.getString("IdentityCard");
                    accountBean.setIdentityCard(IdentityCard);
                    String RealName = jsonObject.getString("RealName");
                    accountBean.setRealName(RealName);
                    String OpenId = jsonObject.getString("OpenId");
                    accountBean.setOpenId(OpenId);
                    String WxNickName = jsonObject.getString("WxNickName");
                    accountBean.setWxNickName(WxNickName);

                    // This is overwritten on every pass, so the stored BankId ends up as the last
                    // successfully parsed account's Id.
                    PreferenceUtils.putString("BankId", Id);
                    aList.add(accountBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Account(aList);
        }
    }


    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        finish();
    }

    /**
     * 点击提现弹窗
     */
    private void Account(List<AccountBean> aList) {
        // The popup is sized to the full display width and anchored at the bottom of the window
        // that holds listview.
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_withdrawal, null);
        Account(contentView, aList);
        PopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)
                .size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(listview, Gravity.BOTTOM, 0, 0);

    }

    private void Account(View contentView, List<AccountBean> aList) {
        // The adapter wraps the same aList, so a clicked position is a valid index into it.
        ListView listviewProject = (ListView) contentView.findViewById(R.id.listview_project);
        AccountAdapter accountAdapter = new AccountAdapter(this, 0, aList);
        listviewProject.setAdapter(accountAdapter);
        listviewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the pay dialog opens, and the position is recorded
                // first so okLisenger can find the chosen account.
                PopWindow.dissmiss();
                accountIndex = position;
                PayDialog payDialog = new PayDialog(WithdrawalActivity.this, WithdrawalActivity.this);
                payDialog.show();
            }
        });
    }

    //接收集合赋值
    class MyAdapter extends ArrayAdapter<String> {
        public MyAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through the tag, so each row's TextView is looked up only once.
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.listview_item_withdrawal, null);
                viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvText.setText(getItem(position));
            return convertView;

        }
    }

    class ViewHolder {
        TextView tvText;
    }

    class AccountAdapter extends ArrayAdapter<AccountBean> {
        public AccountAdapter(Context context, int resource, List<AccountBean> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.listview_item_option_account, null);
                viewHolder = new AccountViewHolder();
                viewHolder.tvOptionAccount = (TextView) convertView.findViewById(R.id.tv_option_account);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AccountViewHolder) convertView.getTag();
            }
            // Type 1 is labelled as a WeChat account and type 2 as an Alipay account. Any other
            // type shows the formatted card number with no prefix.
            if (getItem(position).getType() == 1) {
                viewHolder.tvOptionAccount.setText("微信账号:" + TlfxUtil.Name(getItem(position).getCardNo()));
            } else if (getItem(position).getType() == 2) {
                viewHolder.tvOptionAccount.setText("支付宝账号:" + TlfxUtil.Name(getItem(position).getCardNo()));
            } else {
                viewHolder.tvOptionAccount.setText(TlfxUtil.Name(getItem(position).getCardNo()));
            }
            return convertView;
        }
    }

    class AccountViewHolder {
        TextView tvOptionAccount;
    }


    @Override
    public void okLisenger(String key, String value) {
        // Key "0" carries the withdrawal password in value and submits it with the validated
        // amount and the chosen account's Id. Key "1" opens account management. Key "2" reloads
        // the account list, which again shows either the popup or the no-account dialog.
        if(key.equals("0")){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UserId", SpUtil.userId());
                jsonObject.put("WithdrawalPwd", value);
                jsonObject.put("WithdrawalAmount",money);
                jsonObject.put("AccountType",1);
                jsonObject.put("ClientId",2);
                jsonObject.put("BankId",aList.get(accountIndex).getId());
                doPost(Interfaces.COMMISSION_WITHDRAWAL, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(key.equals("1")){
            startActivity(new Intent(this,AccountActivity.class));
        }else if(key.equals("2")){
            doPost(Interfaces.GET_ACCOUNT_LIST, "\"" + SpUtil.userId() + "\"");
        }

    }
}
