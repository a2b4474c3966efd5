// Stand-in for the chat SDK's (Hyphenate/Easemob) checked exception, written from the app's callers.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
