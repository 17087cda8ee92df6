/*
 * Shows the withdrawal history page by page: bindView displays the amount passed in the "money"
 * extra, sets up the list, requests page 1 and installs the listeners. Each reply's Records are
 * appended to eList, a new MyAdapter is set, and the list scrolls to the first row of the newest
 * page. Load-more raises PageIndex while eList holds fewer rows than TotalRecords, and
 * pull-to-refresh goes back to page 1 with an empty list. Both listeners wait one second on a
 * Handler first. PageIndex, isAdd, TotalRecords and eList are shared by the request, the reply
 * handler and both listeners.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.bean.ExtractionBean;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.view.DividerItemDecoration;
import com.belvavex.tigerspider.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现清单
 */
public class ExtractionActivity extends CommonActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView recyclerview;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Withdrawn amount handed in by the caller; it is 0 when the extra is missing.
     */
    private int money;
    private List<ExtractionBean> eList = new ArrayList<>();
    /**
     * Page number starting at 1, sent as PageIndex.
     */
    int PageIndex =1;
    /**
     * Total reported by the server, compared with eList.size() to decide whether another page
     * exists.
     */
    int TotalRecords;
    /**
     * When false, a reply still updates TotalRecords and rebuilds the adapter but adds no rows.
     */
    private boolean isAdd =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_extraction);
    }

    @Override
    public void bindView() {
        setTitle("提现清单");
        money = getIntent().getIntExtra("money", 0);
        tvMoney.setText(money + "");
        srl.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);
        //让recyclerView结合加载更多
        recyclerview.setLoadMoreEnable(true);
        //为recyclerView设置刷新/加载的提示图,刷新不用设置
        recyclerview.setFooterResource(R.layout.item_footer);
        //为recyclerView设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        //为recyclerView设置ItemDecoration
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 0, R.drawable.shape_list_divider));
        doGetDate();
        initListener();
    }

    @Override
    public void doGetDate() {
        JSONObject object =new JSONObject();
        try {
            object.put("UserId", SpUtil.userId());
            // The page size of 25 must match the 25 used for the scroll offset in onNetJSONObject.
            object.put("PageSize",25);
            object.put("PageIndex",PageIndex);
            doPost(Interfaces.WITHDRAWTOINIT_LIST,object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            if (trxcode.contains(Interfaces.WITHDRAWTOINIT_LIST)){
                // Read before the isAdd check, so the total is updated even when rows are skipped.
                TotalRecords = jsonObject.getInt("TotalRecords");
                if (isAdd) {
                    JSONArray array = jsonObject.getJSONArray("Records");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ExtractionBean bean = new ExtractionBean();
                        int rowId = object.getInt("RowId");
                        bean.setRowId(rowId);
                        String date = object.getString("AppDate");
                        bean.setDate(date);
                        String amount = object.getString("WithdrewOutAmount");
                        bean.setAmount(amount);
                        String status = object.getString("WithdrewOutStatus");
                        bean.setStatus(status);
                        // Rows build up across pages; only the refresh listener clears them.
                        eList.add(bean);
                    }
                }
                // Each reply sets a new adapter over the same eList in place of the old one.
                MyAdapter mAdapter =new MyAdapter(this,eList,R.layout.listview_item_extraction);
                recyclerview.setAdapter(mAdapter);
                if (PageIndex > 1) {
                    // Scrolls to the first row of the page just loaded, e.g. PageIndex 3 gives
                    // (3-1)*25 = 50.
                    recyclerview.scrollToPosition((PageIndex-1)*25);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载更多监听
     */
    private void initListener() {
        recyclerview.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // e.g. 25 rows loaded of 60 in total: the next page, 2, is requested.
                        if (eList.size() < TotalRecords) {
                            PageIndex++;
                            isAdd = true;
                            doGetDate();
                            recyclerview.setLoadMoreEnable(true);
                        } else {
                            // All rows are loaded, so load-more is switched off and isAdd is
                            // cleared, so that a later reply adds no rows.
                            recyclerview.setLoadMoreEnable(false);
                            doGetDate();
                            isAdd = false;
                        }
                        recyclerview.notifyData();
                    }
                }, 1000);
            }
        });
        //设置swipeRefreshLayout监听
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏刷新样式
                        srl.setRefreshing(false);
                        // The page, flag and list are reset before doGetDate; otherwise page 1
                        // would be appended after the old rows.
                        PageIndex = 1;
                        isAdd = true;
                        eList.clear();
                        doGetDate();
                        recyclerview.setLoadMoreEnable(true);
                        recyclerview.notifyData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter<ExtractionBean>{

        /**
         * 适配器
         *
         * @param mContext 上下文
         * @param mDatas   数据源
         * @param mLayoutId 布局id
         */
        public MyAdapter(Context mContext, List<ExtractionBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId, false);
        }

        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<ExtractionBean> t, int position) {
            // Each field is read from eList by position and shown as text, with "" appended to
            // turn numbers into strings.
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setText(R.id.tv_number, eList.get(position).getRowId() + "");
                ((BaseViewHolder) holder).setText(R.id.tv_date, eList.get(position).getDate() + "");
                ((BaseViewHolder) holder).setText(R.id.tv_amount, eList.get(position).getAmount() + "");
                ((BaseViewHolder) holder).setText(R.id.tv_situation, eList.get(position).getStatus());
            }
        }
    }
}
