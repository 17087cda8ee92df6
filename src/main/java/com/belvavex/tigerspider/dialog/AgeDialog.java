/*
 * Shows a PickerView of the six labels built in getDate. On tv_ok it closes and reports "1" with
 * the chosen label to the DialogLisenterBack; tv_shut closes with no report. The age field holds
 * the current choice: getDate seeds it with the middle label and the select listener overwrites it
 * on each pick, so tv_ok always has a non-null value to send.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：com.belvavex.tigerspider.dialog
 * 描述：  年代选择dialog
 */

public class AgeDialog extends ComonDialog {
    @BindView(R.id.tv_shut)
    TextView tvShut;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.pickerview)
    PickerView pickerview;

    private DialogLisenterBack dBack;
    private String age;

    public AgeDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);
        setContentView(R.layout.dialog_age);
        this.dBack = dBack;
        ButterKnife.bind(this);
        getDate();
    }

    @OnClick({R.id.tv_shut, R.id.tv_ok})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shut:
                this.dismiss();
                break;
            case R.id.tv_ok:
                this.dismiss();
                dBack.okLisenger("1", age);
                break;
        }
    }

    /**
     * Called from the constructor after ButterKnife.bind because it uses the bound pickerview.
     * Calling it again would replace the data and reset age to the middle label.
     */
    public void getDate() {
        List<String> data = new ArrayList<>();
        data.add("60");
        data.add("70");
        data.add("80");
        data.add("90");
        data.add("00");
        data.add("10");
        pickerview.setData(data);
        // 滚轮先停在中间一项（"90"），不滑动直接确定即为它
        age = data.get(data.size() / 2);
        pickerview.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                age = text;
            }
        });
    }
}
