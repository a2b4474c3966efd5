// Stand-in for PhotoView's view-tap listener, as PhotoPagerActivity implements it (a tap anywhere on the view).
package uk.co.senab.photoview.lately;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
