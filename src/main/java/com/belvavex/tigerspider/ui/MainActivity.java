/*
 * Hosts four bottom tabs and swaps a new fragment into fl_fragment each time the checked tab
 * changes. It also opens a full-screen popup whose two entries open web pages in
 * MemberDetailsActivity. Each entry sets type and posts the user id to MIANP_ADD. The array reply
 * supplies both URLs, and type picks which one opens with the stored token. The tab buttons and
 * the FragmentManager live in static fields, so Recommend and setTabsClickable can be called
 * without an instance once bindView has run. Back must be pressed twice within two seconds to
 * exit.
 */
package com.belvavex.tigerspider.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.fragment.ClientFragment;
import com.belvavex.tigerspider.fragment.HomeFragment;
import com.belvavex.tigerspider.fragment.MemberFragment;
import com.belvavex.tigerspider.fragment.TeamFragment;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.view.PopWindow.CustomPopWindow;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * 主页面
 *
 */
public class MainActivity extends CommonActivity implements RadioGroup.OnCheckedChangeListener {

  /**
   * Time of the last back press in milliseconds. Starting at 0 means the first press always shows
   * the prompt.
   */
  private long exitTime = 0;//推出时间
    private CustomPopWindow PopWindow;
    /**
     * Inflated once in bindView and reused each time the popup is shown, so its click listeners
     * are attached only once.
     */
    private View contentView;//展开商城布局
    private LinearLayout llMain;
    private FrameLayout flMode;
    /**
     * Static so the static helpers can reach it. It holds the FragmentManager of whichever
     * instance last ran bindView.
     */
    private static FragmentManager manager;
    public static RadioButton rbHome,rbClient,rbTeam,rbMember;
    private String mallUrl,orderUrl;//商城积分链接  我的订单链接
    /**
     * 1 selects the points mall link and 2 selects the order link. It is set before each request
     * and read when the reply arrives.
     */
    private int type;//商城积分 我的订单 点击位置
    RadioGroup rgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_main);
    }

    @Override
    public void bindView() {
        setTitleLayoutVisiable(false);
        contentView = LayoutInflater.from(this).inflate(R.layout.mian_mode, null);
        llMain=(LinearLayout)findViewById(R.id.ll_mian);//中部容器
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rbHome=(RadioButton)findViewById(R.id.rb_home);
        rbClient=(RadioButton)findViewById(R.id.rb_client);
        rbTeam=(RadioButton)findViewById(R.id.rb_team);
        rbMember=(RadioButton)findViewById(R.id.rb_member);
        manager = getFragmentManager();

        rgTab.setOnCheckedChangeListener(this);

        // Checking the home tab fires onCheckedChanged, so the listener has to be set first, or no
        // fragment would be shown at start.
        rgTab.check(R.id.rb_home);//默认click一下主页的单选按钮

        flMode=(FrameLayout)findViewById(R.id.fl_mian_mode);
        flMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The popup takes the full display width and height and is anchored at the
                // top-left of llMain. The window is stored in PopWindow so that the close button
                // can dismiss it.
                PopWindow = new CustomPopWindow.PopupWindowBuilder(MainActivity.this)
                        .setView(contentView)
                        .size(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight())// 宽高
                        .create()
                        .showAsDropDown(llMain, 0, 0);

            }
        });

        // PopWindow is assigned only when fl_mian_mode is tapped, so this handler relies on the
        // popup having been opened first.
        contentView.findViewById(R.id.iv_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {PopWindow.dissmiss();}
        });

        contentView.findViewById(R.id.tv_mall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=1;
                // The body is the user id wrapped in quotes, a bare JSON string rather than an
                // object. For example, id 42 is sent as "42".
                doPost(Interfaces.MIANP_ADD, "\"" + SpUtil.userId() + "\"");
            }
        });
        contentView.findViewById(R.id.tv_my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=2;
                doPost(Interfaces.MIANP_ADD, "\"" + SpUtil.userId() + "\"");
            }
        });
    }


    @Override
    public void doGetDate() {

    }
    /**
     * 跳转推荐页面
     */
    public static void Recommend(){
        // If the client tab was not already checked, setChecked fires onCheckedChanged, which
        // replaces the fragment itself; the transaction below then commits another ClientFragment.
        rbClient.setChecked(true);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_fragment, new ClientFragment());
        transaction.commit();

    }

    public static void setTabsClickable(boolean clickable) {
        rbClient.setClickable(clickable);
        rbHome.setClickable(clickable);
        rbTeam.setClickable(clickable);
        rbMember.setClickable(clickable);
    }

    private void setDefaultFragment(Fragment fragment) {
        // The replace is skipped for a fragment that is already added. onCheckedChanged passes a
        // new instance on every change, so the replace runs for each tab switch.
        if (!fragment.isAdded()) {FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fl_fragment, fragment);
            transaction.commit();}
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        /* 创建一个Fragment */
        Fragment fragment = null;
        switch (checkedId) {
            case R.id.rb_home:
                llMain.setBackgroundColor(getResources().getColor(R.color.main_gray));
                fragment = new HomeFragment();
                break;
            case R.id.rb_client:
                llMain.setBackgroundColor(getResources().getColor(R.color.main_white));
                fragment = new ClientFragment();
                break;
            case R.id.rb_team:
                llMain.setBackgroundColor(getResources().getColor(R.color.main_white));
                fragment = new TeamFragment();
                break;
            case R.id.rb_member:
                llMain.setBackgroundColor(getResources().getColor(R.color.main_gray));
                fragment = new MemberFragment();
                break;
            default:
                break;
        }
        setDefaultFragment(fragment);
    }

    @Override
    public void onNetJSONArray(JSONArray response, String trxcode){
        super.onNetJSONArray(response, trxcode);
        try {
            // Index 0 must hold the mall link and index 1 the order link. If either is missing,
            // the early return means nothing opens.
            mallUrl = response.getJSONObject(0).getString("AppUrl");

            orderUrl = response.getJSONObject(1).getString("AppUrl");

        } catch (JSONException e) {
            e.printStackTrace();
            return;//链接不全，不打开
        }

        // Any other type, such as the initial 0, opens nothing.
        if (type==1){
            startActivity(new Intent(this, MemberDetailsActivity.class).putExtra("url",mallUrl).putExtra("token", SpUtil.token()).putExtra("title","积分商城"));
        }else if (type==2){
            startActivity(new Intent(this, MemberDetailsActivity.class).putExtra("url",orderUrl).putExtra("token", SpUtil.token()).putExtra("title","我的订单"));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, presses at 10.0 s and 11.5 s exit, because 1500 ms is within the
            // window. Presses 2.5 s apart only show the prompt again and reset exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) // System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // finish closes the activity, and System.exit(0) then ends the whole process.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
