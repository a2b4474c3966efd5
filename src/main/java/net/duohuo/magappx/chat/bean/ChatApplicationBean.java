package net.duohuo.magappx.chat.bean;

/**
 * One chat application (listFriendApply): who asked and with what message.
 */
public class ChatApplicationBean {
    /**
     * Id of the application, sent to agree to or delete it.
     */
    private String id;
    private String head;
    private String name;
    private String apply_message;
    /**
     * 0 while not agreed yet.
     */
    private int status;
    /**
     * User id of the one who asked.
     */
    private String friend_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApply_message() {
        return apply_message;
    }

    public void setApply_message(String apply_message) {
        this.apply_message = apply_message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }
}
