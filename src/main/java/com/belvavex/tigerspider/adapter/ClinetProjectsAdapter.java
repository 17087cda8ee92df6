package com.belvavex.tigerspider.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.ClientProjectsBean;

import java.util.List;

/**
 * Shows each project's name in the project row layout, for the client tab's project filter.
 */
public class ClinetProjectsAdapter extends ArrayAdapter<ClientProjectsBean> {

    public ClinetProjectsAdapter(Context context, int resource, List<ClientProjectsBean> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClinetProjectsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listview_item_project, null);
            holder = new ClinetProjectsAdapter.ViewHolder();
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            convertView.setTag(holder);
        } else {
            holder = (ClinetProjectsAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvProject.setText(getItem(position).getProjectsName());
        return convertView;
    }

    class ViewHolder {

        TextView tvProject;
    }
}
