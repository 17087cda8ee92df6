/*
 * Opens pickers from the com.lvfq.pickerview library and turns the user's choice into a plain
 * callback: a date as formatted text, or the index of the chosen option. Each call builds a new
 * picker and shows it at once; nothing is kept between calls.
 */
package com.belvavex.tigerspider.util;

import android.app.Activity;
import android.view.View;

import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择、底部单列选择
 */
public class Util {

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /**
     * 选日期，选中的日期按 format（如 "yyyy-MM-dd"）格式化后回调
     */
    public static void alertTimerPicker(Activity activity, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(activity, type);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The pattern comes from the caller; for example yyyy-MM-dd gives a four-digit
                // year, two-digit month and two-digit day joined by dashes.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                callBack.onTimeSelect(sdf.format(date));
            }
        });
        pickerView.show();
    }

    /**
     * 从 list 里选一项，回调选中的下标（view 为 null：选择器不按行提供 View）
     */
    public static void alertBottomWheelOption(Activity activity, ArrayList<String> list, final OnWheelViewClick click) {
        OptionsPickerView<String> pickerView = new OptionsPickerView<>(activity);
        pickerView.setPicker(list);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first column's index is passed on; setPicker gets a single list, so the
                // other two indexes are not used.
                click.onClick(null, options1);
            }
        });
        pickerView.show();
    }
}
