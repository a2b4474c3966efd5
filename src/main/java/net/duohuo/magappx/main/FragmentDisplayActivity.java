package net.duohuo.magappx.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Shows the fragment of an in-app link (extra "url", e.g. magapp://infolist?cat_id=1) on a screen
 * of its own. The fragments bring their own title bar.
 */
public class FragmentDisplayActivity extends MagBaseActivity {

    @Extra
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNavigatorBar(false);
        setContentView(R.layout.fragment_display_activity);
        Fragment fragment = UrlScheme.urlToFragment(url);
        if (fragment != null) {
            // the link's params are the host's extras too: some fragments read them from the activity
            if (fragment.getArguments() != null) getIntent().putExtras(fragment.getArguments());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }
}
