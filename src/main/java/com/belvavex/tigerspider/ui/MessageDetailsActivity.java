/*
 * Shows one message in full. bindView reads the MsgId extra from the launching Intent and posts it
 * with the user id as a MESSAGEDETAIL request. onNetJSONObject then fills the title, date and
 * content views from the reply.
 */
package com.belvavex.tigerspider.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情界面
 */

public class MessageDetailsActivity extends CommonActivity {
    @BindView(R.id.tv_datails_title)
    TextView tvDatailsTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    String MsgId ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_message_details);
    }

    @Override
    public void bindView() {
        setTitle("消息详情");
        // MsgId has to be read before doGetDate, because that request sends it.
        MsgId = getIntent().getStringExtra("MsgId");
        doGetDate();
    }

    @Override
    public void doGetDate() {
        JSONObject object = new JSONObject();
        try {
            object.put("MsgId",MsgId);
            object.put("UserId", SpUtil.userId());
            doPost(Interfaces.MESSAGEDETAIL, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        // Every response reaching this method is parsed here without checking trxcode. All three
        // keys are read before any view is set, so one missing key leaves every view unchanged.
        try {
            String MsgTitle = jsonObject.getString("MsgTitle");
            String MsgContent = jsonObject.getString("MsgContent");
            String AddDate = jsonObject.getString("AddDate");
            tvContent.setText(MsgContent);
            tvDatailsTitle.setText(MsgTitle);
            tvDate.setText(AddDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
