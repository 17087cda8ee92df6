/*
 * Robolectric UI tests, built on AppTest's helpers and its fake server, drive the money screens
 * end to end: recommending a customer, commission, withdrawal and payout accounts. Every test logs
 * in, launches an activity, taps and types through its views, and checks both the text on screen
 * and the records the server stored for that user. A child screen is reached by taking the next
 * started Intent and following it. When the child finishes, handBack feeds its result to the
 * parent that asked for it. Waits go through waitUntil and networkIdle. The helpers at the end
 * render list rows off-screen and join several texts or JSON fields with single spaces, so one
 * assertEquals checks them all.
 */
package com.belvavex.tigerspider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavex.tigerspider.adapter.CarListAdapter;
import com.belvavex.tigerspider.adapter.CityListAdapter;
import com.belvavex.tigerspider.bean.HomeBean;
import com.belvavex.tigerspider.ui.AccountActivity;
import com.belvavex.tigerspider.ui.AddWechatActivity;
import com.belvavex.tigerspider.ui.CarActivity;
import com.belvavex.tigerspider.ui.CarDetailsActivity;
import com.belvavex.tigerspider.ui.CityDetailsActivity;
import com.belvavex.tigerspider.ui.CommissionActivity;
import com.belvavex.tigerspider.ui.EditWechatActivity;
import com.belvavex.tigerspider.ui.ExtractionActivity;
import com.belvavex.tigerspider.ui.ProjectActivity;
import com.belvavex.tigerspider.ui.SelectCityActivity;
import com.belvavex.tigerspider.ui.WithdrawalActivity;
import com.belvavex.tigerspider.view.PswText;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommending a customer, commission detail, withdrawal, accounts. */
public class MoneyTest extends AppTest {

    @Test
    public void carCustomerIsRecommendedWithTheCityAndModelPicked() {
        // The car path: a product type of 2 makes the product field open the brand screen, not a
        // popup.
        String userId = loggedIn();
        ProjectActivity project = launch(ProjectActivity.class, projectIntent(0, "1", "购车", 2));
        // The screen's first requests must be answered before any tap, or a late reply could
        // overwrite what the test picks.
        networkIdle();

        click(project.findViewById(R.id.tv_recommend_car));
        // The started Intent is kept so the brand screen's result can later be matched to this
        // request in handBack.
        Intent toBrands = nextStarted();
        CarActivity brands = follow(toBrands);
        ListView brandList = brands.findViewById(R.id.listview_car);
        waitUntil(() -> brandList.getAdapter() != null);
        // The brand is chosen by tapping its name view inside the row found by its visible text,
        // not by an item click on the list.
        click(row(brandList, find(brandList, R.id.tv_car_name, "宝马")).findViewById(R.id.tv_car_name));
        Intent toSeries = nextStarted();
        CarDetailsActivity series = follow(toSeries);
        ListView groups = series.findViewById(R.id.listview);
        waitUntil(() -> groups.getAdapter() != null);
        // The series screen nests a ListView in each group row, so the model is searched inside
        // the group's own car_listview.
        ListView serials = row(groups, find(groups, R.id.tv_car_name, "进口宝马")).findViewById(R.id.car_listview);
        int x5 = find(serials, R.id.tv_car, "宝马X5");
        serials.performItemClick(row(serials, x5), x5, x5);
        // Results go back innermost first: series to brands, then brands to the project, which
        // mirrors the order in which Android finishes them.
        handBack(brands, toSeries, series);
        handBack(project, toBrands, brands);
        assertEquals("宝马X5", text(project, R.id.tv_recommend_car));

        click(project.findViewById(R.id.tv_city));
        Intent toProvinces = nextStarted();
        // The project screen passes its current city ("深圳" from projectIntent) on to the province
        // picker.
        assertEquals("深圳", toProvinces.getStringExtra("city"));
        SelectCityActivity provinces = follow(toProvinces);
        ListView provinceList = provinces.findViewById(R.id.listview_city);
        waitUntil(() -> provinceList.getAdapter() != null);
        click(row(provinceList, find(provinceList, R.id.tv_city_name, "广东")).findViewById(R.id.tv_city_name));
        // A province with cities opens a second picker, so two results must be handed back below.
        Intent toCities = nextStarted();
        CityDetailsActivity cities = follow(toCities);
        ListView cityList = cities.findViewById(R.id.listview);
        waitUntil(() -> cityList.getAdapter() != null);
        int guangzhou = find(cityList, R.id.tv_city_name, "广州");
        cityList.performItemClick(row(cityList, guangzhou), guangzhou, guangzhou);
        handBack(provinces, toCities, cities);
        handBack(project, toProvinces, provinces);
        assertEquals("广州", text(project, R.id.tv_city));

        type(project, R.id.et_recommend_name, "李客户");
        type(project, R.id.et_recommend_phone, "13912345678");
        click(project.findViewById(R.id.btn_recommend));
        waitUntil(project::isFinishing);
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        // ProductType 2 comes from projectIntent and ProjectId 1 from the bean; the brand, serial
        // and city ids are the ones the fake server lists for the picked names.
        assertEquals("1 2 2 宝马 202 宝马X5 201 广州 李客户 13912345678", fields(last(server.recommendations(userId)),
                "ProjectId", "ProductType", "CarBrandId", "CarBrandName", "CarSerialId", "CarSerialName", "CityId",
                "CityName", "ReCommendName", "ReMobile"));
    }

    @Test
    public void otherProjectsRecommendAProductType() {
        String userId = loggedIn();
        // ProductType 1 makes the product field open a popup of products instead of the brand
        // screen.
        ProjectActivity project = launch(ProjectActivity.class, projectIntent(1, "2", "学车", 1));
        networkIdle();
        type(project, R.id.et_recommend_name, "张学员");
        type(project, R.id.et_recommend_phone, "13712345678");
        click(project.findViewById(R.id.btn_recommend));
        waitForToast("请选择类型"); // no product type picked yet
        click(project.findViewById(R.id.tv_recommend_car));
        // popupList waits until the product popup is showing, then returns its list.
        ListView products = popupList();
        int c2 = find(products, R.id.tv_project, "C2自动挡");
        products.performItemClick(row(products, c2), c2, c2);
        assertEquals("C2自动挡", text(project, R.id.tv_recommend_car));

        // a municipality's row hands back only the name; the screen looks its id up
        click(project.findViewById(R.id.tv_city));
        Intent toProvinces = nextStarted();
        SelectCityActivity provinces = follow(toProvinces);
        ListView provinceList = provinces.findViewById(R.id.listview_city);
        waitUntil(() -> provinceList.getAdapter() != null);
        click(row(provinceList, find(provinceList, R.id.tv_city_name, "北京")).findViewById(R.id.tv_city_name));
        // Only one handBack is needed because the province screen itself finishes with the
        // municipality.
        handBack(project, toProvinces, provinces);
        // Looking up the municipality's id is a request, so it has to finish before submitting, or
        // CityId would be missing from the record.
        networkIdle();

        click(project.findViewById(R.id.btn_recommend));
        waitUntil(project::isFinishing);
        assertEquals("2 1 202 C2自动挡 101 北京 张学员 13712345678", fields(last(server.recommendations(userId)),
                "ProjectId", "ProductType", "ProductId", "ProductName", "CityId", "CityName", "ReCommendName", "ReMobile"));

        // the picked city is saved: the next recommendation shows it and, not picked again, stores its id
        ProjectActivity next = launch(ProjectActivity.class, projectIntent(1, "2", "学车", 1));
        networkIdle();
        assertEquals("北京", text(next, R.id.tv_city));
        type(next, R.id.et_recommend_name, "林雅婷");
        type(next, R.id.et_recommend_phone, "15022223333");
        click(next.findViewById(R.id.tv_recommend_car));
        ListView again = popupList();
        // The index c2 from the first popup is reused, which holds only while the server returns
        // the products in the same order.
        again.performItemClick(row(again, c2), c2, c2);
        click(next.findViewById(R.id.btn_recommend));
        waitUntil(next::isFinishing);
        assertEquals("101 北京 林雅婷", fields(last(server.recommendations(userId)), "CityId", "CityName", "ReCommendName"));

        // a project with no products to pick recommends the customer alone
        ProjectActivity plain = launch(ProjectActivity.class, projectIntent(2, "3", "修车", 0));
        networkIdle();
        type(plain, R.id.et_recommend_name, "陈车主");
        type(plain, R.id.et_recommend_phone, "15033334444");
        click(plain.findViewById(R.id.btn_recommend));
        waitUntil(plain::isFinishing);
        // With type 0 no product or city is asked for; only the fields the record must have are
        // compared.
        assertEquals("3 0 陈车主", fields(last(server.recommendations(userId)), "ProjectId", "ProductType", "ReCommendName"));
    }

    /** Rule: every province and brand has its row, and a letter of the side bar lands on the row headed by it. */
    @Test
    public void letterIndexLandsOnTheRowsOfItsLetter() {
        loggedIn();
        SelectCityActivity provinces = launch(SelectCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("city", "深圳"));
        ListView provinceList = provinces.findViewById(R.id.listview_city);
        waitUntil(() -> provinceList.getAdapter() != null);
        CityListAdapter cityAdapter = (CityListAdapter) provinceList.getAdapter();
        // Six province rows, the last being row 5.
        assertEquals(6, cityAdapter.getCount());
        assertEquals("浙江", text(row(provinceList, 5), R.id.tv_city_name));
        for (String letter : new String[]{"B", "G", "J", "S", "Z"}) {
            // getLetterPosition must give a row whose letter header is visible and shows that very
            // letter.
            assertHeads(letter, row(provinceList, cityAdapter.getLetterPosition(letter)), R.id.tv_city_letter);
        }

        CarActivity brands = launch(CarActivity.class);
        ListView brandList = brands.findViewById(R.id.listview_car);
        waitUntil(() -> brandList.getAdapter() != null);
        CarListAdapter carAdapter = (CarListAdapter) brandList.getAdapter();
        // Eight brand rows; the last, row 7, is checked by name.
        assertEquals(8, carAdapter.getCount());
        assertEquals("吉利", text(row(brandList, 7), R.id.tv_car_name));
        // The hot-brands section maps to the very first row.
        assertEquals(0, carAdapter.getLetterPosition("热门"));
        for (String letter : new String[]{"A", "B", "D", "F", "J"}) {
            assertHeads(letter, row(brandList, carAdapter.getLetterPosition(letter)), R.id.tv_car_letter);
        }
    }

    @Test
    public void commissionShowsItsStatisticsAndList() {
        loggedIn();
        CommissionActivity commission = launch(CommissionActivity.class);
        RecyclerView list = commission.findViewById(R.id.recyclerview);
        // Both the total and the list adapter must be in place before anything is read, as they
        // can arrive in separate replies.
        waitUntil(() -> text(commission, R.id.tv_money).equals("2000") && list.getAdapter() != null);
        assertEquals("推荐2单", text(commission, R.id.tv_recommend));
        assertEquals("成交率29%", text(commission, R.id.tv_closing));
        // Rows 0 and 2 show the list newest first: April's record comes before March's.
        assertEquals("2024-04-25 09:00 保险 推荐成交 300", texts(recyclerRow(list, 0),
                R.id.tv_date, R.id.tv_projects, R.id.tv_type, R.id.tv_rewards));
        assertEquals("2024-03-20 16:00 购车 推荐成交 1500", texts(recyclerRow(list, 2),
                R.id.tv_date, R.id.tv_projects, R.id.tv_type, R.id.tv_rewards));
        click(commission.findViewById(R.id.btn_extraction));
        // Only the started Intent is checked; the withdrawal screen itself is not launched.
        assertEquals(WithdrawalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withdrawalIsRecordedAndShownInTheWithdrawalList() {
        String userId = loggedIn();
        WithdrawalActivity withdrawal = withdrawalScreen();
        // The fixture leaves 1500 available to withdraw.
        assertEquals("1500", text(withdrawal, R.id.tv_money));
        ListView rules = withdrawal.findViewById(R.id.listview);
        // The rules list has three lines; row 1 is the per-withdrawal limit.
        assertEquals(3, rules.getAdapter().getCount());
        assertEquals("单次提现金额不超过5000元", text(row(rules, 1), R.id.tv_text));

        withdraw(withdrawal, "200", "123456");
        waitUntil(withdrawal::isFinishing);
        List<JSONObject> withdrawals = server.records(userId, "Withdrawals");
        // Two withdrawals: the one already in the fixture plus the 200 just made.
        assertEquals(2, withdrawals.size());
        // BankId 41 is the id of the first account in the popup, the same account the WeChat test
        // finds left after deleting.
        assertEquals("200 41", fields(last(withdrawals), "WithdrewOutAmount", "BankId"));

        WithdrawalActivity again = withdrawalScreen();
        // 1500 available minus the 200 withdrawn gives 1300.
        assertEquals("1300", text(again, R.id.tv_money));
        // 700 withdrawn in total is the fixture's 500 plus the new 200.
        assertEquals("累计已提现 700元", text(again, R.id.tv_cumulative));
        click(again.findViewById(R.id.tv_cumulative));
        ExtractionActivity extraction = follow(nextStarted());
        RecyclerView list = extraction.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("1300", text(extraction, R.id.tv_money));
        // The newest withdrawal is listed first and is still under review; the fixture's 500 shows
        // as paid out.
        assertEquals("1 200 审核中", texts(recyclerRow(list, 0), R.id.tv_number, R.id.tv_amount, R.id.tv_situation));
        assertEquals("2 500 已到账", texts(recyclerRow(list, 1), R.id.tv_number, R.id.tv_amount, R.id.tv_situation));
    }

    /** Rules: more than the available amount, and a wrong transaction password, are refused by the server. */
    @Test
    public void withdrawalRefusesMoreThanAvailableAndAWrongPayPassword() {
        String userId = loggedIn();
        WithdrawalActivity withdrawal = withdrawalScreen();
        // 2000 is more than the 1500 available, so the server answers with a refusal toast.
        withdraw(withdrawal, "2000", "123456");
        waitForToast("可提现金额不足");
        withdraw(withdrawal, "200", "654321");
        waitForToast("交易密码错误");
        // After both refusals the screen stays open and only the fixture's withdrawal is stored.
        assertFalse(withdrawal.isFinishing());
        assertEquals(1, server.records(userId, "Withdrawals").size());
    }

    @Test
    public void weChatAccountIsAddedEditedAndDeleted() throws Exception {
        String userId = loggedIn();
        // A controller is kept so pause().resume() can be called below; after each one the test
        // waits for the list to show the server's current accounts.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity accounts = controller.get();
        ListView list = accounts.findViewById(R.id.listview);
        // The fixture holds a single account at first, Id 41.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        click(accounts.findViewById(R.id.ll_add));
        Intent toAdd = nextStarted();
        AddWechatActivity add = follow(toAdd);
        // The nickname shown on the add screen is only required to be non-empty, then expected
        // verbatim in the stored record.
        String nickname = text(add, R.id.tv_wx_nickname);
        assertFalse(nickname.isEmpty());
        type(add, R.id.et_name, "李四");
        click(add.findViewById(R.id.tv_type));
        // The second ID type in the dialog is stored as CredTypeId 2 and later shown as "居住证".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_type2));
        type(add, R.id.et_documents, "440101199001011234");
        type(add, R.id.et_wechat, "wx_lisi");
        click(add.findViewById(R.id.btn_wechat_add));
        waitUntil(add::isFinishing);
        // Type 1 is the WeChat kind; OpenId must equal the extra the accounts screen passed when
        // starting the add screen.
        assertEquals("1 李四 2 440101199001011234 wx_lisi " + nickname + " " + toAdd.getStringExtra("openid"),
                fields(server.records(userId, "Accounts").get(1), "Type", "RealName", "CredTypeId", "IdentityCard",
                        "CardNo", "WxNickName", "OpenId"));

        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The new account is row 1, after the fixture's account.
        list.performItemClick(row(list, 1), 1, 1);
        EditWechatActivity edit = follow(nextStarted());
        assertEquals("李四 居住证 wx_lisi", texts(edit.findViewById(android.R.id.content), R.id.et_name, R.id.tv_type,
                R.id.et_wechat));
        type(edit, R.id.et_name, "李小四");
        click(edit.findViewById(R.id.btn_wechat_add));
        waitUntil(edit::isFinishing);
        // Editing updates the same record at index 1 rather than adding one.
        assertEquals("李小四", server.records(userId, "Accounts").get(1).optString("RealName"));

        controller.pause().resume();
        waitUntil(() -> "李小四".equals(text(row(list, 1), R.id.tv_name)));
        // Tapping the delete view opens a confirm dialog; the account is removed only after
        // tv_determine.
        click(row(list, 1).findViewById(R.id.tv_detele));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, server.records(userId, "Accounts").size());
        // The account left is the fixture's Id 41.
        assertEquals("41", server.records(userId, "Accounts").get(0).optString("Id"));

        // A Type 2 account is written straight into the server's data; its 8-character number
        // shows as seven stars plus the last character, "*******g".
        server.userByPhone(PHONE).getJSONArray("Accounts").put(new JSONObject().put("Id", "42").put("Type", 2).put("CardNo", "ali_wang"));
        controller.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("支付宝账号:*******g", text(row(list, 1), R.id.tv_card_number));

        // no network, so no list: the edit action still switches
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Launched with no active network, so the screen has no list to show.
        AccountActivity offline = launch(AccountActivity.class);
        click(offline.findViewById(R.id.fl_more));
        assertEquals("保存", text(offline, R.id.tv_more));
    }

    /** The Intent HomeFragment starts a project with (its grid position, the city, the project, the ad position). */
    private static Intent projectIntent(int position, String projectId, String name, int productType) {
        HomeBean bean = new HomeBean();
        bean.setProjectId(projectId);
        bean.setProjectName(name);
        bean.setProductType(productType);
        bean.setHasProject(true);
        bean.setProjectCharColor("#e94f3c");
        bean.setProjectBgColor("#e94f3c");
        bean.setProjectDescription("<p>" + name + "</p>");
        // The key is "A10" followed by the 1-based position, e.g. position 0 gives "A101".
        return new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class).putExtra("position", position)
                .putExtra("city", "深圳").putExtra("bean", bean).putExtra("key", "A10" + (position + 1));
    }

    private static WithdrawalActivity withdrawalScreen() {
        WithdrawalActivity withdrawal = launch(WithdrawalActivity.class);
        // A non-null rules adapter is taken as the sign that the screen's data has loaded.
        waitUntil(() -> ((ListView) withdrawal.findViewById(R.id.listview)).getAdapter() != null);
        return withdrawal;
    }

    /** Amount, apply, the first account of the popup, then the pay password typed into PayDialog. */
    private static void withdraw(WithdrawalActivity withdrawal, String amount, String password) {
        type(withdrawal, R.id.et_amount, amount);
        click(withdrawal.findViewById(R.id.btn_extraction));
        ListView accounts = popupList();
        // The first account row is picked, then the password is filled in; no button is tapped
        // after this, and callers go straight to waiting for the server's answer.
        accounts.performItemClick(row(accounts, 0), 0, 0);
        ((PswText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_pwd)).setText(password);
    }

    /** The list of the popup window the screen shows next. */
    private static ListView popupList() {
        // A one-element array lets the lambda keep the popup it found, because a lambda cannot
        // assign a local variable.
        PopupWindow[] popup = new PopupWindow[1];
        // The latest popup must also be showing, so an earlier one that was dismissed is not
        // returned.
        waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0].getContentView().findViewById(R.id.listview_project);
    }

    /** Runs the main looper until no request is in flight or queued in the app's HTTP client and every reply is handled. */
    private static void networkIdle() {
        // The looper is idled first so replies already delivered run their callbacks, which may
        // start new requests.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The app's client sits in OkHttpUtils' private static CLIENT field and is read by
                // reflection to get its Dispatcher.
                Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
                client.setAccessible(true);
                Dispatcher calls = ((OkHttpClient) client.get(null)).getDispatcher();
                // Looper idleness is checked again, since a handled reply may have posted more
                // main-thread work.
                return calls.getRunningCallCount() + calls.getQueuedCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            } catch (ReflectiveOperationException e) {
                // A reflection failure fails the test at once instead of letting waitUntil keep
                // retrying.
                throw new AssertionError(e);
            }
        });
    }

    /** The finished child's result handed to the activity that started it, as Android does. */
    private static void handBack(Activity parent, Intent request, Activity child) {
        // The child must already be finishing, or its result would not yet be final.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * A fresh view is built with a null convertView, so the row exists even when it is not laid
     * out on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first row whose view `id` shows the text. */
    private static int find(ListView list, int id, String text) {
        // Only visible views count, so a hidden view with the same text never matches; with no
        // match the assertion fails naming the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @SuppressWarnings("unchecked")
    private static View recyclerRow(RecyclerView list, int position) {
        // A holder is created and bound by hand, so any position can be read without scrolling;
        // the raw adapter type is why unchecked is suppressed.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void assertHeads(String letter, View row, int letterId) {
        // The letter header must be visible, not merely hold the text.
        assertEquals(View.VISIBLE, row.findViewById(letterId).getVisibility());
        assertEquals(letter, text(row, letterId));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String texts(View view, int... ids) {
        StringBuilder out = new StringBuilder();
        // The separator is added only after the first value, so three values "a", "b", "c" give "a
        // b c".
        for (int id : ids) out.append(out.length() == 0 ? "" : " ").append(text(view, id));
        return out.toString();
    }

    private static String fields(JSONObject record, String... keys) {
        StringBuilder out = new StringBuilder();
        // optString gives an empty string for a missing key, so an absent field shows up as an
        // empty slot in the joined text.
        for (String key : keys) out.append(out.length() == 0 ? "" : " ").append(record.optString(key));
        return out.toString();
    }

    private static JSONObject last(List<JSONObject> records) {
        // The newest record is the last one in the list; an empty list throws.
        return records.get(records.size() - 1);
    }
}
