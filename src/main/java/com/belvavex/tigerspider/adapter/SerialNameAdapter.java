/*
 * ListView adapter that shows one name per map entry but only for entries whose "Group" value
 * equals the group passed in. Hidden entries still occupy rows, laid out with visibility GONE, so
 * getCount is the full list size.
 */
package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.LogUtil;

import java.util.List;
import java.util.Map;

public class SerialNameAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<Map<String, String>> Mlist ;
    private String serialGroup;

    /**
     * The list must not be null, since its size is logged right away and read by getCount.
     */
    public SerialNameAdapter(Context context, List<Map<String, String>> list,String serialGroup) {
        this.serialGroup = serialGroup;
        this.context = context;
        this.Mlist = list;
        LogUtil.e(" cList:" + list.size());
    }

    @Override
    public int getCount() {
        return Mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hoider;
        if(convertView == null){
            hoider = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_item_cardateils1, null);
            hoider.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
            convertView.setTag(hoider);
        }else {
            hoider = (ViewHolder) convertView.getTag();
        }
            // Every map must hold a "Group" value, as equals is called on it; the visibility is
            // set either way because a recycled view may carry the other state.
            if (Mlist.get(position).get("Group").equals(serialGroup)){
                hoider.tvCar.setVisibility(View.VISIBLE);
                hoider.tvCar.setText(Mlist.get(position).get("SerialName"));
            }else {
                hoider.tvCar.setVisibility(View.GONE);
            }
        return convertView;
    }

    class ViewHolder{
        TextView tvCar;
    }
}
