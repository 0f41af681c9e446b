/*
 * Creates a new converter per call. Its init_ has nothing to wire, and rebind only stores the new
 * context.
 */
package com.base.appbase;

import android.content.Context;

public final class AppBaseResponseConverter_
        extends AppBaseResponseConverter {

    private Context context_;

    private AppBaseResponseConverter_(Context context) {
        context_ = context;
        init_();
    }

    public static AppBaseResponseConverter_ getInstance_(Context context) {
        return new AppBaseResponseConverter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
