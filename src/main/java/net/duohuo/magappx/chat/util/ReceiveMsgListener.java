package net.duohuo.magappx.chat.util;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Hands the messages that arrive to one screen (ChatActivity registers it with the chat manager).
 * The SDK may call it off the UI thread, so the listener switches threads itself. The listener must
 * be set before this is registered.
 */
public class ReceiveMsgListener implements EMMessageListener {

    private onDataResultListener listener;

    public void setListener(onDataResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        listener.OnResultListener(list);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    public interface onDataResultListener {
        void OnResultListener(List<EMMessage> emMessages);
    }
}
