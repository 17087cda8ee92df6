/*
 * Exercises the logged-in main screen against the ApiServer: tab switching, the home tab's banner,
 * project grid and daily sign-in, city location, the update prompt, the client list's paging and
 * filters, the team tab, and the member tab's sign-in, upgrade link and logout. Assertions read
 * real views: list rows are counted and bound through the RecyclerView's own adapter, while popups
 * and dialogs are found through Robolectric's shadows. Most tests first call homeSettled, because
 * the home tab's replies keep arriving on the main looper after launch and could otherwise land
 * during the next step.
 */
package com.belvavex.tigerspider;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavex.tigerspider.dialog.CityDialog;
import com.belvavex.tigerspider.dialog.ExitDialog;
import com.belvavex.tigerspider.dialog.SignDialog;
import com.belvavex.tigerspider.dialog.TeamDialog;
import com.belvavex.tigerspider.dialog.UpdateDialog;
import com.belvavex.tigerspider.dialog.UpdateService;
import com.belvavex.tigerspider.fragment.ClientFragment;
import com.belvavex.tigerspider.fragment.HomeFragment;
import com.belvavex.tigerspider.fragment.MemberFragment;
import com.belvavex.tigerspider.fragment.TeamFragment;
import com.belvavex.tigerspider.ui.CustomVersionDialogActivity;
import com.belvavex.tigerspider.ui.InvitationActivity;
import com.belvavex.tigerspider.ui.LoginActivity;
import com.belvavex.tigerspider.ui.MainActivity;
import com.belvavex.tigerspider.ui.MemberDetailsActivity;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its four tabs and what they open. */
public class MainTest extends AppTest {

    @Test
    public void tabsSwitchAndMorePanelOpensMallAndOrders() {
        loggedIn();
        MainActivity a = launch(MainActivity.class);
        homeSettled(a);
        click(a.findViewById(R.id.rb_client));
        // Each wait pairs the shown fragment with a value only its data produces: seven client
        // rows, the team count, the agent's name, six project cells. A tab therefore counts as
        // loaded only once its reply has been bound.
        waitUntil(() -> tab(a) instanceof ClientFragment && rows(a) == 7);
        click(a.findViewById(R.id.rb_team));
        waitUntil(() -> tab(a) instanceof TeamFragment && text(a, R.id.tv_number_people).equals("2人"));
        click(a.findViewById(R.id.rb_member));
        waitUntil(() -> tab(a) instanceof MemberFragment && text(a, R.id.tv_name).equals("王经纪"));
        click(a.findViewById(R.id.rb_home));
        waitUntil(() -> tab(a) instanceof HomeFragment && grid(a) == 6);

        // The more button shows a popup whose order and mall links each open MemberDetailsActivity
        // with a url under the server's /h5 path and a title. The popup stays open across those
        // clicks until its close icon is tapped.
        click(a.findViewById(R.id.fl_mian_mode));
        PopupWindow more = popup();
        assertTrue(more.isShowing());
        click(more.getContentView().findViewById(R.id.tv_my_order));
        Intent orders = nextStarted();
        assertEquals(MemberDetailsActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/orders", orders.getStringExtra("url"));
        assertEquals("我的订单", orders.getStringExtra("title"));
        click(more.getContentView().findViewById(R.id.tv_mall));
        Intent mall = nextStarted();
        assertEquals("积分商城", mall.getStringExtra("title"));
        MemberDetailsActivity page = follow(mall);
        assertEquals("积分商城", text(page, R.id.tv_title));
        // The shadow records the last url the WebView was asked to load, which must be the url
        // passed in the intent.
        assertEquals(server.baseUrl() + "/h5/mall", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(more.getContentView().findViewById(R.id.iv_guanbi));
        assertFalse(more.isShowing());
    }

    /** Tabs tapped in quick succession: the replies of a tab already left are not for the screen. */
    @Test
    public void aTabLeftBeforeItsRepliesArriveDoesNotCrash() {
        loggedIn();
        MainActivity a = launch(MainActivity.class);
        homeSettled(a);
        // performClick without draining the looper leaves the member tab's requests in flight, so
        // their replies arrive after the client tab has replaced it. The same is done for home
        // before team.
        a.findViewById(R.id.rb_member).performClick();
        click(a.findViewById(R.id.rb_client));
        waitUntil(() -> rows(a) == 7);
        a.findViewById(R.id.rb_home).performClick();
        click(a.findViewById(R.id.rb_team));
        waitUntil(() -> text(a, R.id.tv_number_people).equals("2人"));
        click(a.findViewById(R.id.rb_member));
        waitUntil(() -> tab(a) instanceof MemberFragment && text(a, R.id.tv_name).equals("王经纪"));
    }

    @Test
    public void homeShowsAdsProjectsAndTheDailySignInReward() throws Exception {
        String userId = loggedIn();
        MainActivity a = launch(MainActivity.class);
        homeSettled(a);
        // Two banner pages for the saved city, with iv_image hidden while the banner shows.
        assertEquals(2, pages(a));
        assertEquals(View.GONE, a.findViewById(R.id.iv_image).getVisibility());
        GridView grid = a.findViewById(R.id.gridview_home);
        // The cell is built straight from the grid's adapter, so the check does not depend on the
        // grid having laid out position 3.
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals("保险", ((TextView) cell.findViewById(R.id.tv_home)).getText().toString());
        Dialog sign = ShadowDialog.getLatestDialog();
        // The five-point reward raises the seeded points to 125, and the server then holds three
        // points records for the user.
        assertEquals("获得奖励：积分+5", ((TextView) sign.findViewById(R.id.tv_jifen)).getText().toString());
        assertEquals(125, server.userByPhone(PHONE).getInt("Points"));
        assertEquals(3, server.records(userId, "PointsRecords").size());
    }

    /** The located city differs from the chosen one: CityDialog offers it; confirming shows its ads, and the home tab keeps them. */
    @Test
    @Config(shadows = MainTest.LocatedIn.class)
    public void aNewLocatedCityIsOfferedAndItsAdsShown() {
        loggedIn();
        // A saved city different from the one LocatedIn reports is what makes CityDialog appear.
        PreferenceUtils.putString("city", "北京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        // The coarse-location grant plus a last known network location let the app run a lookup
        // without a real fix; the Location's coordinates do not matter because LocatedIn ignores
        // them.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, new Location(LocationManager.NETWORK_PROVIDER));
        MainActivity a = launch(MainActivity.class);
        // The banner first shows two pages for the saved city, and confirming the dialog switches
        // it to one page for the located city.
        waitUntil(() -> pages(a) == 2 && dialog(CityDialog.class) != null);
        CityDialog offer = dialog(CityDialog.class);
        assertEquals("定位到您在深圳", ((TextView) offer.findViewById(R.id.tv_city)).getText().toString());
        click(offer.findViewById(R.id.tv_determine));
        waitUntil(() -> pages(a) == 1);
        assertEquals("深圳", SpUtil.city());
        // Confirming saves the located city and clears the IsCity flag.
        assertFalse(SpUtil.IsCity());
        // The geocoder lookup must have run off the main thread.
        assertFalse(LocatedIn.onMainThread);
        GridView grid = a.findViewById(R.id.gridview_home);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("深圳", nextStarted().getStringExtra("city"));  // the project screen gets the accepted city
        click(a.findViewById(R.id.rb_client));
        click(a.findViewById(R.id.rb_home)); // a new home tab, located in the saved city, asks for its ads
        waitUntil(() -> tab(a) instanceof HomeFragment && grid(a) == 6 && pages(a) == 1);
    }

    @Test
    public void updatePromptIsOptionalOrForced() {
        loggedIn();
        // Two version pairs set on the server lead to the two prompt styles: index 1 with the
        // choice row, and index 2 with the update button.
        server.setVersions("1.0.1", "1.0.0");
        UpdateDialog optional = updateDialog();
        // The static index is read only after updateDialog has run the whole chain from the
        // service to the dialog activity.
        assertEquals(1, CustomVersionDialogActivity.customVersionDialogIndex);
        assertEquals("检测到新版本是否更新", ((TextView) optional.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.ll_select).getVisibility());

        server.setVersions("2.0.0", "2.0.0");
        UpdateDialog forced = updateDialog();
        assertEquals(2, CustomVersionDialogActivity.customVersionDialogIndex);
        assertEquals("您的版本过低，请更新", ((TextView) forced.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.btn_update).getVisibility());
        click(forced.findViewById(R.id.btn_update)); // downloads the new version
        // The download lands in update.apk in the app's cache folder; a non-zero length shows that
        // bytes arrived from the server.
        java.io.File apk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        waitUntil(() -> apk.length() > 0);
    }

    @Test
    public void clientTabShowsStatisticsAndRecommendations() {
        loggedIn();
        MainActivity a = launch(MainActivity.class);
        homeSettled(a);
        click(a.findViewById(R.id.rb_client));
        // Waiting on both the row count and a statistic text makes sure both have been bound
        // before the remaining checks read them.
        waitUntil(() -> rows(a) == 7 && text(a, R.id.tv_succeed).equals("已成交:2"));
        assertEquals("未成交:2", text(a, R.id.tv_no_succeed));
        assertEquals("在跟踪:3", text(a, R.id.tv_track));
        // Row 0 is read by binding a fresh holder, so the first recommendation's name, project and
        // state are checked even when it is off screen.
        assertEquals("冯丽", row(a, 0, R.id.tv_name));
        assertEquals("保险", row(a, 0, R.id.tv_projects));
        assertEquals("已成交", row(a, 0, R.id.tv_state));
    }

    /** Load-more brings page 2; a filter picked afterwards, or a return to the screen, starts again at page 1. */
    @Test
    public void clientListPagesAndFilters() throws Exception {
        String userId = loggedIn();
        // Eight added to the seven seeded recommendations make fifteen, so with pages of ten the
        // first page is full and the second holds five.
        for (int i = 0; i < 8; i++) {
            server.userByPhone(PHONE).getJSONArray("Recommendations").put(new JSONObject()
                    .put("ProjectId", "6").put("ReCommendName", "客户" + i).put("ReStatus", 1).put("AddDate", "2024-05-0" + (i + 1)));
        }
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        homeSettled(a);
        click(a.findViewById(R.id.rb_client));
        waitUntil(() -> rows(a) == 10);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Scrolling far past the end triggers load-more; the wait ends when page 2's five rows are
        // appended, the first of them numbered 11.
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(a) == 15);
        assertEquals("11", row(a, 10, R.id.tv_number));

        // Pausing and resuming reloads the list from page 1, dropping page 2, as the first row's
        // number 1 confirms.
        c.pause().resume();
        waitUntil(() -> rows(a) == 10);
        assertEquals("1", row(a, 0, R.id.tv_number));
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(a) == 15);
        list.scrollBy(0, 100000);  // the end: nothing more to load
        // getItemCount counts the footer too, so 15 here means the load-more footer is gone once
        // the end is reached.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        click(a.findViewById(R.id.fl_projects));
        pick(6);  // 租车, from its first page
        // That project alone has eight rows, fewer than a page.
        waitUntil(() -> rows(a) == 8);
        click(a.findViewById(R.id.fl_projects));
        pick(0);  // every project again, and its second page loads
        waitUntil(() -> rows(a) == 10);
        list.scrollBy(0, 100000);
        waitUntil(() -> rows(a) == 15);

        click(a.findViewById(R.id.fl_state));
        // The state filter at position 6 leaves two rows, and the filter's label shows the chosen
        // state.
        pick(6);
        waitUntil(() -> rows(a) == 2);
        assertEquals("已成交", text(a, R.id.tv_state));
        assertEquals("冯丽", row(a, 0, R.id.tv_name));
        click(a.findViewById(R.id.fl_projects));
        // Adding the project filter at position 4 leaves one row, so the two filters narrow the
        // list together rather than replacing each other.
        pick(4);
        waitUntil(() -> rows(a) == 1);
        assertEquals("保险", text(a, R.id.tv_projects));
        assertEquals("冯丽", row(a, 0, R.id.tv_name));
        // Filtering only changes what is shown; the server still holds all fifteen
        // recommendations.
        assertEquals(15, server.recommendations(userId).size());
    }

    @Test
    public void teamTabListsInviteesAndOpensTheInvitation() {
        loggedIn();
        MainActivity a = launch(MainActivity.class);
        homeSettled(a);
        click(a.findViewById(R.id.rb_team));
        // One row per invitee; the second row's name, recommendation count, deals and rewards are
        // read through the adapter.
        waitUntil(() -> rows(a) == 2);
        assertEquals("2人", text(a, R.id.tv_number_people));
        assertEquals("陈队员", row(a, 1, R.id.tv_name));
        assertEquals("2条", row(a, 1, R.id.tv_recommend));
        assertEquals("1人", row(a, 1, R.id.tv_clinch_deal));
        assertEquals("800元", row(a, 1, R.id.tv_rewards));
        click(a.findViewById(R.id.ll_invite));
        InvitationActivity invite = follow(nextStarted());
        // The invitation screen loads its own data, so the test waits for the invite count first;
        // the invite code shown equals the agent's phone.
        waitUntil(() -> text(invite, R.id.tv_invite_count).equals("2"));
        assertEquals("王经纪", text(invite, R.id.tv_name));
        assertEquals(PHONE, text(invite, R.id.tv_invite_code));
    }

    /** 陈队员 (13800000001) has invited nobody: TeamDialog locks the tabs, its OK shows the guide. */
    @Test
    public void anEmptyTeamShowsTheDialogThenTheGuide() throws Exception {
        // Only the saved user id is set, to the second seeded user, with no password or login
        // flag, and the main screen is launched directly.
        PreferenceUtils.putString("UserId", server.userByPhone("13800000001").getString("UserId"));
        MainActivity a = launch(MainActivity.class);
        homeSettled(a);
        click(a.findViewById(R.id.rb_team));
        waitUntil(() -> dialog(TeamDialog.class) != null);
        assertEquals("0人", text(a, R.id.tv_number_people));
        // While TeamDialog shows, the home tab button is not clickable; the dialog's confirm
        // button restores it and opens the guide popup.
        assertFalse(a.findViewById(R.id.rb_home).isClickable());
        click(dialog(TeamDialog.class).findViewById(R.id.btn_know));
        assertTrue(a.findViewById(R.id.rb_home).isClickable());
        PopupWindow guide = popup();
        assertTrue(guide.isShowing());
        click(guide.getContentView().findViewById(R.id.iv_zhiying));
        assertFalse(guide.isShowing());
    }

    @Test
    public void memberTabSummarySignInUpgradeAndLogout() throws Exception {
        // Logging in through the login screen, rather than with loggedIn, gives a real server
        // session and token, which logout later ends.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        MainActivity a = follow(nextStarted());
        homeSettled(a);
        JSONObject user = server.userByPhone(PHONE);
        String userId = user.getString("UserId");
        user.put("LastSignIn", "2000-01-01");   // a new day: signed in on the home tab yesterday
        click(a.findViewById(R.id.rb_member));
        waitUntil(() -> text(a, R.id.tv_name).equals("王经纪"));
        assertEquals("青铜会员", text(a, R.id.tv_grade));
        assertEquals("125分", text(a, R.id.tv_fenshu));
        assertFalse(text(a, R.id.tv_qiaodao).equals("已签到"));
        click(a.findViewById(R.id.tv_qiaodao));
        waitUntil(() -> text(a, R.id.tv_qiaodao).equals("已签到"));
        // Signing in on the member tab adds five more points: 125 becomes 130.
        assertEquals(130, user.getInt("Points"));

        click(a.findViewById(R.id.tv_upgrade));
        Intent upgrade = nextStarted();
        assertEquals(MemberDetailsActivity.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade link carries a level parameter in its url, the current token and a title.
        assertEquals(server.baseUrl() + "/h5/vip?level=2", upgrade.getStringExtra("url"));
        assertEquals(SpUtil.token(), upgrade.getStringExtra("token"));
        assertEquals("会员详情", upgrade.getStringExtra("title"));

        click(a.findViewById(R.id.ll_exit));
        // Logout goes through the ExitDialog confirm button. It ends the server session, finishes
        // the screen and clears the saved login flag, and sets the user id and password to empty
        // strings.
        click(dialog(ExitDialog.class).findViewById(R.id.tv_determine));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(server.hasSession(userId));
        assertTrue(a.isFinishing());
        assertFalse(SpUtil.isLogin());
        assertEquals("", SpUtil.userId());
        assertEquals("", SpUtil.password());
    }

    // ---------------------------------------------------------------- helpers

    /** The home tab has handled all its replies: ads, projects and (first visit of the day) the sign-in. */
    private static void homeSettled(MainActivity a) {
        // All three conditions must hold: six project cells, the banner visible and a SignDialog
        // shown. The helper therefore fits only users who are due a sign-in, as the seeded agent
        // is after each reset.
        waitUntil(() -> grid(a) == 6 && a.findViewById(R.id.banner).getVisibility() == View.VISIBLE
                && dialog(SignDialog.class) != null);
    }

    /** Starts the main screen and follows the update check it starts, as Android would. */
    private static UpdateDialog updateDialog() {
        launch(MainActivity.class);
        // Robolectric records the started update service without running it, so it is built and
        // started by hand here, and the activity it starts is followed.
        Intent[] service = new Intent[1];
        waitUntil(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // startCommand(0, 1) delivers the recorded intent with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, service[0]).create().startCommand(0, 1);
        Intent started = nextStarted();
        assertEquals(CustomVersionDialogActivity.class.getName(), started.getComponent().getClassName());
        follow(started);
        return dialog(UpdateDialog.class);
    }

    private static Fragment tab(Activity a) {
        // The fragment currently in the tab container, which changes as the radio buttons are
        // clicked.
        return a.getFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    private static int grid(Activity a) {
        GridView grid = a.findViewById(R.id.gridview_home);
        // -1 tells a missing grid or adapter apart from an empty one, so waits on a count cannot
        // pass early.
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    private static int pages(Activity a) {
        // The banner's first child is its ViewPager; a pager with no adapter yet counts as zero
        // pages.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Data rows of the tab's list (the load-more footer left out). */
    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        if (list == null || list.getAdapter() == null) return -1;
        int n = 0;
        // Integer.MIN_VALUE is taken as the load-more footer's view type, so only data rows are
        // counted.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) != Integer.MIN_VALUE) n++;
        return n;
    }

    /** The text a list row shows, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static String row(Activity a, int position, int id) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder is created and bound for the position, so any row can be read off screen
        // with the list's own binding code.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Robolectric's record of the most recently shown popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a row of the filter popup's list. */
    private static void pick(int position) {
        ListView list = popup().getContentView().findViewById(R.id.listview_project);
        // The item click reaches the list's listener with the row's view, and the looper drain
        // lets the listener's posted work run before the caller waits.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The latest shown dialog of the type, or null. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the end returns the most recently shown dialog of the type.
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return type.cast(shown.get(i));
        return null;
    }

    /** The geocoder of this machine knows no places: here every location lies in 深圳. It notes a lookup on the main thread. */
    @Implements(Geocoder.class)
    public static class LocatedIn {
        /**
         * Static, so the test can read it after the app's lookups, and OR-ed in so that one
         * main-thread lookup among many keeps it true.
         */
        static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            onMainThread |= android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            // One address with only its locality set, whatever the coordinates or maxResults.
            Address address = new Address(Locale.CHINA);
            address.setLocality("深圳");
            return Collections.singletonList(address);
        }
    }
}
