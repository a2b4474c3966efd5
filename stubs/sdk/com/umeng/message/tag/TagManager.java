// Stand-in for Umeng push's TagManager. Written from WelcomeActivity's call add(TCallBack, "weather"):
// the tags are kept in SharedPreferences and the callback is answered with success.
package com.umeng.message.tag;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Context context;

    public TagManager(Context context) {
        this.context = context;
    }

    public void add(TCallBack callBack, String... tags) {
        synchronized (TagManager.class) {
            SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
            Set<String> kept = new HashSet<String>(prefs.getStringSet("tags", new HashSet<String>()));
            kept.addAll(Arrays.asList(tags));
            prefs.edit().putStringSet("tags", kept).apply();
        }
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }
}
