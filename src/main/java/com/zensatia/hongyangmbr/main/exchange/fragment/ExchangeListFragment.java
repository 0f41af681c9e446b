/*
 * Lists exchangeable products fetched through the server's get_exchange action. A logged-in user
 * can raise or lower a quantity on each one. After every quantity change and every server
 * response, updateBottomLayout weighs the points for the edited quantities against the user's
 * points. It refreshes the totals, the colour of the balance and the state of the button. When
 * pressed, the button either shows a dialog, because insufficientPoints from the last update is
 * true, or stores an ExchangeInfo in the presenter and opens ExchangeDetailFragment_, which reads
 * it back.
 */
package com.zensatia.hongyangmbr.main.exchange.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.exchange.itemview.ExchangeItemView;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EFragment(R.layout.fragment_exchange_list)
public class ExchangeListFragment extends AppBaseListingFragment<ProductInfo, ExchangeItemView> {

    @ColorRes(R.color.color_app_red)
    int colorRed;
    @ColorRes(R.color.color_app_grey_dark)
    int colorGreyDark;

    @ViewById
    CustomFontTextView textViewTotalPoints;
    @ViewById
    CustomFontTextView textViewBalancePoints;
    @ViewById
    CustomFontTextView textViewButtonAction;

    /**
     * Written only by updateBottomLayout and read by onViewClicked, so it reflects the most recent
     * recalculation.
     */
    private boolean insufficientPoints;

    @Override
    protected void afterViewsAction() {
        super.afterViewsAction();
        // Sets the bottom bar from the current items and the user's points before any response
        // arrives.
        updateBottomLayout();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_exchange));
    }

    @Override
    protected AppBaseAdapter<ProductInfo, ExchangeItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 2, ExchangeItemView.class, this);
    }

    @Override
    protected List<ProductInfo> getListItems(MainResponse response) {
        return response.getExchangeList();
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder builder) {
        // Requests module "system", action "get_exchange"; getListItems reads the rows from
        // getExchangeList.
        return builder.module("system").action("get_exchange");
    }

    @Override
    public void onItemInteracted(int actionId, int position, ProductInfo item, Object... extras) {
        // A guest is sent to AuthActivity_, and no quantity changes.
        if (presenter.isUserLogin()) {
            // Action 1 decreases the edited quantity, any other action increases it
            if (actionId != 1) {
                item.updateQtyEdited(true);
            } else {
                item.updateQtyEdited(false);
            }
            // Redraws the changed row before the totals are recalculated from all items.
            adapter.updateItem(position, item);
            updateBottomLayout();
        } else {
            AuthActivity_.intent(context).start();
        }
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... extras) {
        // super runs first, so the adapter already holds the new items when the totals are summed.
        super.onGetMainResponse(mainResponse, extras);
        updateBottomLayout();
    }

    @Click(R.id.text_view_button_action)
    void onViewClicked(View view) {
        if (view.getId() == R.id.text_view_button_action) {
            // The button is enabled only while the total is above zero, so a click always means at
            // least one item has an edited quantity.
            if (insufficientPoints) {
                showGeneralDialog(getString(R.string.__t_validation_points_insufficient));
            } else {
                presenter.setExchangeInfo(getExchangeInfo());
                switchFragment(ExchangeDetailFragment_.builder().build());
            }
        }
    }

    private void updateBottomLayout() {
        // The user's points are stored as a string and parsed on every update.
        double points = ParseUtil.parseDouble(presenter.getUserPoints());
        double totalPoints = 0D;
        for (ProductInfo product : adapter.getItems()) {
            if (product != null) {
                totalPoints += product.getTotalPointsFromQtyEdited();
            }
        }
        // For example, 500 user points against 2×120 + 1×300 = 540 gives a balance of -40. The
        // balance turns red, and the button stays enabled but leads to the insufficient-points
        // dialog.
        double balancePoints = points - totalPoints;
        insufficientPoints = (balancePoints < 0D);
        textViewTotalPoints.setText(getString(R.string.__t_exchange_total_points_formatted,
                FormatterUtil.getDecimalFormatWithDecimalOptional(totalPoints)));
        textViewBalancePoints.setText(getString(R.string.__t_exchange_balance_points_formatted,
                FormatterUtil.getDecimalFormatWithDecimalOptional(balancePoints)));
        textViewBalancePoints.setTextColor(insufficientPoints ? colorRed : colorGreyDark);
        textViewButtonAction.setEnabled(totalPoints > 0D);
    }

    /**
     * Keeps only items with an edited quantity and takes the terms from the first of them that has
     * any. The points are summed as a double, matching the total shown by updateBottomLayout.
     */
    private ExchangeInfo getExchangeInfo() {
        ExchangeInfo exchangeInfo = new ExchangeInfo();
        List<ProductInfo> exchangeItems = new ArrayList<>();
        String tncDescription = "";
        double totalPoints = 0D;
        for (ProductInfo product : adapter.getItems()) {
            if (product != null && product.hasQtyEdited()) {
                // The first non-empty terms found win, and the terms of later items are dropped.
                if (ValidUtil.isEmpty(tncDescription) && !ValidUtil.isEmpty(product.getTncDescription())) {
                    tncDescription = product.getTncDescription();
                }
                totalPoints += product.getTotalPointsFromQtyEdited();
                exchangeItems.add(product);
            }
        }
        exchangeInfo.setTncDescription(tncDescription);
        // String.valueOf yields text such as "540.0" for 540 points.
        exchangeInfo.setTotalPoints(String.valueOf(totalPoints));
        exchangeInfo.setExchangeItems(exchangeItems);
        return exchangeInfo;
    }
}
