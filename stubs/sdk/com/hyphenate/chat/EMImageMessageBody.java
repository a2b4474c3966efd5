// Stand-in for the chat SDK's (Hyphenate/Easemob) image body, written from the app's callers.
package com.hyphenate.chat;

import java.io.File;

/**
 * A picture kept as a file. There is no upload server on this device, so once the message is
 * sent the remote url points at the same file (a file:// url); before that it is null.
 */
public class EMImageMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;

    public EMImageMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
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
