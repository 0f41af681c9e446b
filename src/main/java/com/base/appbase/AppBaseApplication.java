package com.base.appbase;

import com.lib.base.BaseApplication;

/**
 * App-layer Application base, as AppBaseHelper and AppBasePresenter are to their com.lib bases.
 */
public class AppBaseApplication extends BaseApplication {
}
