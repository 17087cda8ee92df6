/*
 * Lets the user pick a city from a list fetched from the server and hands the choice back to the
 * caller as result code 20 with a "city" extra. onCreate sends the list request, the JSON array
 * reply is turned into CityBean items, and loadDAta builds the adapter and wires the city-click
 * and side-letter listeners. Some picks return at once, while others open CityDetailsActivity,
 * whose code-20 result is forwarded upward together with its city id.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.CityListAdapter;
import com.belvavex.tigerspider.bean.CityBean;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.view.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityActivity extends CommonActivity {
    private List<CityBean> cList;
    private CityListAdapter mCityAdapter;
    @BindView(R.id.listview_city)
    ListView listviewCity;
    @BindView(R.id.tv_overlay)
    TextView tvOverlay;
    @BindView(R.id.side_letter_bar)
    SideLetterBar sideBarLetter;
    /**
     * City name the caller passed under "city", given to the adapter along with the list.
     */
    private String recent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_city);
        doGetDate();
    }

    @Override
    public void bindView() {
        setTitle("选择城市");
        recent = getIntent().getStringExtra("city");
    }

    @Override
    public void doGetDate() {
        doGET(Interfaces.GRTPROVINCELIST);
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // Replies are matched by whether the transaction code contains the province-list interface
        // name; other codes only reach the base class.
        if (trxcode.contains(Interfaces.GRTPROVINCELIST)) {
            // A fresh list is built on each matching reply, replacing any earlier one.
            cList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                CityBean city = new CityBean();
                // Each element has its own try block, so an element with a missing key or a wrong
                // type is logged and skipped while the rest still load; the bean is added only
                // after all six fields are read.
                try {
                    JSONObject job = jsonArray.getJSONObject(i);
                    int Id = job.getInt("Ids");
                    city.setId(Id);
                    int ParentId = job.getInt("ParentId");
                    city.setParentId(ParentId);
                    String Name = job.getString("Name");
                    city.setName(Name);
                    String IndexChar = job.getString("IndexChar");
                    city.setIndexChar(IndexChar);
                    boolean HasOpen = job.getBoolean("HasOpen");
                    city.setHasOpen(HasOpen);
                    boolean HasChild = job.getBoolean("HasChild");
                    city.setHasChild(HasChild);
                    cList.add(city);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Runs even if every element failed, so the adapter then gets an empty list.
            loadDAta();
        }
    }

    private void loadDAta() {
        // Each call creates a new adapter and new listeners.
        mCityAdapter = new CityListAdapter(this, cList,recent);
        listviewCity.setAdapter(mCityAdapter);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name, int id) {
                LogUtil.e(name + "  id:" + id);
                // An id of zero or below returns the name directly, as does any of the seven names
                // listed; any other positive id opens the detail screen. For example, "北京" with id
                // 1 finishes here, while an unlisted name with id 12 starts CityDetailsActivity
                // with Id 12.
                if (id > 0) {
                    switch (name) {
                        case "北京":
                        case "上海":
                        case "重庆":
                        case "天津":
                        case "香港":
                        case "澳门":
                        case "台湾":

                            Intent intent = new Intent();
                            intent.putExtra("city", name);
                            // Direct returns carry only the name, so a caller reading "cityId"
                            // gets its own default value.
                            setResult(20, intent);
                            finish();
                            break;
                        default:
                            // Request code 0 is not checked on return, because onActivityResult
                            // reacts to result code 20 alone.
                            startActivityForResult(new Intent(SelectCityActivity.this, CityDetailsActivity.class)
                                    .putExtra("Id", id)
                                    .putExtra("city", name), 0);
                            break;
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("city", name);
                    setResult(20, intent);
                    finish();
                }
            }
        });
        sideBarLetter.setOverlay(tvOverlay);
        sideBarLetter.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to an adapter position and scrolls the list there; the
                // overlay view was handed to the bar just above.
                int position = mCityAdapter.getLetterPosition(letter);
                listviewCity.setSelection(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 is forwarded; any other result, such as backing out of the detail
        // screen, leaves this list open.
        if (resultCode == 20) {
            String city = data.getStringExtra("city");
            // cityId falls back to 0 when the detail screen did not set it and is passed upward
            // unchanged.
            int cityId = data.getIntExtra("cityId", 0);

            Intent intent = new Intent();
            intent.putExtra("city", city);
            intent.putExtra("cityId", cityId);
            setResult(20, intent);
            finish();
        }
    }
}
