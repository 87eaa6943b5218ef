// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager), which no registry here
// serves: a RecyclerView LayoutManager that flows the items from the left into rows, a new row when
// an item doesn't fit or the row holds the most views allowed; each item sits in its row by the
// gravity that the resolver gives (top, bottom, or centred); the rows scroll vertically. Only the
// orientation that the app asks for, HORIZONTAL (1: items along rows), is laid out.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver = position -> Gravity.CENTER_VERTICAL;
    private int scrollY;
    private int contentHeight;

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        /** Items along rows (HORIZONTAL) is the one orientation laid out here. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            ChipsLayoutManager.this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver gravityResolver) {
            ChipsLayoutManager.this.gravityResolver = gravityResolver;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = widthWithMargins(view);
            if (!row.isEmpty() && (getPaddingLeft() + rowWidth + width > right || row.size() >= maxViewsInRow)) {
                y += layoutRow(row, y);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        y += layoutRow(row, y);
        contentHeight = y + getPaddingBottom();
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollY);
    }

    /** Places one row's views from the left at the top y, each by its gravity; returns the row's height. */
    private int layoutRow(List<View> row, int top) {
        int height = 0;
        for (View view : row) {
            height = Math.max(height, heightWithMargins(view));
        }
        int x = getPaddingLeft();
        for (View view : row) {
            int width = widthWithMargins(view);
            int viewHeight = heightWithMargins(view);
            int gravity = gravityResolver.getItemGravity(getPosition(view)) & Gravity.VERTICAL_GRAVITY_MASK;
            int offset = gravity == Gravity.TOP ? 0 : gravity == Gravity.BOTTOM ? height - viewHeight : (height - viewHeight) / 2;
            layoutDecoratedWithMargins(view, x, top + offset, x + width, top + offset + viewHeight);
            x += width;
        }
        return height;
    }

    private int widthWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int heightWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollY + dy, contentHeight - getHeight()));
        int delta = target - scrollY;
        scrollY = target;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
