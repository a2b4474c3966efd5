/*
 * Reads the chat-request flag and the home visibility from UserPreference in onCreate, then sends
 * each change to the server. Only a success response updates UserPreference and commits it. The
 * toggle flips at once and is switched back when the server refuses or the request fails. The
 * visibility checkmarks move only after the server accepts.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Privacy settings: whether others may ask to chat (is_chat), the block list, and who may see the
 * home page (privacy: 0 everyone, 1 fans, 2 people I follow, 3 mutual follows, 4 only me). The
 * values shown are the ones getUserInfo stored in UserPreference; a change is kept only when the
 * server accepts it.
 */
@SchemeName("privacySetting")
public class PrivacySettingActivity extends MagBaseActivity {

    /**
     * These constants are the values sent as the privacy parameter and stored through
     * preference.setPrivacy, so they must match the server's codes.
     */
    static final int SEE_ALL = 0;
    static final int SEE_FANS = 1;
    static final int SEE_ATTENTION = 2;
    static final int SEE_EACHOTHER = 3;
    static final int SEE_SELF = 4;

    @BindView(R.id.chat_apply)
    ToggleButton chatApplyV;
    @BindView(R.id.blacklist_layout)
    LinearLayout blacklistLayout;
    @BindView(R.id.self_see_icon)
    ImageView selfSeeIcon;
    @BindView(R.id.all_see_icon)
    ImageView allSeeIcon;
    @BindView(R.id.fans_see_icon)
    ImageView fansSeeIcon;
    @BindView(R.id.attention_see_icon)
    ImageView attentionSeeIcon;
    @BindView(R.id.eachother_see_icon)
    ImageView eachotherSeeIcon;

    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_setting_activity);
        setTitle("隐私设置");
        preference = Ioc.get(UserPreference.class);
        chatApplyV.setChecked(preference.isChat());
        showSee(preference.getPrivacy());
    }

    /**
     * Exactly one icon is visible for 0 to 4; any other value leaves all five invisible.
     */
    private void showSee(int privacy) {
        allSeeIcon.setVisibility(privacy == SEE_ALL ? View.VISIBLE : View.INVISIBLE);
        fansSeeIcon.setVisibility(privacy == SEE_FANS ? View.VISIBLE : View.INVISIBLE);
        attentionSeeIcon.setVisibility(privacy == SEE_ATTENTION ? View.VISIBLE : View.INVISIBLE);
        eachotherSeeIcon.setVisibility(privacy == SEE_EACHOTHER ? View.VISIBLE : View.INVISIBLE);
        selfSeeIcon.setVisibility(privacy == SEE_SELF ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.chat_apply)
    public void chatApplyClick() {
        // A ToggleButton has already switched its state when its click handler runs, so this is
        // the new value the user wants.
        final boolean isChat = chatApplyV.isChecked();
        Net net = Net.url(API.User.setApplyChat);
        net.param("is_chat", isChat ? 1 : 0);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    preference.setChat(isChat);
                    preference.commit();
                } else {
                    // On refusal the toggle is set back to its old state; setChecked is not a
                    // click, so this sends no second request.
                    chatApplyV.setChecked(!isChat);
                }
            }

            @Override
            public void onError() {
                super.onError();
                // A network error restores the old state too, leaving the toggle matching the
                // stored preference.
                chatApplyV.setChecked(!isChat);
            }
        });
    }

    @OnClick(R.id.blacklist_layout)
    public void blackClick() {
        startActivity(new Intent(getActivity(), BlackListActivity.class));
    }

    @OnClick({R.id.self_see_layout, R.id.all_see_layout, R.id.fans_see_layout, R.id.attention_see_layout, R.id.eachother_see_layout})
    public void setSeeClick(View view) {
        // The value is final so the callback below can capture it and store exactly what was sent.
        final int privacy;
        int id = view.getId();
        if (id == R.id.self_see_layout) {
            privacy = SEE_SELF;
        } else if (id == R.id.fans_see_layout) {
            privacy = SEE_FANS;
        } else if (id == R.id.attention_see_layout) {
            privacy = SEE_ATTENTION;
        } else if (id == R.id.eachother_see_layout) {
            privacy = SEE_EACHOTHER;
        } else {
            // The all_see_layout row falls through to here, as do any other ids.
            privacy = SEE_ALL;
        }
        // Picking the row that is already chosen sends no request. For example, with privacy 2
        // stored, tapping attention_see_layout returns here.
        if (privacy == preference.getPrivacy()) {
            return;
        }
        Net net = Net.url(API.User.setHomeVisible);
        net.param("privacy", privacy);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // When the server refuses, nothing is stored and showSee is not called, so the
                // checkmark stays on the previous choice.
                if (result.success()) {
                    preference.setPrivacy(privacy);
                    preference.commit();
                    showSee(privacy);
                }
            }
        });
    }
}
