/*
 * Shows the login screen. After injection it sets up the frame with the app's main color and
 * container. Once views are bound it shows the login fragment and checks whether an update is
 * required. Pressing back on the last fragment closes the activity, and its response callbacks do
 * nothing.
 */
package com.zensatia.hongyangmbr.common.activity;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseActivity;
import com.zensatia.hongyangmbr.common.fragment.LoginFragment_;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.retrofit.RetrofitError;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_frame)
public class AuthActivity extends AppBaseActivity {

    //region =============================================== <Method> ===============================================

    //region =============================================== <Override Method> ===============================================

    @Override
    protected void afterInjectAction() {
        super.afterInjectAction();
        // This runs before the content view is set, so it only configures the frame and must not
        // touch view fields, which are still unbound here.
        initActivity(R.color.color_app_main, R.id.frame_layout_container, 2);
    }

    @Override
    protected void afterViewsAction() {
        // The fragment switch comes before the update check.
        switchFragment(LoginFragment_.builder().build());
        checkIsUpdateRequired();
    }

    @Override
    protected void onLastFragmentBackPressed() {
        finish();
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... extras) {
        // Unused.
    }

    @Override
    public void onErrorResponse(RetrofitError e, Object... extras) {
        // Unused.
    }

    //endregion =============================================== </Override Method> ===============================================

    //endregion =============================================== </Method> ===============================================

}
