// Stand-in for the chat SDK's (Hyphenate/Easemob) client, written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * The chat service of this device, for one logged-in account at a time. There is no chat server
 * to ask: login takes the account name given (the app passes app_code + user id) and its token as
 * they are, and answers the callback on the caller's thread, as logout does.
 */
public class EMClient {
    /** The error code a message's status callback gets when it was sent with nobody logged in. */
    static final int ERROR_NOT_LOGGED_IN = -1;

    private static EMClient instance;

    private volatile String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMPushManager pushManager = new EMPushManager();

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** The account that is logged in, or null. */
    String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        chatManager.loggedIn(userName);
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        groupManager.clearLocal();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }
}
