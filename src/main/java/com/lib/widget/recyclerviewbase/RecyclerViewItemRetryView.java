/*
 * Footer row for a failed page load; the two-argument constructor attaches a click listener to the
 * whole row, which the adapter uses to retry.
 */
package com.lib.widget.recyclerviewbase;

import android.content.Context;
import android.widget.RelativeLayout;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(resName = "item_list_retry")
public class RecyclerViewItemRetryView extends RelativeLayout {

    public RecyclerViewItemRetryView(Context context) {
        super(context);
    }

    public RecyclerViewItemRetryView(
            Context context,
            OnClickListener listener) {

        this(context);
        setOnClickListener(listener);
    }
}
