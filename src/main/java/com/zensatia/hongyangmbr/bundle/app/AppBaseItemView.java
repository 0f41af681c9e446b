/*
 * Base row view for AppBaseAdapter: subclasses fill themselves in bind, and the listener set
 * through init before binding lets them call back to the host.
 */
package com.zensatia.hongyangmbr.bundle.app;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Abstract ItemView class.
 */

public abstract class AppBaseItemView<O> extends LinearLayout {

    protected AppBaseAdapter.ItemListener<O> itemListener;

    public AppBaseItemView(Context context) {
        super(context);
    }

    protected abstract void bind(O item, int position);

    public void init(AppBaseAdapter.ItemListener<O> itemListener) {
        this.itemListener = itemListener;
    }
}
