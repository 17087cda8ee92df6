/*
 * Shows a form for creating or editing one driver's licence record and sends it to the server.
 * When the papersId extra is not "0", the stored record is fetched and its reply fills every
 * field. A photo taken by camera (request 7) or picked from the gallery (request 8) is cropped
 * with UCrop, recompressed to JPEG, Base64-encoded and uploaded; the upload reply sets the image
 * path and overwrites most fields with recognised values. The Sex, validity and photo dialogs
 * report back through okLisenger, and the camera URI is kept in url between launch and result.
 * Submitting validates the fields, posts the record, and the string reply closes the screen.
 */
package com.belvavex.tigerspider.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.belvavex.tigerspider.dialog.LimitDialog;
import com.belvavex.tigerspider.dialog.SexDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证
 */
public class DriverLicenseActivity extends CommonActivity implements DialogLisenterBack {

    @BindView(R.id.ll_driver_license) LinearLayout llDriverLicense;
    /**
     * llText and ivImage are shown one at a time: the placeholder while no picture is known, and
     * the picture once one is loaded or cropped.
     */
    @BindView(R.id.ll_text) LinearLayout llText;
    @BindView(R.id.iv_image) ImageView ivImage;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.tv_birth_date) TextView tvBirthDate;
    @BindView(R.id.tv_license_date) TextView tvLicenseDate;
    @BindView(R.id.tv_car_type) TextView tvCarType;
    @BindView(R.id.tv_start_date) TextView tvStartDate;
    @BindView(R.id.tv_limit) TextView tvLimit;
    @BindView(R.id.btn_add) Button btnAdd;
    @BindView(R.id.et_number) EditText etNumber;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_nationality) EditText etNationality;
    @BindView(R.id.et_address) EditText etAddress;
    /**
     * Camera output URI, set in okLisenger key "2" before the camera starts and read again in
     * onActivityResult request 7 as the crop source.
     */
    private Uri url;
    /**
     * Licence classes offered by the car-type wheel; the index the wheel returns is read straight
     * from this list, so order matters.
     */
    private ArrayList<String> sList;
    /**
     * Both are dates as yyyyMMdd integers (dashes removed), so their difference puts whole years
     * in the ten-thousands digit; today is set once in bindView.
     */
    private int licenseDay, today;
    /**
     * image is the server-side picture path, set only from a GET_DRIVELICE or UPLOADIMAGE reply;
     * the other strings are snapshots taken in doGetDate on each submit.
     */
    private String papersId, number, name, nationality, address, birthDate, licenseDate, carType, startDate, limit, image;
    /**
     * Sex code sent on submit: 1 for 男, 2 for 女, 0 when the view shows neither.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the form layout through the base-class hook; the @BindView fields refer to
        // views in this layout.
        addContentView(R.layout.activity_driver_license);
    }

    @Override
    public void bindView() {
        setTitle("我的驾驶证");
        // papersId must be present since equals is called on it; "0" means no stored record to
        // load, and any value is sent back as Id on submit.
        papersId = getIntent().getStringExtra("papersId");
        if (!papersId.equals("0")) {
            //获取驾驶证信息
            doPost(Interfaces.GET_DRIVELICE, "\"" + papersId + "\"");
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        // Formatting with dashes and then stripping them gives an integer in the same yyyyMMdd
        // form as licenseDay.
        today = Integer.valueOf(sdf.format(d).replace("-", ""));
        sList = new ArrayList<>();
        sList.add("A3");
        sList.add("B1");
        sList.add("B2");
        sList.add("C1");
        sList.add("C2");
        sList.add("C3");
        sList.add("C4");
        sList.add("M");
    }

    @Override
    public void doGetDate() {
        // Reads every field again on each submit press, so edits made after a server reply are
        // what gets sent.
        number = etNumber.getText().toString();
        name = etName.getText().toString();
        nationality = etNationality.getText().toString();
        address = etAddress.getText().toString();
        birthDate = tvBirthDate.getText().toString();
        licenseDate = tvLicenseDate.getText().toString();
        carType = tvCarType.getText().toString();
        startDate = tvStartDate.getText().toString();
        limit = tvLimit.getText().toString();

        //判断是否非空
        if (TextUtils.isEmpty(image)) {
            ToastUtil.showMessage("请选择驾驶证照片");
        } else if (TextUtils.isEmpty(number)) {
            ToastUtil.showMessage("请输入驾驶证号码");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入姓名");
        } else if (TextUtils.isEmpty(nationality)) {
            ToastUtil.showMessage("请输入国籍");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage("请输入地址");
        } else if (TextUtils.isEmpty(birthDate)) {
            ToastUtil.showMessage("请选择出生日期");
        } else if (TextUtils.isEmpty(licenseDate)) {
            ToastUtil.showMessage("请选择初次领证日期");
        } else if (carType.contains("请选择准")) {
            ToastUtil.showMessage("请选择准驾车型");
        } else if (TextUtils.isEmpty(startDate)) {
            ToastUtil.showMessage("请选择起始日期");
        } else {
            // Turns the shown label into the ValidPeriod value: 6年 becomes 6, 10年 becomes 10,
            // while 长期 and any other text are sent unchanged.
            if (limit.equals("6年")) {
                limit = "6";
            } else if (limit.equals("10年")) {
                limit = "10";
            } else if (limit.equals("长期")) {
                limit = "长期";
            }
            // Sex comes from the shown text, not from a stored code, so it reflects the last
            // dialog choice or server reply.
            if (tvSex.getText().toString().equals("男")) {
                sex = 1;
            } else if (tvSex.getText().toString().equals("女")) {
                sex = 2;
            } else {
                sex = 0;
            }
            try {
                // Id carries papersId as received, so "0" is sent for a record that was not
                // loaded.
                JSONObject object = new JSONObject();
                object.put("UserId", SpUtil.userId());
                object.put("DriveNo", number);
                object.put("Id", papersId);
                object.put("FullName", name);
                object.put("Nationality", nationality);
                object.put("Sex", sex);
                object.put("Address", address);
                object.put("Birthday", birthDate);
                object.put("LicensingDate", licenseDate);
                object.put("LiceType", carType);
                object.put("StartDate", startDate);
                object.put("ValidPeriod", limit);
                object.put("DriveLiceImage", image);
                // The reply comes back through onNetString, which shows a message and finishes the
                // activity.
                doPost(Interfaces.ADD_DRIVELICE, object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every submitted value is also written to the error log, including the image path.
            LogUtil.e("UserId:" + SpUtil.userId());
            LogUtil.e("DriveNo:" + number);
            LogUtil.e("Id:" + papersId);
            LogUtil.e("FullName:" + name);
            LogUtil.e("Nationality:" + nationality);
            LogUtil.e("Sex：" + sex);
            LogUtil.e("Address：" + address);
            LogUtil.e("Birthday：" + birthDate);
            LogUtil.e("LicensingDate：" + licenseDate);
            LogUtil.e("LiceType：" + carType);
            LogUtil.e("StartDate：" + startDate);
            LogUtil.e("ValidPeriod：" + limit);
            LogUtil.e("DriveLiceImage：" + image);


        }
    }

    @OnClick({R.id.ll_driver_license, R.id.tv_sex, R.id.tv_birth_date, R.id.tv_license_date, R.id.tv_car_type, R.id.tv_start_date, R.id.tv_limit, R.id.btn_add})
    public void OnClick(View view) {
        // Each tappable view opens its own picker; btn_add runs the same validation and submit as
        // doGetDate.
        switch (view.getId()) {
            case R.id.ll_driver_license:

                // This activity is passed as the dialog listener, so the choice returns through
                // okLisenger; the dialog sits at the bottom of the screen with outside-tap cancel
                // enabled.
                ImageDialog imageDialog = new ImageDialog(DriverLicenseActivity.this, this);
                Window window = imageDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                imageDialog.show();
                imageDialog.setCanceledOutside(true);
                break;
            case R.id.tv_sex:
                SexDialog sexDialog = new SexDialog(DriverLicenseActivity.this, this);
                Window window1 = sexDialog.getWindow();
                window1.setGravity(Gravity.BOTTOM);
                sexDialog.show();
                sexDialog.setCanceledOutside(true);
                break;
            case R.id.tv_birth_date:
                // The birth date picker only sets the text; no other field depends on it.
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvBirthDate.setText(date);
                    }
                });
                break;
            case R.id.tv_license_date:
                // Choosing a first-licence date also copies it into the start date and suggests a
                // validity period, replacing any earlier choice in those views.
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvLicenseDate.setText(date);
                        tvStartDate.setText(date);
                        licenseDay = Integer.valueOf(date.replace("-", ""));

                        // 日期为 yyyyMMdd 整数，相差 10000 约为一年
                        if ((today - licenseDay) <= 60000) {
                            tvLimit.setText("6年");
                        } else if ((today - licenseDay) > 60000 && (today - licenseDay) <= 160000) {
                            tvLimit.setText("10年");
                        } else if ((today - licenseDay) > 160000) {
                            tvLimit.setText("长期");
                        }
                    }
                });
                break;
            case R.id.tv_car_type:
                // postion is used as an index into sList, so the wheel has to list sList in the
                // same order.
                Util.alertBottomWheelOption(this, sList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        tvCarType.setText(sList.get(postion));
                    }
                });
                break;
            case R.id.tv_start_date:
                Util.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new Util.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvStartDate.setText(date);
                    }
                });
                break;
            case R.id.tv_limit:
                // Same pattern as the other dialogs; the chosen label returns through okLisenger
                // key "1" and is shown as-is.
                LimitDialog dialog = new LimitDialog(this, this);
                Window window2 = dialog.getWindow();
                window2.setGravity(Gravity.BOTTOM);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.btn_add:
                doGetDate();
                break;

        }
    }

    @Override
    public void okLisenger(String key, String value) {

        switch (key) {
            case "0":
                if (value.equals("1")) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }

                break;
            case "1":
                tvLimit.setText(value);
                break;
            case "2": //拍照
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断是否有可用的相机应用
                if (intent1.resolveActivity(getPackageManager()) != null) {
                    // url is replaced only when a cache file exists; otherwise its previous value
                    // is passed as EXTRA_OUTPUT.
                    File tempFile = FileUtil.getCacheFile();
                    if (tempFile != null)
                        url = Uri.fromFile(tempFile);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, url);
                    // Request 7 sends the result to the crop step in onActivityResult, which reads
                    // the photo from url rather than from the returned Intent.
                    startActivityForResult(intent1, 7);
                }

                break;
            case "3": //相册
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request 8 returns the picked image as data.getData() in onActivityResult.
                startActivityForResult(intent, 8);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 7 and 8 both start UCrop with identical options; UCrop.REQUEST_CROP then
        // decodes, compresses and uploads the cropped file.
        switch (requestCode) {
            case 7:  //拍照后回调剪切
                if (resultCode == Activity.RESULT_OK) {
                    //检查SD卡是否可用
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        ToastUtil.showMessage("SD卡不可用");
                        return;
                    }

                    // Both paths crop into the same avatar.jpg in the cache directory, so each
                    // crop replaces the previous one.
                    UCrop uCrop = UCrop.of(url, Uri.fromFile(new File(getCacheDir(), "avatar.jpg")));
                    Intent intent = uCrop.getIntent(this);
                    //设置主题颜色
                    intent.putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, getResources().getColor(R.color.baen_title));
                    intent.putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, getResources().getColor(R.color.baen_title));
                    //隐藏底部图片工具
                    intent.putExtra(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true);
                    // Fixes the crop frame at 1.2:1; for example, a 600-pixel-wide crop is 500
                    // pixels tall.
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1.2f);
                    intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1.0f);

                    // Points the Intent explicitly at UCropActivity before it starts, with the
                    // result expected under UCrop.REQUEST_CROP.
                    intent.setClass(this, UCropActivity.class);
                    startActivityForResult(intent, UCrop.REQUEST_CROP);
                } else {
                    ToastUtil.showMessage("取消上传");
                }
                break;
            case 8://我们进入相册后，进行选择的图片回传空间

                //如果直接点返回,则始终提示取消上传
                if (data == null) {
                    ToastUtil.showMessage("取消上传");
                    return;
                }
                Uri uri = data.getData();
                UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "avatar.jpg")));
                Intent intent = uCrop.getIntent(this);
                //设置主题颜色
                intent.putExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, getResources().getColor(R.color.baen_title));
                intent.putExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, getResources().getColor(R.color.baen_title));
                //隐藏底部图片工具
                intent.putExtra(UCrop.Options.EXTRA_HIDE_BOTTOM_CONTROLS, true);
                intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1.2f);
                intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1.0f);
                intent.setClass(this, UCropActivity.class);
                startActivityForResult(intent, UCrop.REQUEST_CROP);
                break;

            case UCrop.REQUEST_CROP://该方法就是把裁剪图片的Uri回传进行展示

                //如果直接点返回,则始终提示取消上传
                if (data == null) {
                    ToastUtil.showMessage("取消上传");
                    return;
                }

                if (UCrop.getOutput(data) != null) {

                    LogUtil.e("图片URL：" + UCrop.getOutput(data) + "requestCode:" + requestCode + "  resultCode:" + resultCode);
                    // Decodes the cropped file, recompresses it as JPEG at quality 60 and
                    // Base64-encodes it. The preview is shown at once, but image is set only when
                    // the upload reply arrives.
                    Bitmap bitmap = new CropPhotoUtil(this).decodeUriAsBitmap(UCrop.getOutput(data));
                    //进行压缩的方法
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建一个字节数组输出流对象
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                    byte[] b = baos.toByteArray(); //把压缩后的数据baos存放到字节数组b中
                    String base64 = Base64Coder.encodeLines(b);
                    ivImage.setImageBitmap(bitmap);
                    llText.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("UserId", SpUtil.userId());
                        json.put("app", "5");
                        // The body holds the user id, a fixed app value and the encoded bytes
                        // behind a prefix string; the reply is handled in onNetJSONObject under
                        // UPLOADIMAGE.
                        json.put("Base64Code", "image/png;base64," + base64);
                        doPost(Interfaces.UPLOADIMAGE, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMessage("图片获取失败");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetString(String data, String trxcode) {
        super.onNetString(data, trxcode);
        // Only the submit reply is acted on here; any other string reply is left to the base
        // class.
        if (trxcode.contains(Interfaces.ADD_DRIVELICE)) {
            ToastUtil.showMessage("驾驶证信息上传成功");
            finish();
        }
    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            // The GET_DRIVELICE reply fills every field from the stored record. getString and
            // getInt throw JSONException on a missing key, which stops the remaining assignments.
            if (trxcode.contains(Interfaces.GET_DRIVELICE)) {
                String DriveNo = jsonObject.getString("DriveNo");
                etNumber.setText(DriveNo);
                String FullName = jsonObject.getString("FullName");
                etName.setText(FullName);
                // Sex 1 shows 男, 2 shows 女, and any other value clears the view.
                int Sex = jsonObject.getInt("Sex");
                if (Sex == 1)
                    tvSex.setText("男");
                else if (Sex == 2)
                    tvSex.setText("女");
                else
                    tvSex.setText("");
                String Nationality = jsonObject.getString("Nationality");
                etNationality.setText(Nationality);
                String Address = jsonObject.getString("Address");
                etAddress.setText(Address);
                String Birthday = jsonObject.getString("Birthday");
                tvBirthDate.setText(Birthday);
                String LicensingDate = jsonObject.getString("LicensingDate");
                tvLicenseDate.setText(LicensingDate);
                String LiceType = jsonObject.getString("LiceType");
                tvCarType.setText(LiceType);
                String StartDate = jsonObject.getString("StartDate");
                tvStartDate.setText(StartDate);
                String ValidPeriod = jsonObject.getString("ValidPeriod");
                tvLimit.setText(ValidPeriod);
                // Keeping the stored path lets a resubmit pass validation without a new photo; the
                // preview loads from ImageHost followed by that path.
                image = jsonObject.getString("DriveLiceImage");
                String ImageHost = jsonObject.getString("ImageHost");
                if (TextUtils.isEmpty(image)) {
                    llText.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                } else {
                    ivImage.setVisibility(View.VISIBLE);
                    llText.setVisibility(View.GONE);
                    Glide.with(this).load(ImageHost + image).into(ivImage);
                }

            } else if (trxcode.contains(Interfaces.UPLOADIMAGE)) {
                // The upload reply gives the stored path plus a data object whose values overwrite
                // what the user typed; nationality is not among them and stays as entered.
                image = jsonObject.getString("path");
                JSONObject object = jsonObject.getJSONObject("data");
                etName.setText(object.getString("FullName"));
                etNumber.setText(object.getString("DriveNo"));

                // In this reply, Sex 0 shows 女 and any other value shows 男.
                if (object.getInt("Sex") == 0)
                    tvSex.setText("女");
                else
                    tvSex.setText("男");
                etAddress.setText(object.getString("Address"));
                tvBirthDate.setText(object.getString("Birthday"));
                tvCarType.setText(object.getString("LiceType"));
                tvStartDate.setText(object.getString("StartDate"));
                tvLimit.setText(object.getString("ValidPeriod"));
                tvLicenseDate.setText(object.getString("LicensingDate"));
            }


        } catch (JSONException e) {
            // Fields filled before the failing key keep their new values; no message is shown.
            e.printStackTrace();
        }
    }
}
