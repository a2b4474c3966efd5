package net.duohuo.magappx.main.login;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;

/**
 * The login screen in add-account mode: the account that logs in here is added to the family
 * accounts (UserApi fires "addAccount") and becomes the current one. It has the views and bindings
 * of LoginActivity.
 */
@SchemeName("addAccountLogin")
public class AddAccountLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountType = UserApi.ADDACCOUNT;
        setTitle("添加账号");
    }
}
