/*
 * Subclass of ProductListFragment that uses the AndroidAnnotations notifier to fill in the
 * fragment's arguments, helpers and view fields. During onCreate it makes its own notifier current
 * so init_ can register itself. init_ then reads title and type from the arguments, fetches the
 * helper and presenter, and runs afterInjectAction. onCreateView keeps the root view, and
 * onViewCreated then triggers onViewChanged, which looks up each view field, attaches click
 * handlers and runs afterViewsAction and initialize. onDestroyView clears those references, and
 * instances are made through FragmentBuilder_, which stores the two arguments in the bundle.
 */
package com.zensatia.hongyangmbr.main.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductListFragment_
    extends ProductListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys written by FragmentBuilder_ and read back by injectFragmentArguments_; both
     * sides must use the same constants or the arguments are lost.
     */
    public final static String TITLE_ARG = "ARG_TITLE";
    public final static String TYPE_ARG = "ARG_TYPE";
    /**
     * Notifier owned by this instance: init_ registers the fragment on it, and onViewCreated fires
     * it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; all view lookups go through it, and it is null before
     * creation and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null when there is no root view means lookups made before onCreateView or
        // after onDestroyView yield null fields instead of throwing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence; fragment_product_list is inflated only when the
        // parent returns null, with attachToRoot false because the fragment manager attaches the
        // returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped once the view is destroyed, so the fragment instance no
        // longer holds the old view tree.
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
        refreshLayoutListing = null;
        recyclerViewListing = null;
        frameLayoutCart = null;
        textViewCartCount = null;
        textViewCategory = null;
        editTextSearch = null;
        iconTextViewClear = null;
        checkBoxShowAvailableItems = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // afterInjectAction runs after arguments, helper and presenter are set but before any view
        // exists, so view fields are still null at that point.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, this calls onViewChanged with the fragment itself as
        // HasViews, so lookups resolve through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment, e.g. builder().title(t).type(k).build() yields an
     * instance whose arguments hold both values.
     */
    public static ProductListFragment_.FragmentBuilder_ builder() {
        return new ProductListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        refreshLayoutListing = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_listing));
        recyclerViewListing = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing));
        frameLayoutCart = ((FrameLayout) hasViews.internalFindViewById(R.id.frame_layout_cart));
        textViewCartCount = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_cart_count));
        textViewCategory = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_category));
        editTextSearch = ((EditText) hasViews.internalFindViewById(R.id.edit_text_search));
        iconTextViewClear = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_clear));
        checkBoxShowAvailableItems = ((CheckBox) hasViews.internalFindViewById(R.id.check_box_show_available_items));
        // The category row is not kept in a field; it is looked up only to attach its click
        // handler.
        View view_relative_layout_category = hasViews.internalFindViewById(R.id.relative_layout_category);
        // Each handler is attached only if its view exists in the layout; all three route to
        // onViewClicked, which receives the clicked view to tell them apart.
        if (frameLayoutCart!= null) {
            frameLayoutCart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_relative_layout_category!= null) {
            view_relative_layout_category.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (iconTextViewClear!= null) {
            iconTextViewClear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductListFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        // afterViewsAction and then initialize run only after every view field and click handler
        // has been assigned.
        afterViewsAction();
        initialize();
    }

    /**
     * A null bundle skips both fields, and a missing key leaves that field at its current value;
     * for example builder().type(k) sets type but leaves title untouched.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getString(TYPE_ARG);
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the parent's toast to the main thread with no delay, so callers on other threads
        // can use it; message is final because the Runnable captures it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductListFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    /**
     * Collects the fragment arguments in the inherited args bundle and creates the fragment from
     * them.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ProductListFragment_.FragmentBuilder_, ProductListFragment>
    {


        @Override
        public ProductListFragment build() {
            ProductListFragment_ fragment_ = new ProductListFragment_();
            // Arguments are attached before the fragment is returned, so they are present when
            // onCreate calls injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns this so calls can be chained.
         */
        public ProductListFragment_.FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

        public ProductListFragment_.FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

    }

}
