/*
 * Shows the member centre screen: it inflates activity_member, binds its header texts, level image
 * and row layouts through ButterKnife, and opens other screens from a shared click handler. No
 * data is fetched, since doGetDate is empty, so the bound views keep whatever the layout defines.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * 会员中心
 */

public class MemberActivity extends CommonActivity {
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.ll_withdrawal)
    LinearLayout llWithdrawal;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_qiaodao)
    TextView tvQiandao;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_member);
    }

    @Override
    public void bindView() {
        setTitle("会员中心");
        // The back button is hidden, so this screen's title bar shows no way back.
        setBackBtnVisiable(false);
    }

    @Override
    public void doGetDate() {

    }

    /**
     * One handler is registered for ten views, and the switch on the clicked view's id picks the
     * action. tv_edit opens MyActivity and tv_upgrade opens MemberDetailsActivity. For the other
     * registered ids no case matches, and the click does nothing.
     */
    @OnClick({R.id.tv_edit, R.id.tv_upgrade, R.id.ll_team, R.id.ll_commission,
            R.id.ll_withdrawal,R.id.tv_qiaodao,R.id.tv_recommend,R.id.tv_my, R.id.ll_account,
            R.id.tv_message})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                startActivity(new Intent(MemberActivity.this, MyActivity.class));
                break;
            case R.id.tv_upgrade:
                startActivity(new Intent(MemberActivity.this, MemberDetailsActivity.class));
                break;
        }
    }
}
