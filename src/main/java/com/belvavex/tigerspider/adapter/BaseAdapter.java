/*
 * Generic RecyclerView adapter that inflates one layout resource for every item and leaves filling
 * it to subclasses. onCreateViewHolder wraps each inflated view in a BaseViewHolder, and
 * onBindViewHolder hands the context, holder, whole list and position to the abstract convert
 * method. When clicks are enabled at construction, each bind also attaches a listener that reports
 * the position to the registered OnItemClickListener.
 */
package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    private Context mContext;
    private List<T> mDatas;
    private int mLayoutId;
    private boolean isOnClick;
    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    /**
     * The list is kept by reference and its size drives getItemCount, so it must not be null; the
     * onclick flag decides whether binds attach click listeners.
     */
    public BaseAdapter(Context context, List<T> mDatas, int layoutId, boolean onclick) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mLayoutId = layoutId;
        this.isOnClick = onclick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(itemView);
    }

    @SuppressWarnings("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseViewHolder) {
            convert(mContext, holder, mDatas, position);
            // A click calls mItemClickListener without a null check, so with onclick true a
            // listener must be set before items can be clicked; the reported position is the one
            // from this bind.
            if (isOnClick) {
                ((BaseViewHolder) holder).mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(v, position);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(Context context, RecyclerView.ViewHolder holder, List<T> datas, int position);


    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
