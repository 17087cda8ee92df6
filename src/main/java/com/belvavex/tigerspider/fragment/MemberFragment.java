/*
 * Shows the signed-in member's profile page and sends its taps either to other screens or to
 * server requests. Every resume posts a page-init request for the current user. Its JSON reply
 * fills in the name, avatar, score, commission, referral count, profile-completion percentage,
 * unread-message icon and sign-in state, and restyles the header for member levels 1 to 5. The
 * same reply stores the VIP page address and visit token that the upgrade tap later passes on.
 * Sign-in and logout are also posted from here, and replies are told apart by whether their
 * trxcode contains the matching interface constant.
 */
package com.belvavex.tigerspider.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.ExitDialog;
import com.belvavex.tigerspider.ui.AccountActivity;
import com.belvavex.tigerspider.ui.CaroOwnerActivity;
import com.belvavex.tigerspider.ui.CommissionActivity;
import com.belvavex.tigerspider.ui.JifenActivity;
import com.belvavex.tigerspider.ui.LoginActivity;
import com.belvavex.tigerspider.ui.MainActivity;
import com.belvavex.tigerspider.ui.MemberDetailsActivity;
import com.belvavex.tigerspider.ui.MessageActivity;
import com.belvavex.tigerspider.ui.MyActivity;
import com.belvavex.tigerspider.ui.WithdrawalActivity;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.MyApplication;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.StatusBarUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogLisenterBack so the exit confirmation dialog can call back into okLisenger.
 */
public class MemberFragment extends CommonFrgment implements DialogLisenterBack {

    @BindView(R.id.circleimage)
    CircleImageView CircleImage;

    @BindView(R.id.tv_my)
    TextView tvMy;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.tv_fenshu)
    TextView tvFenShu;
    @BindView(R.id.tv_qiaodao)
    TextView tvQiandao;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.ll_withdrawal)
    LinearLayout llWithdrawal;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.tv_integrity)
    TextView  tvIntegrity;
    @BindView(R.id.ll_my)
    LinearLayout  llMy;
    @BindView(R.id.ll_grade)
    LinearLayout  llGrade;
    @BindView(R.id.ll_data)
    LinearLayout  llData;
    @BindView(R.id.ll_grade1)
    LinearLayout  llGrade1;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    /**
     * Address and visit token from the last page-init reply. Both stay null until such a reply is
     * handled, so an upgrade tap before then passes null extras.
     */
    private   String  url;
    private   String  token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the status bar color each time the view is created, before the layout is inflated.
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.baen_title);
        View v = inflater.inflate(R.layout.fragment_member, container, false);
        // Binding must happen before the view is returned, because every bound field and the click
        // handler are wired here. The network callbacks later write into these same views.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Asks for fresh profile data on every resume, so values changed in the screens opened
        // below appear on return. The null check skips the request while the fragment has no
        // activity.
        super.onResume();
        if (getActivity()!= null){
            // The user id is wrapped in double quotes, so the body is a bare JSON string rather
            // than an object.
            doFrgmentPost(Interfaces.CENTERPAGEINIT,
                    "\"" + SpUtil.userId() + "\"");
        }
    }


    /**
     * ll_car is clickable here even though it has no bound field. Both tv_commission and
     * ll_withdrawal open the withdrawal screen, and both tv_edit and ll_my open the profile
     * screen.
     */
    @OnClick({R.id.tv_recommend, R.id.tv_jifen, R.id.tv_qiaodao, R.id.tv_edit, R.id.tv_upgrade, R.id.tv_commission,
            R.id.ll_commission, R.id.ll_withdrawal, R.id.ll_account, R.id.ll_car, R.id.ll_my, R.id.ll_exit,
            R.id.iv_message})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend:
                // A static call on MainActivity; no view of this fragment changes.
                MainActivity.Recommend();
                break;
            case R.id.tv_jifen:
                startActivity(new Intent(getActivity(), JifenActivity.class));
                break;
            case R.id.tv_qiaodao:
                // Sign-in sends the same quoted user-id body, and its reply is handled in
                // onNetJSONObject under USERSIGNIN.
                doFrgmentPost(Interfaces.USERSIGNIN,
                        "\"" + SpUtil.userId() + "\"");
                break;
            case R.id.tv_edit:
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
            case R.id.tv_upgrade:
                // Passes the url and token captured from the last page-init reply, together with a
                // fixed title.
                startActivity(new Intent(getActivity(),MemberDetailsActivity.class)
                .putExtra("url",url)
                .putExtra("token",token)
                .putExtra("title","会员详情"));
                break;
            case R.id.tv_commission:
                startActivity(new Intent(getActivity(), WithdrawalActivity.class));
                break;
            case R.id.ll_commission:
                startActivity(new Intent(getActivity(), CommissionActivity.class));
                break;
            case R.id.ll_withdrawal:
                startActivity(new Intent(getActivity(), WithdrawalActivity.class));
                break;
            case R.id.ll_account:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.ll_car:
                startActivity(new Intent(getActivity(), CaroOwnerActivity.class));
                break;
            case R.id.ll_my:
                startActivity(new Intent(getActivity(), MyActivity.class));
                break;
            case R.id.ll_exit:
                // This fragment is the dialog's listener, so confirming the dialog reaches
                // okLisenger.
                ExitDialog exitDialog = new ExitDialog(getActivity(), this);
                exitDialog.show();
                exitDialog.setDialogTitleVisiable(true);
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    @Override
    public void okLisenger(String key, String value) {
        // Only key "0" posts the logout request, and any other key does nothing. The sign-out
        // steps themselves wait for the reply in onNetString.
        switch (key) {
            case "0":
                doFrgmentPost(Interfaces.LOGOUT, "\"" + SpUtil.userId() + "\"");
                break;
        }
    }

    @Override
    public void onNetJSONObject(JSONObject object, String trxcode) {
        super.onNetJSONObject(object, trxcode);
        // Each getX call throws JSONException when its key is missing or has the wrong type. The
        // catch then skips every later step, so views set before the failing key are updated and
        // the rest keep their old values.
        try {
            if (trxcode.contains(Interfaces.USERSIGNIN)) {
                boolean IsSign = object.getBoolean("IsSign");
                LogUtil.e("IsSign:" + IsSign);
                // When IsSign is false the button is left unchanged, so the user can tap it again.
                if (IsSign) {
                    //去掉签到图标
                    tvQiandao.setCompoundDrawables(null, null, null, null);
                    tvQiandao.setText("已签到");
                    tvQiandao.setClickable(false);

                }
            } else if (trxcode.contains(Interfaces.CENTERPAGEINIT)) {
                boolean HasSignIn = object.getBoolean("HasSignIn");
                // Applies the same change as a successful sign-in, so a user the server already
                // marks as signed in sees the button disabled as soon as the page loads.
                if (HasSignIn) {
                    //去掉签到图标
                    tvQiandao.setCompoundDrawables(null, null, null, null);
                    tvQiandao.setText("已签到");
                    tvQiandao.setClickable(false);


                }
                //获取消息
                int MsgNoReadCount = object.getInt("MsgNoReadCount");
                // Zero unread messages shows the plain icon, and any other count shows the variant
                // icon.
                if (MsgNoReadCount == 0) {
                    ivMessage.setBackgroundResource(R.drawable.laba);
                } else {
                    ivMessage.setBackgroundResource(R.drawable.laba_xin);
                }
                // optDouble falls back to 0 when the field is absent, so the completion text still
                // renders. The double is turned into a string so that BigDecimal parses it as
                // written. For example, 87.5 becomes "87.5", rounds half up at scale 0 to 88, and
                // is shown as 88 with a percent sign; 0 becomes "0.0" and is shown as 0.
                String DataPerfection = String.valueOf(object.optDouble("DataPerfection", 0));//新用户可能为空
                tvIntegrity.setText("资料完善"+ new BigDecimal(DataPerfection).setScale(0, BigDecimal.ROUND_HALF_UP) +"%");
                tvMy.setText("资料完善"+ new BigDecimal(DataPerfection).setScale(0, BigDecimal.ROUND_HALF_UP) +"%");
                // Read as a string so that any decimals appear exactly as sent.
                String CommissionAmount = object.getString("CommissionAmount");//可能有小数
                tvCommission.setText("佣金" + CommissionAmount + "元");
                String ReCommendCount = object.getString("ReCommendCount");
                tvRecommend.setText("推荐" + ReCommendCount + "单");
                int LevelTotalScore = object.getInt("LevelTotalScore");
                tvFenShu.setText(LevelTotalScore + "分");
                String HeadImage = object.getString("HeadImage");
                // Glide shows the default avatar drawable if the address fails to load, and the
                // address is also saved in preferences under "image".
                Glide.with(getActivity()).load(HeadImage)
                        .error(R.drawable.huiyuan_morentouxiang)
                        .into(CircleImage);
                PreferenceUtils.putString("image", HeadImage);
                String RealName = object.getString("RealName");
                tvName.setText(RealName);
                String LevelName = object.getString("LevelName");
                tvGrade.setText(LevelName);
                String LevelImage = object.getString("LevelImage");
                // Levels 1 to 5 each apply a full set of backgrounds, text colors and a badge
                // placeholder. Any other value skips every branch, which leaves the previous
                // styling in place and does not load LevelImage.
                int Level = object.getInt("Level");
                if (Level == 1){
                   llGrade.setBackgroundResource(R.drawable.dawn_bg1);
                    llData.setBackgroundColor(Color.parseColor("#7dce74"));
                    llGrade1.setBackgroundColor(Color.parseColor("#7dce74"));
                    tvEdit.setBackgroundResource(R.drawable.shape_dawn);
                    tvUpgrade.setBackgroundResource(R.drawable.shape_dawn);
                    tvQiandao.setBackgroundColor(Color.parseColor("#56974e"));

                    tvIntegrity.setTextColor(Color.parseColor("#105900"));
                    tvGrade.setTextColor(Color.parseColor("#105900"));
                    tvEdit.setTextColor(Color.parseColor("#126700"));
                    tvUpgrade.setTextColor(Color.parseColor("#126700"));
                    // The placeholder shows the level's bundled badge until LevelImage finishes
                    // loading.
                    Glide.with(getActivity()).load(LevelImage)
                            .placeholder(R.drawable.dawn)
                            .into(ivGrade);
                }else if (Level == 2){
                    llGrade.setBackgroundResource(R.drawable.bronze_bg1);
                    llData.setBackgroundColor(Color.parseColor("#efb799"));
                    llGrade1.setBackgroundColor(Color.parseColor("#efb799"));
                    tvEdit.setBackgroundResource(R.drawable.shape_bronze);
                    tvUpgrade.setBackgroundResource(R.drawable.shape_bronze);
                    tvQiandao.setBackgroundColor(Color.parseColor("#ae7f66"));
                    tvIntegrity.setTextColor(Color.parseColor("#aa4100"));
                    tvGrade.setTextColor(Color.parseColor("#aa4100"));
                    tvEdit.setTextColor(Color.parseColor("#bc4900"));
                    tvUpgrade.setTextColor(Color.parseColor("#bc4900"));
                    Glide.with(getActivity()).load(LevelImage)
                            .placeholder(R.drawable.bronze)
                            .into(ivGrade);
                }else if (Level == 3){
                    llGrade.setBackgroundResource(R.drawable.silver_bg1);
                    llData.setBackgroundColor(Color.parseColor("#dedede"));
                    llGrade1.setBackgroundColor(Color.parseColor("#dedede"));
                    tvEdit.setBackgroundResource(R.drawable.shape_silver);
                    tvUpgrade.setBackgroundResource(R.drawable.shape_silver);
                    tvQiandao.setBackgroundColor(Color.parseColor("#a2a2a2"));
                    tvIntegrity.setTextColor(Color.parseColor("#575757"));
                    tvGrade.setTextColor(Color.parseColor("#575757"));
                    tvEdit.setTextColor(Color.parseColor("#707070"));
                    tvUpgrade.setTextColor(Color.parseColor("#707070"));
                    Glide.with(getActivity()).load(LevelImage)
                            .placeholder(R.drawable.silver)
                            .into(ivGrade);
                }else if (Level == 4){
                    llGrade.setBackgroundResource(R.drawable.gold_bg1);
                    llData.setBackgroundColor(Color.parseColor("#ecdd6f"));
                    llGrade1.setBackgroundColor(Color.parseColor("#ecdd6f"));
                    tvEdit.setBackgroundResource(R.drawable.shape_gold);
                    tvUpgrade.setBackgroundResource(R.drawable.shape_gold);
                    tvQiandao.setBackgroundColor(Color.parseColor("#afa1a2"));
                    tvIntegrity.setTextColor(Color.parseColor("#895b00"));
                    tvGrade.setTextColor(Color.parseColor("#895b00"));
                    tvEdit.setTextColor(Color.parseColor("#a07100"));
                    tvUpgrade.setTextColor(Color.parseColor("#a07100"));
                    Glide.with(getActivity()).load(LevelImage)
                            .placeholder(R.drawable.gold)
                            .into(ivGrade);
                }else if (Level == 5){
                    llGrade.setBackgroundResource(R.drawable.diamond_bg1);
                    llData.setBackgroundColor(Color.parseColor("#2095fa"));
                    llGrade1.setBackgroundColor(Color.parseColor("#2095fa"));
                    tvEdit.setBackgroundResource(R.drawable.shape_diamond);
                    tvUpgrade.setBackgroundResource(R.drawable.shape_diamond);
                    tvQiandao.setBackgroundColor(Color.parseColor("#3e86c1"));
                    tvIntegrity.setTextColor(Color.parseColor("#003d91"));
                    tvGrade.setTextColor(Color.parseColor("#003d91"));
                    tvEdit.setTextColor(Color.parseColor("#004db6"));
                    tvUpgrade.setTextColor(Color.parseColor("#004db6"));
                    Glide.with(getActivity()).load(LevelImage)
                            .placeholder(R.drawable.diamond)
                            .into(ivGrade);
                }
                // These are read last, so a missing earlier key leaves url and token as they were
                // after the previous successful reply.
                String  H5VipUrl = object.getString("H5VipUrl");
                url = H5VipUrl;
                String  VisitToken = object.getString("VisitToken");
                token = VisitToken;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetString(String result, String trxcode) {
        super.onNetString(result, trxcode);
        // Only a logout reply acts here. The login screen is started first, then the app-level
        // exit call runs, the push alias is reset to a single space, the stored id, token, phone,
        // password, avatar and extend keys are blanked, and isLogin is set to false.
        if (trxcode.contains(Interfaces.LOGOUT)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            MyApplication.getInstance().extiApp();
            JPushInterface.setAlias(getActivity(), " ", null);
            PreferenceUtils.putString("ExtendKey", "");
            PreferenceUtils.putString("UserId", "");
            PreferenceUtils.putString("token", "");
            PreferenceUtils.putString("HeadImage", "");
            PreferenceUtils.putString("phone", "");
            PreferenceUtils.putString("password", "");
            PreferenceUtils.putBoolean("isLogin",false);
        }

    }
}
