/*
 * Drives the login flows end to end against the ApiServer: a launcher start with a saved login,
 * password login, SMS-code login, registration and password reset. Each test types into real views
 * and clicks them. It then waits for the activity the app starts or the toast it shows, and checks
 * both the app's saved preferences through SpUtil and the server's state, such as sessions and
 * stored users.
 */
package com.belvavex.tigerspider;

import android.app.Activity;
import android.content.Intent;

import com.belvavex.tigerspider.server.ApiServer;
import com.belvavex.tigerspider.ui.CodeLoginActivity;
import com.belvavex.tigerspider.ui.ForgotPwdActivity;
import com.belvavex.tigerspider.ui.LaunchActivity;
import com.belvavex.tigerspider.ui.LoginActivity;
import com.belvavex.tigerspider.ui.MainActivity;
import com.belvavex.tigerspider.ui.RegistrActivity;
import com.belvavex.tigerspider.ui.TermsActivity;
import com.belvavex.tigerspider.ui.WelcomeActivity;
import com.belvavex.tigerspider.util.PreferenceUtils;
import com.belvavex.tigerspider.util.SpUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start with a saved login, password and SMS-code login, registration, forgotten password. */
public class LoginTest extends AppTest {

    /**
     * A phone absent from the seed data, as registrationWithTheTermsCreatesTheUser asserts before
     * registering, so registering it can succeed.
     */
    private static final String NEW_PHONE = "13911112222";

    /** Starts the app as Android's launcher does and follows it to the screen after WelcomeActivity. */
    private static Intent startApp() {
        // Following the launcher intent creates LaunchActivity. That screen and then
        // WelcomeActivity each start the next screen, which nextStarted picks up after each step.
        Activity launch = follow(launcher());
        assertEquals(LaunchActivity.class, launch.getClass());
        Intent welcome = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        follow(welcome);
        // The intent is returned without being followed, so each caller decides from its class
        // where the start led: the main screen after a good saved login, the login screen
        // otherwise.
        return nextStarted();
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Types the phone, asks for a code and waits until the server has sent it and the screen counts down. */
    private static String requestCode(Activity activity, String phone) {
        type(activity, R.id.et_phone, phone);
        click(activity.findViewById(R.id.tv_code));
        // The wait needs two things: a code recorded by the server for this phone, and a button
        // text ending in "s)", which shows the countdown. Together they mean the reply has been
        // handled on the main thread.
        waitUntil(() -> server.lastSmsCode(phone) != null && text(activity, R.id.tv_code).endsWith("s)"));
        return server.lastSmsCode(phone);
    }

    @Test
    public void savedLoginLogsInAutomaticallyAfterTheGuide() {
        // loggedIn saves the seeded agent's id, phone, password and login flag, which the
        // automatic login after the guide reads.
        String userId = loggedIn();
        Intent next = startApp();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, SpUtil.userId());
        // A non-empty token shows that the automatic login reached the server and stored its
        // reply, not just that the saved values survived.
        assertFalse(SpUtil.token().isEmpty());
        assertTrue(server.hasSession(userId));
    }

    @Test
    public void failedAutomaticLoginLeadsToTheLoginScreen() {
        String userId = loggedIn();
        // Only the saved password changes, so the server rejects the login with its message, which
        // the app shows as a toast, and no session is opened.
        PreferenceUtils.putString("password", "654321");
        Intent next = startApp();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(server.hasSession(userId));
    }

    @Test
    public void withoutAGuideImageTheSavedLoginIsUsedAtOnce() throws Exception {
        loggedIn();
        // With an empty guide-image list, the first activity started after LaunchActivity is
        // already the main screen, with no WelcomeActivity in between.
        server.config().put("GuidePageImages", new JSONArray());
        follow(launcher());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The server can't be reached: the automatic login, and the start itself, end on the login screen. */
    @Test
    public void anUnreachableServerLeadsToTheLoginScreen() {
        loggedIn();
        // The port is kept so that a new server can later listen on the same address, which the
        // system property set in AppTest still names.
        int port = URI.create(server.baseUrl()).getPort();
        follow(launcher());
        Intent welcome = nextStarted();
        // The server is stopped only after LaunchActivity has started WelcomeActivity, so the
        // automatic login that follows the guide finds nothing listening.
        server.stop();
        try {
            follow(welcome);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            // A second launcher start with the server down goes straight from the launch screen to
            // the login screen.
            follow(launcher());
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // Restarting the server in finally keeps the shared static server usable for later
            // tests in this sandbox even if an assertion fails; the next test's reset reseeds it.
            server = ApiServer.start(port);
        }
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndSavesTheLogin() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        // Success is checked four ways: the main screen is started, the login screen finishes, the
        // phone, password and login flag are saved, and the server holds a session for the saved
        // id.
        click(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SpUtil.isLogin());
        assertEquals(PHONE, SpUtil.phone());
        assertEquals(PASSWORD, SpUtil.password());
        assertTrue(server.hasSession(SpUtil.userId()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "654321");
        click(login.findViewById(R.id.btn_login));
        // The toast carries the server's reply message, so it can only be seen after the reply has
        // been posted back to the main looper.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.isLogin());
        // null means no activity was started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginScreenLinks() {
        LoginActivity login = launch(LoginActivity.class);
        // Registration and forgotten password open on top of the login screen, which stays.
        // Switching to code login finishes the login screen, and code login's link back to
        // password login finishes the code screen in turn.
        click(login.findViewById(R.id.tv_registration));
        assertEquals(RegistrActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login.findViewById(R.id.tv_forgotPwd));
        assertEquals(ForgotPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(login.isFinishing());
        click(login.findViewById(R.id.tv_code_login));
        Activity codeLogin = follow(nextStarted());
        assertEquals(CodeLoginActivity.class, codeLogin.getClass());
        assertTrue(login.isFinishing());
        click(codeLogin.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(codeLogin.isFinishing());
    }

    @Test
    public void smsCodeLoginOpensTheMainScreen() {
        CodeLoginActivity codeLogin = launch(CodeLoginActivity.class);
        // The code is read from the server's record, as a user would read the SMS.
        String code = requestCode(codeLogin, PHONE);
        type(codeLogin, R.id.et_code, code);
        click(codeLogin.findViewById(R.id.btn_code_login));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(codeLogin.isFinishing());
        assertTrue(server.hasSession(SpUtil.userId()));
        assertEquals(server.userByPhone(PHONE).optString("UserId"), SpUtil.userId());
    }

    @Test
    public void registrationWithTheTermsCreatesTheUser() throws Exception {
        RegistrActivity registr = launch(RegistrActivity.class);
        // Tapping the terms text only opens the terms screen; it leaves the checkbox unticked, as
        // the first register attempt below shows.
        click(registr.findViewById(R.id.tv_check));
        Intent terms = nextStarted();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        Activity termsScreen = follow(terms);
        assertEquals("用户协议", text(termsScreen, R.id.tv_title));
        assertTrue(text(termsScreen, R.id.tv_terms).length() > 100);

        String code = requestCode(registr, NEW_PHONE);
        type(registr, R.id.et_code, code);
        type(registr, R.id.et_pwd, "abc12345");
        click(registr.findViewById(R.id.btn_egistr));
        // Without the checkbox the app refuses on its own: the toast is there right after the
        // click with no wait, and the server has no user for the phone.
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        assertNull(server.userByPhone(NEW_PHONE));

        click(registr.findViewById(R.id.cb_check));
        click(registr.findViewById(R.id.btn_egistr));
        waitForToast("注册成功");
        assertTrue(registr.isFinishing());
        assertEquals("abc12345", server.userByPhone(NEW_PHONE).getString("Password"));
    }

    @Test
    public void registrationRefusesARegisteredPhoneAndAWrongCode() {
        RegistrActivity registr = launch(RegistrActivity.class);
        type(registr, R.id.et_phone, PHONE);
        click(registr.findViewById(R.id.tv_code));
        // A code request for a registered phone is refused with the server's message, and no code
        // is recorded for it.
        waitForToast("该手机号已注册");
        assertNull(server.lastSmsCode(PHONE));

        String code = requestCode(registr, NEW_PHONE);
        // Picks a six-digit code that surely differs from the real one, whichever value the server
        // drew.
        type(registr, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        type(registr, R.id.et_pwd, "abc12345");
        click(registr.findViewById(R.id.cb_check));
        click(registr.findViewById(R.id.btn_egistr));
        waitForToast("验证码错误");
        assertFalse(registr.isFinishing());
        assertNull(server.userByPhone(NEW_PHONE));
    }

    @Test
    public void forgottenPasswordSetsTheNewPassword() throws Exception {
        ForgotPwdActivity forgot = launch(ForgotPwdActivity.class);
        String code = requestCode(forgot, PHONE);
        type(forgot, R.id.et_code, code);
        type(forgot, R.id.et_pwd, "654321");
        click(forgot.findViewById(R.id.btn_forgot));
        // The screen finishing is the only visible sign of success, so the test waits for it
        // before reading the new password from the server.
        waitUntil(forgot::isFinishing);
        assertEquals("654321", server.userByPhone(PHONE).getString("Password"));
    }
}
