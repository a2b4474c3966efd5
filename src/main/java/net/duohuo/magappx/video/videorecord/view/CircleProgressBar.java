/*
 * Both paints stroke 4dp. onDraw rebuilds the ring's rectangle on every frame from the view size
 * and barSize, so a resize or a new bar size needs no other step. setProgress clamps and redraws
 * through postInvalidate, so it may be called off the UI thread, while setBarSize uses invalidate.
 */
package net.duohuo.magappx.video.videorecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the record button: a faint track and an arc filled clockwise from the top by
 * the progress (0 to 100). The ring's diameter is the bar size in dp, centred in the view.
 */
public class CircleProgressBar extends View {

    private float progress = 0;
    private int barSize = 0;
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF rect = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 4 dp in pixels, e.g. 8 px at density 2.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.GREEN);
    }

    /**
     * The ring's diameter in dp; 0 fills the view.
     */
    public void setBarSize(int barSize) {
        this.barSize = barSize;
        invalidate();
    }

    public void setProgress(float progress) {
        // E.g. 130 becomes 100 and -5 becomes 0, so the sweep never passes a full turn or runs
        // backwards.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        if (barSize > 0) {
            size = Math.min(size, barSize * getResources().getDisplayMetrics().density);
        }
        // Inset by half the stroke so the stroke stays inside the square. E.g. a 200x120 view at
        // density 2 with barSize 50: size = min(120, 100) = 100, half = 4, left = 54, top = 14,
        // rect 54,14 to 146,106.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        rect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // Starts at -90, the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360 * progress / 100, false, progressPaint);
    }
}
