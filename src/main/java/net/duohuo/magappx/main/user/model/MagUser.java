package net.duohuo.magappx.main.user.model;

/**
 * One account kept on the device for account switching, a DhDB bean (table MagUser). Where clauses
 * name the fields: "userId=?". A host account has parentId equal to its own userId; a child
 * account carries the userId of its host.
 */
public class MagUser {

    public int userId;

    public int parentId;

    public String token;

    public String name;

    public String head;

    public String pswd;

    /**
     * Set when the account is the one logged in last.
     */
    public boolean active;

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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
