/*
 * Draws a Fresco picture through a Matrix that holds the current zoom and pan. Touches go to a
 * pinch detector and a gesture detector: pinches and double taps end in zoomBy, drags while zoomed
 * translate the matrix, and each change is followed by keepInside and a redraw. scale always
 * equals the zoom stored in the matrix, because both change by the same factor in zoomBy. Taps are
 * mapped through displayRect, which needs the sizes given to update(); until then the whole view
 * counts as the picture.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.lately.OnPhotoTapListener;
import uk.co.senab.photoview.lately.OnViewTapListener;

/**
 * A Fresco picture that can be zoomed (pinch, or a double tap between 1x and 2x, up to 3x) and
 * moved while zoomed. update(width, height) gives the size of the loaded picture, which is shown
 * fit to the view. A tap tells the view-tap listener its place in the view, and the photo-tap
 * listener its place in the picture (0 to 1 across each side) when it falls on the picture.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * Upper bound of the zoom; zoomBy holds the lower bound at 1x.
     */
    static final float MAX_SCALE = 3f;

    Matrix matrix = new Matrix();
    float scale = 1f;
    /**
     * Zero until update() is called, which sends displayRect to its whole-view fallback.
     */
    int imageWidth;
    int imageHeight;

    OnViewTapListener onViewTapListener;
    OnPhotoTapListener onPhotoTapListener;

    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    private void init(Context context) {
        // FIT_CENTER is set in both branches because displayRect assumes a fitted, centred
        // picture; any other scale type would give wrong photo-tap fractions.
        if (!hasHierarchy()) {
            setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
        } else {
            getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only while zoomed, so at 1x the matrix stays as zoomBy reset it.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInside();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed passes 1/scale, which lands on exactly 1x, and the
                // matrix is then reset.
                if (scale > 1f) {
                    zoomBy(1f / scale, e.getX(), e.getY());
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after a second tap has been ruled out, so a double tap does not also
                // report a tap.
                tap(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * The loaded picture's own size; the zoom starts again from 1x.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    void zoomBy(float factor, float focusX, float focusY) {
        // The target zoom is clamped and the factor recomputed from it, so the matrix never goes
        // past the bounds: at scale 2.5 a factor of 2 gives 3, and the applied factor becomes 1.2.
        float to = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = to / scale;
        scale = to;
        matrix.postScale(factor, factor, focusX, focusY);
        // Back at 1x, the pan left over from earlier zooms is cleared.
        if (scale == 1f) {
            matrix.reset();
        }
        keepInside();
        invalidate();
    }

    /**
     * Keeps the zoomed view covering the view's own area, so no edge moves inside it.
     */
    void keepInside() {
        // With scale at least 1, the mapped rectangle is never smaller than the view, so on each
        // axis at most one edge can sit inside it.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * Where the picture is drawn in the view, fit and centred, then zoomed.
     */
    RectF displayRect() {
        RectF rect;
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // For a 1080x1920 view and a 2000x1000 picture, fit is min(0.54, 1.92) = 0.54, giving
            // a 1080x540 box with its top at 690.
            float fit = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        } else {
            rect = new RectF(0, 0, getWidth(), getHeight());
        }
        matrix.mapRect(rect);
        return rect;
    }

    void tap(float x, float y) {
        if (onPhotoTapListener != null) {
            RectF rect = displayRect();
            // Taps on the bars beside a fitted picture report no photo tap, and the size check
            // keeps the division away from zero.
            if (rect.contains(x, y) && rect.width() > 0 && rect.height() > 0) {
                onPhotoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            }
        }
        if (onViewTapListener != null) {
            onViewTapListener.onViewTap(this, x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event so that a pinch and a drag can run in the same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the moves belong to the picture, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // The zoom is applied to the canvas before Fresco draws, so the drawee itself never learns
        // about the zoom.
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
