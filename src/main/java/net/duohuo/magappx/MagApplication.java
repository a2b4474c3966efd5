package net.duohuo.magappx;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.QiNiuUploader;

import okhttp3.CookieJar;

/**
 * The app's Application: sets up the framework before any screen (Ioc context and bindings,
 * Fresco).
 */
public class MagApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Ioc.initApplication(this);
        Ioc.bind(IDialog.class, new DialogImpl());
        Ioc.bind(CookieJar.class, new SimpleCookieJar());
        // The build's file_upload_type names the storage pictures go to: "qiniu" or Aliyun OSS.
        if ("qiniu".equals(getString(R.string.file_upload_type))) {
            Ioc.bind(FileUploader.class, new QiNiuUploader());
        } else {
            Ioc.bind(FileUploader.class, new OssUploader());
        }
        Ioc.bind(NotificationManager.class, (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        Fresco.initialize(this);
    }
}
