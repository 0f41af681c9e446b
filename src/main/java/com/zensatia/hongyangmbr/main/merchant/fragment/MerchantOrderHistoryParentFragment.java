/*
 * Shows merchant orders as two pages behind a segmented radio group and clears the presenter's
 * new-order flag whenever its views are set up. The radio group and the pager drive each other:
 * checking a button moves the pager, and selecting a page checks the button at the same index. The
 * toolbar gets a back icon and the merchant orders title.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.SegmentedRadioGroup;
import com.zensatia.hongyangmbr.main.merchant.adapter.MerchantOrderHistoryPagerAdapter;
import com.lib.retrofit.RetrofitError;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_merchant_order_history_parent)
public class MerchantOrderHistoryParentFragment extends AppBaseFragment {

    @ViewById
    SegmentedRadioGroup radioGroupOrders;
    @ViewById
    ViewPager viewPager;

    private MerchantOrderHistoryPagerAdapter pagerAdapter;

    @Override
    protected void afterViewsAction() {
        // Keep the segmented tabs and the pager in sync both ways
        radioGroupOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The pending button maps to page 0. Every other id, including the one passed when
                // the group is cleared, maps to page 1.
                viewPager.setCurrentItem(checkedId == R.id.radio_button_pending ? 0 : 1);
            }
        });

        pagerAdapter = new MerchantOrderHistoryPagerAdapter(context, getChildFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This relies on the group's children being in page order: child 0 for page 0 and
                // child 1 for page 1. When the move started from a button, the button found here
                // is the one already checked.
                radioGroupOrders.check(radioGroupOrders.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(pagerAdapter);
        // The screen always opens on the first page, which the pending button maps to.
        viewPager.setCurrentItem(0);
        // Resets the presenter's new-order flag to false each time this screen's views are set up.
        presenter.setMerchantHasNewOrder(false);
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);

        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_merchant_orders));
    }

    /**
     * Responses and errors delivered to this fragment are ignored.
     */
    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... extraData) {
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... extraData) {
    }
}
