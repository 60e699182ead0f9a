/*
 * RecyclerView that turns scroll and touch events into load-more and refresh calls on a listener.
 * onScrollStateChanged detects when scrolling stops at the bottom and calls loadMore.
 * dispatchTouchEvent tracks a downward drag from the top and calls refresh. Both share
 * isLoadingData, which only loadMoreComplete clears. Without a listener, neither call does
 * anything.
 */
package com.elraro.xrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 能加载更多和下拉刷新的 RecyclerView.
 * 滚动停在底部时调用一次 onLoadingMore, 直到调用者加载完调用 loadMoreComplete 才会再次调用;
 * 在顶部往下拉超过 REFRESH_DISTANCE_DP 后松手调用 onRefresh, 同样以 loadMoreComplete 结束.
 */
public class XXRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadingMore();

        void onRefresh();
    }

    private static final int REFRESH_DISTANCE_DP = 60;

    private LoadMoreListener loadingListener;
    /**
     * Set when either call starts; while it is set, loadMore does nothing.
     */
    private boolean isLoadingData;
    // 按下时的 y, 没有按下时为 -1
    private float downY = -1;

    public XXRecyclerView(Context context) {
        super(context);
    }

    public XXRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XXRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadMoreListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // canScrollVertically(1) is false once the list cannot move further down, which means it
        // is at its end.
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)) {
            loadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Converts the dp threshold to pixels. With density 2.0, the finger must move more
                // than 120 px.
                float distance = REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
                // downY >= 0 ignores an up without a recorded down, and canScrollVertically(-1)
                // being false means the list is at its top.
                if (downY >= 0 && ev.getY() - downY > distance && !canScrollVertically(-1)) {
                    refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event is always passed on, so the tracking does not change normal scrolling.
        return super.dispatchTouchEvent(ev);
    }

    private void loadMore() {
        Adapter adapter = getAdapter();
        // 空列表不加载更多, 正在加载时不重复请求
        if (loadingListener == null || isLoadingData || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        isLoadingData = true;
        loadingListener.onLoadingMore();
    }

    private void refresh() {
        // 刷新不等上一次加载结束: 它从第一页重新开始, 加载失败后也能靠下拉恢复
        if (loadingListener == null) {
            return;
        }
        isLoadingData = true;
        loadingListener.onRefresh();
    }
}
