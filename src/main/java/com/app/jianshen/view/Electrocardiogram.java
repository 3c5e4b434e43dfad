/*
 * Draws a polyline of BEAT samples spaced STEP pixels apart. startDraw runs a loop that advances
 * offset by one and redraws every 40 ms, so the pattern slides left one sample per frame.
 */
package com.app.jianshen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// 心电图：一次心跳的波形循环向左移动
public class Electrocardiogram extends View {
    // 一次心跳各点的相对振幅
    private static final float[] BEAT = {0, 0, 0, 0.1f, 0.2f, 0.1f, 0, 0, -0.15f, 1, -0.4f, 0, 0, 0.2f, 0.3f, 0.2f, 0, 0, 0, 0};
    // 相邻两点的水平距离（px）
    private static final int STEP = 8;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int offset;

    /**
     * The runnable posts itself again, so the loop continues until its callbacks are removed;
     * startDraw removes any pending copy first so repeated calls never stack loops.
     */
    private Runnable move = new Runnable() {
        @Override
        public void run() {
            offset++;
            invalidate();
            postDelayed(this, 40);
        }
    };

    public Electrocardiogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
    }

    public void startDraw() {
        removeCallbacks(move);
        post(move);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = getWidth() / STEP;
        float middle = getHeight() / 2f, amplitude = getHeight() * 0.4f;
        // Four floats per segment: a width of 800 gives 100 points, 99 segments and 396 floats,
        // and max keeps the size at 0 for widths under 8.
        float[] points = new float[Math.max(n - 1, 0) * 4];
        for (int i = 0; i < n - 1; i++) {
            points[i * 4] = i * STEP;
            // Point i uses BEAT[(i + offset) % 20]; positive values rise above the middle, and 1
            // reaches 40% of the height above it.
            points[i * 4 + 1] = middle - amplitude * BEAT[(i + offset) % BEAT.length];
            points[i * 4 + 2] = (i + 1) * STEP;
            points[i * 4 + 3] = middle - amplitude * BEAT[(i + 1 + offset) % BEAT.length];
        }
        canvas.drawLines(points, paint);
    }
}
