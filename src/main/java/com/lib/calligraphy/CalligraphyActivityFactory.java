/*
 * Package-private hook that returns the view to use, given the created view, its parent, name and
 * attributes.
 */
package com.lib.calligraphy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

interface CalligraphyActivityFactory {

    View onActivityCreateView(View parent, View view, String name, Context context, AttributeSet attrs);

}
