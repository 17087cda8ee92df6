package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：  邀请好友
 * Shows the agent's invitation as myTeamInviteInit returns it:
 * Data {RealName, InviteCode, InviteUrl, InviteCount}.
 */
public class InvitationActivity extends CommonActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_invite_url)
    TextView tvInviteUrl;
    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_invitation);
    }

    @Override
    public void bindView() {
        setTitle("邀请好友");
        doGetDate();
    }

    @Override
    public void doGetDate() {
        doPost(Interfaces.TEAMINVITEINIT, "\"" + SpUtil.userId() + "\"");
    }

    @Override
    public void onNetJSONObject(JSONObject data, String trxcode) {
        super.onNetJSONObject(data, trxcode);
        if (trxcode.contains(Interfaces.TEAMINVITEINIT)) {
            try {
                tvName.setText(data.getString("RealName"));
                tvInviteCode.setText(data.getString("InviteCode"));
                tvInviteUrl.setText(data.getString("InviteUrl"));
                tvInviteCount.setText(data.getString("InviteCount"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
