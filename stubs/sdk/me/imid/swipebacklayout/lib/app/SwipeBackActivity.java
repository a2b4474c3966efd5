// Stand-in for SwipeBackLayout's SwipeBackActivity, the base of MagBaseActivity: a support FragmentActivity
// whose swipe-to-close can be switched off (nine screens call setSwipeBackEnable(false)). No gesture is
// done here; the switch is kept.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {

    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
