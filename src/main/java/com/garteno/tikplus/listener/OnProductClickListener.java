/*
 * Callback for a product click, giving the view and its position.
 */
package com.garteno.tikplus.listener;

import android.view.View;

public interface OnProductClickListener {
    void onProductClick(View view, int position);
}
