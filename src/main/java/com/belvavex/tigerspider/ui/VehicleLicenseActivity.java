/*
 * Screen for entering a vehicle license record, which either loads an existing record or starts
 * blank depending on the "papersId" extra. The license photo comes from the camera or the album,
 * is cropped by UCrop, compressed and Base64-encoded, then uploaded. The upload reply stores the
 * server image path in `image` and pre-fills the form from recognized fields. Dialog picks return
 * through `okLisenger`, and pickers write straight into the text views. `doGetDate` validates the
 * views in a fixed order and posts the record; the save reply closes the screen. Submission only
 * passes once `image` has been set by either network reply.
 */
package com.belvavex.tigerspider.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lvfq.pickerview.TimePickerView;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.ImageDialog;
import com.belvavex.tigerspider.dialog.NatureDialog;
import com.belvavex.tigerspider.dialog.VehicleTypeDialog;
import com.belvavex.tigerspider.util.Base64Coder;
import com.belvavex.tigerspider.util.FileUtil;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.belvavex.tigerspider.util.Util;
import com.belvavex.tigerspider.view.photo.CropPhotoUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行驶证信息录入
 */
public class VehicleLicenseActivity extends CommonActivity implements DialogLisenterBack {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_vehicle_license)
    LinearLayout llVehicleLicense;
    @BindView(R.id.et_license_plate)
    EditText etLicensePlate;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.et_owner)
    EditText etOwner;
    @BindView(R.id.et_residence)
    EditText etResidence;
    @BindView(R.id.tv_using_nature)
    TextView tvUsingNature;
    @BindView(R.id.et_brands)
    EditText etBrands;
    @BindView(R.id.et_identification)
    EditText etIdentification;
    @BindView(R.id.et_engine)
    EditText etEngine;
    @BindView(R.id.tv_registration_date)
    TextView tvRegistrationDate;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_compulsory)
    TextView tvCompulsory;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Snapshots of the form taken by `doGetDate` just before validation. `image` is the exception:
     * it is never read from a view, only assigned from the GETDRIVING or UPLOADIMAGE replies.
     */
    private String image, licensePlate, owner, residence, brands, identification, engine, insurance,
            registrationDate, compulsory, business,vehicleType,usingNature,issuingDate;
    /**
     * Record id from the launching intent; "0" skips loading an existing record, and the value is
     * always sent back as "Id" on submit.
     */
    private String papersId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_vehicle_license);
    }

    @Override
    public void bindView() {
        // The id is sent as a JSON string literal, so papersId "15" becomes the body "15"
        // including its double quotes, not a bare number or an object.
        setTitle("我的行驶证");
        Intent intent = getIntent();
        papersId = intent.getStringExtra("papersId");
        if (!papersId.equals("0")){
            doPost(Interfaces.GETDRIVING,"\""+papersId+"\"");
        }
        // Insurer names for the wheel picker; the wheel reports a position, which is used as an
        // index into this list, so its order defines what each wheel row stores.
        sList = new ArrayList<>();
        sList.add("中国人保");
        sList.add("中国太平洋保险");
        sList.add("中国平安保险");
        sList.add("中国大地保险");
        sList.add("中华联合保险");
        sList.add("安邦保险");
        sList.add("都邦保险");
        sList.add("华泰保险");
        sList.add("天安保险");
        sList.add("永安保险");
        sList.add("浙商保险");
        sList.add("紫金保险");
        sList.add("民安保险");
        sList.add("中银保险");
        sList.add("其他");
    }

    /**
     * Reads every field, then checks them in order and shows only the first failure as a toast.
     * Nothing is posted unless every check passes.
     */
    @Override
    public void doGetDate() {
       licensePlate = etLicensePlate.getText().toString();
       owner = etOwner.getText().toString();
       residence = etResidence.getText().toString();
       brands = etBrands.getText().toString();
       identification = etIdentification.getText().toString();
       engine = etEngine.getText().toString();
       insurance = tvInsurance.getText().toString();
       registrationDate = tvRegistrationDate.getText().toString();
       issuingDate= tvCertificate.getText().toString();
       compulsory = tvCompulsory.getText().toString();
       business = tvBusiness.getText().toString();
       vehicleType = tvVehicleType.getText().toString();
       usingNature = tvUsingNature.getText().toString();
       // An empty `image` means neither a stored record nor a finished upload has supplied a
       // server path yet, even if a preview is visible.
       if (TextUtils.isEmpty(image)){
           ToastUtil.showMessage("请选择行驶证照片");
       }else if (TextUtils.isEmpty(licensePlate)){
           ToastUtil.showMessage("请输入车牌号码");
       }else if (vehicleType.contains("请选择车辆")){
           ToastUtil.showMessage("请选择车辆类型");
       }else if (TextUtils.isEmpty(owner)){
           ToastUtil.showMessage("请输入拥有人");
       }else if (TextUtils.isEmpty(residence)){
           ToastUtil.showMessage("请输入住址");
       }else if (usingNature.equals("请选择使用性质")){
           ToastUtil.showMessage("请选择使用性质");
       }else if (TextUtils.isEmpty(brands)){
           ToastUtil.showMessage("请输入品牌型号");
       }else if (TextUtils.isEmpty(identification)){
           ToastUtil.showMessage("请输入车辆识别代码");
       }else if (TextUtils.isEmpty(engine)){
           ToastUtil.showMessage("请输入发动机号码");
       }else if (TextUtils.isEmpty(registrationDate)){
           ToastUtil.showMessage("请选择注册日期");
       }else if (TextUtils.isEmpty(issuingDate)){
           ToastUtil.showMessage("请选择发证日期");
       } else if (insurance.contains("请选择保险")){
           ToastUtil.showMessage("请选择保险类型");
       }else if (TextUtils.isEmpty(compulsory)){
           ToastUtil.showMessage("请选择交强险日期");
       }else if (TextUtils.isEmpty(business)){
           ToastUtil.showMessage("请选择商业险日期");
       }else {
           // Keys here must match what GETDRIVING returns, so a saved record reloads into the same
           // views.
           try {
               //提交行驶证信息
               JSONObject verification = new JSONObject();
               verification.put("UserId",SpUtil.userId());
               verification.put("Id",papersId);
               verification.put("DrivingLicenseImage",image);
               verification.put("LicenseNumber",licensePlate);
               verification.put("VehicleType",vehicleType);
               verification.put("FullName",owner);
               verification.put("Address",residence);
               verification.put("UseNature",usingNature);
               verification.put("BrandModel",brands);
               verification.put("VIN",identification);
               verification.put("EngineNo",engine);
               verification.put("RegistrationDate",registrationDate);
               verification.put("IssuingDate",issuingDate);
               verification.put("InsuranceCompany",insurance);
               verification.put("SALIStartDate",compulsory);//交强险日期
               verification.put("BussessInsuranceStartDate",business);//商业险日期
               doPost(Interfaces.ADDDRIVING,verification.toString());
           } catch (JSONException e) {
               e.printStackTrace();
           }
           // These logs sit outside the try, so they print even when building the JSON failed and
           // nothing was posted.
           LogUtil.e("UserId:"+SpUtil.userId());
           LogUtil.e("Id:"+papersId);
           LogUtil.e("DrivingLicenseImage:"+image);
           LogUtil.e("LicenseNumber:"+licensePlate);
           LogUtil.e("VehicleType:"+vehicleType);
           LogUtil.e("FullName:"+owner);
           LogUtil.e("Address:"+residence);
           LogUtil.e("UseNature:"+usingNature);
           LogUtil.e("BrandModel:"+brands);
           LogUtil.e("VIN:"+identification);
           LogUtil.e("EngineNo:"+engine);
           LogUtil.e("RegistrationDate:"+registrationDate);
           LogUtil.e("IssuingDate:"+issuingDate);
           LogUtil.e("InsuranceCompany:"+insurance);
           LogUtil.e("SALIStartDate:"+compulsory);//交强险日期
           LogUtil.e("BussessInsuranceStartDate:"+business);//商业险日期
       }
    }
    /**
     * One handler for every tappable view, dispatched by view id.
     */
    @OnClick({R.id.ll_vehicle_license, R.id.btn_add, R.id.tv_vehicle_type, R.id.tv_using_nature, R.id.tv_registration_date, R.id.tv_certificate, R.id.tv_insurance, R.id.tv_compulsory, R.id.tv_business})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_vehicle_license:
                // The activity is passed as the dialog's listener, so the user's choice arrives in
                // `okLisenger`. Keys "2" and "3" there start the camera or album flow.
                ImageDialog imageDialog = new ImageDialog(this,this);
                Window imageWindow = imageDialog.getWindow();
                imageWindow.setGravity(Gravity.BOTTOM);
                imageDialog.show();
                imageDialog.setCanceledOutside(true);
                break;
            case R.id.btn_add:
                // The add button runs validation and submit, not a local save.
                doGetDate();
                break;
            case R.id.tv_vehicle_type:
                VehicleTypeDialog typeDialog = new VehicleTypeDialog(this,this);
                Window window = typeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                typeDialog.show();
                typeDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.tv_using_nature:
                NatureDialog nDialog = new NatureDialog(this,this);
                Window nWindow = nDialog.getWindow();
                nWindow.setGravity(Gravity.BOTTOM);
                nDialog.show();
                nDialog.setCanceledOnTouchOutside(true);
                break;
            // Picking a registration date fills it in as the default for all later dates. For
            // example, choosing 2020-05-01 sets registration, issuing, compulsory and business to
            // 2020-05-01. Pickers further down only overwrite themselves and the fields after
            // them.
            case R.id.tv_registration_date:
                //注册日期
                Util.alertTimerPicker(this,TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvRegistrationDate.setText(date);
                        tvCertificate.setText(date);
                        tvCompulsory.setText(date);
                        tvBusiness.setText(date);
                    }
                });
                break;
            // The issuing date also cascades to both insurance dates, but never back to the
            // registration date.
            case R.id.tv_certificate:
                //发证日期
                Util.alertTimerPicker(this,TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvCertificate.setText(date);
                        tvCompulsory.setText(date);
                        tvBusiness.setText(date);
                    }
                });
                break;
            case R.id.tv_insurance:
                //保险
                Util.alertBottomWheelOption(this, sList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The displayed insurer name is what `doGetDate` later submits as
                        // "InsuranceCompany".
                        tvInsurance.setText(sList.get(postion));
                    }
                });
                break;
            case R.id.tv_compulsory:
                //交强险日期
                Util.alertTimerPicker(this,TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvCompulsory.setText(date);
                    }
                });
                break;
            case R.id.tv_business:
                //商业险日期
                Util.alertTimerPicker(this,TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvBusiness.setText(date);
                    }
                });
                break;
        }
    }

    /**
     * Filled once in `bindView`; read by the insurance wheel, which relies on the same ordering.
     */
    private ArrayList<String> sList;

    /**
     * 对话框选择回调
     */
    @Override
    public void okLisenger(String key,String value) {
        switch (key){
            case "5":
                if (value.equals("1")){
                    tvVehicleType.setText("小、微型汽车");
                }else if (value.equals("2")){
                    tvVehicleType.setText("大、中型汽车");
                }else if (value.equals("3")){
                    tvVehicleType.setText("载货汽车");
                }
                break;
            case "6":
                if (value.equals("1")){
                    tvUsingNature.setText("运营");
                }else if (value.equals("2")){
                    tvUsingNature.setText("非运营");
                }
                break;
            case "2":
                // Camera capture writes to a cache file rather than returning the image. The file
                // Uri is kept in `url` because the result handler for request 7 needs it to start
                // cropping.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle the capture intent, the tap does nothing and no message is
                // shown.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    File tempFile = FileUtil.getCacheFile();
                    // When no cache file can be made, `url` keeps whatever it held before, and
                    // that value is handed to the camera.
                    if (tempFile != null) {
                        url = Uri.fromFile(tempFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, url);
                    startActivityForResult(intent, 7);
                }
                break;
            case "3":
                // The album result carries the picked image Uri in the returned intent, handled
                // under request 8.
                Intent fromAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                fromAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(fromAlbumIntent, 8);
                break;
        }
    }
    /**
     * Written by the camera branch of `okLisenger` and read only when request 7 returns.
     */
    private Uri url;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 7:  //拍照返回
                // Camera success is judged by the result code, because the capture result carries
                // no data when EXTRA_OUTPUT is used.
                if (resultCode == RESULT_OK) {
                    UCrop uCrop = UCrop.of(url, Uri.fromFile(new File(getCacheDir(), "avatar.jpg")));
                    Intent uCropIntent = uCrop.getIntent(this);
                    //配制UCropActivity的属性
                    uCropIntent.putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, getResources().getColor(R.color.baen_title));
                    uCropIntent.putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, getResources().getColor(R.color.baen_title));
                    uCropIntent.putExtra(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true);
                    // A 1.2 to 1 aspect ratio fixes the crop box shape. A 600-pixel-wide crop is
                    // 500 pixels tall, which suits a landscape license card.
                    uCropIntent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1.2f);
                    uCropIntent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1.0f);
                    uCropIntent.setClass(this, UCropActivity.class);
                    // Using the library's own request code routes the crop result to the
                    // REQUEST_CROP case below.
                    startActivityForResult(uCropIntent, UCrop.REQUEST_CROP);
                } else {
                    ToastUtil.showMessage("取消上传");
                }
                break;
            case 8: //相册返回
                // Album success is judged by a non-null result intent, not by the result code.
                if (data != null) {
                    UCrop uCrop = UCrop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "avatar.jpg")));
                    Intent uCropIntent = uCrop.getIntent(this);
                    uCropIntent.putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, getResources().getColor(R.color.baen_title));
                    uCropIntent.putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, getResources().getColor(R.color.baen_title));
                    uCropIntent.putExtra(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true);
                    uCropIntent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1.2f);
                    uCropIntent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1.0f);
                    uCropIntent.setClass(this, UCropActivity.class);
                    startActivityForResult(uCropIntent, UCrop.REQUEST_CROP);
                } else {
                    ToastUtil.showMessage("取消上传");
                }
                break;
            case UCrop.REQUEST_CROP://裁剪后回调
                // A cancelled crop returns no data; a returned intent without an output Uri counts
                // as a failure instead.
                if (data != null){
                    LogUtil.e("图片URL："+UCrop.getOutput(data)+"requestCode:"+requestCode+"  resultCode:"+resultCode);
                    if (UCrop.getOutput(data)!=null){
                        //图片转码
                        CropPhotoUtil cropPhotoUtil = new CropPhotoUtil(this);
                        Bitmap bitmap = cropPhotoUtil.decodeUriAsBitmap(UCrop.getOutput(data));
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 60 shrinks the payload before Base64, which grows it by
                        // about a third. A 300 KB JPEG becomes roughly 400 KB of text.
                        bitmap.compress(Bitmap.CompressFormat.JPEG,60,byteArrayOutputStream);
                        byte[] bytes = byteArrayOutputStream.toByteArray();
                         String base64 = Base64Coder.encodeLines(bytes);
                        //设置到ImageView上
                        ivImage.setImageBitmap(bitmap);
                        llText.setVisibility(View.GONE);
                        ivImage.setVisibility(View.VISIBLE);
                        try {
                            //提交图片
                            JSONObject verification = new JSONObject();
                            verification.put("UserId",SpUtil.userId());
                            verification.put("Base64Code","image/png;base64,"+base64);
                            verification.put("app","6");
                            doPost(Interfaces.UPLOADIMAGE,verification.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtil.showMessage("图片获取失败");
                    }
                }else {
                    ToastUtil.showMessage("取消上传");
                }
                break;
        }
    }

    /**
     * 接受网络返回携带标记的字符串，进行判断回调
     */
    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Uses substring matching on the code, so a code that merely includes ADDDRIVING also
        // triggers the close.
        if (trxcode.contains(Interfaces.ADDDRIVING)){
            ToastUtil.showMessage("行驶证信息上传成功");
            finish();
        }
    }

    /**
     * 接收后台JSON类型数据回调
     */
    @Override
    public void onNetJSONObject(JSONObject object, String trxcode) {
        super.onNetJSONObject(object, trxcode);
        try {
            // GETDRIVING is checked before UPLOADIMAGE, so a code containing both is handled only
            // as a record load.
            if (trxcode.contains(Interfaces.GETDRIVING)){
                // Stores the server-relative path, not a full address. That lets a reload followed
                // by submit send the same path back unchanged, while display prefixes it with
                // `ImageHost`.
                image = object.getString("DrivingLicenseImage");
                String ImageHost = object.getString("ImageHost");
                // An empty stored path restores the "choose photo" prompt instead of showing a
                // broken image.
                if (TextUtils.isEmpty(image)){
                    ivImage.setVisibility(View.GONE);
                    llText.setVisibility(View.VISIBLE);
                } else {
                    llText.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(ImageHost+image).into(ivImage);
                }

                String licenseNumber = object.getString("LicenseNumber");
                etLicensePlate.setText(licenseNumber);
                String vehicleType = object.getString("VehicleType");
                // Loaded text replaces the placeholder prompts, so loaded values pass validation
                // without being re-picked.
                tvVehicleType.setText(vehicleType);
                String fullName = object.getString("FullName");
                etOwner.setText(fullName);
                String address = object.getString("Address");
                etResidence.setText(address);
                String useNature = object.getString("UseNature");
                tvUsingNature.setText(useNature);
                String brandModel = object.getString("BrandModel");
                etBrands.setText(brandModel);
                String VIN = object.getString("VIN");
                etIdentification.setText(VIN);
                String engineNo = object.getString("EngineNo");
                etEngine.setText(engineNo);
                String registrationDate = object.getString("RegistrationDate");
                tvRegistrationDate.setText(registrationDate);
                String issuingDate = object.getString("IssuingDate");
                tvCertificate.setText(issuingDate);
                String InsuranceCompany = object.getString("InsuranceCompany");
                tvInsurance.setText(InsuranceCompany);
                String SALIStartDate = object.getString("SALIStartDate");
                tvCompulsory.setText(SALIStartDate);
                String business = object.getString("BussessInsuranceStartDate");
                tvBusiness.setText(business);
            }else if (trxcode.contains(Interfaces.UPLOADIMAGE)){
                // The upload reply's "path" becomes the image sent on submit, and this is the only
                // place a fresh photo satisfies the image check.
                image = object.getString("path");
                // Recognized fields overwrite what the user typed. Brand, insurer and both
                // insurance dates are never touched here.
                JSONObject data = object.getJSONObject("data");
                etLicensePlate.setText(data.getString("LicenseNumber"));
                tvVehicleType.setText(data.getString("CarType"));
                etOwner.setText(data.getString("Owner"));
                etResidence.setText(data.getString("Address"));
                tvUsingNature.setText(data.getString("AutoUse"));
                etEngine.setText(data.getString("EngineNo"));
                etIdentification.setText(data.getString("VIN"));
                // Dates are only overwritten when the reply has one, so a date the user already
                // picked survives an empty recognition result.
                if (!TextUtils.isEmpty(data.getString("RegistrationDate"))){
                    tvRegistrationDate.setText(data.getString("RegistrationDate"));
                }
                if (!TextUtils.isEmpty(data.getString("IssuingDate"))){
                    tvCertificate.setText(data.getString("IssuingDate"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
