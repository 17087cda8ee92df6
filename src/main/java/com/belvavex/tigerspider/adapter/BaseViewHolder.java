package com.belvavex.tigerspider.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of BaseAdapter. Views are looked up by id inside the row each time they are set.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    View mItemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public void setText(int id, String text) {
        ((TextView) mItemView.findViewById(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        mItemView.findViewById(id).setOnClickListener(listener);
    }

    /**
     * Sets the label and its background image together, e.g. 已读 on xiaoxi_yidu.
     */
    public void setIsBackground(int id, String text, int drawableRes) {
        TextView textView = (TextView) mItemView.findViewById(id);
        textView.setText(text);
        textView.setBackgroundResource(drawableRes);
    }
}
