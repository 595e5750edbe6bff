/*
 * Scroll listener that raises a flag when the list view nears its end, so the caller can fetch
 * another page. onScroll updates the loading state and the public isLoadAvaiable flag, which the
 * caller reads after scrolling.
 */
package com.miriria.lib.data;

import android.widget.AbsListView;

import java.util.List;

public class LazyPagingScrollListener implements AbsListView.OnScrollListener {
	private int visibleThreshold = 5;
	private int previousTotal = 0;
	private boolean loading = true;

	List<?> list = null;
	int maxPage = 0;
	public Boolean isLoadAvaiable = false;

	public LazyPagingScrollListener(List<?> list, int maxPage) {
		this.list = list;
		this.maxPage = maxPage;

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Paging is considered only once the list holds at least maxPage items; otherwise the flag
		// is left as it was.
		if (list.size() >= maxPage) {
			if (loading) {
				// A grown item count marks the previous page as arrived, which reopens loading.
				if (totalItemCount > this.previousTotal) {
					loading = false;
					isLoadAvaiable = false;
					previousTotal = totalItemCount;
				}
			}
			// Example: with 20 items, 8 visible and first visible 7, 20-8=12 <= 7+5=12, so the
			// flag fires once and stays off until the count grows.
			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				loading = true;
				isLoadAvaiable = true;
			} else {
				isLoadAvaiable = false;
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
