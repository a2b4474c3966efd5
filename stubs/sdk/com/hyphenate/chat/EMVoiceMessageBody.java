// Stand-in for the chat SDK's (Hyphenate/Easemob) voice body, written from the app's callers.
package com.hyphenate.chat;

import java.io.File;

/**
 * A recorded clip kept as a file, with its length in seconds. As with pictures, the remote url is
 * the file's own file:// url once the message is sent, and null before.
 */
public class EMVoiceMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;
    private int length;

    public EMVoiceMessageBody(File file, int length) {
        this.localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
