package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The dim cover of a first-use tip (TipTopPopWin): the whole view is darkened, and each tip point
 * draws its shape into the cover as a clear hole, so that the thing it points at shows through.
 */
public class TipView extends View {

    public interface TipPoint {
        void atPoint(Canvas canvas, Paint paint);
    }

    List<TipPoint> points = new ArrayList<>();

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TipView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void addTipPoint(TipPoint point) {
        points.add(point);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.argb(180, 0, 0, 0));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (TipPoint point : points) {
            paint.setColor(Color.BLACK);
            point.atPoint(canvas, paint);
        }
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
