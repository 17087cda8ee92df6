/*
 * Runs the profile-editing screen. On bind it requests the user record by the stored user id, then
 * fills the text views and the avatar from the JSON reply. Each row then opens either a bottom
 * dialog, whose choice arrives in okLisenger, or a child screen, whose result arrives in
 * onActivityResult. Camera, gallery and crop results also arrive in onActivityResult, under codes
 * 7, 8 and the crop code. The name, head image and sex are kept in fields because saving rebuilds
 * the whole record from them and the text views. A cropped avatar is uploaded first, and the reply
 * string becomes the head image sent on save; a save reply closes the screen.
 */
package com.belvavex.tigerspider.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.dialog.AgeDialog;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.ImageDialog;
import com.belvavex.tigerspider.dialog.SexDialog;
import com.belvavex.tigerspider.util.Base64Coder;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.TlfxUtil;
import com.belvavex.tigerspider.util.ToastUtil;
import com.belvavex.tigerspider.view.photo.CropPhotoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogLisenterBack so the dialogs built with this activity as listener report choices
 * to okLisenger.
 */
public class MyActivity extends CommonActivity implements DialogLisenterBack{


    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.circleImageView)
    CircleImageView CircleImage;
    @BindView(R.id.ll_changePwd)
    LinearLayout llChangePwd;
    @BindView(R.id.ll_transact_pwd)
    LinearLayout llTransactPwd;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPone;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Camera output file path, set in okLisenger case "2" and read back under request 7; it only
     * holds the most recently launched capture.
     */
    private String photoPath;
    /**
     * Server sex code, recomputed from the tvSex label on every save: 1, 2 or 0.
     */
    private int sex;
    /**
     * Head image value sent as HeadImage on save; first taken from the fetched record, then
     * replaced by the upload reply string.
     */
    private String userImage;
    /**
     * Unformatted real name; tvName shows it passed through TlfxUtil.Name, so the raw value is
     * kept here for saving and for EditNameActivity.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my);
    }

    @Override
    public void bindView() {
        // Labels the header action "保存" (save) and fetches the record at once so the fields start
        // filled.
        setTitle("编辑个人资料");
        setDefineText("保存");
        doGetDate();
    }

    @Override
    public void doGetDate() {
        // The body is the user id wrapped in double quotes, a JSON string literal rather than an
        // object; an id of 42 is sent as "42" with the quotes.
        doPost(Interfaces.GETUSERBYID,"\""+SpUtil.userId()+"\"");
    }


    @Override
    public void onDefineLisenter() {
        super.onDefineLisenter();
        // Maps the shown label back to the code, the inverse of onNetJSONObject: "男" gives 1, "女"
        // gives 2, and an empty or other label gives 0.
        if(tvSex.getText().toString().equals("男")){
            sex = 1;
        }else if(tvSex.getText().toString().equals("女")){
            sex = 2;
        }else{
            sex = 0;
        }
        // Mobile comes from SpUtil.phone() rather than tvPone, which shows a
        // TlfxUtil.Phone-formatted value.
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("UserId", SpUtil.userId());
            jsonObject.put("RealName",name);
            jsonObject.put("HeadImage",userImage);
            jsonObject.put("Mobile", SpUtil.phone());
            jsonObject.put("Sex",sex);
            // Text views are sent as displayed, so an age chosen in the dialog goes out with its
            // suffix, such as "90后".
            jsonObject.put("AgeGroup",tvAge.getText().toString());
            jsonObject.put("Industry",tvIndustry.getText().toString());
            jsonObject.put("Company",tvCompany.getText().toString());
            jsonObject.put("Job",tvOccupation.getText().toString());
            // The MODIFYUSER reply is handled in onNetString, which closes the screen; if building
            // the JSON throws, nothing is posted.
            doPost(Interfaces.MODIFYUSER,jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case shows a bottom-anchored dialog with this activity as listener, or starts a child
     * screen; request codes 100 to 103 must match the result codes checked in onActivityResult.
     */
    @OnClick({R.id.ll_image, R.id.ll_phone, R.id.ll_name, R.id.ll_sex,
                R.id.ll_age, R.id.ll_industry, R.id.ll_company, R.id.ll_occupation,
                R.id.ll_changePwd, R.id.ll_transact_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_image://上传图片
                ImageDialog imageDialog = new ImageDialog(this, this);
                Window window = imageDialog.getWindow();
                // Anchors the dialog window to the bottom before it is shown.
                window.setGravity(Gravity.BOTTOM);
                imageDialog.show();
                imageDialog.setDialogTitleVisiable(true);
                break;
            case R.id.ll_phone:
                startActivity(new Intent(this, EditPhoneActivity.class));
                break;
            case R.id.ll_name:
                // Passes the raw name so the edit screen starts from it; the new name returns
                // under 103.
                startActivityForResult(new Intent(this, EditNameActivity.class).putExtra("name",name), 103);
                break;
            case R.id.ll_sex:
                SexDialog sexDialog = new SexDialog(this, this);
                Window window1 = sexDialog.getWindow();
                window1.setGravity(Gravity.BOTTOM);
                sexDialog.show();
                sexDialog.setCanceledOutside(true);
                break;
            case R.id.ll_age:
                AgeDialog ageDialog = new AgeDialog(this, this);
                Window window2 = ageDialog.getWindow();
                window2.setGravity(Gravity.BOTTOM);
                ageDialog.show();
                ageDialog.setCanceledOutside(true);
                break;
            case R.id.ll_industry:
                // Codes 100 to 102 are only honoured if the child screen sets an equal result
                // code, as OccupationActivity does with 102.
                startActivityForResult(new Intent(this, IndustryActivity.class), 101);
                break;
            case R.id.ll_company:
                startActivityForResult(new Intent(this, CompanyActivity.class), 100);
                break;
            case R.id.ll_occupation:
                startActivityForResult(new Intent(this, OccupationActivity.class), 102);
                break;
            case R.id.ll_changePwd:
                startActivity(new Intent(this,ChangePwdActivity.class));
                break;
            case R.id.ll_transact_pwd:
                startActivity(new Intent(this,TransactPwdActivity.class));
                break;
        }
    }



    // 接收各编辑页面、相机、图库和裁剪返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 100 to 103 the result code must equal the request code; any other, such as
        // RESULT_CANCELED (0) from a back press, leaves the text view unchanged.
        switch (requestCode) {
            case 100:
                if (resultCode == 100) {
                    String company = data.getStringExtra("company");
                    tvCompany.setText(company);
                }
                break;
            case 101:
                if (resultCode == 101) {
                    String industry = data.getStringExtra("industry");
                    tvIndustry.setText(industry);
                }
                break;
            case 102:
                if (resultCode == 102) {
                    String occupation = data.getStringExtra("occupation");
                    tvOccupation.setText(occupation);
                }
                break;
            case 103:
                if (resultCode == 103) {
                    // The raw name goes to the field, and the formatted form to tvName.
                    String Name = data.getStringExtra("name");
                    tvName.setText(TlfxUtil.Name(Name));
                    name = Name;
                }
                break;
            //相机
            case 7:
                switch (resultCode) {
                    // The camera writes into the photoPath file given as EXTRA_OUTPUT, so the data
                    // intent is not read here.
                    case Activity.RESULT_OK://判断是否拍摄了照片
                        // If external storage is not mounted, a toast is shown and cropping is
                        // skipped.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            ToastUtil.showMessage("SD卡不可用");
                            return;
                        }
                        LogUtil.e("图片存放地址:" + photoPath);
                        File picture = new File(photoPath);
                        // The crop result returns under CropPhotoUtil.REQUEST_CROP.
                        new CropPhotoUtil(this).startPhotoZoom(Uri.fromFile(picture));
                        break;
                    default: //点击取消后的返回
                        ToastUtil.showMessage("取消上传");
                        break;
                }
                break;
            case 8: //选取图库照片
                // Null data is checked before the result code, so a cancelled pick shows "取消上传"
                // rather than the default message.
                if (data == null) {//判断用户是否点击取消
                    ToastUtil.showMessage("取消上传");
                    return;
                }
                switch (resultCode) {
                    case Activity.RESULT_OK://判断是否选取了图片
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            ToastUtil.showMessage("SD卡不可用");
                            return;
                        }
                        // The picked image URI is handed straight to cropping.
                        Uri photo = data.getData();
                        new CropPhotoUtil(this).startPhotoZoom(photo);
                        break;
                    default: //点击取消后的返回
                        ToastUtil.showMessage("照片获取失败");
                        break;
                }
                break;
            // Converts the cropped bitmap, shows it locally and uploads it as Base64.
            case CropPhotoUtil.REQUEST_CROP://拿到裁剪好的图片
                if (data == null) {//判断用户是否点击取消
                    ToastUtil.showMessage("取消上传");
                    return;
                }
                Bitmap bitmap = new CropPhotoUtil(this).saveCropPhoto(data);//保存修剪的图片
                //讲BitMap转换成字节数组
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//内存输出流,输出大小自动增长
                // Quality 20 shrinks the payload before Base64, which grows every 3 bytes to 4
                // characters; 30,000 bytes become 40,000 characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG,20, bos);
                byte[] bytes = bos.toByteArray();
                //转换后的bytes[]经Base64编码后上传到服务器
                String base64 = Base64Coder.encodeLines(bytes);
                LogUtil.e("Base64Code:" + base64);
                //本地先显示裁剪后的图片，再上传到服务器
                Glide.with(this).load(new CropPhotoUtil(this).getPhotoPath(data)).into(CircleImage);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("UserId",SpUtil.userId());
                        jsonObject.put("app", "0");
                        // userImage changes only when the upload reply reaches onNetString, so a
                        // save sent before that reply carries the previous image.
                        jsonObject.put("Base64Code","image/png;base64,"+base64);
                        doPost(Interfaces.UPLOADIMAGE,jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

        }
    }

    @Override
    public void okLisenger(String type, String data) {
        // Type codes from the dialogs: "0" sex, "1" age group, "2" camera, "3" gallery; any other
        // type is ignored.
        switch (type) {
            //改变性别
            case "0":
                // Any value other than "1" shows the female label.
                if(data.equals("1")){
                    tvSex.setText("男");
                }else {
                    tvSex.setText("女");
                }
                break;
            //改变年龄层
            case "1":
                // A dialog value of "90" becomes "90后", and that text is later saved as AgeGroup.
                tvAge.setText(data+"后");
                break;
            //调用相机
            case "2":
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File cacheDir = new CropPhotoUtil(this).getCachePath();
                // Creates the cache folder first, because the output file below is created inside
                // it.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // A random UUID name gives each shot a fresh file. The path stays in photoPath for
                // request 7.
                photoPath = new CropPhotoUtil(this).getCachePath() + "/" + UUID.randomUUID().toString() + ".png";
                File picture = new File(photoPath);
                // Creates the empty target file before its URI is handed to the camera.
                if (!picture.exists()) {
                    try {
                        picture.createNewFile();
                    } catch (IOException e) {
                    }
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
                startActivityForResult(intent, 7);
                ToastUtil.showMessage("aa");
                break;
            //从图库选取
            case "3":
                // The chosen image returns under request 8, with its content URI in the result
                // data.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 8);
                break;
        }

    }

    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        // Replies are routed by matching the request URL carried in trxcode.
        if(trxcode.contains(Interfaces.GETUSERBYID)){
            try {
                String realName = jsonObject.getString("RealName");
                // org.json's getString returns the text "null" for a JSON null, so these checks
                // keep the existing text when the server has no value.
                if(!realName.equals("null")){
                    tvName.setText(TlfxUtil.Name(realName));
                    name = realName;
                }

                String headImage = jsonObject.getString("HeadImage");
                userImage = headImage;
                String imageHost = jsonObject.getString("ImageHost");
                // The avatar URL is ImageHost followed by HeadImage; if loading fails, the default
                // avatar drawable is shown.
                Glide.with(this).load(imageHost + headImage)
                        .error(R.drawable.huiyuan_morentouxiang)
                        .into(CircleImage);
                // Stores the full avatar URL under the "image" preference key.
                PreferenceUtils.putString("image", imageHost + headImage);
                String mobile = jsonObject.getString("Mobile");
                if(!mobile.equals("null")){
                    tvPone.setText(TlfxUtil.Phone(mobile));
                }

                // 1 shows "男", 2 shows "女", and anything else leaves the label empty, which a
                // later save turns into 0.
                int sex = jsonObject.getInt("Sex");
                if(sex==1){
                    tvSex.setText("男");
                }else if(sex ==2){
                    tvSex.setText("女");
                }else {
                    tvSex.setText("");
                }
                String ageGroup = jsonObject.getString("AgeGroup");
                if(!ageGroup.equals("null")){
                    tvAge.setText(ageGroup);
                }
                String industry = jsonObject.getString("Industry");
                if(!industry.equals("null")){
                    tvIndustry.setText(industry);
                }
                String company = jsonObject.getString("Company");
                if(!company.equals("null")){
                    tvCompany.setText(company);
                }
                String job = jsonObject.getString("Job");
                if(!job.equals("null")) {
                    tvOccupation.setText(job);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetString(String jsonstr, String trxcode) {
        super.onNetString(jsonstr, trxcode);
        // The upload reply string is stored as the new head image; a modify reply shows a success
        // toast and closes the screen.
        if(trxcode.contains(Interfaces.UPLOADIMAGE)){
            userImage = jsonstr;
        }else if(trxcode.contains(Interfaces.MODIFYUSER)){
            ToastUtil.showMessage("用户信息修改成功");
            finish();
        }
    }

}
