/*
 * Lists ProjectBean entries in a ListView. The constructor sets the layout, binds listview and
 * stores the list, and only then calls bindDialog, which needs both the bound ListView and pList.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.ProjectBean;
import com.belvavex.tigerspider.view.PopWindow.ProjectApapter;

import java.util.List;

public class ProjectDialog extends ComonDialog {
    private List<ProjectBean> pList;
    private DialogLisenterBack dBack;
    @BindView(R.id.listview_project)
    ListView listview;

    public ProjectDialog(Context context, DialogLisenterBack dialogLisenterBack, List<ProjectBean> list) {
        super(context, dialogLisenterBack);
        setContentView(R.layout.dialog_project);
        ButterKnife.bind(this);
        dBack = dialogLisenterBack;
        pList = list;
        bindDialog();

    }

    /**
     * Builds the adapter from the stored list. No item click listener is set here, so the dialog
     * reports no choice to the listener.
     */
    private void bindDialog() {
        // Resource id 0 is passed because ProjectApapter's getView inflates listview_item_project
        // itself instead of using it.
        ProjectApapter myadapter = new ProjectApapter(getContext(), 0, pList);
        listview.setAdapter(myadapter);
    }
}
