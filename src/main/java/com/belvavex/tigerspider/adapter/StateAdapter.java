/*
 * ArrayAdapter over a string array that draws each row from its own project item layout and sets
 * the array entry as its text. The array goes to the superclass too, which supplies the row count.
 */
package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvavex.tigerspider.R;

public class StateAdapter extends ArrayAdapter<String> {
    private String[] date;

    public StateAdapter(Context context, int resource, String[] date) {
        super(context, resource, date);
        this.date = date;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StateAdapter.ViewHolder holder;
        if (convertView == null) {
            // Rows are built from this layout rather than the resource given to the constructor;
            // recycled rows reuse the holder stored in the tag.
            convertView = View.inflate(getContext(), R.layout.listview_item_project, null);
            holder = new StateAdapter.ViewHolder();
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            convertView.setTag(holder);
        } else {
            holder = (StateAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvProject.setText(date[position]);
        return convertView;
    }
    class ViewHolder {

        TextView tvProject;
    }

}
