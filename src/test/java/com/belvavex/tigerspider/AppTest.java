package com.belvavex.tigerspider;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvavex.tigerspider.server.ApiServer;
import com.belvavex.tigerspider.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one API server stand-in per Robolectric sandbox, on a free port, that
 * http.Interfaces points at; each test starts from the server's seed data. The seeded agent is
 * 13800000000 / 123456.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";
    protected static ApiServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("tigerspider.address", server.baseUrl());
        }
        server.reset();
    }

    @After
    public void settle() {
        // ButterKnife's click debouncing is reset by a main-looper task.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with the clock moving, until the condition holds (replies come from the server's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app starts, waiting for it. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The saved login of the seeded agent, as the login screen leaves it. */
    protected static String loggedIn() {
        try {
            String userId = server.userByPhone(PHONE).getString("UserId");
            PreferenceUtils.putString("UserId", userId);
            PreferenceUtils.putString("phone", PHONE);
            PreferenceUtils.putString("password", PASSWORD);
            PreferenceUtils.putBoolean("isLogin", true);
            return userId;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
