package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dev.markgroup.miband4.MainActivity;

public final class MainSwipeRefreshListener implements SwipeRefreshLayout.h_2 {
    public final MainActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public MainSwipeRefreshListener(MainActivity mainActivity, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = mainActivity;
        this.refreshLayout = swipeRefreshLayout;
    }
}
