/*
 * Lists the user's driving and vehicle licences and opens them for viewing, editing or adding. The
 * list is requested on every onResume, so returning from an edit screen reloads it. An empty
 * response clears the list and shows CarDialog; otherwise each entry is parsed into a
 * CaroOwnerBean and shown by MyAdapter, whose rows use one of two layouts chosen by PapersType.
 * Tapping a row opens the matching screen with that entry's PapersId, while the two add entries
 * open the same screens with "0". The add-driving-licence entry is hidden whenever any entry has
 * PapersType 1.
 */
package com.belvavex.tigerspider.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.CaroOwnerBean;
import com.belvavex.tigerspider.dialog.CarDialog;
import com.belvavex.tigerspider.util.ListViewUtils;
import com.belvavex.tigerspider.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主页面
 */
public class CaroOwnerActivity extends CommonActivity {

    @BindView(R.id.listview)
    ListView        listview;
    /**
     * Replaced wholesale on each response; null until the first response arrives, but rows only
     * exist after that.
     */
    private List<CaroOwnerBean> cLsit;
    @BindView(R.id.ll_driver_license)
    LinearLayout llDriverLicense;
    @BindView(R.id.ll_vehicle_license)
    LinearLayout llVehicleLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_caro_owner);

    }

    @Override
    public void bindView() {
        setTitle("我是车主");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume rather than in doGetDate, so the list reflects additions and
        // deletions made in the licence screens. The user id is wrapped in double quotes as a JSON
        // string literal; for example, 42 is posted as "42" with the quotes.
        doPost(Interfaces.LICENSELIST, "\"" + SpUtil.userId() + "\"");

    }

    @Override
    public void doGetDate() {

    }


    @OnItemClick(R.id.listview)
    public void OnItemClick(int position) {

        //点击事件跳转
        if (cLsit.get(position).getPapersType() == 1) {
            // Type 1 goes to the driving-licence screen and every other type to the
            // vehicle-licence screen, the same split MyAdapter uses for its layouts.
            startActivity(new Intent(this, DriverLicenseActivity.class)
                    .putExtra("papersId", cLsit.get(position).getPapersId()));
        } else {

            startActivity(new Intent(this, VehicleLicenseActivity.class)
                    .putExtra("papersId", cLsit.get(position).getPapersId()));

        }


    }

    @OnClick({R.id.ll_vehicle_license, R.id.ll_driver_license})
    public void OnClick(View view) {
        switch (view.getId()) {
            //添加行驶证
            case R.id.ll_vehicle_license:
                // The add entries pass the string "0" where a row tap passes the entry's PapersId,
                // so the target screen reads the same extra key in both cases.
                startActivity(new Intent(this, VehicleLicenseActivity.class)
                        .putExtra("papersId", "0"));
                break;
            //添加驾驶证
            case R.id.ll_driver_license:
                startActivity(new Intent(this, DriverLicenseActivity.class)
                        .putExtra("papersId", "0"));

                break;
            default:
                break;
        }
    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        // Reset on every response, so deleting the only driving licence brings the add entry back.
        llDriverLicense.setVisibility(View.VISIBLE);//有驾驶证时下面再隐藏
        //没有卡证时弹出提示框
        if (jsonArray.length() == 0) {
            cLsit = new ArrayList<>();//清掉已删除的卡证
            // An empty adapter is still set so rows from the previous response disappear and the
            // height is recomputed for zero rows.
            listview.setAdapter(new MyAdapter(this, 0, cLsit));
            ListViewUtils.setListViewHeightBasedOnChildren(listview);
            // Built and shown on every empty response, so each resume with no licences opens the
            // dialog again.
            CarDialog carDialog = new CarDialog(CaroOwnerActivity.this, null);
            carDialog.show();
            carDialog.setCanceledOutside(true);
        } else {
            //添加卡
            try {
                cLsit = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //总数据
                    CaroOwnerBean bean = new CaroOwnerBean();
                    //卡证类型 1 是驾驶证，其他是行驶证
                    int pType = jsonObject.getInt("PapersType");
                    bean.setPapersType(pType);
                    // Any type 1 entry hides the add-driving-licence entry, while the
                    // add-vehicle-licence entry stays visible.
                    if (pType == 1) {
                        llDriverLicense.setVisibility(View.GONE);
                    }
                    //卡证名
                    String pName = jsonObject.getString("PagersName");
                    bean.setPagersName(pName);
                    //卡证的唯一ID，点击编辑
                    String papersId = jsonObject.getString("PapersId");
                    bean.setPapersId(papersId);
                    //证件号
                    String pNumber = jsonObject.getString("PapersNo");
                    bean.setPapersNo(pNumber);
                    //驾驶人
                    String fullName = jsonObject.getString("FullName");
                    bean.setFullName(fullName);
                    //准驾车型
                    String liceType = jsonObject.getString("LiceType");
                    bean.setLiceType(liceType);
                    //下次换证日期
                    String nextChange = jsonObject.getString("ChagePapersDate");
                    bean.setChagePapersDate(nextChange);
                    //换证剩余天数
                    String chagePapersDays = jsonObject.getString("NextChagePapersDays");
                    bean.setNextChagePapersDays(chagePapersDays);
                    //车牌号
                    String licenseNo = jsonObject.getString("LicenseNo");
                    bean.setLicenseNo(licenseNo);
                    //品牌
                    String brandName = jsonObject.getString("BrandName");
                    bean.setBrandName(brandName);
                    //年检日期
                    String annualAuditDate = jsonObject.getString("AnnualAuditDate");
                    bean.setAnnualAuditDate(annualAuditDate);
                    //年检剩余天数
                    String annualAuditDays = jsonObject.getString("AnnualAuditDays");
                    bean.setAnnualAuditDays(annualAuditDays);
                    //交强险到期
                    String sALIEndDate = jsonObject.getString("SALIEndDate");
                    bean.setSALIEndDate(sALIEndDate);
                    //商业险到期
                    String businessEndDate = jsonObject.getString("BussessInsuranceEndDate");
                    bean.setBussessDate(businessEndDate);

                    cLsit.add(bean);
                }

            } catch (JSONException e) {
                // A JSONException on one entry stops the loop, but the entries parsed before it
                // are still shown, because the adapter is set after the catch.
                e.printStackTrace();
            }

            // ListViewUtils sizes the list from its rows, so it must run after setAdapter.
            MyAdapter myAdapter = new MyAdapter(this, 0, cLsit);
            listview.setAdapter(myAdapter);
            ListViewUtils.setListViewHeightBasedOnChildren(listview);

        }


    }

    //listview适配器   -----继承ArrayAdapter<类型>
    class MyAdapter extends ArrayAdapter<CaroOwnerBean> {

        /**
         * One holder field is shared by all rows; each getView assigns it before use, so it only
         * holds the current row's holder during that call.
         */
        ViewHolder holder;

        public MyAdapter(Context context, int resource, List<CaroOwnerBean> objects) {
            super(context, resource, objects);
        }

        // Two row layouts: a recycled row is only handed back to a row of its own type.
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps PapersType 1 to view type 0 and every other value to 1; for example, PapersType
            // 2 gives type 1 and the listview_item_owner1 layout. This keeps a recycled row's
            // holder matching the fields used below.
            return getItem(position).getPapersType() == 1 ? 0 : 1;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {

                // The new holder is filled only with the views of the layout being inflated; the
                // other group's fields stay null.
                holder = new ViewHolder();
                //如果getItem的类型pType = 1就加载1的布局

                if (getItem(position).getPapersType() == 1) {
                    convertView = View.inflate(getContext(), R.layout.listview_item_owner, null);
                    holder.tvCertificateName = convertView.findViewById(R.id.tv_certificate_name);
                    holder.tvCertificateNumber = convertView.findViewById(R.id.tv_certificate_number);
                    holder.tvName = convertView.findViewById(R.id.tv_name);
                    holder.tvCarType = convertView.findViewById(R.id.tv_car_type);
                    holder.tvDate = convertView.findViewById(R.id.tv_date);
                    holder.tvDay = convertView.findViewById(R.id.tv_day);


                } else {
                    convertView = View.inflate(getContext(), R.layout.listview_item_owner1, null);
                    holder.tvXxName = convertView.findViewById(R.id.tv_xx_name);
                    holder.tvLicenseNo = convertView.findViewById(R.id.tv_license);
                    holder.tvBrandName = convertView.findViewById(R.id.tv_brand_name);
                    holder.tvAuditDate = convertView.findViewById(R.id.tv_audit_date);
                    holder.tvAuditDay = convertView.findViewById(R.id.tv_audit_day);
                    holder.tvJqDate = convertView.findViewById(R.id.tv_jq_date);
                    holder.tvBussessDate = convertView.findViewById(R.id.tv_bussessb_date);

                }


                convertView.setTag(holder);

            } else {
                // The recycled row has the same view type as this item, so its holder already has
                // the fields the branch below uses.
                holder = (ViewHolder) convertView.getTag();
            }


            // Type 1 rows show driving-licence fields with label prefixes, for example "证号:"
            // followed by PapersNo; dates and day counts are shown as the raw server strings.
            if (getItem(position).getPapersType() == 1) {
                //卡证名
                holder.tvCertificateName.setText(getItem(position).getPagersName());
                //证号
                holder.tvCertificateNumber.setText("证号:" + getItem(position).getPapersNo());
                //姓名
                holder.tvName.setText("姓名:" + getItem(position).getFullName());
                //准驾车型
                holder.tvCarType.setText("准驾车型:" + getItem(position).getLiceType());
                //下次换证日期
                holder.tvDate.setText(getItem(position).getChagePapersDate());
                //换证剩余天数
                holder.tvDay.setText(getItem(position).getNextChagePapersDays());

            } else {

                //卡证名
                holder.tvXxName.setText(getItem(position).getPagersName());
                //车牌号码
                holder.tvLicenseNo.setText("车牌号码:" + getItem(position).getLicenseNo());
                //品牌
                holder.tvBrandName.setText("品牌:" + getItem(position).getBrandName());
                //年检日期
                holder.tvAuditDate.setText(getItem(position).getAnnualAuditDate());
                //年检剩余天数
                holder.tvAuditDay.setText(getItem(position).getAnnualAuditDays());
                //交强险时间
                holder.tvJqDate.setText(getItem(position).getSALIEndDate());
                //商业险时间
                holder.tvBussessDate.setText(getItem(position).getBussessDate());

            }


            return convertView;
        }
    }

    //适配器复用  listview的滑动优化
    class ViewHolder {
        /**
         * Fields for the driving-licence layout listview_item_owner.
         */
        TextView tvCertificateName;
        TextView tvCertificateNumber;
        TextView tvName;
        TextView tvCarType;
        TextView tvDate;
        TextView tvDay;

        /**
         * Fields for the vehicle-licence layout listview_item_owner1; any one holder fills only
         * one of the two groups.
         */
        TextView tvXxName;
        TextView tvLicenseNo;
        TextView tvBrandName;
        TextView tvAuditDate;
        TextView tvAuditDay;
        TextView tvJqDate;
        TextView tvBussessDate;

    }

}
