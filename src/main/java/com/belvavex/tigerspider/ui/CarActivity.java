/*
 * Lets the user pick a car brand by loading two lists in sequence and then handing off to a series
 * screen. onCreate sends the hot-brand request. Its response fills hList and only then requests
 * the full brand list, whose response fills cList, sorts it with PinyinComparator and builds
 * CarListAdapter from both lists, so the adapter never gets a missing hot list. loadDAta then
 * wires up brand clicks and the letter side bar. A chosen series comes back through
 * onActivityResult and is passed on to this screen's own caller with result code 100.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.adapter.CarListAdapter;
import com.belvavex.tigerspider.bean.CarBean;
import com.belvavex.tigerspider.bean.CarHotBean;
import com.belvavex.tigerspider.bean.PinyinComparator;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.view.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型
 */
public class CarActivity extends CommonActivity {


    @BindView(R.id.listview_car)
    ListView                 listViewCar;
    @BindView(R.id.tv_overlay)
    TextView                 tvOverlay;
    @BindView(R.id.side_letter_bar)
    SideLetterBar            sideBarLetter;
    /**
     * Null until the full brand list has arrived; loadDAta dereferences it, which is why loadDAta
     * is only called after this is assigned.
     */
    private   CarListAdapter carAdapter;
    /**
     * Hot brands from the first response; this must be filled before the second response builds
     * the adapter.
     */
    private List<CarHotBean> hList;
    private List<CarBean>    cList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activty_car);
        // Starts the two-request chain; the list shows nothing until both responses have been
        // handled.
        doGetDate();
    }

    @Override
    public void bindView() {
        setTitle("选择车型");
    }


    @Override
    public void doGetDate() {

        doGET(Interfaces.GETHOTBRANDLIST);

    }

    /**
     * Handles both responses, told apart by trxcode. Any JSONException, such as a missing key in
     * one element, abandons the whole batch: in the hot branch the brand-list request is then
     * never sent, and in the brand branch no adapter is set.
     */
    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);

        try {

            /**
             *  热门品牌
             */
            if (trxcode.contains(Interfaces.GETHOTBRANDLIST)) {
                LogUtil.e("获取汽车热门品牌列表:" + jsonArray.toString());
                // A fresh list per response, so a repeated response replaces the old entries
                // rather than appending to them.
                hList = new ArrayList<CarHotBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    //总数据
                    CarHotBean carHotBean = new CarHotBean();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //品牌名
                    String brandName = jsonObject.getString("BrandName");
                    carHotBean.setBrandName(brandName);
                    //图标的地址
                    String brandImage = jsonObject.getString("BrandImage");
                    carHotBean.setBrandImage(brandImage);
                    //索引
                    String indexChar = jsonObject.getString("IndexChar");
                    carHotBean.setIndexChar(indexChar);
                    //品牌ID
                    int brandId = jsonObject.getInt("BrandId");
                    carHotBean.setBrandId(brandId);
                    int displayOrder = jsonObject.getInt("DisplayOrder");
                    carHotBean.setDisplayOrder(displayOrder);
                    //是否是热门品牌
                    boolean isHot = jsonObject.getBoolean("IsHot");
                    carHotBean.setHot(isHot);
                    //是否还有子级用
                    boolean hasChild = jsonObject.getBoolean("HasChild");
                    carHotBean.setHasChild(hasChild);

                    hList.add(carHotBean);
                }

                // Chained here rather than in doGetDate, so the full list is only processed after
                // hList exists.
                doGET(Interfaces.GETBRANDLIST);

            } else if (trxcode.contains(Interfaces.GETBRANDLIST)) {

                cList = new ArrayList<CarBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    //总数据
                    CarBean carBean = new CarBean();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //品牌名
                    String brandName = jsonObject.getString("BrandName");
                    carBean.setBrandName(brandName);
                    //图标的地址
                    String brandImage = jsonObject.getString("BrandImage");
                    carBean.setBrandImage(brandImage);
                    //索引
                    String indexChar = jsonObject.getString("IndexChar");
                    carBean.setIndexChar(indexChar);
                    //品牌ID
                    int brandId = jsonObject.getInt("BrandId");
                    carBean.setBrandId(brandId);
                    int displayOrder = jsonObject.getInt("DisplayOrder");
                    carBean.setDisplayOrder(displayOrder);
                    //是否是热门品牌
                    boolean isHot = jsonObject.getBoolean("IsHot");
                    carBean.setHot(isHot);
                    //是否还有子级用
                    boolean hasChild = jsonObject.getBoolean("HasChild");
                    carBean.setHasChild(hasChild);

                    cList.add(carBean);
                }
                LogUtil.e("cList:" + cList.size());
                //对车辆数据进行排序
                Collections.sort(cList, new PinyinComparator());

                carAdapter = new CarListAdapter(this, cList, hList);
                listViewCar.setAdapter(carAdapter);
                // The listeners need carAdapter, so they are attached only now.
                loadDAta();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void loadDAta() {

        carAdapter.setOnCityClickListener(new CarListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name, int id, String image) {


                LogUtil.e("name:" + name + "  id:" + id);
                // A positive id opens that brand's series list with request code 0; an id of 0 or
                // less closes this screen at once with result code 101 and an empty intent.
                if (id > 0) {

                    startActivityForResult(new Intent(CarActivity.this, CarDetailsActivity.class)
                                                   .putExtra("brandId", id)
                                                   .putExtra("image", image)
                                                   .putExtra("name", name), 0);
                } else {
                    Intent intent = new Intent();

                    setResult(101, intent);
                    finish();
                }


            }
        });
        // Each letter change asks the adapter for the row where that letter starts and jumps the
        // list there.
        sideBarLetter.setOverlay(tvOverlay);
        sideBarLetter.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = carAdapter.getLetterPosition(letter);
                listViewCar.setSelection(position);
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100, which CarDetailsActivity sets when a series is tapped, is relayed.
        // The request code is not checked, and any other result, such as RESULT_CANCELED from
        // backing out, leaves this screen open.
        if (resultCode == 100) {
            // All four values are read as strings, matching CarDetailsActivity, which stores the
            // ids as text.
            String carBrandId = data.getStringExtra("CarBrandId");
            String CarBrandName = data.getStringExtra("CarBrandName");
            String CarSerialId = data.getStringExtra("CarSerialId");
            String CarSerialName = data.getStringExtra("CarSerialName");

            Intent intent = new Intent();
            intent.putExtra("CarBrandId", carBrandId);
            intent.putExtra("CarBrandName", CarBrandName);
            intent.putExtra("CarSerialId", CarSerialId);
            intent.putExtra("CarSerialName", CarSerialName);
            // The same code 100 and the same extra keys, so the caller sees the choice as if it
            // came straight from the series screen.
            setResult(100, intent);
            finish();

        }
    }


}
