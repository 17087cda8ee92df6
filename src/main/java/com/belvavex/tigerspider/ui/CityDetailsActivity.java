/*
 * Shows the child cities of one region and returns the one the user picks. bindView reads the
 * region id and name from the launching intent, titles the screen with the name and requests the
 * city list. onNetJSONArray turns each returned object into a CityDetailsBean and shows the list
 * through MyAdapter. Tapping a row saves the city name in preferences and finishes with result
 * code 20, carrying the name and id back to the caller.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.CityDetailsBean;
import com.belvavex.tigerspider.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDetailsActivity extends CommonActivity {


    @BindView(R.id.listview)
    ListView listview;

    private int Id;
    private String city;
    private List<CityDetailsBean> cList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_city_details);

    }

    @Override
    public void bindView() {

        // A missing Id extra falls back to 0, and that value is still sent; it goes out as its
        // decimal string, so 12 becomes "12".
        Id = getIntent().getIntExtra("Id", 0);
        city = getIntent().getStringExtra("city");
        setTitle(city);
        doGetDate();
    }

    @Override
    public void doGetDate() {
        doPost(Interfaces.GETCITYBYID, Id + "");
    }

    @OnItemClick(R.id.listview)
    public void OnItemClick(int position) {
        // cList is assigned only once a reply arrives; until then the list has no adapter and no
        // row can be tapped.
        PreferenceUtils.putString("city", cList.get(position).getName());
        Intent intent = new Intent();
        intent.putExtra("city", cList.get(position).getName());
        intent.putExtra("cityId", cList.get(position).getId());
        setResult(20, intent);
        finish();
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // Any JSON array reply rebuilds the list from scratch, whatever its trxcode. An element
        // missing a field, or holding one of the wrong type, is skipped by the per-element catch
        // while the rest are still added.
        cList = new ArrayList<CityDetailsBean>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                CityDetailsBean bean = new CityDetailsBean();

                // The id comes from the "Ids" key, and this is the value later returned as cityId.
                int id = object.getInt("Ids");
                bean.setId(id);

                int ParentId = object.getInt("ParentId");
                bean.setParentId(ParentId);

                String Name = object.getString("Name");
                bean.setName(Name);

                boolean HasOpen = object.getBoolean("HasOpen");
                bean.setHasOpen(HasOpen);

                boolean HasChild = object.getBoolean("HasChild");
                bean.setHasChild(HasChild);

                cList.add(bean);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The resource argument is 0 because getView inflates its own row layout and never uses
        // it.
        MyAdapter Myadapter = new MyAdapter(this, 0, cList);

        listview.setAdapter(Myadapter);
    }

    class ViewHolder {
        TextView tvCityName;
    }

    class MyAdapter extends ArrayAdapter<CityDetailsBean> {

        public MyAdapter(Context context, int resource, List<CityDetailsBean> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the TextView cached in the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.listview_item_citydateils, null);
                holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvCityName.setText(getItem(position).getName());
            return convertView;
        }
    }
}
