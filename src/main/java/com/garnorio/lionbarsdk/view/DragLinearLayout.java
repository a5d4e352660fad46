/*
 * Layout that drags itself by changing its translation. onInterceptTouchEvent records the down
 * point and takes over the gesture once the finger has moved more than the touch slop. From then
 * on, onTouchEvent moves the view by each raw-coordinate step.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可拖动的LinearLayout：手指移动超过触摸阈值时拖动整个控件，
 * 否则触摸照常交给子控件(点击按钮不受影响)
 */
public class DragLinearLayout extends LinearLayout
{
    private final int mTouchSlop;
    private float     mDownX, mDownY;
    private float     mLastX, mLastY;
    private boolean   isDragging;

    public DragLinearLayout(Context context)
    {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated.
                mDownX = mLastX = ev.getRawX();
                mDownY = mLastY = ev.getRawY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the last move. Once this returns true,
                // the children get a cancel and later events go straight to onTouchEvent.
                isDragging = Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop;
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // onInterceptTouchEvent has already taken the down position
                return true;
            case MotionEvent.ACTION_MOVE:
                // On the first move handled here, mLastX still holds the down point, so the step
                // includes the slop distance. Down at x, then moves to x+60 and x+120, end with a
                // translation of 120.
                setTranslationX(getTranslationX() + ev.getRawX() - mLastX);
                setTranslationY(getTranslationY() + ev.getRawY() - mLastY);
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
