package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.ProjectBean;

import java.util.List;

public class ProjectDialog extends ComonDialog {
    private List<ProjectBean> pList;
    private DialogLisenterBack dBack;
    @BindView(R.id.listview_project)
    ListView listview;

    public ProjectDialog(Context context, DialogLisenterBack dialogLisenterBack, List<ProjectBean> list) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_project);
        // Binding must come before bindDialog, which reads listview. pList is also assigned before
        // that call.
        ButterKnife.bind(this);
        dBack = dialogLisenterBack;
        pList = list;
        bindDialog();

    }

    private void bindDialog() {
        // Resource id 0 is passed because getView below inflates listview_item_project itself
        // instead of using it.
        Myadapter myadapter = new Myadapter(getContext(), 0, pList);
        listview.setAdapter(myadapter);
    }

    class Myadapter extends ArrayAdapter<ProjectBean> {

        public Myadapter(Context context, int resource, List<ProjectBean> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the ViewHolder stored in its tag. This skips findViewById for
            // every row that scrolls into view.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.listview_item_project, null);
                viewHolder = new ViewHolder();
                viewHolder.tvProject = (TextView) convertView.findViewById(R.id.tv_project);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvProject.setText(getItem(position).getProductName());

            return convertView;
        }
    }

    /**
     * Caches the row's TextView, so it is looked up once per inflated row.
     */
    class ViewHolder {
        TextView tvProject;
    }
}
