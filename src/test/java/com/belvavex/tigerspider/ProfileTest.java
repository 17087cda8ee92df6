/*
 * Robolectric tests on AppTest's fake server cover the profile screens: paged points and message
 * lists, the car owner's licence forms with photo upload and pickers, profile edits, both
 * passwords, and the request cipher in OkhttpUtil. The tests seed the user's JSON on the server,
 * drive the views, and answer the album and crop Intents the app starts with PNG files they write
 * themselves. Then they read the stored records back from the server and fetch stored images over
 * HTTP. The dialog helpers act on the latest dialog shown, and answer and photo hand the result of
 * a started-for-result screen back to its caller. RecyclerView rows exist only once laid out, so
 * the waits check that a row is present.
 */
package com.belvavex.tigerspider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvavex.tigerspider.http.Interfaces;
import com.belvavex.tigerspider.http.OkhttpUtil;
import com.belvavex.tigerspider.ui.CaroOwnerActivity;
import com.belvavex.tigerspider.ui.ChangePwdActivity;
import com.belvavex.tigerspider.ui.DriverLicenseActivity;
import com.belvavex.tigerspider.ui.JifenActivity;
import com.belvavex.tigerspider.ui.LoginActivity;
import com.belvavex.tigerspider.ui.MessageActivity;
import com.belvavex.tigerspider.ui.MyActivity;
import com.belvavex.tigerspider.ui.TransactPwdActivity;
import com.belvavex.tigerspider.util.SpUtil;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points, messages, the car owner's licences, the profile, both passwords, and the request cipher. */
public class ProfileTest extends AppTest {

    @Test
    public void pointsDetailListsTheServersRecordsPageByPage() throws Exception {
        loggedIn();
        JSONArray records = server.userByPhone(PHONE).getJSONArray("PointsRecords");
        // Ten records worth 121 to 130 are added; the newest, 签到10, must come first and set the
        // balance to 130.
        for (int i = 1; i <= 10; i++) records.put(new JSONObject().put("ChgName", "签到" + i).put("AfterScoreValue", "" + (120 + i)));
        JifenActivity a = launch(JifenActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // row returns null until the row is laid out, so this waits for the first page to be
        // drawn.
        waitUntil(() -> row(list, 0) != null);
        assertEquals("签到10", text(row(list, 0), R.id.tv_type));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);  // to the end: the next page
        // More than 12 items means a second page was appended after the ten seeded records and the
        // fixture's first ones.
        waitUntil(() -> list.getAdapter().getItemCount() > 12);
        // Row 11 is scrolled into view so rows 10 and 11 have views; row 10 is the fixture's +20
        // record.
        list.scrollToPosition(11);
        waitUntil(() -> row(list, 11) != null);
        assertEquals("推荐成交", text(row(list, 10), R.id.tv_type));
        assertEquals("+20", text(row(list, 10), R.id.tv_jifen));
        assertEquals("130", text(a, R.id.tv_jifen));  // the balance: still the newest

        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // The refresh listener is the private mListener field, read by reflection so the refresh
        // runs as a swipe would trigger it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));  // the list is emptied for the first page
        list.scrollBy(0, -300);  // scrolled before that page arrives
        // The refreshed first page must have arrived and be laid out, with the newest record back
        // on top.
        waitUntil(() -> list.getAdapter().getItemCount() > 10 && row(list, 0) != null);
        assertEquals("签到10", text(row(list, 0), R.id.tv_type));
    }

    @Test
    public void messagesShowTheirReadStateAndOpeningOneMarksItRead() throws Exception {
        String userId = loggedIn();
        JSONArray messages = server.userByPhone(PHONE).getJSONArray("Messages");
        // Ten messages without HasRead are added, so each counts as unread.
        for (int i = 1; i <= 10; i++) messages.put(new JSONObject().put("MsgId", "n" + i).put("MsgTitle", "通知" + i));
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        waitUntil(() -> row(list, 0) != null);
        assertEquals("通知10", text(row(list, 0), R.id.tv_title));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);  // to the end: the next page
        // Row 12 being laid out shows the second page arrived.
        waitUntil(() -> row(list, 12) != null);
        assertEquals("系统升级公告", text(row(list, 10), R.id.tv_title));
        assertEquals("未读", text(row(list, 10), R.id.tv_state));
        assertEquals("已读", text(row(list, 12), R.id.tv_state));
        // Twelve unread: the ten seeded plus the fixture's two unread messages, while row 12 is
        // already read.
        assertEquals(12, unread(userId));

        click(row(list, 10).findViewById(R.id.ll_details));
        Activity details = follow(nextStarted());
        // The details text arrives by request, so the wait is on its content.
        waitUntil(() -> text(details, R.id.tv_content).equals("系统将于本周日凌晨升级维护。"));
        assertEquals("系统升级公告", text(details, R.id.tv_datails_title));
        // Opening one message lowers the unread count from 12 to 11.
        assertEquals(11, unread(userId));

        screen.pause().resume();  // back to the list, which starts again from its first page
        waitUntil(() -> row(list, 0) != null && text(row(list, 0), R.id.tv_title).equals("通知10"));
    }

    @Test
    public void ownerListOpensANewVehicleLicenceThatIsStoredAndShownAgain() throws Exception {
        String userId = loggedIn();
        ActivityController<CaroOwnerActivity> owner = Robolectric.buildActivity(CaroOwnerActivity.class).setup();
        ListView list = owner.get().findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // item builds the row off-screen; row 0 is the driving licence, row 1 the vehicle licence.
        assertEquals("证号:110101198501011234", text(item(list, 0), R.id.tv_certificate_number));
        assertEquals("车牌号码:京A12345", text(item(list, 1), R.id.tv_license));
        // The empty-state view stays hidden while licences exist.
        assertEquals(View.GONE, owner.get().findViewById(R.id.ll_driver_license).getVisibility());

        click(owner.get().findViewById(R.id.ll_vehicle_license));
        Activity v = follow(nextStarted());
        // Goes through the album and crop, then uploads the photo.
        photo(v, R.id.ll_vehicle_license);
        waitUntil(() -> text(v, R.id.tv_vehicle_type).isEmpty());  // the upload's reply (no recognition here)
        type(v, R.id.et_license_plate, "京B54321");
        type(v, R.id.et_owner, "王经纪");
        type(v, R.id.et_residence, "北京市海淀区");
        type(v, R.id.et_brands, "丰田卡罗拉");
        type(v, R.id.et_identification, "LFMAP22C0K0000002");
        type(v, R.id.et_engine, "E000002");
        click(v.findViewById(R.id.tv_vehicle_type));
        choose(R.id.tv_large);
        click(v.findViewById(R.id.tv_using_nature));
        choose(R.id.tv_operate);
        click(v.findViewById(R.id.tv_registration_date));
        // Months are given 1-based: 2020, 3, 15 is stored as "2020-03-15".
        pickDate(2020, 3, 15);
        click(v.findViewById(R.id.tv_insurance));
        // The third insurer row on the wheel is chosen.
        pickWheel(2);
        click(v.findViewById(R.id.tv_business));
        pickDate(2024, 6, 1);
        click(v.findViewById(R.id.btn_add));
        waitForToast("行驶证信息上传成功");
        assertTrue(v.isFinishing());

        List<JSONObject> licences = server.records(userId, "Licences");
        // The new vehicle licence is the last stored record.
        JSONObject saved = licences.get(licences.size() - 1);
        assertEquals("京B54321", saved.getString("LicenseNumber"));
        assertEquals("大、中型汽车", saved.getString("VehicleType"));
        assertEquals("运营", saved.getString("UseNature"));
        assertEquals("2020-03-15", saved.getString("IssuingDate"));
        assertEquals("中国平安保险", saved.getString("InsuranceCompany"));
        assertEquals("2024-06-01", saved.getString("BussessInsuranceStartDate"));
        assertStoredImage(saved.getString("DrivingLicenseImage"));

        owner.pause().resume();  // back to the list, which opens the new row with its id
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The new row is third, after the two fixture licences.
        list.performItemClick(item(list, 2), 2, 2);
        Intent open = nextStarted();
        assertEquals(saved.getString("Id"), open.getStringExtra("papersId"));
        Activity again = follow(open);
        waitUntil(() -> text(again, R.id.et_license_plate).equals("京B54321"));
        assertEquals("大、中型汽车", text(again, R.id.tv_vehicle_type));
        // The screen shows the registration date stored as IssuingDate in tv_compulsory.
        assertEquals("2020-03-15", text(again, R.id.tv_compulsory));
        assertEquals("中国平安保险", text(again, R.id.tv_insurance));

        server.userByPhone(PHONE).put("Licences", new JSONArray());  // all removed: the list empties
        owner.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // With no licences the empty-state view is shown.
        assertEquals(View.VISIBLE, owner.get().findViewById(R.id.ll_driver_license).getVisibility());
    }

    @Test
    public void drivingLicenceEditedWithPhotoAndPickersIsStoredAndShownAgain() throws Exception {
        String userId = loggedIn();
        CaroOwnerActivity owner = launch(CaroOwnerActivity.class);
        ListView list = owner.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // Row 0 is the driving licence, so the same screen and Intent are reused further down.
        list.performItemClick(item(list, 0), 0, 0);
        Intent open = nextStarted();
        Activity d = follow(open);
        waitUntil(() -> text(d, R.id.et_number).equals("110101198501011234"));
        photo(d, R.id.ll_driver_license);
        waitUntil(() -> text(d, R.id.et_number).isEmpty());  // the upload's reply (no recognition here)
        type(d, R.id.et_number, "110101199002030011");
        type(d, R.id.et_name, "王二");
        type(d, R.id.et_nationality, "中国");
        type(d, R.id.et_address, "上海市徐汇区");
        click(d.findViewById(R.id.tv_sex));
        choose(R.id.tv_female);
        click(d.findViewById(R.id.tv_birth_date));
        pickDate(1990, 2, 3);
        click(d.findViewById(R.id.tv_license_date));
        pickDate(2012, 5, 6);
        click(d.findViewById(R.id.tv_car_type));
        pickWheel(2);
        click(d.findViewById(R.id.tv_limit));
        // The six-year choice is stored as ValidPeriod "6".
        choose(R.id.tv_six);
        click(d.findViewById(R.id.btn_add));
        waitForToast("驾驶证信息上传成功");

        JSONObject saved = server.records(userId, "Licences").get(0);
        assertEquals("110101199002030011", saved.getString("DriveNo"));
        // The female choice is stored as Sex 2 and shown as "女".
        assertEquals(2, saved.getInt("Sex"));
        assertEquals("1990-02-03", saved.getString("Birthday"));
        assertEquals("2012-05-06", saved.getString("StartDate"));
        assertEquals("B2", saved.getString("LiceType"));
        assertEquals("6", saved.getString("ValidPeriod"));
        // The uploaded driving licence photo must be served back at its stored path.
        assertStoredImage(saved.getString("DriveLiceImage"));

        // Following the same Intent again builds a new screen, which has to load the stored values
        // from the server.
        Activity again = follow(open);
        waitUntil(() -> text(again, R.id.et_number).equals("110101199002030011"));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("2012-05-06", text(again, R.id.tv_license_date));
        assertEquals("B2", text(again, R.id.tv_car_type));
    }

    @Test
    public void profileEditsAreStoredOnTheServer() throws Exception {
        String userId = loggedIn();
        // External storage is set as mounted before the profile screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyActivity my = launch(MyActivity.class);
        // The name is masked down to its last character: "**纪".
        waitUntil(() -> text(my, R.id.tv_name).equals("**纪"));

        // avatar: the album, then the system crop's bitmap
        click(my.findViewById(R.id.ll_image));
        choose(R.id.tv_album);
        Intent pick = nextStarted();
        // The album answers with a PNG file written to the cache.
        shadowOf(my).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(my.getCacheDir(), "p.png")))));
        Intent crop = nextStarted();
        // The crop answers with a 30 by 30 bitmap in the "data" extra.
        shadowOf(my).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

        click(my.findViewById(R.id.ll_name));
        answer(my, a -> {
            type(a, R.id.et_new_name, "李新名");
            click(a.findViewById(R.id.btn_determine));
        });
        click(my.findViewById(R.id.ll_sex));
        choose(R.id.tv_female);
        click(my.findViewById(R.id.ll_age));
        choose(R.id.tv_ok);  // the decade the wheel shows
        click(my.findViewById(R.id.ll_industry));
        answer(my, a -> {
            RecyclerView rows = a.findViewById(R.id.recyclerView);
            waitUntil(() -> row(rows, 1) != null);
            // The second industry row is tapped; it is stored as "金融".
            click(row(rows, 1));
        });
        click(my.findViewById(R.id.ll_company));
        answer(my, a -> {
            type(a, R.id.et_company, "新公司");
            click(a.findViewById(R.id.btn_determine));
        });
        click(my.findViewById(R.id.ll_occupation));
        answer(my, a -> {
            // The occupation screen uses the same et_company field id as the company screen.
            type(a, R.id.et_company, "经理");
            click(a.findViewById(R.id.btn_determine));
        });
        // The new name is masked the same way, showing only "名".
        assertEquals("**名", text(my, R.id.tv_name));
        assertEquals("90后", text(my, R.id.tv_age));

        click(my.findViewById(R.id.ll_phone));
        Activity phone = follow(nextStarted());
        click(phone.findViewById(R.id.tv_code));
        // The code is read from the server, which records the last SMS code per phone.
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        type(phone, R.id.et_new_phone, "13900000009");
        type(phone, R.id.et_code, server.lastSmsCode(PHONE));
        click(phone.findViewById(R.id.btn_determine));
        waitForToast("修改手机号码成功");
        // The new phone is saved locally before the profile itself is saved.
        assertEquals("13900000009", SpUtil.phone());

        click(my.findViewById(R.id.fl_more));  // 保存
        waitForToast("用户信息修改成功");
        assertTrue(my.isFinishing());
        JSONObject user = server.userByPhone("13900000009");  // the new phone
        assertEquals(userId, user.getString("UserId"));
        assertEquals("李新名", user.getString("RealName"));
        assertEquals(2, user.getInt("Sex"));
        assertEquals("90后", user.getString("AgeGroup"));
        assertEquals("金融", user.getString("Industry"));
        assertEquals("新公司", user.getString("Company"));
        assertEquals("经理", user.getString("Job"));
        // The cropped avatar must be stored and served like the licence photos.
        assertStoredImage(user.getString("HeadImage"));
    }

    @Test
    public void changingTheLoginPasswordNeedsTheOldOneThenLogsOut() throws Exception {
        loggedIn();
        ChangePwdActivity a = launch(ChangePwdActivity.class);
        type(a, R.id.et_old_pwd, "999999");
        type(a, R.id.et_new_pwd, "abc12345");
        click(a.findViewById(R.id.btn_determine));
        waitForToast("原密码错误");
        // A wrong old password leaves the stored password unchanged.
        assertEquals(PASSWORD, server.userByPhone(PHONE).getString("Password"));

        // Only the old password is retyped; the new one typed before stays in its field.
        type(a, R.id.et_old_pwd, PASSWORD);
        click(a.findViewById(R.id.btn_determine));
        waitForToast("密码修改成功,请重新登录");
        assertEquals("abc12345", server.userByPhone(PHONE).getString("Password"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // After the change the user is logged out and sent to the login screen.
        assertFalse(SpUtil.isLogin());
    }

    @Test
    public void transactionPasswordIsSetWithTheSmsCode() throws Exception {
        loggedIn();
        TransactPwdActivity a = launch(TransactPwdActivity.class);
        click(a.findViewById(R.id.tv_code));
        waitUntil(() -> server.lastSmsCode(PHONE) != null);
        String code = server.lastSmsCode(PHONE);
        type(a, R.id.et_pwd, "654321");
        // The wrong code is chosen so it always differs from the real one: "111111" when the real
        // one is "000000", otherwise "000000".
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.btn_determine));
        waitForToast("验证码错误");
        // The fixture's transaction password equals PASSWORD, and the wrong code leaves it
        // unchanged.
        assertEquals(PASSWORD, server.userByPhone(PHONE).getString("SafePassword"));

        type(a, R.id.et_code, code);
        click(a.findViewById(R.id.btn_determine));
        waitForToast("交易密码设置成功");
        assertEquals("654321", server.userByPhone(PHONE).getString("SafePassword"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void requestCipherIsKeyedByTheApiUuidBothWays() throws Exception {
        // Two UUIDs: one to seal with, one to show that another key does not open the result.
        String uuid = OkhttpUtil.getUUID(), other = OkhttpUtil.getUUID();
        String body = "{\"UserId\":\"1\",\"RealName\":\"王经纪\"}";
        String sealed = OkhttpUtil.DynamicUrlParamEncry(body, uuid);
        // The sealed text must not expose any key name of the JSON body.
        assertFalse(sealed.contains("UserId"));
        assertEquals(body, OkhttpUtil.DynamicUrlParamDecryption(sealed, uuid));
        // Decrypting with another UUID must not give back the body.
        assertNotEquals(body, OkhttpUtil.DynamicUrlParamDecryption(sealed, other));

        // on the wire, as CommonActivity.doPost sends it: the body and the reply both under api_uuid
        HttpURLConnection c = (HttpURLConnection) new URL(Interfaces.GETUSERBYID).openConnection();
        c.setDoOutput(true);
        // The request's key travels in the api_uuid header; the body is sealed with the same UUID.
        c.setRequestProperty("api_uuid", uuid);
        try (OutputStream out = c.getOutputStream()) {
            out.write(OkhttpUtil.DynamicUrlParamEncry("\"1\"", uuid).getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = c.getInputStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The reply is sealed under the same api_uuid and decrypts to JSON whose Data holds the
        // user.
        JSONObject read = new JSONObject(OkhttpUtil.DynamicUrlParamDecryption(reply, uuid));
        assertEquals("王经纪", read.getJSONObject("Data").getString("RealName"));
        assertNotEquals(read.toString(), OkhttpUtil.DynamicUrlParamDecryption(reply, other));
    }

    // ---------------------------------------------------------------- helpers

    private static int unread(String userId) {
        // optBoolean treats a missing HasRead as false, so a message without the flag counts as
        // unread.
        return (int) server.records(userId, "Messages").stream().filter(m -> !m.optBoolean("HasRead")).count();
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null while the position is not laid out; callers poll on this.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View item(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of the dialog on screen. */
    private static void choose(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** util.Util's date picker: sets the day on the shown dialog and confirms. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, hence month - 1.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** util.Util's option wheel: turns the shown wheel to the row and confirms. */
    private static void pickWheel(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(index);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The album, then uCrop, answer as Android would: the picked image, then the crop written to the Uri the app named. */
    private static void photo(Activity activity, int opener) throws Exception {
        click(activity.findViewById(opener));
        choose(R.id.tv_album);
        Intent pick = nextStarted();
        // The picked image is a PNG the test writes into the activity's cache.
        Uri picked = Uri.fromFile(png(new File(activity.getCacheDir(), "picked.png")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextStarted();
        // The app names uCrop's output Uri in the Intent; a PNG is written there, as uCrop would
        // do, before the result is returned.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(out.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    private static File png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 24 by 20 bitmap, enough for a valid non-empty PNG.
            Bitmap.createBitmap(24, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The screen the caller started for a result does its part; its result goes back to the caller. */
    private static void answer(Activity caller, Consumer<Activity> part) {
        Intent request = nextStarted();
        Activity callee = follow(request);
        part.accept(callee);
        // The callee must have finished, or its result would not yet be final.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The server serves the uploaded image at the stored path. */
    private static void assertStoredImage(String path) throws Exception {
        // Stored paths must start with "/images/"; the image is then fetched from the server's
        // base URL and must be non-empty.
        assertTrue(path, path.startsWith("/images/"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
