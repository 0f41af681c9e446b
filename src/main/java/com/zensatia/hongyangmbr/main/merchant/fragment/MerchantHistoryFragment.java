/*
 * Shows the history screen as swipeable pages under sliding tabs, with a back icon and a history
 * title in the toolbar. The view fields are bound before afterViewsAction runs; it creates the
 * pager adapter first and then links the tabs to the pager.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import androidx.appcompat.widget.Toolbar;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.history.adapter.HistoryPagerAdapter;
import com.zensatia.hongyangmbr.main.widget.WrapContentHeightViewPager;
import com.lib.retrofit.RetrofitError;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_merchant_history)
public class MerchantHistoryFragment extends AppBaseFragment {

    @ViewById
    SlidingTabLayout slidingTabLayout;
    @ViewById
    WrapContentHeightViewPager viewPager;

    private HistoryPagerAdapter pagerAdapter;

    /*
     *   After View Actions
     *   This function will initialize view pager.
     */
    @Override
    protected void afterViewsAction() {
        // The pages are fragments nested in this one, so they go through the child fragment
        // manager. The adapter is rebuilt each time the view is recreated.
        pagerAdapter = new HistoryPagerAdapter(context, getChildFragmentManager(), true);
        viewPager.setAdapter(pagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        slidingTabLayout.setViewPager(viewPager);
    }

    /*
     *   Initialize Toolbar
     */
    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);

        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_history));
    }

    /**
     * Responses and errors delivered to this fragment are ignored.
     */
    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... objects) {
    }
}
