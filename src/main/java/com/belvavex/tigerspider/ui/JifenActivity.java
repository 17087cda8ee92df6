/*
 * Shows a paged list of points records for the stored user, with pull-to-refresh and load-more.
 * doGetDate posts UserId, a PageSize of 10 and the current PageIndex. Each array response is
 * parsed into JifenBean rows, which are appended to jList, the list the adapter displays. The
 * refresh listener clears jList and resets PageIndex to 1, while load-more increments it, so the
 * page counter and the list must change together. The header total comes from the first record of
 * page 1.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.bean.JifenBean;
import com.belvavex.tigerspider.util.SpUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JifenActivity extends CommonActivity {

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;//下拉刷新
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    private MyAdapter myAdapter;
    /**
     * One-based page number sent with each request. For example, after two load-more triggers it
     * is 3, and the request carries PageIndex 3 with PageSize 10.
     */
    int PageIndex = 1;
    /**
     * Holds the rows of every page loaded so far. The adapter holds this same list, so it must be
     * changed in place and never replaced.
     */
    private List<JifenBean> jList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_jifen);
    }

    @Override
    public void bindView() {
        setTitle("积分明细");

        refreshLayout.setOnRefreshListener(mRefreshListener);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.xian)));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(mLoadMoreListener); // 加载更多的监听。
        // The adapter is built before the first request, so each response only needs to append
        // rows and notify.
        myAdapter=new MyAdapter(this,jList,R.layout.listview_item_jifen);
        recyclerView.setAdapter(myAdapter);

        doGetDate();
    }

    @Override
    public void doGetDate() {
        JSONObject object=new JSONObject();
        try {
            object.put("UserId",SpUtil.userId());
            object.put("PageSize",10);
            object.put("PageIndex",PageIndex);
            doPost(Interfaces.JIFEN_LIST,object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        try {
            for (int i=0;i<jsonArray.length();i++){
                JifenBean jifenBean = new JifenBean();
                JSONObject object = jsonArray.getJSONObject(i);
                // Only the first record of page 1 sets the header, using its AfterScoreValue.
                // Records on later pages leave the header unchanged.
                if (i==0 && PageIndex==1){
                    tvJifen.setText(object.getString("AfterScoreValue"));
                }

                // getString throws if a key is missing, which ends the loop. Rows parsed before
                // the missing key stay in jList, but the notify call and the refresh and load-more
                // resets below are skipped.
                jifenBean.setAddDate(object.getString("AddDate"));//积分变动日期
                jifenBean.setChgName(object.getString("ChgName"));//积分明细
                jifenBean.setScoreValue(object.getString("ScoreValue"));//积分
                jifenBean.setAfterScoreValue(object.getString("AfterScoreValue"));//剩余积分
                jList.add(jifenBean);
            }
            myAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            // The load-more footer state is finished after every response, including an empty one.
            recyclerView.loadMoreFinish(false, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list is cleared before page 1 is requested again, so old rows do not mix
                    // with the fresh first page. The 500 ms delay runs through the view's message
                    // queue.
                    jList.clear();
                    myAdapter.notifyDataSetChanged();
                    PageIndex =1;
                    doGetDate();
                }
            }, 500);
        }
    };

    /**
     * 加载更多。
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page advances before the request so that the next page is fetched. The
                    // footer is finished right away instead of waiting for the reply.
                    PageIndex++;
                    doGetDate();
                    recyclerView.loadMoreFinish(false, true);
                }
            }, 500);
        }
    };

    /**
     * Binds the date, change name, change amount and remaining points of each JifenBean into the
     * row's four text views. Every holder is cast to BaseViewHolder without a check.
     */
    class MyAdapter extends BaseAdapter<JifenBean> {

        public MyAdapter(Context mContext, List<JifenBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId, false);
        }

        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<JifenBean> t, int position) {
            ((BaseViewHolder)holder).setText(R.id.tv_date,t.get(position).getAddDate());
            ((BaseViewHolder)holder).setText(R.id.tv_type,t.get(position).getChgName());
            ((BaseViewHolder)holder).setText(R.id.tv_jifen,t.get(position).getScoreValue());
            ((BaseViewHolder)holder).setText(R.id.tv_sheng_jifen,t.get(position).getAfterScoreValue());
        }
    }


}
