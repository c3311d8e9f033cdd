/*
 * Pull-to-refresh handler that clears the face list and reloads the first page using the current
 * static language, sort and tag filters.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dev.markgroup.miband4.MainActivity;

public final class MainSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public MainSwipeRefreshListener(MainActivity mainActivity, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = mainActivity;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page with the current filters and sort
        activity.adapter.clearFaces();
        activity.loadFaces(0, MainActivity.langs, MainActivity.sort, MainActivity.tags, true);
        // The refresh spinner is hidden as soon as loadFaces returns.
        refreshLayout.setRefreshing(false);
    }
}
