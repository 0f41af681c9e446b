/*
 * RecyclerView holder that keeps the row view it was created with, so adapters can cast that view
 * and bind it.
 */
package com.lib.widget.recyclerviewbase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderWrapper extends RecyclerView.ViewHolder {

    private View view;

    public ViewHolderWrapper(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public View getView() {
        return view;
    }
}
