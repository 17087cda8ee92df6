/*
 * Home screen fragment that shows a banner of ad images, a grid of projects and, when the server
 * asks for it, an app update prompt and a sign-in reward dialog. Each onResume starts a background
 * lookup of the last known network location and turns it into a city through Geocoder, handing the
 * result to the main-thread handler. It also sends two requests: the app-load reply fills Keylist
 * and the version numbers and asks for the banner ads, and the project-list reply builds the grid
 * and then posts the sign-in request. The field city is shared by the location handler, the city
 * dialog callback, the ad request and the extras passed to ProjectActivity.
 */
package com.belvavex.tigerspider.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.bumptech.glide.Glide;
import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.R;
import com.belvavex.tigerspider.bean.HomeBean;
import com.belvavex.tigerspider.dialog.CityDialog;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.SignDialog;
import com.belvavex.tigerspider.dialog.UpdateService;
import com.belvavex.tigerspider.ui.CustomVersionDialogActivity;
import com.belvavex.tigerspider.ui.ProjectActivity;
import com.belvavex.tigerspider.util.LogUtil;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;
import com.belvavex.tigerspider.util.StatusBarUtil;
import com.belvavex.tigerspider.view.loader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title HomeFragment
 * @Description: 主页面
 */
public class HomeFragment extends CommonFrgment implements OnBannerListener,DialogLisenterBack {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gridview_home)
    GridView gridViewHome;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    public static HomeFragment homeFragment;
    /**
     * The root view is kept across onCreateView calls so the same bound widgets are reused when
     * the fragment's view is created again.
     */
    private View view;
    public List<String> Slist;
    private List<HomeBean> hList;
    /**
     * Cleared after the first optional update prompt, so a newer but not required version is
     * offered at most once per fragment instance.
     */
    boolean isUpdate = true;
    /**
     * Server version numbers with their dots removed, compared against getVersion(), which strips
     * the installed versionName the same way.
     */
    private int Version;
    private int MinVersion;
    LocationManager locationManager;
    /**
     * Written by the location thread in onResume; they stay 0.0 until a last known location is
     * found.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Ad position keys in server order; index 0 is used for the home banner and index position + 1
     * is passed to the project screen.
     */
    public List<String> Keylist;
    private String city;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.baen_title);
        // A view can have only one parent, so a reused view must be detached from its old
        // container before it is returned, or adding it again would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            //如果inflate了，移除
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment, which lets it touch views and show dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) return;//页面已离开
            List<Address> addList = (List<Address>) msg.obj;//后台线程查到的地址
            if (addList != null && addList.size() > 0) {
                for (int i = 0; i < addList.size(); i++) {
                    Address ad = addList.get(i);
                    LogUtil.e("ad:" + String.valueOf(addList.get(i)));
                    // With no saved city, the looked-up locality simply becomes the current city
                    // and no dialog is shown.
                    if (TextUtils.isEmpty(SpUtil.city())) {
                        city = ad.getLocality();
                    } else {
                        // When the located city differs from the saved one, the saved city stays
                        // in use and the dialog only offers the switch; okLisenger applies the
                        // user's choice.
                        if (!SpUtil.city().equals(ad.getLocality())) {
                            // The dialog is shown only while this preference flag is set;
                            // okLisenger writes isCity as false after either answer.
                            if (SpUtil.IsCity()) {
                                CityDialog cityDialog = new CityDialog(getActivity(), HomeFragment.this);
                                cityDialog.setCity(ad.getLocality());
                                cityDialog.show();
                            }
                            city = SpUtil.city();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The location service is fetched here on the main thread so the worker thread only reads
        // the field.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        final Context context = getActivity();//线程里不再取 getActivity()，页面离开后它为空


        new Thread() {
            @Override
            public void run() {
                // Either fine or coarse permission is enough; with neither granted the thread does
                // nothing and no message reaches the handler.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    // Only the cached network fix is read, with no update requested, so a null
                    // result ends the lookup silently.
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        List<Address> addList = null;
                        Geocoder ge = new Geocoder(context);
                        // Asks for at most one address; on IOException addList stays null and the
                        // message is still sent, and the handler ignores a null list.
                        try {
                            addList = ge.getFromLocation(latitude, longitude, 1);//联网查询，不在主线程
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Message msg = handler.obtainMessage();
                        msg.obj = addList;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();

        if (getActivity() != null) {
            // The saved city is applied before the requests go out so the later ad request can use
            // it when the location thread has not yet answered.
            if (!TextUtils.isEmpty(SpUtil.city())) city = SpUtil.city();
            // Both replies arrive in onNetJSONObject and onNetJSONArray; the ad and sign-in
            // requests are chained from those handlers, not sent here.
            doFrgmentGet(Interfaces.APPLOAD);
            doFrgmentGet(Interfaces.PROJECTGETLIST);
        }

    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Auto play starts and stops with the visible lifecycle, so the banner does not keep scrolling
     * while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();//停止轮播
    }

    @OnItemClick(R.id.gridview_home)
    public void OnItemClick(int position) {
        Intent intent = new Intent(getActivity(), ProjectActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("city", city);
        // hList is filled by the project-list reply; the grid has no adapter before that, so a
        // click implies the list exists.
        intent.putExtra("bean", hList.get(position));
        // The key is shifted by one because index 0 belongs to the home banner, so item 0 gets
        // Keylist.get(1).
        intent.putExtra("key", Keylist != null && position + 1 < Keylist.size() ? Keylist.get(position + 1) : null);//广告位还没返回时为空
        startActivity(intent);
    }


    @Override
    public void onNetJSONObject(JSONObject jsonObject, String trxcode) {
        super.onNetJSONObject(jsonObject, trxcode);
        try {
            // Replies are routed by whether the transaction code contains a request constant, and
            // the branches are tested in this order.
            if (trxcode.contains(Interfaces.APPLOAD)) {
                Keylist = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("AdvPosCodes");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String Key = object.getString("Key");
                    Keylist.add(Key);
                }
                // The banner request is sent with the first key as soon as the keys arrive, using
                // whatever city is set at that moment.
                AdvPosCodes(jsonArray.getJSONObject(0).getString("Key"),city);


                // Dots are removed and the rest read as one integer, so "2.1.0" becomes 210.
                Version = Integer.valueOf(jsonObject.getString("Version").replace(".", ""));
                MinVersion = Integer.valueOf(jsonObject.getString("MinVersion").replace(".", ""));

                VersionParams.Builder builder = new VersionParams.Builder()
                        .setRequestUrl("http://www.baidu.com")
                        .setService(UpdateService.class);

                // Any running update service is stopped before a new check is started.
                getActivity().stopService(new Intent(getActivity(), UpdateService.class));

                // Below the minimum version the update is forced: the static flags on
                // CustomVersionDialogActivity are set for the forced dialog before the check
                // starts.
                if (getVersion() < MinVersion) {
                    CustomVersionDialogActivity.customVersionDialogIndex = 2;
                    CustomVersionDialogActivity.isCustomDownloading = true;
                    CustomVersionDialogActivity.isForceUpdate = true;
                    builder.setForceRedownload(true);
                    builder.setShowNotification(false);
                    builder.setShowDownloadingDialog(true);
                    builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                    builder.setForceRedownload(false);
                    builder.setOnlyDownload(true)
                            .setDownloadUrl(jsonObject.getString("AppDownLoadUrl"))
                            .setTitle("检测到新版本").setUpdateMsg("aaaaaaaaaaaa");
                    builder.setShowNotification(false);
                    builder.setShowDownloadingDialog(true);

                    AllenChecker.startVersionCheck(getActivity(), builder.build());

                    CustomVersionDialogActivity.customVersionDialogIndex = 2;
                    CustomVersionDialogActivity.isCustomDownloading = true;
                    CustomVersionDialogActivity.isForceUpdate = true;
                    builder.setForceRedownload(true);
                    builder.setShowNotification(false);
                    builder.setShowDownloadingDialog(true);
                    builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                    builder.setForceRedownload(false);
                    builder.setOnlyDownload(true)
                            .setDownloadUrl(jsonObject.getString("AppDownLoadUrl"))
                            .setTitle("检测到新版本").setUpdateMsg("aaaaaaaaaaaa");
                    builder.setShowNotification(false);
                    builder.setShowDownloadingDialog(true);

                    AllenChecker.startVersionCheck(getActivity(), builder.build());

                } else if (Version > getVersion() && getVersion() >= MinVersion && isUpdate) {
                    CustomVersionDialogActivity.customVersionDialogIndex = 1;
                    CustomVersionDialogActivity.isCustomDownloading = true;
                    CustomVersionDialogActivity.isForceUpdate = false;
                    builder.setForceRedownload(true);
                    builder.setShowNotification(false);
                    builder.setShowDownloadingDialog(true);
                    builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                    builder.setForceRedownload(false);
                    builder.setOnlyDownload(true)
                            .setDownloadUrl(jsonObject.getString("AppDownLoadUrl"))
                            .setTitle("检测到新版本").setUpdateMsg("aaaaaaaaaaaa");

                    AllenChecker.startVersionCheck(getActivity(), builder.build());
                    // Cleared after the first optional prompt so later replies do not show it
                    // again.
                    isUpdate = false;
                }

            } else if (trxcode.contains(Interfaces.GETLIST)) {
                // The banner list is rebuilt on each reply, replacing the images from an earlier
                // one.
                Slist = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("Records");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String ImageUrl = object.getString("ImageUrl");
                        Slist.add(ImageUrl);
                    }
                    // The fragment itself is the click listener; OnBannerClick is empty, so
                    // tapping an image does nothing.
                    banner.setImages(Slist).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();//加载图片并轮播

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int width = dm.widthPixels;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    // Height follows the screen width at a 325 by 181 ratio in integer math, so a
                    // 1080 px wide screen gives 1080 * 181 / 325 = 601 px.
                    params.height = width * 181 / 325;
                    banner.setLayoutParams(params);

                    ivImage.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                } else {
                    // With no records, a built-in image with the same height ratio is shown in
                    // place of the banner.
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int width = dm.widthPixels;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                    params.height = width * 181 / 325;
                    ivImage.setLayoutParams(params);
                    ivImage.setBackgroundResource(R.drawable.guanggao_shouye);

                    ivImage.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                }

            } else if (trxcode.contains(Interfaces.USERSIGNIN)) {
                // The dialog appears only when IsSign is true, showing the SignInScore value.
                boolean IsSign = jsonObject.getBoolean("IsSign");
                int SignInScore = jsonObject.getInt("SignInScore");
                LogUtil.e("IsSign:" + IsSign);
                if (IsSign) {
                    SignDialog dialog = new SignDialog(getActivity(), null);
                    dialog.setjifen(SignInScore);
                    dialog.show();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNetJSONArray(JSONArray jsonArray, String trxcode) {
        super.onNetJSONArray(jsonArray, trxcode);
        if (trxcode.contains(Interfaces.PROJECTGETLIST)) {
            LogUtil.e("jsonArray:" + jsonArray.length());
            try {
                // Every field is optional; a missing key leaves that HomeBean property at its
                // default value.
                hList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HomeBean bean = new HomeBean();
                    if (object.has("ProjectImage")) {
                        String ProjectImage = object.getString("ProjectImage");
                        bean.setProjectImage(ProjectImage);
                    }
                        if(object.has("ProjectName")) {
                        String ProjectName = object.getString("ProjectName");
                        bean.setProjectName(ProjectName);
                    }
                    if(object.has("HasProject")) {
                        boolean HasProject = object.getBoolean("HasProject");
                        bean.setHasProject(HasProject);
                    }
                    if(object.has("ProjectCharColor")) {
                        String ProjectCharColor = object.getString("ProjectCharColor");
                        bean.setProjectCharColor(ProjectCharColor);
                    }
                    if(object.has("ProjectBgColor")) {
                        String ProjectBgColor = object.getString("ProjectBgColor");
                        bean.setProjectBgColor(ProjectBgColor);
                    }
                    if(object.has("ProjectDescription")) {
                        String ProjectDescription = object.getString("ProjectDescription");
                        bean.setProjectDescription(ProjectDescription);
                    }
                    if(object.has("ProjectId")) {
                        String ProjectId = object.getString("ProjectId");
                        bean.setProjectId(ProjectId);
                    }
                    if(object.has("ProductType")) {
                        int ProductType = object.getInt("ProductType");
                        bean.setProductType(ProductType);
                    }
                    if(object.has("ProductImage")) {
                        String ProductImage = object.getString("ProductImage");
                        bean.setProductImage(ProductImage);
                    }

                    hList.add(bean);
                }
                // The resource id 0 is never used for inflation because getView inflates its own
                // item layout.
                MyAdapter myAdapter = new MyAdapter(getActivity(), 0, hList);
                gridViewHome.setAdapter(myAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posted after each project-list reply, even when parsing failed; the body is the user
            // id quoted as a JSON string.
            doFrgmentPost(Interfaces.USERSIGNIN, "\"" + SpUtil.userId() + "\"");
        }
    }

    /**
     * Grid adapter that shows each HomeBean's project image and name.
     */
    class MyAdapter extends ArrayAdapter<HomeBean> {
        public MyAdapter(Context context, int resource, List<HomeBean> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled item views keep their ViewHolder in the tag, so findViewById runs only when
            // a new item view is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.gridview_item_home, null);
                holder.ivHome = (ImageView) convertView.findViewById(R.id.iv_home);
                holder.tvHome = (TextView) convertView.findViewById(R.id.tv_home);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide loads into the recycled ImageView, so a reused cell gets the image of its new
            // position.
            Glide.with(getContext()).load(getItem(position).getProjectImage()).into(holder.ivHome);
            holder.tvHome.setText(getItem(position).getProjectName());
            return convertView;
        }
    }


    /**
     * Holds the two child views of one grid item so they are looked up only once per inflated
     * view.
     */
    class ViewHolder {
        TextView tvHome;
        ImageView ivHome;
    }

    /**
     * Builds the banner request body from a fixed client id, the city, the ad position key and the
     * stored user id, then posts it under GETLIST; the reply is handled in onNetJSONObject.
     */
    public void AdvPosCodes(String key, String city) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClientId", 2);
            jsonObject.put("CityName", city);
            jsonObject.put("AdvPos", key);
            jsonObject.put("userid", SpUtil.userId());
            doFrgmentPost(Interfaces.GETLIST, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("城市:" + city);
    }

    /**
     * Callback from CityDialog. Key "0" keeps the saved city and asks for ads with it; key "1"
     * switches to the located city, asks for ads and saves it. Ads are requested only when Keylist
     * has already arrived.
     */
    @Override
    public void okLisenger(String key,String value) {
        if(key.equals("0")){
            if (Keylist != null) AdvPosCodes(Keylist.get(0), SpUtil.city());//广告位还没返回时，返回后再取广告
        }else if(key.equals("1")){
            city = value;
            if (Keylist != null) AdvPosCodes(Keylist.get(0), value);
            PreferenceUtils.putString("city", value);
        }
        // Written after either answer, so the city dialog is not offered again.
        PreferenceUtils.putBoolean("isCity", false);

    }


    /**
     * Reads the installed versionName and strips its dots, so "1.0.5" gives 105, matching how the
     * server versions are parsed.
     */
    private int getVersion() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // 按当前应用的包名取包信息，flags 为 0
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),
                0);
        return Integer.valueOf(packInfo.versionName.replace(".", ""));
    }

}
