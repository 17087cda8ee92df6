/*
 * Starts the app from its launcher intent under Robolectric and follows each activity it starts,
 * using AppTest's follow and nextStarted, until the login screen is reached. A PNG of every screen
 * is saved along the way, and the test then checks the exact order of the screens.
 */
package com.belvavex.tigerspider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvavex.tigerspider.ui.LaunchActivity;
import com.belvavex.tigerspider.ui.LoginActivity;
import com.belvavex.tigerspider.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README: mvn -B test -Dtest=AppStart): Android's launcher intent starts the app, and the
 * real screens follow each other until the first one that waits for the user. Each activity reached
 * is printed and drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = follow(launcher);
        List<Class<?>> reached = new ArrayList<>();
        while (true) {
            reached.add(activity.getClass());
            System.out.println("reached " + activity.getClass().getName());
            // Twenty rounds of a 50 ms sleep and a looper drain give image loads on other threads
            // about a second of real time to post their results before the shot.
            for (int i = 0; i < 20; i++) { // a moment for the images to come in
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Names are prefixed 1-, 2-, 3- in the order the screens are reached, so the saved
            // files sort as the chain runs.
            shoot(activity, reached.size() + "-" + activity.getClass().getSimpleName());
            // Only the login screen ends the loop; a chain that never reaches it fails inside
            // nextStarted after its 15-second wait.
            if (activity instanceof LoginActivity) break;
            activity = follow(nextStarted());
        }
        assertEquals(Arrays.asList(LaunchActivity.class, WelcomeActivity.class, LoginActivity.class), reached);
    }

    static void shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With the xhdpi 360x640 dp qualifiers, the laid-out decor view measures 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
