/*
 * Manages the user's saved payout accounts. It requests the list from GET_ACCOUNT_LIST and turns
 * each JSON row into an AccountBean in onNetJSONArray. MyAdapter then draws each row in the
 * WeChat, Alipay or bank style. The title-bar button switches isDetele, which shows or hides each
 * row's delete button. Delete and add choices come back through okLisenger, and WeChat
 * authorisation comes back through authListener. A delete reply arrives in onNetString and
 * triggers a reload, and onResume reloads too, so the list also catches rows added on other
 * screens.
 */
package com.belvavex.tigerspider.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.AccountBean;
import com.belvavex.tigerspider.dialog.DeleteDialog;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.util.ListViewUtils;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.TlfxUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * content: 账户列表
 */
public class AccountActivity extends CommonActivity implements DialogLisenterBack {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Stays null until the first list reply arrives, which is why onDefineLisenter checks it
     * before notifying.
     */
    private MyAdapter myAdapter;
    /**
     * When true, every row's delete button is visible. It starts true and each press of the
     * title-bar button flips it.
     */
    private boolean isDetele = true;
    /**
     * Replaced with a new list on every list reply. Item clicks and deletes index into whichever
     * list is current.
     */
    private List<AccountBean> aList;
    /**
     * Set when a row's delete button is tapped and read later when the dialog confirms with code
     * "3".
     */
    private int deletePosition;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_account);
    }

    @Override
    public void bindView() {
        setTitle("账户管理");
        setDefineText("编辑");
        doGetDate();
        dialog = new ProgressDialog(this);
    }

    @OnItemClick(R.id.listview)
    public void OnItemClick(int position) {

        if (aList.get(position).getType() == 1) {
            startActivity(new Intent(this, EditWechatActivity.class).putExtra("bean", aList.get(position)));
        } else if (aList.get(position).getType() == 2) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means rows saved on screens opened from this one, such as
        // AddWechatActivity, show up on return.
        doGetDate();
    }

    @Override
    public void doGetDate() {
        // The body is the user id wrapped in double quotes, a bare JSON string. For example, id 42
        // is sent as "42" with the quotes included.
        doPost(Interfaces.GET_ACCOUNT_LIST, "\"" + SpUtil.userId() + "\"");
    }

    @Override
    public void onDefineLisenter() {
        super.onDefineLisenter();
        // Flips the mode and the button label together, then redraws the rows so each delete
        // button's visibility follows.
        if (isDetele) {
            isDetele = false;
            setDefineText("保存");
        } else {
            isDetele = true;
            setDefineText("编辑");
        }
        if (myAdapter != null) {//列表还没返回时没有适配器
            myAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.ll_add)
    public void OnClick() {
        // Starts WeChat authorisation. The outcome arrives in authListener, not here.
        UMShareAPI.get(this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Result codes from the dialog: "0" opens the bank form, "1" the Alipay form, "2" WeChat
     * authorisation, and "3" deletes the row at deletePosition. Any other code is ignored.
     */
    @Override
    public void okLisenger(String bindAccountType, String bindId) {
        switch (bindAccountType) {
            case "0":
                startActivity(new Intent(AccountActivity.this, BankActivity.class));
                break;
            case "1":
                startActivity(new Intent(AccountActivity.this, AlipayActivity.class));
                break;
            case "2":
                UMShareAPI.get(this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case "3":
                // Sends the id of the row chosen earlier as a quoted JSON string. The reply lands
                // in onNetString, which reloads the list.
                doPost(Interfaces.DELETE_USERBANKINFO, "\"" + aList.get(deletePosition).getId() + "\"");
                break;
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Hands the "name" and "openid" values from the authorisation map to
            // AddWechatActivity, which reads them under those same keys.
            startActivity(new Intent(AccountActivity.this, AddWechatActivity.class).putExtra("name", map.get("name")).putExtra("openid", map.get("openid")));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtil.e(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showMessage("取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the authorisation started in OnClick or okLisenger
        // can report back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // The old list is thrown away, so rows removed on the server disappear. An empty array
        // leaves an empty list.
        aList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AccountBean bean = new AccountBean();
            // A missing or mistyped key throws before aList.add, so only that row is skipped and
            // the loop carries on with the rest.
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String Id = object.getString("Id");
                bean.setId(Id);
                String CardNo = object.getString("CardNo");
                bean.setCardNo(CardNo);
                String BankType = object.getString("BankType");
                bean.setBankType(BankType);
                String BankCode = object.getString("BankCode");
                bean.setBankCode(BankCode);
                int Type = object.getInt("Type");
                bean.setType(Type);
                int CredTypeId = object.getInt("CredTypeId");
                bean.setCredTypeId(CredTypeId);
                String IdentityCard = object.getString("IdentityCard");
                bean.setIdentityCard(IdentityCard);
                String RealName = object.getString("RealName");
                bean.setRealName(RealName);
                String OpenId = object.getString("OpenId");
                bean.setOpenId(OpenId);
                String WxNickName = object.getString("WxNickName");
                bean.setWxNickName(WxNickName);
                // Overwritten for each row, so after the loop "BankId" holds the id of the last
                // row that parsed. With no rows it keeps its previous value.
                PreferenceUtils.putString("BankId", Id);
                aList.add(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The resource argument 0 is never used, because getView inflates its own layout and does
        // not call the superclass.
        myAdapter = new MyAdapter(this, 0, aList);
        listview.setAdapter(myAdapter);
        // Must follow setAdapter, since the height is worked out from the adapter's rows.
        ListViewUtils.setListViewHeightBasedOnChildren(listview);

    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Any string reply, such as the answer to the delete in okLisenger, triggers a new list
        // request.
        doGetDate();
    }

    class MyAdapter extends ArrayAdapter<AccountBean> {

        public MyAdapter(Context context, int resource, List<AccountBean> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the child views only for a new row. A recycled row reuses the
            // holder saved in its tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.listview_item_account, null);
                holder = new ViewHolder();
                holder.llAccount = (LinearLayout) convertView.findViewById(R.id.ll_account);
                holder.ivBank = (ImageView) convertView.findViewById(R.id.iv_bank);
                holder.tvBank = (TextView) convertView.findViewById(R.id.tv_bank);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvCardNumber = (TextView) convertView.findViewById(R.id.tv_card_number);
                holder.tvDetele = (TextView) convertView.findViewById(R.id.tv_detele);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Background, icon and label depend on Type: 1 is WeChat, 2 is Alipay, and the final
            // branch uses the bank style.
            if (getItem(position).getType() == 1) {//微信
                holder.llAccount.setBackgroundResource(R.drawable.shape_wechat);
                holder.ivBank.setBackgroundResource(R.drawable.zhanghu_weixin);
                holder.tvCardNumber.setText("微信账号:" + TlfxUtil.Name(getItem(position).getCardNo()));
            } else if (getItem(position).getType() == 2) {//支付宝
                holder.llAccount.setBackgroundResource(R.drawable.shape_alipay);
                holder.ivBank.setBackgroundResource(R.drawable.zhanghu_zhifubao);
                holder.tvCardNumber.setText("支付宝账号:" + TlfxUtil.Name(getItem(position).getCardNo()));
            } else {//银行卡
                holder.llAccount.setBackgroundResource(R.drawable.shape_bank);
                holder.ivBank.setBackgroundResource(R.drawable.zhanghu_yinhang);
                holder.tvCardNumber.setText(TlfxUtil.Name(getItem(position).getCardNo()));

            }
            holder.tvBank.setText(getItem(position).getBankType());
            holder.tvName.setText(getItem(position).getRealName());
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between modes.
            if (isDetele) {
                holder.tvDetele.setVisibility(View.VISIBLE);
            } else {
                holder.tvDetele.setVisibility(View.INVISIBLE);
            }
            //删除
            holder.tvDetele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteDialog dialog = new DeleteDialog(getContext(), AccountActivity.this);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    // show() returns at once, so this assignment happens before the user can
                    // confirm and okLisenger reads it.
                    deletePosition = position;
                }
            });
            return convertView;
        }
    }

    class ViewHolder {

        LinearLayout llAccount;
        ImageView ivBank;
        TextView tvBank;
        TextView tvName;
        TextView tvCardNumber;
        TextView tvDetele;
    }
}
