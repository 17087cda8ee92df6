/*
 * Screen for recommending a car purchase. The city is picked in SelectCityActivity and comes back
 * through onActivityResult, while the car field opens CarActivity. The submit button checks the
 * name, phone and car fields in that order and shows a toast for the first empty one. doGetDate is
 * called from onCreate but has no body.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.util.ToastUtil;

/**
 * content: 推荐购车
 */
public class BuyingActivity extends CommonActivity {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_recommend_name)
    EditText etRecommendName;
    @BindView(R.id.et_recommend_phone)
    EditText etRecommendPhone;
    @BindView(R.id.tv_recommend_car)
    TextView tvRecommendCar;
    @BindView(R.id.btn_recommend)
    Button btnRecommend;

    private String city;
    private String recommendCar;
    private String recommendName;
    private String recommendPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_buying);
        doGetDate();

    }

    @Override
    public void bindView() {
        setTitle("推荐购车");
    }

    @Override
    public void doGetDate() {

    }

    @OnClick({R.id.btn_recommend, R.id.tv_recommend_car, R.id.tv_city})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recommend:
                recommendCar = tvRecommendCar.getText().toString();
                recommendName = etRecommendName.getText().toString();
                recommendPhone = etRecommendPhone.getText().toString();
                // Each check returns at the first empty field. For example, with both name and
                // phone empty only the name toast appears.
                if (TextUtils.isEmpty(recommendName)) {
                    ToastUtil.showMessage("推荐名字不能为空");
                    return;
                }
                if (TextUtils.isEmpty(recommendPhone)) {
                    ToastUtil.showMessage("推荐号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(recommendCar)) {
                    ToastUtil.showMessage("请选择车型");
                    return;
                }
                break;
            case R.id.tv_recommend_car:
                startActivity(new Intent(BuyingActivity.this,CarActivity.class));
                break;
            case R.id.tv_city:
                city = tvCity.getText().toString();
                // Passes the current city under "city" with request code 0. The choice returns
                // under the same key.
                startActivityForResult(new Intent(BuyingActivity.this,SelectCityActivity.class)
                        .putExtra("city",city),0);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any result with code 20
        // updates the city text.
        if (resultCode == 20) {
            city = data.getStringExtra("city");
            tvCity.setText(city);
        }


    }
}
