/*
 * Concrete subclass that does the runtime wiring for MerchantStockDetailFragment. onCreate runs
 * init_, which loads resources, reads the productInfo argument and gets the singleton helper and
 * presenter, all before any view exists. onCreateView inflates the layout. onViewCreated then
 * fires the notifier, whose onViewChanged binds every view, attaches the click listener and only
 * then calls afterViewsAction and initialize. onDestroyView drops all view references.
 * FragmentBuilder_ is the way to create an instance with its arguments bundle.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.base.BaseHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class MerchantStockDetailFragment_ extends MerchantStockDetailFragment
        implements HasViews, OnViewChangedListener {

    public static final String PRODUCT_INFO_ARG = "ARG_PRODUCT_INFO";

    /**
     * Root view; while it is null, before onCreateView or after onDestroyView, every lookup
     * through internalFindViewById returns null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This fragment's notifier is swapped in around init_, so the registration made inside init_
     * attaches to this instance, then the previous notifier is restored.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the layout is inflated without
        // attaching, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_merchant_stock_detail, container, false);
        }
        return contentView_;
    }

    @Override public void onDestroyView() {
        // Nulls every bound view, including the base-class toolbar, progress and exception views,
        // so nothing keeps the destroyed view tree alive; onViewChanged rebinds them when the view
        // is created again.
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
        viewPagerProductImages = null;
        linearLayoutProductImagesIndicator = null;
        textViewSaleType = null;
        textViewTitle = null;
        textViewSubTitle = null;
        textViewPrice = null;
        editTextStockBalance = null;
        textViewButtonAction = null;
    }

    /**
     * Needs an attached activity, since getActivity() is dereferenced directly; afterInjectAction
     * runs last, after arguments and singletons are set.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dimen3sdp = resources_.getDimension(R.dimen._3sdp);
        drawableIndicatorImageSelected = ContextCompat.getDrawable(getActivity(), R.drawable.shape_indicator_image_selected);
        drawableIndicatorImageDefault = ContextCompat.getDrawable(getActivity(), R.drawable.shape_indicator_image_default);
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists, which is where views are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MerchantStockDetailFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Missing IDs leave the field null. The click listener is set only when the button is found.
     * afterViewsAction runs after all bindings, so it can use every view.
     */
    @Override public void onViewChanged(HasViews hasViews) {
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        viewPagerProductImages = hasViews.internalFindViewById(R.id.view_pager_product_images);
        linearLayoutProductImagesIndicator = hasViews.internalFindViewById(R.id.linear_layout_product_images_indicator);
        textViewSaleType = hasViews.internalFindViewById(R.id.text_view_sale_type);
        textViewTitle = hasViews.internalFindViewById(R.id.text_view_title);
        textViewSubTitle = hasViews.internalFindViewById(R.id.text_view_sub_title);
        textViewPrice = hasViews.internalFindViewById(R.id.text_view_price);
        editTextStockBalance = hasViews.internalFindViewById(R.id.edit_text_stock_balance);
        textViewButtonAction = hasViews.internalFindViewById(R.id.text_view_button_action);
        if (textViewButtonAction != null) {
            textViewButtonAction.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    MerchantStockDetailFragment_.this.onViewClicked(view);
                }
            });
        }
        afterViewsAction();
        initialize();
    }

    /**
     * With no arguments or no key, productInfo stays null; otherwise the Parceler wrapper is
     * unwrapped back into a ProductInfo.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(PRODUCT_INFO_ARG)) {
                productInfo = Parcels.unwrap(args.getParcelable(PRODUCT_INFO_ARG));
            }
        }
    }

    /**
     * Posts the parent's toast to the UI thread with no delay, so it can be called from any
     * thread.
     */
    @Override protected void displayToastOnUiThread(final String textMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                MerchantStockDetailFragment_.super.displayToastOnUiThread(textMessage);
            }
        }, 0);
    }

    /**
     * productInfo wraps its value with Parceler into the args bundle; build creates this subclass
     * so the wiring above takes effect.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<MerchantStockDetailFragment_.FragmentBuilder_, MerchantStockDetailFragment> {
        @Override public MerchantStockDetailFragment build() {
            MerchantStockDetailFragment_ fragment_ = new MerchantStockDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MerchantStockDetailFragment_.FragmentBuilder_ productInfo(ProductInfo productInfo) {
            args.putParcelable(PRODUCT_INFO_ARG, Parcels.wrap(productInfo));
            return this;
        }
    }
}
