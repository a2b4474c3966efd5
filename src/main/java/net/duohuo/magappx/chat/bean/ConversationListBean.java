/*
 * Wraps one conversation-list entry that is either a service item backed by stateBean or a chat
 * conversation. isService decides which of the two getTime reads.
 */
package net.duohuo.magappx.chat.bean;

import com.hyphenate.chat.EMConversation;

public class ConversationListBean {
    private boolean isService;
    private ServiceStateBean stateBean;

    public long getTime() {
        // Service entries use stateBean's last time. Chat entries use the last message's time, or
        // 0 when the conversation has no last message.
        return isService()?stateBean.getLast_time():(conversation.getLastMessage()!=null?conversation.getLastMessage().getMsgTime():0) ;
    }

    public ServiceStateBean getStateBean() {
        return stateBean;
    }

    public void setStateBean(ServiceStateBean stateBean) {
        this.stateBean = stateBean;
    }

    private EMConversation conversation;

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }
}
