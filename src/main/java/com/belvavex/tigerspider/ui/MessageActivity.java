/*
 * Lists the user's messages ten per page in a pull-to-refresh, load-more list. onResume and both
 * gestures reset or advance PageIndex and then call doGetDate, which posts a MESSAGELIST request.
 * onNetJSONObject appends the returned records to mList and rebuilds the adapter. mList,
 * PageIndex, isAdd and TotalRecords are shared by all these paths, so the page number must be set
 * before doGetDate is called, and isAdd decides whether a response adds rows. Tapping a row opens
 * MessageDetailsActivity with its MsgId.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.bean.MessageBean;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.view.DividerItemDecoration;
import com.belvavex.tigerspider.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *消息界面
 */

public class MessageActivity extends CommonActivity {
    @BindView(R.id.recyclerview)
    RefreshRecyclerView recyclerview;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Holds every message loaded so far across pages, in server order. It is also the list the
     * adapter displays.
     */
    private List<MessageBean> mList = new ArrayList<>();
    /**
     * One-based page number sent in each request; 1 is the first page of ten.
     */
    int PageIndex = 1;
    /**
     * When false, a MESSAGELIST response is not parsed and no rows are appended.
     */
    private boolean isAdd = true;
    /**
     * Total message count reported by the server. It is compared with mList.size() to decide
     * whether another page exists.
     */
    int TotalRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_message);
    }

    @Override
    public void bindView() {
        setTitle("我的消息");
        srl.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light);
        // Load-more starts enabled; the load-more listener turns it off once all records are held.
        recyclerview.setLoadMoreEnable(true);
        recyclerview.setFooterResource(R.layout.item_footer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 0, R.drawable.shape_list_divider));
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, so read states come back from the server. The
        // list is emptied and refilled from its first page.
        isAdd = true;
        mList.clear();
        PageIndex = 1;
        doGetDate();
    }

    @Override
    public void doGetDate() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", SpUtil.userId());
            // This page size of 10 matches the 10 used to compute the scroll position in
            // onNetJSONObject.
            object.put("PageSize", 10);
            object.put("PageIndex", PageIndex);
            doPost(Interfaces.MESSAGELIST, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);

        if (trxcode.contains(Interfaces.MESSAGELIST)) {
            try {
                if (isAdd) {
                    TotalRecords = jsonObject.getInt("TotalRecords");
                    JSONArray array = jsonObject.getJSONArray("Records");
                    // A missing key throws JSONException and stops the loop, but rows already
                    // added in this pass stay in mList.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        MessageBean bean = new MessageBean();
                        int RowId = object.getInt("RowId");
                        bean.setRowId(RowId);
                        String MsgTitle = object.getString("MsgTitle");
                        bean.setMsgTitle(MsgTitle);
                        String MsgContent = object.getString("MsgContent");
                        bean.setMsgContent(MsgContent);
                        String AddDate = object.getString("AddDate");
                        bean.setAddDate(AddDate);
                        String MsgId = object.getString("MsgId");
                        bean.setMsgId(MsgId);
                        boolean HasRead = object.getBoolean("HasRead");
                        bean.setHasRead(HasRead);
                        int MsgType = object.getInt("MsgType");
                        bean.setMsgType(MsgType);
                        mList.add(bean);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is rebuilt for every MESSAGELIST response, even after a parse error or
            // with isAdd false, so the list always redraws from mList.
            MyAdapter mAdapter = new MyAdapter(this, mList, R.layout.listview_item_meaasge);
            recyclerview.setAdapter(mAdapter);
            if (PageIndex > 1) {
                // Scrolls to the first row of the page just loaded. For PageIndex 3, (3 - 1) * 10
                // = 20, which is the 21st item. Page 1 stays at the top.
                recyclerview.scrollToPosition((PageIndex - 1) * 10);
            }
        }

    }

    class MyAdapter extends BaseAdapter<MessageBean>{

        public MyAdapter(Context mContext, List<MessageBean> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId, false);
        }

        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<MessageBean> t, int position) {
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setText(R.id.tv_title, mList.get(position).getMsgTitle());
                ((BaseViewHolder) holder).setText(R.id.tv_date, mList.get(position).getAddDate());
                ((BaseViewHolder) holder).setText(R.id.tv_content, mList.get(position).getMsgContent());
                ((BaseViewHolder) holder).setOnClickListener(R.id.ll_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MessageActivity.this, MessageDetailsActivity.class)
                        .putExtra("MsgId",t.get(position).getMsgId()));
                    }
                });
                // The read state picks both the label and the background: 已读 with xiaoxi_yidu,
                // otherwise 未读 with xiaoxi_weidu.
                if (t.get(position).isHasRead()){
                    ((BaseViewHolder) holder).setIsBackground(R.id.tv_state, "已读", R.drawable.xiaoxi_yidu);
                }else {
                    ((BaseViewHolder) holder).setIsBackground(R.id.tv_state, "未读", R.drawable.xiaoxi_weidu);
                }
            }
        }
    }
    private void initListener() {
        recyclerview.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                //实现网络请求等耗时操，显示footerView
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With TotalRecords 25, pages 1 to 3 bring mList to 25. The next trigger
                        // takes the else branch, disables load-more and sets isAdd false, so a
                        // MESSAGELIST response handled afterwards adds no rows.
                        if (mList.size() < TotalRecords) {
                            // The page is advanced before doGetDate so the request carries the
                            // next page number.
                            PageIndex++;
                            doGetDate();
                            recyclerview.setLoadMoreEnable(true);
                            isAdd = true;
                        } else {
                            recyclerview.setLoadMoreEnable(false);
                            doGetDate();
                            isAdd = false;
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
                        // The refresh resets the same state as onResume: an empty list, page 1 and
                        // isAdd true. It also re-enables the load-more that the end-of-list branch
                        // may have turned off.
                        srl.setRefreshing(false);
                        mList.clear();
                        isAdd = true;
                        PageIndex = 1;
                        doGetDate();
                        recyclerview.setLoadMoreEnable(true);
                        recyclerview.notifyData();
                    }
                }, 1000);
            }
        });
    }
}
