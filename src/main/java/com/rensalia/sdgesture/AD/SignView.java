/*
 * Provides a touch drawing view that keeps every stroke in one Path and paints it with a thick,
 * translucent, round-capped red line. A down event starts a new sub-path at the touch point, move
 * events extend it and redraw, and other events are ignored. Callers can clear, replace or test
 * the path.
 */
package com.rensalia.sdgesture.AD;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SignView extends View {
    private Path path;
    private Paint paint;
    float y;
    float x;
    /**
     * Only declared here.
     */
    boolean canDraw;

    public SignView(Context context) {
        super(context);
        initView();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    //初始化
    private void initView() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // An eight-digit colour string with alpha first, so the strokes are drawn partly
        // transparent.
        paint.setColor(Color.parseColor("#90FF0000"));
        paint.setStrokeWidth(20);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first touch and after clearCanvas there is no path, so nothing is drawn.
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN: {
                // The Path is created once and then reused, so every new press adds a sub-path and
                // earlier strokes stay visible.
                if (path == null) {
                    path = new Path();
                }
                x = event.getX();
                y = event.getY();
                path.moveTo(x, y);
                break;
            }
            // Each move adds a straight segment to the current touch point. The view is redrawn
            // only here, so a press without movement shows nothing.
            case MotionEvent.ACTION_MOVE: {
                Log.e("移动的两个数值", "=");
                path.lineTo(event.getX(), event.getY());
                invalidate();
                break;
            }

            default: {
                break;
            }
        }


        // Returning true for every event, including the down, makes the view keep receiving the
        // move events of the gesture.
        return true;
    }


    public void clearCanvas() {
        // Dropping the path makes the next touch-down start a new Path.
        path = null;
        invalidate();
    }

    public boolean pathIsNull() {
        if (path == null) {
            return true;
        } else {
            return false;
        }
    }

    public void setPath(Path path) {
        // Replaces the current strokes and redraws. Passing null has the same effect as
        // clearCanvas.
        this.path = path;
        invalidate();
    }
}
