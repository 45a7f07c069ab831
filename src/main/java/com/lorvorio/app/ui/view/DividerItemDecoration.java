/*
 * RecyclerView decoration that reserves a gap after each item and paints a divider into that gap.
 * The gap goes below the item for a vertical list and to its right for a horizontal one. The
 * divider is the theme's list divider drawable, a given drawable resource, or a solid rectangle of
 * a given color. The color constructor keeps the theme drawable as well, so both can be drawn.
 * getItemOffsets sizes the gap, and onDraw paints a divider at the bottom or right edge of each
 * attached child.
 */
package com.lorvorio.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;

    /**
     * Gap thickness in pixels. It is 2 unless a constructor sets it.
     */
    private int dividerSize = 2;

    private Paint paint;

    private int orientation;

    private int offset;

    public DividerItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager orientations are accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // Reads android:listDivider from the context's theme. If the theme defines none, the
        // drawable is null and only a paint can draw.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerDrawable) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, dividerDrawable);
        // The gap becomes the drawable's intrinsic height, and that value is also used as the gap
        // width for horizontal lists.
        dividerSize = divider.getIntrinsicHeight();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // The theme drawable set by the two-argument constructor stays in place, so it is drawn
        // first and the colored rectangle is painted over it.
        this(context, orientation);

        this.dividerSize = dividerSize;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(dividerColor);

        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The gap goes only on the bottom or right side, so the last item gets one too.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // offset insets the divider from both ends. With no padding, a width of 1080 and an offset
        // of 30, the line runs from x 30 to x 1050.
        final int left = parent.getPaddingLeft() + offset;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - offset;

        final int childSize = parent.getChildCount();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just past the child's bottom margin and is dividerSize tall. A
            // child bottom of 200, a margin of 10 and a size of 2 give 210 to 212.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // Either source may be null and each one is drawn only if set; when both are set, the
            // rectangle covers the drawable.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop() + offset;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - offset;
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case on the x axis: the divider starts at the child's right
            // edge plus its right margin and is dividerSize wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * The offset is read on later draws. It shortens the divider only; it does not change the
     * reserved gap.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
