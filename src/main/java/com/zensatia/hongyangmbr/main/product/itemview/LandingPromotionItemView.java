/*
 * Shows one promotion section: a title bar with a "more" link and a nested RecyclerView of product
 * cards fed by LandingPromotionChildAdapter. bind either fills the section from a PromotionInfo
 * and relays each card's events to the parent listener along with both positions, or, for a null
 * item, shows three placeholder cards with no listener. Both paths end by attaching the adapter to
 * the RecyclerView and turning off change animations.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.product.adapter.LandingPromotionChildAdapter;
import com.zensatia.hongyangmbr.main.product.listener.LandingPromotionChildListener;
import com.zensatia.hongyangmbr.main.product.listener.LandingPromotionListener;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.item_landing_promotion)
public class LandingPromotionItemView extends LinearLayout {

    @ViewById
    RelativeLayout relativeLayoutTitle;

    @ViewById
    CustomFontTextView textViewTitleLabel;

    @ViewById
    CustomFontTextView textViewMoreLabel;

    @ViewById
    IconTextView iconTextViewMoreRightArrow;

    @ViewById
    RecyclerView recyclerViewListing;

    /**
     * Injected child adapter; each bind replaces its items and its listener.
     */
    @Bean
    LandingPromotionChildAdapter adapter;

    private LandingPromotionListener interactionListener;

    @StringRes(R.string.icon_chevron_right)
    String strIconChevronRight;

    @StringRes(R.string.__t_dashboard_more)
    String strMore;

    public LandingPromotionItemView(Context context) {
        super(context);
    }

    public void init(LandingPromotionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void bind(final PromotionInfo parentItem, final int parentPosition) {
        if (parentItem != null) {
            this.setVisibility(VISIBLE);
            textViewTitleLabel.setText(parentItem.getTitle());
            textViewMoreLabel.setText(strMore);
            iconTextViewMoreRightArrow.setText(strIconChevronRight);
            relativeLayoutTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (interactionListener != null) {
                        // A header tap reports type 0 with child position -1 and a null product,
                        // which marks it as a tap on the section header rather than on a card.
                        interactionListener.onItemInteracted(0, parentPosition, parentItem, -1, null);
                    }
                }
            });

            List<ProductInfo> products = parentItem.getProducts();
            adapter.setItems(products);
            // The wrapper puts the section position and PromotionInfo in front of the card's
            // position and product; for example, a tap on card 1 in section 3 arrives as (type, 3,
            // parentItem, 1, item, data). It calls interactionListener without a null check.
            adapter.init(new LandingPromotionChildListener() {
                @Override
                public void onItemInteracted(int type, int position, ProductInfo item, Object... data) {
                    interactionListener.onItemInteracted(type, parentPosition, parentItem, position, item, data);
                }

                @Override
                public boolean onItemChecked(int type, int position, ProductInfo item, Object... data) {
                    // The checked state for a card is also decided by the parent listener, using
                    // the same widened arguments.
                    return interactionListener.onItemChecked(type, parentPosition, parentItem, position, item, data);
                }
            });
        } else {
            textViewTitleLabel.setText("");
            textViewMoreLabel.setText("");
            iconTextViewMoreRightArrow.setText("");
            relativeLayoutTitle.setOnClickListener(null);

            // Three null entries make the adapter show three blank slots while there is no data; a
            // null listener is passed so the slots have no click action.
            List<ProductInfo> products = new ArrayList<>();
            products.add(null);
            products.add(null);
            products.add(null);
            adapter.setDummyItems(products);
            adapter.init(null);
        }

        // Setup Recycler View
        recyclerViewListing.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
