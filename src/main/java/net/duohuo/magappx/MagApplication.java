/*
 * Runs once per process when the Application is created. It hands the application to Ioc, binds
 * one shared object per service type (dialogs, cookies, file uploads, notifications), starts
 * Fresco and the push handlers, then registers the list row kinds. A row kind pairs a key string
 * with a model class and the data view that draws it. Which uploader is bound depends on a string
 * resource of the build, not on anything at run time.
 */
package net.duohuo.magappx;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.SimpleCookieJar;
import net.duohuo.core.util.AppUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleSortView;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.circle.show.dataview.IconNameLineDataView;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;
import net.duohuo.magappx.circle.show.dataview.ShowMemberDataView;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.dataview.CombPicDataView;
import net.duohuo.magappx.common.dataview.CommentDataView;
import net.duohuo.magappx.common.dataview.IconNagatorScrollDataView;
import net.duohuo.magappx.common.dataview.model.CombPicItem;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.dataview.model.IconNavigatorScrollItem;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.QiNiuUploader;
import net.duohuo.magappx.main.WelcomeActivity;

import okhttp3.CookieJar;

/**
 * The app's Application: sets up the framework before any screen (Ioc context and bindings,
 * Fresco, the push handlers) and names the row kinds that lists ask for by key.
 */
public class MagApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application goes to Ioc first, ahead of every bind below.
        Ioc.initApplication(this);
        // Each bind ties one instance to an interface type; the same objects then serve the whole
        // process.
        Ioc.bind(IDialog.class, new DialogImpl());
        Ioc.bind(CookieJar.class, new SimpleCookieJar());
        // The build's file_upload_type names the storage pictures go to: "qiniu" or Aliyun OSS.
        if ("qiniu".equals(getString(R.string.file_upload_type))) {
            Ioc.bind(FileUploader.class, new QiNiuUploader());
        } else {
            // Any value other than exactly "qiniu" (the comparison is case-sensitive) selects the
            // OSS uploader.
            Ioc.bind(FileUploader.class, new OssUploader());
        }
        // getSystemService returns Object, hence the cast before binding under the
        // NotificationManager type.
        Ioc.bind(NotificationManager.class, (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        // Fresco has to be initialized before any of its drawee views is inflated.
        Fresco.initialize(this);
        initPush();

        // Each key must match, letter for letter, the type string a list asks for; show_memeber
        // below is registered with exactly that spelling.
        DataPageAdapter.registerType("show_item", ShowItem.class, ShowItemDataView.class);
        DataPageAdapter.registerType("comment", Comment.class, CommentDataView.class);
        DataPageAdapter.registerType("icon_name_line", IconName.class, IconNameLineDataView.class);
        DataPageAdapter.registerType("circle_sort_item", CircleSortItem.class, CircleSortView.class);
        DataPageAdapter.registerType("show_memeber", ShowMember.class, ShowMemberDataView.class);
        DataPageAdapter.registerType("comb_pic", CombPicItem.class, CombPicDataView.class);
        DataPageAdapter.registerType("icon_navigator_scroll", IconNavigatorScrollItem.class, IconNagatorScrollDataView.class);
    }

    /**
     * A push message that arrives while the app is in front goes to NotifyReceiver (a dialog, or the
     * message count); in the background it is notified, and a tapped notification opens the splash
     * with the message's link.
     */
    private void initPush() {
        // One agent serves the app; the two handlers set below replace its default message and
        // click behaviour.
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // In the background the SDK's default handling shows a system notification; the
                // return keeps the broadcast for the foreground case only.
                if (AppUtil.isAppRunningBackground(context)) {
                    super.dealWithNotificationMessage(context, msg);
                    return;
                }
                // Only the title goes into msg; the raw message travels whole as ummessage, and
                // the link is taken from the extra map.
                JSONObject msgJo = new JSONObject();
                msgJo.put("title", msg.title);
                Intent it = new Intent(context, NotifyReceiver.class);
                it.putExtra("msg", msgJo.toJSONString());
                it.putExtra("ummessage", msg.getRaw().toString());
                it.putExtra("link", msg.extra.get("link"));
                // The intent names NotifyReceiver as its class, so the broadcast goes straight to
                // it.
                context.sendBroadcast(it);
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                Intent it = new Intent(context, WelcomeActivity.class);
                // startActivity is called with a non-activity context here, which needs
                // FLAG_ACTIVITY_NEW_TASK.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("link", msg.extra.get("link"));
                it.putExtra("ummessage", msg.getRaw().toString());
                context.startActivity(it);
            }
        });
    }
}
