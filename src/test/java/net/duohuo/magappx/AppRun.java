package net.duohuo.magappx;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.core.net.Requests;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.WelcomeActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: Robolectric makes the manifest's Application,
 * the activities that the app starts are started in turn, the main looper runs while the app's
 * worker threads go on. Net is pointed at the backend replacement by its base-URL setting.
 */
public class AppRun {

    static BackendServer backend;

    public static BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
        }
        // set on every call: each Robolectric sandbox (graphics mode ...) loads its own AppRun and
        // backend, and the system properties, one for the JVM, must name this sandbox's backend
        System.setProperty("net.duohuo.baseUrl", backend.baseUrl());
        // what the app fetches outside Net (the OSS SDK's puts to the host that the upload token
        // names) reaches the backend as the HTTP proxy of every host but this machine
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", backend.baseUrl().substring(backend.baseUrl().lastIndexOf(':') + 1));
        return backend;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; false when the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Logs in through the app's own UserApi, as the login screen does: the session cookie is kept by the app. */
    public static void login(String account, String password) {
        // a user logged in before (the preference outlives a test) must not pass for this login
        Ioc.get(UserPreference.class).token = null;
        new UserApi(app()).login(account, password, null, null);
        UserPreference preference = Ioc.get(UserPreference.class);
        if (!waitFor(() -> UserApi.checkLogin() && (account.equals(preference.name) || account.equals(preference.phone)), 10000)) {
            throw new AssertionError("login of " + account + " failed");
        }
        // the requests the login made (the user's info) answered too: a late one would act on the next login
        waitFor(() -> false, 50);
        if (!waitFor(Requests::answered, 10000)) {
            throw new AssertionError("the requests of the login of " + account + " got no answer");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from the launcher, its guide seen and its permissions granted; the main tabs it leads to. */
    public static Activity launch() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppPreference preference = Ioc.get(AppPreference.class);
        preference.hasShowGuide = true;
        preference.commit();
        start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        return next(10000);
    }

    /** Types the text into the screen's field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the screen's view, then runs the main looper (ButterKnife takes one tap per turn of it). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The SMS code that the backend has sent to the phone, read as the user reads the SMS; null when none comes. */
    public static String sms(String phone) {
        waitFor(() -> backend().store().find("sms_codes", "phone", phone) != null, 10000);
        return backend().store().find("sms_codes", "phone", phone).getString("code");
    }

    /** On a screen with phone and SMS code: types the phone, asks for the code and types it as the SMS gives it. */
    public static void phoneAndCode(Activity screen, String phone) {
        type(screen, R.id.phone, phone);
        tap(screen, R.id.code_get);
        type(screen, R.id.code, sms(phone));
    }

    /** On a screen with account and password: types them and taps login. */
    public static void accountLogin(Activity screen, String name, String password) {
        type(screen, R.id.name, name);
        type(screen, R.id.password, password);
        tap(screen, R.id.login);
    }

    /**
     * The backend runs and nobody is logged in, with no accounts kept on the device, as after the
     * app's logout (UserPreference and the database, like the app's other singletons, outlive a test).
     */
    public static UserPreference loggedOut() {
        backend();
        Ioc.get(DhDB.class).deleteAll(MagUser.class);
        UserPreference preference = Ioc.get(UserPreference.class);
        preference.reset();
        return preference;
    }

    /**
     * The QQ or WeChat account (platform "QQ", "WEIXIN") that this device signs in with through the
     * sign-in stand-in. Each test is a fresh install, so the stand-in made in an earlier test is
     * forgotten first.
     */
    public static void signInAccount(String platform, String uid) {
        try {
            Field instance = UMShareAPI.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        app().getSharedPreferences("umeng_auth_stand_in", Context.MODE_PRIVATE).edit().putString("uid." + platform, uid).commit();
    }

    /** Hands the push stand-in a message as the push server sends it: its title (and text) and its extra, a JSON object. */
    public static void push(String title, String extra) {
        PushAgent.getInstance(app()).receive("{\"msg_id\":\"" + UUID.randomUUID() + "\",\"body\":{\"title\":\"" + title
                + "\",\"text\":\"" + title + "\",\"extra\":" + extra + "}}");
    }

    /** The app's process is no longer in front, as after the home button. */
    public static void background() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Waits for the app to start an activity, then starts it; null when none comes in time. */
    @SuppressWarnings("unchecked")
    public static Activity next(long millis) {
        if (!waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, millis)) {
            return null;
        }
        Intent intent = shadowOf(app()).getNextStartedActivity();
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A JPEG of one colour in the app's cache, as the album hands one back; its path (needs GraphicsMode NATIVE). */
    public static String picture(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app().getCacheDir(), UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens a link as the app does (UrlScheme) and starts the screen that it leads to. */
    public static Activity open(String link) {
        UrlScheme.toUrl(Robolectric.buildActivity(Activity.class).setup().get(), link);
        return next(10000);
    }

    /** Waits until the screen shows all the texts. */
    public static boolean waitForTexts(Activity activity, String... texts) {
        return waitFor(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts)), 10000);
    }

    /** Hands the result that a finished activity set to the activity that started it for a result. */
    public static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the album that a "手机相册中选择" sheet opens for activity with a new 400x200 picture. */
    public static void pickFromAlbum(Activity activity) throws Exception {
        tap(popup(), "手机相册中选择");
        answerAlbum(activity);
    }

    /** Answers the album that activity has just opened with a new 400x200 picture. */
    public static void answerAlbum(Activity activity) throws Exception {
        File picture = new File(activity.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent album = shadowOf(app()).getNextStartedActivity();
        if (!PicPickAlbumActivity.class.getName().equals(album.getComponent().getClassName())) {
            throw new AssertionError("no album but " + album);
        }
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("result", "[\"" + picture.getPath() + "\"]"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup (an action sheet) shown last. */
    public static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    /** The dialog shown last that is no request's progress dialog: a late request may show one over it. */
    public static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the view under root that shows text, or the nearest clickable view holding it, then runs the looper. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text + " in " + texts(root));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under view with this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Taps the view, then runs the main looper (ButterKnife takes one tap per pass). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of that class on screen (Net's progress dialog may be above it). */
    public static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    /** The row (child) of the list that shows the text; null when none does. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog on top (IDialog's 确定). */
    public static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the screen shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }

    /** Draws the screen into a PNG (needs GraphicsMode NATIVE). */
    public static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
