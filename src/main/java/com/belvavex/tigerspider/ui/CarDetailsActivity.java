/*
 * Shows the car series of one brand, grouped, and returns the series the user taps. The brand id,
 * name and image arrive as intent extras, and the series request posts the brand id. The response
 * is split into a list of group names and one flat list of series maps across all groups. Each
 * group row builds a nested list from that flat list, and a tap there returns brand and series
 * values with result code 100 to CarActivity.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.SerialNameAdapter;
import com.belvavex.tigerspider.util.ListViewUtils;
import com.belvavex.tigerspider.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailsActivity extends CommonActivity {


    @BindView(R.id.iv_car_image)
    ImageView ivCarImage;
    @BindView(R.id.tv_car_name)
    TextView  tvCarName;
    /**
     * Read from the intent in bindView with a default of 0; doGetDate posts this value, so
     * bindView must have run first or the request goes out for brand 0.
     */
    private int brandId;
    private String name;
    private String image;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Group names in response order, one outer-list row per entry.
     */
    private List<String>              sList = new ArrayList<>();
    private Map<String, String>       hMap;
    /**
     * Every series of every group, in response order, as string maps with the keys Group,
     * SerialName, SerialId and BrandId. The ids are stored as text, so the result extras are
     * strings.
     */
    List<Map<String, String>> Mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_car_details);
        doGetDate();
    }

    @Override
    public void bindView() {
        brandId = getIntent().getIntExtra("brandId", 0);
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        setTitle(name);
        tvCarName.setText(name);
        Glide.with(this).load(image).into(ivCarImage);

    }


    @Override
    public void doGetDate() {

        LogUtil.e("brandId:" + brandId);

        // The body is the brand id as plain text; for example, brand 12 posts "12".
        doPost(Interfaces.GETSERIALBYANDID, brandId + "");
    }

    @Override
    public void onNetString(String result, String trxcode) {
        super.onNetString(result, trxcode);

    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);

        if (trxcode.contains(Interfaces.GETSERIALBYANDID)) {

            try {
                // A JSONException stops parsing midway and skips setting the adapter, leaving the
                // list empty, although sList and Mlist keep what was already read.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String serialGroup = jsonObject.getString("SerialGroup");
                    sList.add(serialGroup);
                    JSONArray serialList = jsonObject.getJSONArray("SerialList");
                    for (int j = 0; j < serialList.length(); j++) {
                        hMap = new HashMap<>();
                        JSONObject object = serialList.getJSONObject(j);
                        int BrandId = object.getInt("BrandId");
                        int SerialId = object.getInt("SerialId");
                        String SerialName = object.getString("SerialName");
                        String Group = object.getString("SerialGroup");
                        int order = object.getInt("DisplayOrder");
                        boolean hasChild = object.getBoolean("HasChild");

                        hMap.put("Group", Group);
                        hMap.put("SerialName", SerialName);
                        hMap.put("SerialId", SerialId + "");
                        hMap.put("BrandId", BrandId + "");
                        // hMap is assigned a new map for each series, so every list entry is
                        // independent even though the field is reused.
                        Mlist.add(hMap);
                    }

                }
                // Resource 0 is passed because getView inflates its own row layout.
                SerialGroupAdapter serialGroupAdapter = new SerialGroupAdapter(CarDetailsActivity.this, 0, sList);
                listview.setAdapter(serialGroupAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }


    class OnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Position i comes from the nested list that was clicked and is used directly as an
            // index into the flat Mlist; the brand name is the one received in the intent.
            Intent intent = new Intent();
            intent.putExtra("CarBrandId", Mlist.get(i).get("BrandId"));
            intent.putExtra("CarBrandName", name);
            intent.putExtra("CarSerialId", Mlist.get(i).get("SerialId"));
            intent.putExtra("CarSerialName", Mlist.get(i).get("SerialName"));
            // Code 100 is the value CarActivity.onActivityResult checks for before relaying the
            // choice.
            setResult(100,intent);
            finish();

        }
    }


    //适配器的嵌套
    class SerialGroupAdapter extends ArrayAdapter<String> {

        public SerialGroupAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoider hoider;
            if (convertView == null) {
                hoider = new ViewHoider();
                convertView = View.inflate(getContext(), R.layout.listview_item_cardateils, null);
                hoider.tvCarName = convertView.findViewById(R.id.tv_car_name);
                hoider.carListView = convertView.findViewById(R.id.car_listview);
                convertView.setTag(hoider);

            } else {
                hoider = (ViewHoider) convertView.getTag();
            }

            hoider.tvCarName.setText(getItem(position));

            // A new nested adapter is built on every call, recycled rows included, and it receives
            // the whole Mlist plus this row's group name.
            SerialNameAdapter adapter = new SerialNameAdapter(getContext(), Mlist, sList.get(position));
            hoider.carListView.setAdapter(adapter);


            //按子项设置嵌套列表的高度
            ListViewUtils.setListViewHeightBasedOnChildren(hoider.carListView);

            hoider.carListView.setOnItemClickListener(new OnItemClick());


            return convertView;
        }
    }

    class ViewHoider {
        TextView tvCarName;
        ListView carListView;

    }

}
