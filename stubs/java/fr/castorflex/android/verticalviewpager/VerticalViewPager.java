/*
 * Stand-in for the VerticalViewPager library (outside library, not served by any registry), for
 * local runs and tests. A support ViewPager that pages vertically: a page transformer moves the
 * pages along Y instead of X, and touch events reach ViewPager with X and Y swapped.
 */
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position < -1 || position > 1) {
                    // Off screen: hidden, so that it does not show over the current page.
                    page.setAlpha(0);
                } else {
                    page.setAlpha(1);
                    // Cancel the horizontal slide and slide vertically instead.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(page.getHeight() * position);
                }
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** A copy of the event with X and Y swapped, scaled to the view's size. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        MotionEvent swapped = MotionEvent.obtain(ev);
        swapped.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return swapped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MotionEvent swapped = swapXY(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapped);
        swapped.recycle();
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent swapped = swapXY(ev);
        boolean handled = super.onTouchEvent(swapped);
        swapped.recycle();
        return handled;
    }

    /**
     * ViewPager asks this before it takes a drag, with the swapped axes: dy is the vertical drag
     * and (x, y) the swapped touch point. A child under the touch that can scroll vertically that
     * way keeps the drag; children that scroll only horizontally (nested pagers) do not.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (getWidth() == 0 || getHeight() == 0) return false;
        int realX = Math.round(y * (float) getWidth() / getHeight());
        int realY = Math.round(x * (float) getHeight() / getWidth());
        return canScrollVertically(v, checkV, dy, realX, realY);
    }

    private boolean canScrollVertically(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScrollVertically(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }
}
