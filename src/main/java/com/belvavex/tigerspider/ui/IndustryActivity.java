/*
 * A picker screen that downloads industry names as a JSON array, lists them vertically and returns
 * the tapped name to the caller. bindView starts the GET request. The array handler copies every
 * element into sList, builds the adapter and layout manager, and installs a click listener. That
 * listener sends the chosen string back under the extra "industry" with result code 101 and closes
 * the screen.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.BaseAdapter;
import com.belvavex.tigerspider.adapter.BaseViewHolder;
import com.belvavex.tigerspider.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IndustryActivity extends CommonActivity {
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    /**
     * The backing list is shared by the adapter and the click handler, so adapter positions index
     * straight into it.
     */
    private List<String> sList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_industry);
    }

    @Override
    public void bindView() {
        setTitle("选择行业");
        // The request starts as soon as the views are bound, and the list is fetched once per
        // launch of the screen.
        doGetDate();
    }

    @Override
    public void doGetDate() {
        doGET(Interfaces.INDUSTRYINFO);
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // Each element is stored through toString, so number entries become their text form. A
        // JSONException on one element is logged, and the loop still adds the rest.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                sList.add(jsonArray.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter is created only after the data is in place and wraps the same sList
        // instance, so it shows every item added above.
        MyAdapter myAdapter = new MyAdapter(this, sList, R.layout.listview_item_iondustry);
        recyclerView.setAdapter(myAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Load-more is switched off because the whole list arrives in this one response.
        recyclerView.setLoadMoreEnable(false);
        myAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent=new Intent();
                intent.putExtra("industry",sList.get(position));
                // The calling screen has to match result code 101 to read the "industry" extra
                // from its result.
                setResult(101,intent);
                finish();
            }
        });
    }

    class MyAdapter extends BaseAdapter<String> {
        public MyAdapter(Context mContext, List<String> mDatas, int mLayoutId) {
            super(mContext, mDatas, mLayoutId, true);
        }
        @Override
        public void convert(Context mContext, RecyclerView.ViewHolder holder, List<String> t, int position) {
            // The instanceof check guards the cast, so a holder of any other type is left
            // unfilled.
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).setText(R.id.tv_industry, t.get(position));
            }
        }

    }
}
