package net.duohuo.magappx.main;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;

/**
 * Shown once, on the first start, instead of the splash countdown. Its button marks the guide as
 * seen and opens the main tabs.
 */
public class GuideActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        hasNavigatorBar(false);
        setContentView(R.layout.guide_activity);
    }

    @OnClick(R.id.guide_start)
    public void onStartClick() {
        AppPreference appPreference = Ioc.get(AppPreference.class);
        appPreference.hasShowGuide = true;
        appPreference.commit();
        Intent it = new Intent(this, IndexTabActivity.class);
        startActivity(it);
        finish();
    }
}
