package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A child account in the account list of the host account.
 */
public class AccountItem {

    @JSONField(name = "user_id")
    public int userId;

    public String head;

    public String name;
}
