/*
 * Walks the app from the activity that the package manager resolves as its launcher, following
 * each activity started after it, and renders the last one to a PNG. The first start goes through
 * AppRun.start, and each later screen comes from AppRun.next until that returns null. Each screen
 * is printed through AppRun.describe, and the guide_start view is clicked wherever a screen has
 * one. The run calls fail when the launcher class cannot be loaded, and it asserts nothing about
 * the screens it passes.
 */
package net.duohuo.magappx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import net.duohuo.magapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests): the backend replacement, then the app as Android
 * starts it, the manifest's Application and its launcher; each screen reached is printed with its texts,
 * and the last one is drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + AppRun.backend().baseUrl());
        // Granted before any screen starts, so the app already has camera, storage and audio
        // permission when it asks.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(AppRun.app().getPackageName());
        // Takes the first activity in the app's own package that answers MAIN with LAUNCHER;
        // get(0) throws if none does.
        ResolveInfo launcher = AppRun.app().getPackageManager().queryIntentActivities(main, 0).get(0);
        String name = launcher.activityInfo.name;
        Class<?> clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            fail("the launcher " + name + " is not in the build yet (README, \"Out of the build\")");
            return;
        }
        // Pins the intent to the resolved class, so it starts as an explicit intent.
        main.setClassName(AppRun.app(), name);
        @SuppressWarnings("unchecked")
        Activity screen = AppRun.start((Class<? extends Activity>) clazz, main);
        System.out.println("screen: " + AppRun.describe(screen));
        // The first wait allows 15000 ms and each later one 5000 ms. The loop ends when next
        // returns null, which leaves screen on the last activity reached.
        for (Activity next = AppRun.next(15000); next != null; next = AppRun.next(5000)) {
            screen = next;
            // The condition is never true, so this spends the full 1000 ms before the screen is
            // described.
            AppRun.waitFor(() -> false, 1000);
            System.out.println("screen: " + AppRun.describe(screen));
            View start = screen.findViewById(R.id.guide_start);
            if (start != null) {
                System.out.println("tap: guide_start");
                start.performClick();
            }
        }
        // The path is relative, so the file lands under target in the working directory.
        AppRun.png(screen, new File("target/start.png"));
        System.out.println("drawn: target/start.png");
    }
}
