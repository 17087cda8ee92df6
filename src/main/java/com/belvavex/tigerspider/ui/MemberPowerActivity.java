/*
 * Shows the member-benefits screen from activity_member_power, setting its title and binding the
 * nickname, level and tier images. With doGetDate empty, nothing is loaded and the views show what
 * the layout defines.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.R;

/**
 * 会员权益
 * */
public class MemberPowerActivity extends CommonActivity {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_gold)
    ImageView ivGold;
    @BindView(R.id.iv_silver)
    ImageView ivSilver;
    @BindView(R.id.iv_bronze)
    ImageView ivBronze;
    @BindView(R.id.iv_diamond)
    ImageView ivDiamond;
    @BindView(R.id.iv_dawn)
    ImageView ivDawn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_member_power);
    }

    @Override
    public void bindView() {
        setTitle("会员权益");
    }

    /**
     * Left empty, so this screen makes no network request.
     */
    @Override
    public void doGetDate() {

    }
}
