/*
 * Stand-in for com.bigkoo.convenientbanner, which no registry serves: one banner page. createView makes
 * the page's view, UpdateUI binds the item at position to it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
