// Stand-in for the chat SDK's (Hyphenate/Easemob) push manager, written from the app's callers.
package com.hyphenate.chat;

/**
 * Keeps the nickname that offline-push notices would show for the logged-in account.
 */
public class EMPushManager {
    private String pushNickname;

    EMPushManager() {
    }

    public void updatePushNickname(String nickname) {
        this.pushNickname = nickname;
    }
}
