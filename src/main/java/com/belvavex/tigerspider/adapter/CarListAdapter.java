/*
 * ListView adapter for a brand picker with two fixed header rows above an alphabetical brand list.
 * Row 0 inflates a grid of popular brands backed by HotCityGridAdapter, row 1 offers clearing the
 * choice, and every later row shows one brand with a letter heading when its first letter differs
 * from the entry before it. The constructor inserts a placeholder entry at index 0 of the brand
 * list and builds a map from first letter to list index, which getLetterPosition turns into a row
 * number. All three row kinds report a selection through the single OnCityClickListener.
 */
package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.CarBean;
import com.belvavex.tigerspider.bean.CarHotBean;
import com.belvavex.tigerspider.ui.PinyinUtils;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarListAdapter extends android.widget.BaseAdapter {
    /**
     * Matches the three values getItemViewType returns: 0, 1, and 2 for every brand row.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    private int Position;
    private Context mContext;
    private LayoutInflater inflater;
    private List<CarBean> cList;
    private List<CarHotBean> hList;
    //定义字符串数组存储遍历过的字母
    private String[] sections;
    //定义hashmap存放数据
    private HashMap<String, Integer> letterIndexes;
    private OnCityClickListener onCityClickListener = null;

    /**
     * The passed brand list is stored and then changed in place, so the caller's list gains the
     * placeholder entry at index 0 as well.
     */
    public CarListAdapter(Context context, List<CarBean> cList, List<CarHotBean> hList) {
        this.mContext = context;
        this.hList = hList;
        this.cList = cList;
        inflater = LayoutInflater.from(mContext);
        if (cList == null) {
            cList = new ArrayList<>();
        }
        // Index 0 holds this placeholder so that brand indexes line up with row numbers minus one;
        // getView never shows it as a brand row.
        cList.add(0, new CarBean("热门", "1"));
        int count = cList.size();
        letterIndexes = new HashMap<>();
        sections = new String[count];
        // Records the first index of each run of equal first letters. For example, with brands
        // whose letters are A, A, B at indexes 1 to 3, the map gets A to 1 and B to 3, beside
        // whatever letter the placeholder yields at 0; a letter that comes back after another run
        // is overwritten with the later index.
        for (int i = 0; i < count; i++) {
            String currentLetter = PinyinUtils.getFirstLetter(cList.get(i).getIndexChar());
            String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(cList.get(i - 1).getIndexChar()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }
        }
    }

    /**
     * 获取字母索引位置
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        // Returns -1 when no entry starts with that letter. The "热门" entry is the header row 0;
        // row 1 is "no selection", so the brand at index i >= 1 stands in row i + 1.
        return integer == null ? -1 : (integer == 0 ? 0 : integer + 1);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are the two headers; every row from 2 on shares the recyclable brand type.
        if (position >= 2) {
            return 2;
        } else {
            return position;
        }
    }

    @Override
    public int getCount() {
        // The header rows 0 and 1, then every brand after the inserted "热门" entry.
        return cList == null ? 2 : cList.size() + 1;
    }

    @Override
    public CarBean getItem(int position) {
        return cList == null ? null : cList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CityViewHolder holder;
        switch (viewType) {
            case 0: //热门
                // Header rows are inflated anew on every call and ignore convertView, so only
                // brand rows are recycled.
                convertView = inflater.inflate(R.layout.view_hot_car, parent, false);
                WrapHeightGridView hotGridView = (WrapHeightGridView) convertView.findViewById(R.id.gridview_hot_city);
                HotCityGridAdapter hotCityGridAdapter = new HotCityGridAdapter(mContext, hList);
                hotGridView.setAdapter(hotCityGridAdapter);
                hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position indexes hList directly, since the grid has no header
                        // rows of its own.
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(hList.get(position).getBrandName(), hList.get(position).getBrandId(), hList.get(position).getBrandImage());
                        }
                    }
                });
                break;
            case 1: //全部车型
                convertView = inflater.inflate(R.layout.view_no_selection_car, parent, false);
                TextView tvNoSelection = (TextView) convertView.findViewById(R.id.tv_no_selection);
                tvNoSelection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {       // 清空条件
                            onCityClickListener.onCityClick("", -1, "");
                        }
                    }
                });
                break;
            case 2:    //车型名字
                // ListView only passes back views of the same type, so a non-null convertView here
                // is a brand row carrying a CityViewHolder tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.ivCar = (ImageView) convertView.findViewById(R.id.iv_car);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_car_name);
                    holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_car_letter);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                // Row position maps to list index position - 1; for position 2 that is index 1,
                // the first real brand after the placeholder.
                holder.tvName.setText(cList.get(position - 1).getBrandName());
                Glide.with(mContext).load(getItem(position - 1).getBrandImage()).into(holder.ivCar);
                String currentLetter = PinyinUtils.getFirstLetter(cList.get(position - 1).getIndexChar());
                // For the first brand row the previous entry is the placeholder, so its heading
                // shows unless both yield the same letter.
                String previousLetter = position - 1 >= 1 ? PinyinUtils.getFirstLetter(cList.get(position - 2).getIndexChar()) : "";
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(currentLetter);
                } else {
                    holder.tvLetter.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so a recycled row reports its current brand;
                // it reads cList at click time with the captured position.
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("Position:" + position);
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(cList.get(position - 1).getBrandName(), cList.get(position - 1).getBrandId(), cList.get(position - 1).getBrandImage());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Must be set for any selection to be reported; every click path checks it for null and
     * otherwise does nothing.
     */
    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String cityName, int cityId, String image);
    }

    public static class CityViewHolder {
        TextView tvLetter;
        TextView tvName;
        ImageView ivCar;
    }
}
