/*
 * Application base that only sets up multidex support through its superclass.
 */
package com.lib.base;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
