/*
 * Prepares a ProductDetailFragment for use by loading its resources, its product argument and its
 * views. onCreate puts this fragment's own OnViewChangedNotifier in place while init_ runs. init_
 * loads strings, dimensions and drawables, unwraps the ProductInfo argument, fetches the helper
 * and presenter instances and then calls afterInjectAction. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, so onViewChanged finds each view by id, attaches the shared
 * onViewClicked handler and then runs afterViewsAction and initialize. onDestroyView clears those
 * view fields again, and the nested FragmentBuilder_ stores a ProductInfo under the same key that
 * injectFragmentArguments_ reads.
 */
package com.zensatia.hongyangmbr.main.product.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.base.BaseHelper_;
import com.lib.widget.viewpager.UltimateViewPager;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ProductDetailFragment_
    extends ProductDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for the product argument. FragmentBuilder_ and injectFragmentArguments_ write the
     * same text as string literals rather than using this constant, so a rename must change all
     * three places.
     */
    public final static String PRODUCT_INFO_ARG = "ARG_PRODUCT_INFO";
    /**
     * Root view returned from onCreateView and the only source for internalFindViewById. It is
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Notifier for this instance only. init_ registers the fragment on it, and onViewCreated fires
     * it to bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier so that registerOnViewChangedListener
        // inside init_ lands on this fragment's notifier. The previous notifier is put back after
        // super.onCreate so other components are not affected. init_ runs before super.onCreate,
        // so resources, the argument and the presenter are already set when the base class's
        // onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view every lookup yields null, so onViewChanged would leave the fields null
        // and skip the click-listener blocks.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply a view itself. The fragment_product_detail layout is inflated
        // only when it returns null, with attachToRoot false because the fragment manager attaches
        // the view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, while the views are still reachable. The fields are
        // cleared afterwards so the fragment does not hold the old view hierarchy after its view
        // is destroyed.
        super.onDestroyView();
        contentView_ = null;
        appBarLayout = null;
        toolbar = null;
        relativeLayoutProgressBarContainer = null;
        progressBarLoading = null;
        progressBarHorizontal = null;
        linearLayoutExceptionContainer = null;
        imageViewExceptionIcon = null;
        textViewExceptionMessage = null;
        textViewExceptionButton = null;
        frameLayoutCart = null;
        textViewCartCount = null;
        viewPagerProductImages = null;
        linearLayoutProductImagesIndicator = null;
        textViewSaleType = null;
        textViewTitle = null;
        textViewUom = null;
        iconTextViewShare = null;
        textViewPrice = null;
        textViewPriceOri = null;
        linearLayoutQtyEditor = null;
        iconTextViewQtyDec = null;
        textViewQty = null;
        iconTextViewQtyInc = null;
        textViewStockBalance = null;
        textViewDescription = null;
        relativeLayoutBottomSection = null;
        frameLayoutLocationEmpty = null;
        iconTextViewFav = null;
        textViewAddToCart = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which is the case by the time onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strNoDescription = resources_.getString(R.string.__t_product_no_description);
        dimen3sdp = resources_.getDimension(R.dimen._3sdp);
        drawableIndicatorImageSelected = ContextCompat.getDrawable(getActivity(), R.drawable.shape_indicator_image_selected);
        drawableIndicatorImageDefault = ContextCompat.getDrawable(getActivity(), R.drawable.shape_indicator_image_default);
        drawableBgFavouriteSelected = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_favourite_selected);
        drawableBgFavouriteDefault = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_favourite_default);
        // The argument is read before afterInjectAction, so productInfo is already filled when
        // that hook runs.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // Called last, after resources, the argument, baseHelper and presenter are all assigned.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the HasViews source, after the superclass has
        // handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductDetailFragment_.FragmentBuilder_ builder() {
        return new ProductDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each explicit cast must match the widget type in the layout, or a ClassCastException is
        // thrown here. A missing id gives a null field.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        frameLayoutCart = ((FrameLayout) hasViews.internalFindViewById(R.id.frame_layout_cart));
        textViewCartCount = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_cart_count));
        viewPagerProductImages = ((UltimateViewPager) hasViews.internalFindViewById(R.id.view_pager_product_images));
        linearLayoutProductImagesIndicator = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_product_images_indicator));
        textViewSaleType = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sale_type));
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        textViewUom = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_uom));
        iconTextViewShare = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_share));
        textViewPrice = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_price));
        textViewPriceOri = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_price_ori));
        linearLayoutQtyEditor = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_qty_editor));
        iconTextViewQtyDec = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_qty_dec));
        textViewQty = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qty));
        iconTextViewQtyInc = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_qty_inc));
        textViewStockBalance = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_stock_balance));
        textViewDescription = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_description));
        relativeLayoutBottomSection = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_bottom_section));
        frameLayoutLocationEmpty = ((FrameLayout) hasViews.internalFindViewById(R.id.frame_layout_location_empty));
        iconTextViewFav = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_fav));
        textViewAddToCart = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_add_to_cart));
        {
            // Each view is looked up again for its listener. A null result skips it, so a layout
            // without one of these ids still binds. All seven views hand the clicked view to the
            // single onViewClicked method.
            View view = hasViews.internalFindViewById(R.id.frame_layout_location_empty);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.frame_layout_cart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.icon_text_view_share);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.icon_text_view_qty_dec);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.icon_text_view_qty_inc);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.icon_text_view_fav);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.text_view_add_to_cart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProductDetailFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        // Runs only after every view field and click listener is set, so both hooks can use the
        // views.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // If there are no arguments or the key is missing, productInfo keeps whatever value it
        // already had.
        if (args_ != null) {
            if (args_ .containsKey("ARG_PRODUCT_INFO")) {
                // Reverses the Parcels.wrap done in FragmentBuilder_.productInfo.
                productInfo = Parcels.unwrap(args_.getParcelable("ARG_PRODUCT_INFO"));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Schedules the superclass method on the main thread with a zero delay and an empty task
        // id. This lets callers on background threads show a toast.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProductDetailFragment_.super.displayToastOnUiThread(message);
            }
        }
        , 0L);
    }

    /**
     * Builds the fragment with its arguments bundle. Chain productInfo(...) and then build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ProductDetailFragment_.FragmentBuilder_, ProductDetailFragment>
    {


        @Override
        public ProductDetailFragment build() {
            // Always creates this subclass, so the injection and view binding above take place,
            // while the return type stays ProductDetailFragment.
            ProductDetailFragment_ fragment_ = new ProductDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProductDetailFragment_.FragmentBuilder_ productInfo(ProductInfo productInfo) {
            // Wrapped with Parcels so the model fits in the Bundle. injectFragmentArguments_
            // unwraps it under the same key.
            args.putParcelable("ARG_PRODUCT_INFO", Parcels.wrap(productInfo));
            return this;
        }

    }

}
