/*
 * ListView adapter for an alphabetical city picker with one header row. Row 0 shows the city
 * string given to the constructor, and each later row shows one city with a letter heading where
 * its index char differs from the city above. The constructor maps each index char to the first
 * list index of its run, and getLetterPosition shifts that by the header to give a row. Both row
 * kinds report clicks through OnCityClickListener, the header with id -1.
 */
package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends android.widget.BaseAdapter {

    public static final int VIEW_TYPE_COUNT = 2;
    public static final int VALUE_TIME_TIP = 0;
    public static final int VALUE_LEFT_TEXT = 1;
    private Context mContext;
    private LayoutInflater inflater;
    private List<CityBean> mCities;
    private String city;
    //定义字符串数组存储遍历过的字母
    private String[] sections;
    //定义hashmap存放数据
    private HashMap<String, Integer> letterIndexes;
    private OnCityClickListener onCityClickListener;
    private int Position;

    /**
     * The city list is kept by reference and read at bind and click time; its index chars are
     * compared raw, without the pinyin conversion the car adapter applies.
     */
    public CityListAdapter(Context context, List<CityBean> mCities, String city) {
        this.mContext = context;
        this.mCities = mCities;
        this.city = city;
        inflater = LayoutInflater.from(mContext);
        if (mCities == null) {
            mCities = new ArrayList<>();
        }
        int count = mCities.size();
        letterIndexes = new HashMap<>();
        sections = new String[count];
        // For example, index chars A, A, B at indexes 0 to 2 give A to 0 and B to 2, so
        // getLetterPosition("B") returns row 3; a letter that reappears after another run keeps
        // only its later index.
        for (int i = 0; i < count; i++) {
            String currentLetter = mCities.get(i).getIndexChar();
            String previousLetter = i >= 1 ? mCities.get(i - 1).getIndexChar() : "";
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
        // Returns -1 when no city starts with that letter. Row 0 is the header, so the city at
        // index i stands in row i + 1.
        return integer == null ? -1 : integer + 1;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 gets the header type; every other row uses VALUE_LEFT_TEXT.
        if (position >= 1) {
            return VALUE_LEFT_TEXT;
        } else {
            return position;
        }
    }

    @Override
    public int getCount() {
        // One header row, then every city.
        return mCities == null ? 1 : mCities.size() + 1;
    }

    @Override
    public CityBean getItem(int position) {
        return mCities == null ? null : mCities.get(position);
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
            case VALUE_TIME_TIP: //热门
                // The header is inflated anew on every call, ignoring convertView.
                convertView = inflater.inflate(R.layout.view_hot_city, parent, false);
                TextView tvRecent = (TextView) convertView.findViewById(R.id.tv_recent);
                tvRecent.setText(city);
                tvRecent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            // The header has no list entry, so it sends id -1 instead of a city
                            // id.
                            onCityClickListener.onCityClick(city, -1);
                        }
                    }
                });
                break;
            case VALUE_LEFT_TEXT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listview_item_city, parent, false);
                    holder = new CityViewHolder();
                    holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_city_letter);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
                    convertView.setTag(holder);
                } else {
                    holder = (CityViewHolder) convertView.getTag();
                }
                // Position is a field rewritten by every bind, so it holds the last row bound; the
                // click listener below therefore uses its own captured position rather than this
                // field.
                Position = position - 1;
                // This local shadows the field of the same name, so the listener sends this row's
                // city name, not the header string.
                final String city = mCities.get(Position).getName();
                holder.tvName.setText(city);
                String currentLetter = mCities.get(Position).getIndexChar();
                // The first city has no city above it and is compared with an empty string, so it
                // shows its heading whenever its index char is non-empty.
                String previousLetter = Position >= 1 ? mCities.get(Position - 1).getIndexChar() : "";
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(currentLetter);
                } else {
                    holder.tvLetter.setVisibility(View.GONE);
                }
                // A listener is set on each bind so a recycled row reports the city it now shows.
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(city, getItem(position - 1).getId());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public interface OnCityClickListener {
        void onCityClick(String cityName, int cityId);
    }

    public static class CityViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
