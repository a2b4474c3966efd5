/*
 * Mirrors one stored flag in a toggle and writes each flip straight back, with no server call, so
 * the screen and AppPreference.weatherPush always agree.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;

/**
 * Notification settings: whether the weather push is received. The choice is kept in
 * AppPreference.weatherPush, which the start screen reads to subscribe to the weather tag.
 */
@SchemeName("infoNotification")
public class InfoNotificationActivity extends MagBaseActivity {

    @BindView(R.id.weather_push)
    ToggleButton weatherPushV;

    AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_notification_activity);
        setTitle("消息提醒");
        appPreference = Ioc.get(AppPreference.class);
        // The saved value is set before the listener is attached, so showing the screen does not
        // count as a change and does not commit.
        weatherPushV.setChecked(appPreference.weatherPush);
        weatherPushV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is set and then commit() is called so the choice outlasts this screen.
                appPreference.weatherPush = isChecked;
                appPreference.commit();
            }
        });
    }
}
