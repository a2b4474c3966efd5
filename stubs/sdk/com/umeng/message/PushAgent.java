// Stand-in for Umeng push's PushAgent (the push SDK is not available here). Written from the app's callers
// (WelcomeActivity, UserApi, AccountManageActivity, ChangePasswordActivity): one agent per process, a tag
// manager, and aliases added/removed per alias type. No push server: aliases are kept in SharedPreferences
// and every callback is answered with success on the calling thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.tag.TagManager;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

    static final String PREFS = "umeng_push_stand_in";

    private static PushAgent instance;

    private final Context context;
    private final TagManager tagManager;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.tagManager = new TagManager(this.context);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** Adds alias under aliasType (a type may hold several aliases). */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        synchronized (PushAgent.class) {
            Set<String> aliases = aliases(aliasType);
            aliases.add(alias);
            prefs().edit().putStringSet("alias." + aliasType, aliases).apply();
        }
        callBack.onMessage(true, "alias added");
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        synchronized (PushAgent.class) {
            Set<String> aliases = aliases(aliasType);
            aliases.remove(alias);
            prefs().edit().putStringSet("alias." + aliasType, aliases).apply();
        }
        callBack.onMessage(true, "alias removed");
    }

    private Set<String> aliases(String aliasType) {
        return new HashSet<String>(prefs().getStringSet("alias." + aliasType, new HashSet<String>()));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
