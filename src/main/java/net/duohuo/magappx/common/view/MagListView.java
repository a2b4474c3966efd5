package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * ListView of a paged list (DataPageAdapter). It adds one header of its own, the pull-to-refresh
 * bar: pulling the list down past it and letting go calls adapter.refresh(). Its footer, the
 * more-view, asks adapter.next(): on a tap, or by itself when the last row comes into sight after
 * setAutoLoad(). Both bars follow the adapter's loads through its OnLoadSuccessCallBack.
 * The caller starts the first load itself (next() or refresh()).
 */
public class MagListView extends ListView implements AbsListView.OnScrollListener, DataPage.OnLoadSuccessCallBack {

    static final int STATE_IDLE = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    TextView topV;
    TextView moreV;

    DataPageAdapter pageAdapter;

    OnScrollListener onScrollListener;

    boolean autoLoad;
    boolean topEnable = true;
    boolean moreEnable = true;
    boolean moreLoading;
    boolean noMore;

    int state = STATE_IDLE;
    int refreshHeight;
    float downY = -1;
    int countBeforeLoad;

    public MagListView(Context context) {
        super(context);
        init(context);
    }

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshHeight = IUtil.dip2px(context, 50);
        topV = new TextView(context);
        topV.setGravity(Gravity.CENTER);
        topV.setTextColor(context.getResources().getColor(R.color.grey_light));
        topV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
        setTopHeight(0);
        addHeaderView(topV, null, false);

        moreV = new TextView(context);
        moreV.setGravity(Gravity.CENTER);
        moreV.setTextColor(context.getResources().getColor(R.color.grey_light));
        moreV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
        moreV.setText("点击加载更多");
        moreV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (pageAdapter != null && pageAdapter != adapter) {
            state = STATE_IDLE;
            setTopHeight(0);
            moreLoading = false;
        }
        if (adapter instanceof DataPageAdapter) {
            if (moreEnable && getFooterViewsCount() == 0) {
                addFooterView(moreV, null, false);
            }
            if (pageAdapter != adapter) {
                ((DataPageAdapter) adapter).addOnLoadSuccessCallBack(this);
                noMore = false;
            }
            pageAdapter = (DataPageAdapter) adapter;
        } else {
            pageAdapter = null;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.onScrollListener = l;
    }

    /**
     * The next page is asked by itself when the end of the list comes into sight.
     */
    public void setAutoLoad() {
        autoLoad = true;
        if (!moreLoading && !noMore) {
            moreV.setText("");
        }
    }

    /**
     * Shows the refreshing bar at the top and reloads page 1.
     */
    public void autoRefresh() {
        if (pageAdapter == null) {
            return;
        }
        setSelection(0);
        setState(STATE_REFRESHING);
        pageAdapter.refresh();
    }

    /**
     * For lists of a single page: no more-view.
     */
    public void hideMoreView() {
        moreEnable = false;
        removeFooterView(moreV);
    }

    /**
     * No pull-to-refresh at the top and no end text at the bottom; loading more still works.
     */
    public void hideTopBottom() {
        topEnable = false;
        setTopHeight(0);
        if (!moreLoading) {
            moreV.setText("");
        }
    }

    void loadMore() {
        if (pageAdapter == null || !moreEnable || noMore) {
            return;
        }
        // A load that failed on the network never reports back; the adapter itself drops a next()
        // while a page is on its way, so a tap may always ask again.
        if (!moreLoading) {
            countBeforeLoad = pageAdapter.getCount();
        }
        moreLoading = true;
        moreV.setText("加载中...");
        pageAdapter.next();
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        boolean ok = task.getResult() != null && task.getResult().success();
        if (page == 1) {
            setState(STATE_IDLE);
            countBeforeLoad = 0;
        }
        moreLoading = false;
        if (!moreEnable) {
            return;
        }
        noMore = ok && pageAdapter.getCount() <= countBeforeLoad;
        if (noMore) {
            moreV.setText(topEnable && pageAdapter.getCount() > 0 ? "没有更多了" : "");
        } else if (!ok) {
            moreV.setText("加载失败，点击重试");
        } else {
            moreV.setText(autoLoad ? "" : "点击加载更多");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoad && pageAdapter != null && pageAdapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && !moreLoading) {
            loadMore();
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!topEnable || pageAdapter == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                float dy = (ev.getY() - downY) / 2;
                if (getFirstVisiblePosition() == 0 && dy > 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
                    setTopHeight((int) dy);
                    setState(dy >= refreshHeight ? STATE_RELEASE : STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (state == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    pageAdapter.refresh();
                } else if (state == STATE_PULL) {
                    setState(STATE_IDLE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_PULL:
                topV.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                topV.setText("释放刷新");
                break;
            case STATE_REFRESHING:
                topV.setText("正在刷新...");
                if (topEnable) {
                    setTopHeight(refreshHeight);
                }
                break;
            default:
                topV.setText("");
                setTopHeight(0);
        }
    }

    void setTopHeight(int height) {
        ViewGroup.LayoutParams params = topV.getLayoutParams();
        // A height of 0 makes AbsListView measure the row as wrap content, so the bar is hidden by
        // 1 px and visibility instead.
        params.height = Math.max(height, 1);
        topV.setLayoutParams(params);
        topV.setVisibility(height > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
