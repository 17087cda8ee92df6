/*
 * Lists the members the current user has invited, ten per page, with pull-to-refresh and
 * load-more. tList, PageIndex, TotalRecords and isAdd are shared by four paths: the resume and
 * refresh handlers reset to page 1, the load-more handler advances the page, and onNetJSONObject
 * appends rows and rebuilds the adapter over the whole list. An empty page opens a dialog and
 * locks the main tabs. Confirming that dialog through okLisenger unlocks the tabs and shows a
 * guide popup near the invite icon.
 */
package com.belvavex.tigerspider.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.bean.TeamBean;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.TeamDialog;
import com.belvavex.tigerspider.ui.InvitationActivity;
import com.belvavex.tigerspider.ui.MainActivity;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.StatusBarUtil;
import com.belvavex.tigerspider.view.DividerItemDecoration;
import com.belvavex.tigerspider.view.PopWindow.CustomPopWindow;
import com.belvavex.tigerspider.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragment extends CommonFrgment implements DialogLisenterBack {


    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView recyclerview;

    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.tv_number_people)
    TextView tvNumberPeople;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;

    /**
     * Backing list for the adapter, which reads rows straight from it. Change it only before
     * notifyData is called or a new adapter is set.
     */
    private List<TeamBean> tList = new ArrayList<>();

    /**
     * One-based page number sent with each request. The page size is fixed at 10 both in getDate
     * and in the scroll calculation.
     */
    int PageIndex = 1;
    /**
     * Total count reported by the server, used to decide whether another page exists.
     */
    int TotalRecords;
    /**
     * When false, a reply updates the count but appends no rows.
     */
    private boolean isAdd = true;
    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private CustomPopWindow PopWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.baen_title);
        View v = inflater.inflate(R.layout.fragment_team, container, false);
        // Binding must come before bindFragment and initListener, since both use bound views.
        ButterKnife.bind(this, v);

        //刷新控件
        bindFragment();
        initListener();
        return v;
    }

    /**
     * Turns load-more on, sets the footer layout, a vertical linear layout manager and a divider.
     */
    private void bindFragment() {

        srl.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        //载入更多是否可用
        recyclerview.setLoadMoreEnable(true);
        //设置底部刷新不同样式
        recyclerview.setFooterResource(R.layout.item_footer);
        //设置列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        //设置分隔符
        recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(),
                0, R.drawable.shape_list_divider));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over: the list is cleared, the page goes back to 1, and appending
        // and load-more are re-enabled. This keeps rows from doubling on return from the
        // invitation screen.
        tList.clear();
        PageIndex = 1;
        isAdd = true;
        recyclerview.setLoadMoreEnable(true);
        if (getActivity() != null) {
            getDate();
        }

    }

    @OnClick(R.id.ll_invite)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_invite:
                startActivity(new Intent(getActivity(), InvitationActivity.class));
                break;
        }
    }

    public void getDate() {
        // The body is a JSON object with UserId, a page size of 10 and the current PageIndex. Its
        // reply is matched in onNetJSONObject by MYINVITELIST.
        JSONObject jb = new JSONObject();
        try {
            jb.put("UserId", SpUtil.userId());
            jb.put("PageSize", 10);
            jb.put("PageIndex", PageIndex);
            doFrgmentPost(Interfaces.MYINVITELIST, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void okLisenger(String key, String value) {
        // Any key unlocks the tabs that the empty-list branch locked and shows the guide popup
        // positioned from the invite icon.
        PopZhiYing(ivInvite);
       MainActivity.setTabsClickable(true);
    }

    @Override
    public void onNetJSONObject(JSONObject object, String trxcode) {
        super.onNetJSONObject(object, trxcode);
        if (trxcode.contains(Interfaces.MYINVITELIST)) {
            try {
                TotalRecords = object.getInt("TotalRecords");
                // The count label updates even when isAdd is false.
                tvNumberPeople.setText(TotalRecords + "人");
                if (isAdd) {
                    JSONArray jsonArray = object.getJSONArray("Records");
                    // An empty Records array on any page, while isAdd is true, locks the main tabs
                    // and opens the team dialog. The return skips building a new adapter, so the
                    // list keeps its previous one.
                    if (jsonArray.length() == 0) {  //被邀 0 显示
                        if (getActivity() != null){
                            MainActivity.setTabsClickable(false);
                            TeamDialog teamDialog = new TeamDialog(getActivity(), this);
                            teamDialog.show();
                        }
                        return;
                    }
                    // Each record becomes one TeamBean appended to tList in server order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        TeamBean teamBean = new TeamBean();
                        int RowId = jo.getInt("RowId");
                        int ReCommendCount = jo.getInt("ReCommendCount");
                        int SuccessUserCount = jo.getInt("SuccessUserCount");
                        int CommissionAmount = jo.getInt("CommissionAmount");
                        String RealName = jo.getString("RealName");
                        teamBean.setRowId(RowId);
                        teamBean.setReCommendCount(ReCommendCount);
                        teamBean.setSuccessUserCount(SuccessUserCount);
                        teamBean.setCommissionAmount(CommissionAmount);
                        teamBean.setRealName(RealName);
                        tList.add(teamBean);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter over the full tList replaces the old one on every reply that gets this
            // far, so the scroll position has to be restored below.
            MyAdapter mAdapter = new MyAdapter(getActivity(), tList, R.layout.listview_item_team);
            //设置适配器
            recyclerview.setAdapter(mAdapter);
            // Scrolls to the first row of the page just loaded. On page 3, for example, (3 - 1) *
            // 10 gives position 20.
            if (PageIndex > 1) {
                //列表定位
                recyclerview.scrollToPosition((PageIndex - 1) * 10);
            }
        }
    }

    private void initListener() {
        //设置加载更多监听事件
        recyclerview.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // Both handlers wait one second before acting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with TotalRecords at 23, after pages 1 and 2 tList holds 20, so
                        // page 3 is fetched. Once tList holds 23, the else branch turns load-more
                        // off.
                        if (tList.size() < TotalRecords) {
                            //加载更多处理操作
                            PageIndex++;
                            getDate();
                            recyclerview.setLoadMoreEnable(true);
                            isAdd = true;
                        } else {
                            //加载更多结束
                            recyclerview.setLoadMoreEnable(false);
                            // The current page is still requested, but with isAdd false its reply
                            // only refreshes the count and rebuilds the adapter.
                            getDate();
                            isAdd = false;
                        }
                        //刷新数据
                        recyclerview.notifyData();
                    }
                }, 1000);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新结束
                        srl.setRefreshing(false);
                        // After the delay the spinner stops, the same reset as in onResume runs,
                        // and page 1 is requested.
                        isAdd = true;
                        tList.clear();
                        PageIndex = 1;
                        getDate();
                        recyclerview.setLoadMoreEnable(true);
                        //刷新数据
                        recyclerview.notifyData();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Rows are read from the fragment's tList by position rather than from mDatas. Both are the
     * same list, because onNetJSONObject passes tList to the constructor.
     */
    class MyAdapter extends BaseAdapter<TeamBean> {
        public MyAdapter(Context mContext, List<TeamBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId, false);
        }
        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<TeamBean> mDatas, int position) {
            if (holder instanceof BaseViewHolder) {
                //填充数据
                ((BaseViewHolder) holder).setText(R.id.tv_number, "" + tList.get(position).getRowId());
                ((BaseViewHolder) holder).setText(R.id.tv_name, tList.get(position).getRealName());
                ((BaseViewHolder) holder).setText(R.id.tv_recommend, tList.get(position).getReCommendCount() + "条");
                ((BaseViewHolder) holder).setText(R.id.tv_clinch_deal, tList.get(position).getSuccessUserCount() + "人");
                ((BaseViewHolder) holder).setText(R.id.tv_rewards, tList.get(position).getCommissionAmount() + "元");

            }
        }
    }



    /**
     * Inflates the guide layout into a popup with a dimmed background and places it by the given
     * gravity with offsets 80 and -300. The anchor view passed in is used as the parent for
     * placement. Tapping the guide image dismisses the popup through the stored field.
     */
    private  void  PopZhiYing(ImageView imageview){
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.zhiying, null);
        ImageView iv_zhiying = (ImageView) contentView.findViewById(R.id.iv_zhiying);
        iv_zhiying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindow.dissmiss();
            }
        });
        //创建并显示popWindow
        PopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(iv_zhiying.getWidth(),iv_zhiying.getHeight())
                .create()
                .showAtLocation(imageview, Gravity.LEFT|Gravity.CENTER_HORIZONTAL, 80, -300);
    }

}
