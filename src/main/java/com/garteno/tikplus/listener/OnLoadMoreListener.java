/*
 * Callback that a list invokes when it needs another page.
 */
package com.garteno.tikplus.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
