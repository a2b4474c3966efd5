// Stand-in for PhotoView's photo-tap listener, as PhotoPagerActivity and VideoAndPicView implement it
// (a tap on the picture, with the tap's position).
package uk.co.senab.photoview.lately;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
