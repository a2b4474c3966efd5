// Stand-in for the chat SDK's (Hyphenate/Easemob) callback, written from the app's callers.
package com.hyphenate;

/**
 * Answers an asynchronous chat operation: login, logout, or the sending of one message.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
