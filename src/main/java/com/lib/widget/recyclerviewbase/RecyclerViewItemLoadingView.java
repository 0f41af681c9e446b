/*
 * Plain RelativeLayout for the footer row shown while the next page loads; its layout is named in
 * the annotation.
 */
package com.lib.widget.recyclerviewbase;

import android.content.Context;
import android.widget.RelativeLayout;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(resName = "item_list_loading")
public class RecyclerViewItemLoadingView extends RelativeLayout {

    public RecyclerViewItemLoadingView(Context context) {
        super(context);
    }
}
