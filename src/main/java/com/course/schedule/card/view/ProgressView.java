/*
 * Fills a rectangle from the left edge in proportion to a progress percentage, in a colour that
 * starts red. onSizeChanged caches the size, setProgress stores the value and asks for a redraw,
 * and onDraw combines the two.
 */
package com.course.schedule.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View {
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private int progress;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision, so a 300 px view at progress 45
        // fills 135 px. Progress is not clamped, and before the first layout the width is 0, so
        // nothing is drawn.
        canvas.drawRect(0, 0, mWidth*progress/100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color){
        // Takes effect on the next redraw, because this call does not invalidate the view.
        mPaint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        //刷新view
        invalidate();
    }
}
