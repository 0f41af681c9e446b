/*
 * Shows the categories as a one-screen picker. Its rows come from presenter.getIdValues with the
 * key KEY_CATEGORIES rather than from a response. The row equal to the category argument is marked
 * checked. Picking a row, tapping back, or tapping the transparent background returns to the
 * previous fragment. A pick sends the chosen IdValue back in a Bundle under the category argument
 * key, while a plain back sends an empty Bundle.
 */
package com.zensatia.hongyangmbr.main.product.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.product.itemview.ProductCategoryItemView;
import com.lib.util.ScreenUtil;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_product_categories)
public class ProductCategoriesFragment extends AppBaseListingFragment<IdValue, ProductCategoryItemView> {

    @FragmentArg("ARG_CATEGORY")
    IdValue category;

    @ViewById
    View viewNoneRight;

    @Override
    protected void afterViewsAction() {
        // The right spacer takes 35% of the screen width. For example, a 1080 px screen gives
        // (int) 378.0 = 378 px. If the spacer has no layout params yet, its width is left
        // unchanged.
        int viewNoneRightWidth = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.35);
        if (viewNoneRight.getLayoutParams() != null) {
            viewNoneRight.getLayoutParams().width = viewNoneRightWidth;
        }

        adapter = getAdapter();
        // adapter must be assigned before setupRecyclerView and setItems use it. getAdapter
        // returns a fresh adapter on each call.
        setupRecyclerView(adapter, recyclerViewListing);

        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);

        List<IdValue> items = presenter.getIdValues("KEY_CATEGORIES");
        adapter.setItems(items);
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        backToPreviousFragment(bundle);
    }

    @Override
    protected AppBaseAdapter<IdValue, ProductCategoryItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 5, ProductCategoryItemView.class, this);
    }

    @Override
    protected List<IdValue> getListItems(MainResponse mainResponse) {
        // Returning null here and false from hasLoadMore means the list is filled only by
        // afterViewsAction, never by a response.
        return null;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder mainRequestBuilder) {
        return mainRequestBuilder;
    }

    @Override
    public void onItemInteracted(int action, int index, IdValue item, Object... data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ProductCategoriesFragment_.CATEGORY_ARG, Parcels.wrap(item));
        backToPreviousFragment(bundle);
    }

    @Override
    public boolean onItemChecked(int action, int index, IdValue item, Object... data) {
        // With no category argument, no row reports as checked; otherwise the match uses
        // IdValue.equals.
        return category != null && category.equals(item);
    }

    @Click({R.id.relative_layout_transparent_background, R.id.icon_text_view_back})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.icon_text_view_back || id == R.id.relative_layout_transparent_background) {
            onBackPressed();
        }
    }
}
