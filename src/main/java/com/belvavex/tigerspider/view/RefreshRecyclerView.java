package com.belvavex.tigerspider.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView with a load-more footer. The adapter given to setAdapter is wrapped, and while
 * load-more is enabled the footer layout is shown as one extra last row. When the list is scrolled
 * down to its last row, or comes to rest with it visible, OnLoadMoreListener.loadMoreListener() is
 * called once; the next call can come only after the next setAdapter() (callers set a new adapter
 * on every reply) or a change of setLoadMoreEnable(), so one page is asked for at a time.
 */
public class RefreshRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private WrapAdapter mWrapAdapter;
    private int mFooterRes;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Also catches a drag on a list too short to scroll.
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnable || mLoading || mOnLoadMoreListener == null || mWrapAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last != NO_POSITION && last == mWrapAdapter.getItemCount() - 1) {
            mLoading = true;
            mOnLoadMoreListener.loadMoreListener();
        }
    }

    /**
     * Wraps the adapter. Callers set a new adapter on every reply; each one replaces the last.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        mLoading = false;
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    public void setLoadMoreEnable(boolean enable) {
        if (mLoadMoreEnable != enable) {
            mLoadMoreEnable = enable;
            mLoading = false;
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setFooterResource(int layoutRes) {
        mFooterRes = layoutRes;
    }

    /**
     * The wrapped adapter's data has changed.
     */
    public void notifyData() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }

    private boolean hasFooter() {
        return mLoadMoreEnable && mFooterRes != 0;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public int getItemCount() {
            int count = mInner == null ? 0 : mInner.getItemCount();
            return hasFooter() ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            if (hasFooter() && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mInner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                View footer = LayoutInflater.from(parent.getContext()).inflate(mFooterRes, parent, false);
                return new ViewHolder(footer) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) != TYPE_FOOTER) {
                mInner.onBindViewHolder(holder, position);
            }
        }
    }
}
