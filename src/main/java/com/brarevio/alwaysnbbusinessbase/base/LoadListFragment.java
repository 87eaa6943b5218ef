/*
 * Base fragment that shows a paged list with pull-to-refresh and load-more when scrolling reaches
 * the bottom. onRefresh resets the page counter to 1 and onBottomWhenScrollIdle advances it, and
 * both hand the page number to the subclass's loadData. Results are meant to come back through
 * responseResult, which replaces or appends adapter data, or through onHttpError, which rolls the
 * counter back. The page counter, the adapter's finished and waiting flags and its footer state
 * are shared across these calls. The empty-data layout is shown whenever the adapter holds no
 * content items.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.http.resp.INewHttpResponse;
import com.brarevio.alwaysnbbusinessbase.refresh.ABaseLinearLayoutManager;
import com.brarevio.alwaysnbbusinessbase.refresh.BaseHeaderFootRecyclerAdapter;
import com.brarevio.alwaysnbbusinessbase.refresh.FootViewHolder;
import com.brarevio.alwaysnbbusinessbase.refresh.MaterialRefreshLayout;
import com.brarevio.alwaysnbbusinessbase.refresh.MaterialRefreshListener;
import com.brarevio.alwaysnbbusinessbase.refresh.NoAlphaItemAnimator;
import com.brarevio.alwaysnbbusinessbase.refresh.OnRecyclerViewScrollLocationListener;
import com.brarevio.alwaysnbbusinessbase.refresh.RefreshLayoutCreator;
import com.brarevio.urhttp.bean.UWError;
import com.brarevio.urhttp.bean.UWResultList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class LoadListFragment<T> extends BaseFragment
  implements MaterialRefreshListener, OnRecyclerViewScrollLocationListener {

  private final static String TAG = "LoadListFragment";

  protected FrameLayout mNoDataLayout;
  protected RecyclerView mListView;
  protected MaterialRefreshLayout mRefreshLayout;
  private BaseListAdapter mAdapter;
  /**
   * 1-based number of the last requested page; set to 1 by onRefresh, incremented by loadMoreData
   * and decremented by onHttpError when a later page fails.
   */
  private int mCurrentPageNo;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return initView(inflater, container, R.layout.fragment_load_list);
  }

  protected void setBackground(int colorRes){
    // Expects a color resource id, not a color value, and needs the fragment's view to exist, so
    // it only works after onCreateView has returned.
    getView().setBackgroundColor(getResources().getColor(colorRes));
  }

  @Override
  public void onFirstCreate() {
    // The views are looked up first because initLayout and every paging method after it use them.
    mNoDataLayout = getView().findViewById(R.id.no_data_layout);
    mListView = getView().findViewById(R.id.list_view);
    mRefreshLayout = (MaterialRefreshLayout) getView().findViewById(R.id.refresh_layout);
    initLayout();
  }

  @Override
  protected void doAlways() {
    // onRefresh ignores its argument, so null is passed to load the first page without a pull
    // gesture.
    onRefresh(null);
  }

  @Override
  public void initLayout() {
    super.initLayout();
    initNoDataView();
    initRefreshLayout();
    // mAdapter is created here; every paging method dereferences it, so none of them may run
    // before initLayout.
    initRecyclerView();
  }

  private void initNoDataView() {
    View noData = getNoDataView(LayoutInflater.from(getContext()));
    // A subclass may return null to show nothing in the empty state.
    if (noData == null) {
      return;
    }
    mNoDataLayout.addView(noData);
  }

  private void initRefreshLayout() {
    mRefreshLayout.setRefreshStyle(RefreshLayoutCreator.getInstance().create(getActivity()));
    mRefreshLayout.setMaterialRefreshListener(this);
  }

  private void initRecyclerView() {
    mAdapter = createAdapter();
    mListView.setAdapter(mAdapter);
    mListView.setItemAnimator(new NoAlphaItemAnimator());
    mListView.setLayoutManager(getLayoutManager());
  }

  private RecyclerView.LayoutManager getLayoutManager() {
    ABaseLinearLayoutManager layoutManager = new ABaseLinearLayoutManager(getActivity());
    // Registers this fragment so the layout manager reports top and bottom hits when scrolling
    // stops, which drives load-more.
    layoutManager.setOnRecyclerViewScrollLocationListener(mListView, this);
    return layoutManager;
  }

  @Override
  public void onTopWhenScrollIdle(RecyclerView recyclerView) {

  }

  @Override
  public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
    // Skips loading once the last page is reached or while a load is marked as waiting, so
    // repeated idle events at the bottom don't request extra pages.
    if (!mAdapter.isFinished && !mAdapter.isWaiting) {
      loadMoreData();
    }
  }

  private void loadMoreData() {
    // Advances before loading; if the request fails, onHttpError undoes it, e.g. page 3 fails, the
    // counter goes back to 2 and the next bottom hit asks for page 3 again.
    mCurrentPageNo++;
    mAdapter.setBottomState(BaseHeaderFootRecyclerAdapter.ITEM_TYPE_BOTTOM_STATE_LOADING);
    loadData(mCurrentPageNo);
  }

  protected void responseResult(final UWResultList<List<T>> resultList) {
    mRefreshLayout.finishRefresh();
    mNoDataLayout.setVisibility(View.GONE);
    // isNoData removes the footer when a result is empty, so it is added back before new data is
    // shown.
    if (mAdapter.mBottomCount == 0) {
      mAdapter.addFootView();
    }
    // Page 1 replaces the list, as after a refresh; later pages are appended.
    if (mCurrentPageNo == 1) {
      mAdapter.setData(resultList.getResult());
    } else {
      mAdapter.addData(resultList.getResult());
    }
    // Example: with totalPage 3, page 3 is the last one; a total of 0 marks even page 1 as
    // finished.
    mAdapter.isFinished = mCurrentPageNo >= resultList.getTotalPage();
    mAdapter.isWaiting = false;
    if (mAdapter.isFinished) {
      mAdapter.setBottomState(BaseHeaderFootRecyclerAdapter.ITEM_TYPE_BOTTOM_STATE_NO);
    }
    isNoData(mAdapter.getContentItemCount());
  }

  protected void onHttpError(final UWError e) {
    mAdapter.setBottomState(BaseHeaderFootRecyclerAdapter.ITEM_TYPE_BOTTOM_STATE_ERROR);
    // Page 1 is never rolled back, so after a failed refresh the counter stays at 1.
    if (mCurrentPageNo > 1) {
      mCurrentPageNo--;
    }
    mRefreshLayout.finishRefresh();
    // Items already loaded stay on screen after a failed page; the empty view appears only if
    // nothing has loaded.
    mNoDataLayout.setVisibility(mAdapter.getContentItemCount() == 0 ? View.VISIBLE : View.GONE);
    getParentActivity().checkError(e);
  }


  /**
   * Non-static inner class, so each instance is tied to its fragment and passes errors to that
   * fragment's onHttpError; it overrides only the error callback.
   */
  public abstract class BaseListHttpResponse<T> extends INewHttpResponse<T> {

    @Override
    public boolean onErrorr(UWError e) {
      LoadListFragment.this.onHttpError(e);
      return true;
    }
  }

  @Override
  public void onfinish() {

  }

  @Override
  public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
    // Resetting to 1 makes responseResult replace the adapter's data instead of appending to it.
    mCurrentPageNo = 1;
    mAdapter.setBottomState(BaseHeaderFootRecyclerAdapter.ITEM_TYPE_BOTTOM_STATE_LOADING);
    loadData(mCurrentPageNo);
  }

  private void isNoData(final int dataCount) {
    final boolean no = (0 == dataCount);
    mNoDataLayout.setVisibility(no ? View.VISIBLE : View.GONE);
    // An empty result hides the footer so only the empty-state layout shows; responseResult adds
    // it back on the next result.
    if (no) {
      mAdapter.removeFootView();
    }
  }

  protected View getDefaultNoDataView(LayoutInflater inflater) {
    // Inflated without a parent, so the root's XML layout params are not applied; a subclass can
    // return this from getNoDataView.
    LinearLayout noDataView = (LinearLayout) inflater.inflate(R.layout.view_list_no_data, null);
    noDataView.setVisibility(View.VISIBLE);
    TextView textView = (TextView) noDataView.findViewById(R.id.uw_no_data_text);
    textView.setText(getString(R.string.base_list_no_data_default));
    ImageView imageView = (ImageView) noDataView.findViewById(R.id.uw_no_data_image);
    imageView.setBackgroundResource(R.drawable.base_list_no_order_default);
    return noDataView;
  }

  public BaseListAdapter getAdapter() {
    return mAdapter;
  }

  protected abstract void loadData(int pageNo);

  protected abstract View getNoDataView(LayoutInflater inflater);

  protected abstract BaseListAdapter createAdapter();

  protected abstract Observable getHttpObserver(int pageNo);

  /**
   * Adapter that keeps its own copy of the content list and maps adapter positions around the
   * header and footer rows of BaseHeaderFootRecyclerAdapter.
   */
  public static abstract class BaseListAdapter<T> extends BaseHeaderFootRecyclerAdapter {

    protected List<T> mData;

    public List<T> getData() {
      return mData;
    }

    public void setData(final List<T> list) {
      // Passing the list the adapter already holds would otherwise clear it before copying it
      // back, leaving it empty; the early return also skips the change notification.
      if (mData == list) {
        return;
      }
      if (mData == null) {
        mData = new ArrayList<>();
      } else {
        mData.clear();
      }
      // A null list just clears the content.
      if (list != null) {
        mData.addAll(list);
      }
      notifyDataSetChanged();
    }

    public void addData(final List<T> list) {
      // A null or empty page changes nothing and triggers no redraw.
      if (list == null || list.isEmpty()) {
        return;
      }
      if (mData == null) {
        mData = new ArrayList<>();
      }
      mData.addAll(list);
      notifyDataSetChanged();
    }

    public void addData(T data){
      if (data == null) {
        return;
      }
      if (mData == null) {
        mData = new ArrayList<>();
      }
      mData.add(data);
      notifyDataSetChanged();
    }

    public T getItem(final int position) {
      // Returns null before any data is set; otherwise an out-of-range position throws from
      // List.get.
      return mData == null ? null : mData.get(position);
    }

    @Override
    public int getContentItemCount() {
      return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
        case ITEM_TYPE_HEADER:
          return getHeaderViewHolder(parent);
        case ITEM_TYPE_BOTTOM:
          return getFooterViewHolder(parent);
        default:
          // Every view type other than header and footer is a content row built by the subclass.
          return getItemViewHolder(parent, viewType);
      }
    }

    public RecyclerView.ViewHolder getFooterViewHolder(ViewGroup parent) {
      // Inflated without a parent, so width and height are set here: full width, height fitted to
      // content.
      View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
      bottomView.setLayoutParams(layoutParams);
      return new FootViewHolder(bottomView);
    }

    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {
      return null;
    }

    protected void initHeader(Context context, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (getItemViewType(position)) {

        case ITEM_TYPE_HEADER:
          initHeader(holder.itemView.getContext(), holder);
          break;
        case ITEM_TYPE_BOTTOM:
          initFooter(holder.itemView.getContext(), holder);
          break;
        default:
          // Subtracts the header rows to get a content index: with one header, adapter position 3
          // binds item 2.
          _onBindItemViewHolder(holder, position - mHeaderCount);
      }
    }


    private void _onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      // The position and click listener are set before the subclass binds, so onBindItemViewHolder
      // can rely on them.
      BaseHolder baseHolder = (BaseHolder) holder;
      baseHolder.setPosition(position);
      baseHolder.setOnRecyclerViewListener(onRecyclerViewListener);
      onBindItemViewHolder(baseHolder, position);
    }

    public abstract void onBindItemViewHolder(BaseHolder holder, int position);

    public abstract BaseHolder getItemViewHolder(ViewGroup parent, int viewType);
  }
}
