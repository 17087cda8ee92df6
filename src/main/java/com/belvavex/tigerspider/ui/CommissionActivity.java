/*
 * Shows a user's commission summary and a paged, pull-to-refresh list of commission records.
 * bindView posts two requests: COMISSION for the totals shown in the three header TextViews, and,
 * through doGetDate, one page of COMISSIONLIST records at 10 per page. onNetJSONObject tells the
 * replies apart by trxcode, appends records to cList while isAdd is true and rebuilds the adapter
 * on each list reply. initListener wires load-more to advance PageIndex until cList holds
 * TotalRecords items, and pull-to-refresh to reset to page 1 with an empty list. The extraction
 * button opens WithdrawalActivity.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.bean.CommissionBean;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.view.DividerItemDecoration;
import com.belvavex.tigerspider.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionActivity extends CommonActivity {


    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_closing)
    TextView tvClosing;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView recyclerview;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.btn_extraction)
    Button btnExtraction;
    /**
     * Accumulates every page loaded so far; the adapter binds rows straight from this list, and
     * refresh clears it.
     */
    private List<CommissionBean> cList=new ArrayList<>();

    /**
     * 1-based page number sent with each list request; it only grows on load-more and goes back to
     * 1 on refresh.
     */
    int PageIndex = 1;
    int TotalRecords ;
    /**
     * Gates appending in the list reply: while false, a reply updates TotalRecords and the adapter
     * but adds no rows.
     */
    private boolean isAdd=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_commission);

    }

    @Override
    public void bindView() {
        setTitle("佣金明细");

        // The body is the user id as a JSON string literal, so an id of abc is sent as "abc" with
        // the quotes.
        doPost(Interfaces.COMISSION,"\"" + SpUtil.userId()+"\"");

        srl.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);
        recyclerview.setLoadMoreEnable(true);
        recyclerview.setFooterResource(R.layout.item_footer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 0, R.drawable.shape_list_divider));
        doGetDate();
        initListener();
    }

    @Override
    public void doGetDate() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", SpUtil.userId());
            object.put("PageSize", 10);
            object.put("PageIndex", PageIndex);
            doPost(Interfaces.COMISSIONLIST, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.btn_extraction)
    public void OnClick(){
        startActivity(new Intent(this,WithdrawalActivity.class));
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            if (trxcode.contains(Interfaces.COMISSION)){
                int Amount = jsonObject.getInt("TotalCommissionAmount");
                int Success = jsonObject.getInt("SuccessReCommendCount");
                String CloseRate = jsonObject.getString("CloseRate");

                tvRecommend.setText("推荐"+Success+"单");
                tvClosing.setText("成交率"+CloseRate+"%");
                tvMoney.setText(Amount+"");
            }else if (trxcode.contains(Interfaces.COMISSIONLIST)){
                // TotalRecords is refreshed from every list reply and is the value load-more
                // compares cList.size() against.
                TotalRecords = jsonObject.getInt("TotalRecords");
                if (isAdd){
                    JSONArray array = jsonObject.getJSONArray("Records");

                    for (int i = 0; i <array.length() ; i++) {
                        JSONObject object = array.getJSONObject(i);
                        CommissionBean bean = new CommissionBean();
                        int rowId = object.getInt("RowId");
                        bean.setRowId(rowId);
                        String date = object.getString("AddDate");
                        bean.setAddDate(date);
                        String projectName = object.getString("ReCommendProjectName");
                        bean.setProjectName(projectName);
                        String type = object.getString("CommissionType");
                        bean.setType(type);
                        int amount = object.getInt("CommissionAmount");
                        bean.setAmount(amount);

                        cList.add(bean);
                    }
                }
                MyAdapter mAdapter = new MyAdapter(this, cList, R.layout.listview_item_commission);
                recyclerview.setAdapter(mAdapter);
                // Because the adapter is replaced on every reply, the view is scrolled to the
                // first row of the newest page: at 10 per page, page 3 scrolls to position 20.
                if (PageIndex > 1) {
                    recyclerview.scrollToPosition((PageIndex-1)*10);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    class MyAdapter extends BaseAdapter<CommissionBean> {


        public MyAdapter(Context mContext, List<CommissionBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId,false);
        }

        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<CommissionBean> t, int position) {
            // Only holders that are BaseViewHolder get their text set; any other holder is left
            // untouched.
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setText(R.id.tv_date, cList.get(position).getAddDate());
                ((BaseViewHolder) holder).setText(R.id.tv_projects, cList.get(position).getProjectName());
                ((BaseViewHolder) holder).setText(R.id.tv_type, cList.get(position).getType());
                ((BaseViewHolder) holder).setText(R.id.tv_rewards, cList.get(position).getAmount() + "");
            }
        }
    }

    private void initListener() {
        recyclerview.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener(){
            @Override
            public void loadMoreListener() {
                // Each load-more and refresh action is delayed by 1000 ms through a new Handler
                // before it changes the paging state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With TotalRecords 25 after pages 1 and 2, 20 < 25, so page 3 is
                        // requested. Once all 25 rows are held, load-more is switched off, the
                        // current page is requested again and isAdd is cleared, so later list
                        // replies add no rows until refresh sets it back.
                        if (cList.size()<TotalRecords){
                            PageIndex++;
                            isAdd= true;
                            doGetDate();
                            recyclerview.setLoadMoreEnable(true);
                        }else {
                            recyclerview.setLoadMoreEnable(false);
                            doGetDate();
                            isAdd=false;
                        }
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

                        // The spinner stops at once; the list is then emptied and page 1 requested
                        // with isAdd set, so that reply refills cList from scratch.
                        srl.setRefreshing(false);
                        PageIndex = 1;
                        isAdd = true;
                        cList.clear();
                        doGetDate();
                        recyclerview.setLoadMoreEnable(true);
                        recyclerview.notifyData();
                    }
                }, 1000);
            }
        });
    }

}
