/*
 * Shows one project's recommendation form. The HomeBean passed in the Intent sets the title,
 * colours and description, then a GETLIST post fetches banner images, and its response starts a
 * city-id lookup whose answer is kept in cityId. Tapping the city or product field either opens a
 * picker activity, whose result comes back through onActivityResult, or, for product type 1, posts
 * GETPROJECTID and shows the returned products in a drop-down. The recommend button validates the
 * inputs and posts COMMENPROJECT, and the string reply to that post shows a toast and closes the
 * screen.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.HomeBean;
import com.belvavex.tigerspider.bean.ProjectBean;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.belvavex.tigerspider.view.PopWindow.CustomPopWindow;
import com.belvavex.tigerspider.view.PopWindow.ProjectApapter;
import com.belvavex.tigerspider.view.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectActivity extends CommonActivity implements OnBannerListener, DialogLisenterBack {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_project)
    ImageView ivProject;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.ll_recommend_car)
    LinearLayout llRecommendCar;
    @BindView(R.id.tv_recommend_car)
    TextView tvRecommendCar;
    @BindView(R.id.et_recommend_name)
    EditText etRecommendName;
    @BindView(R.id.et_recommend_phone)
    EditText etRecommendPhone;
    @BindView(R.id.btn_recommend)
    Button btnRecommend;
    /**
     * Sent as AdvPos in the banner request.
     */
    private String key;
    private HomeBean bean;
    /**
     * Banner image URLs, rebuilt from each GETLIST response.
     */
    public List<String> Slist;
    /**
     * The brand and series ids and names are filled only by a CarActivity result of 100 and are
     * read by carType.
     */
    private String brandId;
    private String brandName;
    private String serialId;
    private String serialName;
    private String city;
    private String recommendName;
    private String recommendPhone;
    /**
     * Set by the GETCITYNAME response or by a city-picker result; it stays 0 until one of them
     * arrives, and 0 is then what gets sent as CityId.
     */
    private int cityId;
    private String recommendCar;
    /**
     * Set when an item is picked from the product drop-down and sent by Submit.
     */
    private String ProductId;
    /**
     * Chooses which of the six drawables in image is shown when the banner request returns no
     * images.
     */
    private int position;
    private List<ProjectBean> pList;
    private CustomPopWindow PopWindow;
    private int[] image = new int[]{R.drawable.guanggao_tuijiangouche, R.drawable.guanggao_tuijianxueche,
            R.drawable.guanggao_xiuche, R.drawable.guanggao_baoxian, R.drawable.guanggao_ershou,
            R.drawable.guanggao_zuche};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_project);
    }

    @Override
    public void bindView() {
        // All four values come from the launching Intent, and bean must be present because every
        // later step reads from it.
        bean = (HomeBean) getIntent().getSerializableExtra("bean");
        key = getIntent().getStringExtra("key");
        city = getIntent().getStringExtra("city");
        position = getIntent().getIntExtra("position", 0);
        setTitle(bean.getProjectName());

        // A non-empty stored city wins over the Intent's city and also replaces the city field, so
        // later lookups use it.
        if(TextUtils.isEmpty(SpUtil.city())){
            tvCity.setText(city);
        }else {
            city = SpUtil.city();
            tvCity.setText(SpUtil.city());
        }
        tvProject.setText(bean.getProjectName());
        // Colour strings go through Color.parseColor, so they must be in a form it accepts, such
        // as #RRGGBB, or it throws.
        tvProject.setTextColor(Color.parseColor(bean.getProjectCharColor()));
        // The button's background must be a GradientDrawable; its fill is set to the project's
        // background colour.
        GradientDrawable myGrad = (GradientDrawable) btnRecommend.getBackground();
        myGrad.setColor(Color.parseColor(bean.getProjectBgColor()));
        tvExplain.setText(Html.fromHtml(bean.getProjectDescription()));
        // The picker row shows only when the project has products and the type is 1 (types) or 2
        // (car models); any other type hides it even when hasProject is true.
        if(bean.isHasProject()){
            llRecommendCar.setVisibility(View.VISIBLE);
            if(bean.getProductType() == 1){
                tvRecommendCar.setHint("选择推荐类型");
            }else if(bean.getProductType() == 2){
                tvRecommendCar.setHint("选择推荐车型");
            }else{
                llRecommendCar.setVisibility(View.GONE);
            }
        }else {
            llRecommendCar.setVisibility(View.GONE);
        }
        // Starts the banner request, whose response in turn triggers the city-id lookup.
        doGetDate();
    }


    @OnClick({R.id.tv_city, R.id.tv_recommend_car,R.id.btn_recommend})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.tv_city:
                // The shown city is passed to the picker; its answer comes back through
                // onActivityResult with result code 20.
                city = tvCity.getText().toString();
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("city",city);
                startActivityForResult(intent,0);
                break;
            case R.id.tv_recommend_car:
                //跳转到选择车型页面
                if(bean.getProductType() == 1){
                    JSONObject object = new JSONObject();
                    try {
                        object.put("projectId",bean.getProjectId());
                        object.put("userid", SpUtil.userId());
                        doPost(Interfaces.GETPROJECTID,object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(bean.getProductType() == 2){
                    Intent intent2 = new Intent(this, CarActivity.class);
                    startActivityForResult(intent2,1);
                }
                break;
            case R.id.btn_recommend:
                recommend();
                break;

        }
    }

    private void recommend() {
        recommendCar = tvRecommendCar.getText().toString();
        recommendName = etRecommendName.getText().toString();
        recommendPhone = etRecommendPhone.getText().toString();
        // Checks stop at the first failure: name, then phone, then for types 1 and 2 a chosen
        // product or car model; any other type submits with just the name and phone.
        if(TextUtils.isEmpty(recommendName)){
            ToastUtil.showMessage("推荐名字不能为空");
        }else if(TextUtils.isEmpty(recommendPhone)){
            ToastUtil.showMessage("推荐号码不能为空");
        }else {
            if(bean.getProductType() == 2){
                if(TextUtils.isEmpty(recommendCar)){
                    ToastUtil.showMessage("请选择车型");
                }else {
                    Submit(bean.getProductType(),recommendName,recommendPhone);
                }
            }else {
                if(bean.getProductType() == 1){
                    if(TextUtils.isEmpty(recommendCar)){
                        ToastUtil.showMessage("请选择类型");
                    }else {
                        Submit(bean.getProductType(),recommendName,recommendPhone);
                    }
                }else {
                    Submit(bean.getProductType(),recommendName,recommendPhone);
                }
            }
        }
    }

    private void Submit(int Type, String name, String phone) {
        // Type 1 and every type other than 2 share one body; type 2 goes to carType for the brand
        // and series fields.
        switch (Type){
            case 1:
            default://没有产品可选的项目，只推荐客户
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserId", SpUtil.userId());
                    jsonObject.put("ProjectId",bean.getProjectId());
                    jsonObject.put("ProductType",Type);
                    // ProductId is null if nothing was picked from the popup, and org.json's put
                    // with a null value removes the key, so the field is then left out of the
                    // body.
                    jsonObject.put("ProductId",ProductId);
                    jsonObject.put("ProductName",tvRecommendCar.getText().toString());
                    // Car fields go out empty because this path carries no car choice.
                    jsonObject.put("CarBrandId","");
                    jsonObject.put("CarBrandName","");
                    jsonObject.put("CarSerialId","");
                    jsonObject.put("CarSerialName","");
                    jsonObject.put("ReCommendName",name);
                    jsonObject.put("ReMobile",phone);
                    // cityId can still be 0 here if neither the lookup nor the picker has supplied
                    // one.
                    jsonObject.put("CityId",cityId);
                    jsonObject.put("CityName",tvCity.getText().toString());
                    doPost(Interfaces.COMMENPROJECT,jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                carType(Type,name,phone);
                break;
        }
    }

    public void carType(int Type, String name, String phone) {
        JSONObject jsonObject = new JSONObject();
            // This text is set by a CarActivity result of 101; in that case the ids are sent as
            // "0" and both names as that same text.
            if(tvRecommendCar.getText().toString().equals("不选择任何车型")){
                try {
                    jsonObject.put("UserId", SpUtil.userId());
                    jsonObject.put("ProjectId", bean.getProjectId());                  //项目Id
                    jsonObject.put("ProductType", Type);                                       //产品类型
                    jsonObject.put("ProductId", "");                                            //产品ID
                    jsonObject.put("ProductName", "");            //产品名称
                    jsonObject.put("CarBrandId", "0");                                  //品牌ID
                    jsonObject.put("CarBrandName", "不选择任何车型");                              //品牌名称
                    jsonObject.put("CarSerialId", "0");                                 //车系Id
                    jsonObject.put("CarSerialName", "不选择任何车型");                             //车系名称
                    jsonObject.put("ReCommendName", name);               //推荐人姓名
                    jsonObject.put("ReMobile", phone);                   //推荐手机号码
                    jsonObject.put("CityId", cityId);                                        //所在城市id
                    jsonObject.put("CityName", tvCity.getText().toString());
                    doPost(Interfaces.COMMENPROJECT, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Otherwise the brand and series values are those from the last CarActivity result
                // of 100.
                try {
                    jsonObject.put("UserId",SpUtil.userId());
                    jsonObject.put("ProjectId",bean.getProjectId());                  //项目Id
                    jsonObject.put("ProductType",Type);                                       //产品类型
                    jsonObject.put("ProductId","");                                            //产品ID
                    jsonObject.put("ProductName","");            //产品名称
                    jsonObject.put("CarBrandId",brandId);                                  //品牌ID
                    jsonObject.put("CarBrandName",brandName);                              //品牌名称
                    jsonObject.put("CarSerialId",serialId);                                 //车系Id
                    jsonObject.put("CarSerialName",serialName);                             //车系名称
                    jsonObject.put("ReCommendName",name);               //推荐人姓名
                    jsonObject.put("ReMobile",phone);                   //推荐手机号码
                    jsonObject.put("CityId",cityId);                                        //所在城市id
                    jsonObject.put("CityName",tvCity.getText().toString());
                    doPost(Interfaces.COMMENPROJECT,jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    public void doGetDate() {
        LogUtil.e("key:"+key);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClientId", 2);
            // Uses the stored city directly rather than the city field, so the Intent's city is
            // not used here when nothing is stored.
            jsonObject.put("CityName", SpUtil.city());
            jsonObject.put("AdvPos", key);
            jsonObject.put("userid", SpUtil.userId());
            doPost(Interfaces.GETLIST,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void requestCityId() {
        // The body is the city name wrapped in double quotes, a bare JSON string: a city field of
        // X is sent as "X", quotes included.
        doPost(Interfaces.GETCITYNAME,"\""+city+"\"");
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            // Branches are chosen by whether the trxcode contains an interface constant.
            if(trxcode.contains(Interfaces.GETLIST)){
                // A fresh list on each response, so URLs from an earlier response are not kept.
                Slist = new ArrayList<String>();
                JSONArray array = jsonObject.getJSONArray("Records");
                if(array.length() >0){
                    for (int i = 0; i < array.length(); i++) {
                        String ImageUrl = array.getJSONObject(i).getString("ImageUrl");
                        Slist.add(ImageUrl);
                    }
                    banner.setImages(Slist)        //设置图片源
                            .setImageLoader(new GlideImageLoader()) //设置图片加载器
                            .setOnBannerListener(this)
                            .start();                              //开始调用的方法，启动轮播图。
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int width = dm.widthPixels;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    // Keeps a width-to-height ratio of 325:181 with integer division: a
                    // 1080-px-wide screen gives 1080*181/325 = 195480/325 = 601 px.
                    params.height = width*181 /325;
                    banner.setLayoutParams(params);
                    ivImage.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                }else{
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int width = dm.widthPixels;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                    params.height = width*181 /325;
                    ivImage.setLayoutParams(params);
                    ivImage.setBackgroundResource(image[position]);
                    banner.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);                }
                // The city-id lookup runs after the banner response in both branches.
                requestCityId();
            }else if(trxcode.contains(Interfaces.GETCITYNAME)){
                cityId = jsonObject.getInt("Ids");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        if(trxcode.contains(Interfaces.GETPROJECTID)){
            try {
                // Rebuilt on each response; a missing field throws and stops the loop, and pList
                // then keeps the items parsed before that, which the size check below uses.
                pList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ProjectBean product = new ProjectBean();
                    String ProductId = object.getString("ProductId");
                    product.setProductId(ProductId);
                    String ProjectId = object.getString("ProjectId");
                    product.setProjectId(ProjectId);
                    String ProductName = object.getString("ProductName");
                    product.setProductName(ProductName);
                    String ProductDesc = object.getString("ProductDesc");
                    product.setProductDesc(ProductDesc);
                    int ProductPrice = object.getInt("ProductPrice");
                    product.setProductPrice(ProductPrice);
                    pList.add(product);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(pList.size()>0){
                showPopListView();
            }else {
                ToastUtil.showMessage("暂时没有推荐项目");
            }

        }
    }

    private void showPopListView() {
        // The popup is 400 px wide and hangs below the product field; PopWindow is stored so the
        // item listener can dismiss it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        //处理popWindow 显示内容
        handleListView(contentView);
        //创建并显示popWindow
        PopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(400, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .create()
                .showAsDropDown(tvRecommendCar, 0, 0);
    }

    private void handleListView(View contentView) {
        ListView listviewProject = (ListView) contentView.findViewById(R.id.listview_project);
        ProjectApapter adapter = new ProjectApapter(this,0,pList);
        listviewProject.setAdapter(adapter);
        listviewProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an item closes the popup, shows the product name that recommend checks
                // for emptiness, and keeps its id for Submit.
                PopWindow.dissmiss();
                tvRecommendCar.setText(pList.get(position).getProductName());
                ProductId = pList.get(position).getProductId();
            }
        });
    }

    @Override
    public void okLisenger(String key, String value) {
        switch (key){
        }
    }
    @Override
    public void OnBannerClick(int position) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes, not request codes, pick the branch: 20 comes from the city picker and 100
        // or 101 from the car picker. A city result is also saved to preferences, and a cityId of
        // 0 means no id came back, so it is looked up by name.
        if (resultCode==20){
            city = data.getStringExtra("city");
            cityId = data.getIntExtra("cityId",0);
            tvCity.setText(city);
            PreferenceUtils.putString("city", city);
            PreferenceUtils.putBoolean("isCity", true);
            if (cityId == 0) requestCityId();
        }else if(resultCode == 100){
            // These four values feed carType's second branch, and the series name is what the
            // field shows.
            brandId = data.getStringExtra("CarBrandId");
            brandName = data.getStringExtra("CarBrandName");
            serialId = data.getStringExtra("CarSerialId");
            serialName = data.getStringExtra("CarSerialName");
            tvRecommendCar.setText(serialName);
        }else if(resultCode == 101){
            tvRecommendCar.setText("不选择任何车型");
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Only the COMMENPROJECT reply closes the screen; the other requests' replies are handled
        // in the JSON callbacks.
        if(trxcode.contains(Interfaces.COMMENPROJECT)){
            ToastUtil.showMessage("推荐成功");
            finish();
        }
    }
}
