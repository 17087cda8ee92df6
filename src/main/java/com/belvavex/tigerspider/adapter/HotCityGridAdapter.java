/*
 * Grid adapter that shows each popular brand's name and image in a recycled cell. getCount treats
 * a null list as empty; getView reuses the HotCityViewHolder stored as the view's tag and has
 * Glide load the brand image into it.
 */
package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.CarHotBean;

import java.util.List;

public class HotCityGridAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<CarHotBean> hList;

    public HotCityGridAdapter(Context context, List<CarHotBean> list) {
        this.mContext = context;
        this.hList = list;
    }

    @Override
    public int getCount() {
        return hList == null ? 0 : hList.size();
    }

    @Override
    public CarHotBean getItem(int position) {
        return hList == null ? null : hList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder;
        // Cells are recycled through the holder tag, so both the name and the image are set on
        // every bind to replace what a reused cell showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_hot_name);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_hot_image);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        holder.tvName.setText(hList.get(position).getBrandName());
        // Position indexes the list directly, so grid clicks handled by the owning adapter map
        // straight to list entries.
        Glide.with(mContext).load(getItem(position).getBrandImage()).into(holder.ivImage);
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView tvName;
        ImageView ivImage;
    }
}
