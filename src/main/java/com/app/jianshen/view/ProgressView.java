/*
 * Ring progress indicator with percent on a 0–100 scale, set directly or animated from 0; onDraw
 * paints a grey full ring and a green arc over it.
 */
package com.app.jianshen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

// 圆环进度条
public class ProgressView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float percent) {
        progress = percent;
        invalidate();
    }

    // 从 0 动画到 percent，并把百分比写进 value
    public void setProgress(float percent, long duration, final TextView value) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, percent).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                setProgress(p);
                // The cast truncates, so 57.8 shows as "57%".
                value.setText((int) p + "%");
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, and insetting the oval by half of it keeps
        // the whole stroke inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(half, half, getWidth() - half, getHeight() - half, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise: 25 gives 90 degrees
        // ending at 3 o'clock, and values over 100 draw a full ring.
        canvas.drawArc(half, half, getWidth() - half, getHeight() - half, -90, 360 * Math.min(progress, 100) / 100, false, paint);
    }
}
