// Stand-in for Umeng push's PushAgent (the push SDK is not available here). Written from the app's callers
// (WelcomeActivity, UserApi, AccountManageActivity, ChangePasswordActivity, MagApplication): one agent per
// process (per Application), a tag manager, aliases added/removed per alias type, and the message and notification
// click handlers. No push server: aliases are kept in SharedPreferences and every callback is answered with success
// on the calling thread; a run plays the server and hands a message to receive(), as the server sends it.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

    static final String PREFS = "umeng_push_stand_in";
    /** The broadcast that a tapped notification sends, with the message's JSON under MESSAGE. */
    static final String CLICK = "com.umeng.message.stand_in.CLICK";
    static final String MESSAGE = "message";

    private static PushAgent instance;

    private final Context context;
    private final TagManager tagManager;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.tagManager = new TagManager(this.context);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                clickHandler.launchApp(context, message(intent.getStringExtra(MESSAGE)));
            }
        }, new IntentFilter(CLICK), Context.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A message from the push server, its JSON as sent: handed to the message handler on the calling thread. */
    public void receive(String json) {
        messageHandler.dealWithNotificationMessage(context, message(json));
    }

    private static UMessage message(String json) {
        try {
            return new UMessage(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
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
