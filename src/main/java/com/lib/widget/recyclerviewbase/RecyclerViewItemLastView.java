/*
 * Plain RelativeLayout for the footer row shown after an empty page ends loading; its layout is
 * named in the annotation.
 */
package com.lib.widget.recyclerviewbase;

import android.content.Context;
import android.widget.RelativeLayout;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(resName = "item_list_last")
public class RecyclerViewItemLastView extends RelativeLayout {

    public RecyclerViewItemLastView(Context context) {
        super(context);
    }
}
