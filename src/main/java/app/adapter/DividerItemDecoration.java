/*
 * Draws a one-pixel light grey line under every item of a RecyclerView except the last one.
 * getItemOffsets reserves the space below each item, and onDraw paints the line for each visible
 * child. Both methods cast the adapter to DetailsAdapter, so this decoration only works on a list
 * backed by one.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加底部的分割线
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint dividerPaint = new Paint();

    public final int dividerHeight;

    public DividerItemDecoration(Context context) {
        int dividerColor = Color.parseColor("#E6E6E6");
        // The value is given in COMPLEX_UNIT_PX, which is not scaled by density, so the height is
        // always 1 pixel on every screen.
        dividerHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                1,
                context.getResources().getDisplayMetrics()
        );
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // A ClassCastException is thrown here if the adapter is of any other type. A missing
        // adapter adds no offset.
        DetailsAdapter adapter = (DetailsAdapter) parent.getAdapter();
        if (adapter == null) return;

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int position;
        if (viewHolder != null) {
            position = viewHolder.getAbsoluteAdapterPosition();
        } else {
            position = -1;
        }

        // With 5 items, positions 0 to 3 get a 1 px bottom gap and position 4 gets none. A child
        // without a holder gets position -1 and still receives the gap.
        rect.bottom = position != adapter.getItemCount() - 1 ? dividerHeight : 0;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        DetailsAdapter adapter = (DetailsAdapter) parent.getAdapter();
        if (adapter == null) return;

        int childCount = parent.getChildCount();
        int itemCount = adapter.getItemCount();
        int paddingLeft = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int i = 0;
        while (i < childCount) {
            View view = parent.getChildAt(i);

            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            int position;
            if (viewHolder != null) {
                position = viewHolder.getAbsoluteAdapterPosition();
            } else {
                position = -1;
            }

            // 跳过没有位置的项和最后一项
            if (!(position == -1 || position == itemCount - 1)) {
                // The line covers the child's last dividerHeight pixels, from its bottom edge
                // upward, and spans the parent's width between its paddings.
                int top = view.getBottom();
                canvas.drawRect(
                        paddingLeft,
                        top - dividerHeight,
                        right,
                        top,
                        dividerPaint
                );
            }
            i++;
        }
    }
}
