/*
 * Ties the category picker to the fragment lifecycle. onCreate reads the ARG_CATEGORY argument and
 * creates the helper and presenter. onCreateView inflates the picker layout if the parent returns
 * no view. onViewCreated triggers onViewChanged, which looks up every view field, attaches the
 * back and background click handlers, and then runs the fragment's setup. onDestroyView clears
 * those view references, and FragmentBuilder_ packs the category into the arguments of a new
 * instance.
 */
package com.zensatia.hongyangmbr.main.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ProductCategoriesFragment_
    extends ProductCategoriesFragment
    implements HasViews, OnViewChangedListener
{

    public final static String CATEGORY_ARG = "ARG_CATEGORY";
    private View contentView_;
    /**
     * Holds the listeners registered during init_. onViewCreated asks it to call onViewChanged
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call in
        // init_ land on it. The earlier notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so category, baseHelper and presenter are already set
        // when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root view before onCreateView or after onDestroyView, so lookups return null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns null it inflated nothing, so the picker layout is inflated
        // here without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_categories, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing each view field stops the fragment, which can outlive its view, from holding
        // the old hierarchy. onViewChanged looks the views up again.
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
        viewNoneRight = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by this point, so the lookups in onViewChanged find the inflated
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductCategoriesFragment_.FragmentBuilder_ builder() {
        return new ProductCategoriesFragment_.FragmentBuilder_();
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
        // A lookup returns null when its id is absent from the layout, and each click handler
        // below is attached only when its view exists.
        viewNoneRight = hasViews.internalFindViewById(R.id.view_none_right);
        View _viewBackground = hasViews.internalFindViewById(R.id.relative_layout_transparent_background);
        View _viewBack = hasViews.internalFindViewById(R.id.icon_text_view_back);
        if (_viewBackground!= null) {
            _viewBackground.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCategoriesFragment_.this.onViewClicked(view);
                }

            });
        }
        if (_viewBack!= null) {
            _viewBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCategoriesFragment_.this.onViewClicked(view);
                }

            });
        }
        // Setup runs after every field is bound, because afterViewsAction resizes viewNoneRight
        // and configures recyclerViewListing.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("ARG_CATEGORY")) {
                // The category arrives wrapped by Parceler. Without the key it stays null, and
                // onItemChecked then returns false for every row.
                category = ((IdValue) Parcels.unwrap(args_.getParcelable("ARG_CATEGORY")));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast call to the main thread with zero delay and an empty task id, so
        // callers on any thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProductCategoriesFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProductCategoriesFragment_.FragmentBuilder_, ProductCategoriesFragment>
    {


        @Override
        public ProductCategoriesFragment build() {
            ProductCategoriesFragment_ fragment_ = new ProductCategoriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProductCategoriesFragment_.FragmentBuilder_ category(IdValue category) {
            // Wraps the category with Parceler under ARG_CATEGORY, and injectFragmentArguments_
            // unwraps it.
            args.putParcelable("ARG_CATEGORY", Parcels.wrap(category));
            return this;
        }

    }

}
