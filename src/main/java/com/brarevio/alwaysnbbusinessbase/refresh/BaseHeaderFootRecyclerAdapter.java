/*
 * Lays out adapter positions as mHeaderCount header rows, then getContentItemCount() content rows
 * from the subclass, then mBottomCount footer rows. setBottomState records a footer state, derives
 * the isWaiting and isFinished flags from it and refreshes the footer rows. initFooter then shows
 * either the loading view or a button on FootViewHolder. isScroll tells callers when another load
 * may start, and subclasses convert adapter positions to data indexes with getItemToPosition.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarevio.alwaysnbbusinessbase.R;

public abstract class BaseHeaderFootRecyclerAdapter extends BaseRecyclerAdapter {

    public static final int ITEM_TYPE_CONTEXT = 0x0000;
    /**
     * getItemViewType returns only ITEM_TYPE_HEADER, ITEM_TYPE_BOTTOM or ITEM_TYPE_CONTEXT; the
     * BOTTOM_STATE values are footer states kept in bottomState.
     */
    public static final int ITEM_TYPE_HEADER = -100;
    public static final int ITEM_TYPE_BOTTOM = -101;
    public static final int ITEM_TYPE_BOTTOM_STATE_ERROR = -102;
    public static final int ITEM_TYPE_BOTTOM_STATE_LOADING = -103;
    public static final int ITEM_TYPE_BOTTOM_STATE_NO = -104;
    public static final int ITEM_TYPE_BOTTOM_STATE_LOOKMOVE = -105;

    public static final int ITEM_TYPE_SHARE = -111;

    public View.OnClickListener loadMove;
    public SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public int mHeaderCount = 0;//头部View个数
    public int mBottomCount = 0;//底部View个数
    /**
     * Only setBottomState changes these two flags, and isScroll is true only when both are false.
     */
    public boolean isFinished = false;
    public boolean isWaiting = false;

    public View.OnClickListener getLoadMove() {
        return loadMove;
    }

    public void setLoadMove(View.OnClickListener loadMove) {
        this.loadMove = loadMove;
    }

    /**
     * The initial state is LOADING while isWaiting starts false, so isScroll stays true until
     * setBottomState is first called.
     */
    private int bottomState = ITEM_TYPE_BOTTOM_STATE_LOADING;
    public int getBottomState() {
        return bottomState;
    }

    public void setBottomState(int bottomState) {
        this.bottomState = bottomState;
        // ERROR clears isWaiting but leaves isFinished as it was; an unlisted value changes only
        // bottomState.
        if(bottomState == ITEM_TYPE_BOTTOM_STATE_LOADING){
            isWaiting = true;
            isFinished = false;
        }else if (bottomState == ITEM_TYPE_BOTTOM_STATE_ERROR){
            isWaiting = false;
        }else if (bottomState == ITEM_TYPE_BOTTOM_STATE_NO){
            isWaiting = false;
            isFinished = true;
        }else if (bottomState == ITEM_TYPE_BOTTOM_STATE_LOOKMOVE){
            isWaiting = false;
            isFinished = true;
        }
        int size = getContentItemCount();
        // Redraws just the footer rows; with 1 header, 10 content and 1 footer this is
        // notifyItemRangeChanged(11, 1).
        notifyItemRangeChanged(mHeaderCount + size, mBottomCount);
    }

    @Override
    public int getItemCount() {
        int size = getContentItemCount();
        // With 1 header, 10 content rows and 1 footer the count is 12.
        return mHeaderCount + size + mBottomCount;
    }

    public abstract int getContentItemCount();

    public boolean isHeaderView(int position){
        return mHeaderCount != 0 && position<mHeaderCount;
    }

    public boolean isBottomView(int position){
        return mBottomCount != 0 && position >= mHeaderCount + getContentItemCount();
    }

    public void setmHeaderCount(int mHeaderCount) {
        this.mHeaderCount = mHeaderCount;
    }

    public void addHeaderView(){
        mHeaderCount++;
    }
    public void addFootView(){
        mBottomCount++;
    }
    public void removeFootView(){
        // Clamped so repeated removals never make the footer count negative.
        mBottomCount = Math.max(0,mBottomCount-1);
    }

    @Override
    public int getItemViewType(int position) {
        int size = getContentItemCount();
        // With 1 header, 10 content rows and 1 footer, position 0 is the header, 1 to 10 are
        // content and 11 is the footer.
        if (mHeaderCount != 0 && position<mHeaderCount){
            return ITEM_TYPE_HEADER;
        }else if (mBottomCount != 0 && position >= mHeaderCount+size){
            //底部View
            return ITEM_TYPE_BOTTOM;
        }else {
            return ITEM_TYPE_CONTEXT;
        }
    }

    public int getItemToPosition(int position) {
        // Converts an adapter position to a content index, for example position 3 with one header
        // gives 2; it is meaningful only for content rows.
        return position - mHeaderCount;
    }

    public void initFooter(Context context,RecyclerView.ViewHolder viewHolder){
        FootViewHolder holder = (FootViewHolder) viewHolder;
        // Switcher child 0 is the loading view and child 1 the button; only LOADING shows child 0.
        if(getBottomState() == ITEM_TYPE_BOTTOM_STATE_LOADING) {
            holder.product_more_switch.setDisplayedChild(0);
        } else if(getBottomState() == ITEM_TYPE_BOTTOM_STATE_ERROR){
            // When loadMove is null, a listener set earlier on a recycled holder stays in place.
            if (loadMove != null)
                holder.load_more_button.setOnClickListener(loadMove);
            holder.load_more_button.setText(context.getString(R.string.uw_click_load));
            holder.product_more_switch.setDisplayedChild(1);
        } else if(getBottomState() == ITEM_TYPE_BOTTOM_STATE_LOOKMOVE){
            if (loadMove != null)
                holder.load_more_button.setOnClickListener(loadMove);
            holder.load_more_button.setText(context.getString(R.string.uw_click_Look));
            holder.product_more_switch.setDisplayedChild(1);
        } else {
            // NO and any unlisted state show an empty button with its listener removed.
            holder.load_more_button.setOnClickListener(null);
            holder.load_more_button.setText("");
            holder.product_more_switch.setDisplayedChild(1);
        }
    }

    public boolean isScroll(){
        return !isFinished && !isWaiting;
    }

    public boolean hasBottom(){
        return mBottomCount >= 1;
    }

}
