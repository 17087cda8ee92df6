/*
 * Shows each ProjectBean as a list row holding its product name. Rows are inflated from the
 * project row layout and reused, and each row keeps its TextView in a ViewHolder tag, so the
 * lookup runs only when a row is first made.
 */
package com.belvavex.tigerspider.view.PopWindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.ProjectBean;

import java.util.List;

/**
 * Lists product names in the project row layout (ProjectActivity's pop list and ProjectDialog).
 */
public class ProjectApapter extends ArrayAdapter<ProjectBean> {

    public ProjectApapter(Context context, int resource, List<ProjectBean> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No row to reuse, so a new one is inflated and its holder is stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listview_item_project, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvProject.setText(getItem(position).getProductName());

        return convertView;
    }

    class ViewHolder {
        TextView tvProject;
    }
}
