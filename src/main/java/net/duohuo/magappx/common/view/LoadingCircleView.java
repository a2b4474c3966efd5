package net.duohuo.magappx.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import net.duohuo.core.util.IUtil;

/**
 * A round loading mark over a video: a faint ring with an arc for the progress (0 to 100). The
 * automatic animation runs the arc round on its own while the length of the wait is unknown.
 */
public class LoadingCircleView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF oval = new RectF();
    int progress;
    ValueAnimator animator;

    public LoadingCircleView(Context context) {
        super(context);
        init(context);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(IUtil.dip2px(context, 3));
    }

    /**
     * Sets the arc to progress (kept within 0 to 100); with anim the arc moves there over a short
     * animation, otherwise at once.
     */
    public void setProgerss(int progress, boolean anim) {
        final int to = Math.max(0, Math.min(100, progress));
        if (anim) {
            stopAnimAutomatic();
            animator = ValueAnimator.ofInt(this.progress, to);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LoadingCircleView.this.progress = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            this.progress = to;
            invalidate();
        }
    }

    /**
     * Runs the arc from 0 to 100 by itself, once, or again and again when repeat.
     */
    public void startAnimAutomatic(boolean repeat) {
        stopAnimAutomatic();
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        if (repeat) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimAutomatic() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimAutomatic();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
