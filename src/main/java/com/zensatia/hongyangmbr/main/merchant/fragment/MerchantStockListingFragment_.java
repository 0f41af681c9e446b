/*
 * Subclass of MerchantStockListingFragment that adds the Android lifecycle wiring. It inflates the
 * listing layout, injects the helper and presenter from the hosting activity, binds the parent's
 * view fields and click handlers once the view exists, and forwards scan results to onResult. In
 * onCreate a private notifier is made current, so init_ registers this fragment on it and runs
 * afterInjectAction. onViewCreated then fires that notifier, which calls onViewChanged; that binds
 * the views and runs afterViewsAction followed by initialize. onDestroyView clears every bound
 * field so the fragment keeps no views between view lifecycles.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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

public final class MerchantStockListingFragment_ extends com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockListingFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ARGSCANNEDVALUE_EXTRA = "ARG_SCANNED_VALUE";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView that all view lookups search; it is null before the view is
     * created and again after onDestroyView.
     */
    private View contentView_;

    /**
     * Creation entry point; build() returns an instance of this subclass, so the lifecycle wiring
     * below takes part.
     */
    public static MerchantStockListingFragment_.FragmentBuilder_ builder() {
        return new MerchantStockListingFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view tree to search, every lookup yields null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null, and a click listener is attached only when
        // its view was found.
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        refreshLayoutListing = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_listing);
        recyclerViewListing = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing);
        editTextSearch = (EditText) hasViews.internalFindViewById(R.id.edit_text_search);
        iconTextViewClear = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_clear);
        // The scan button is not kept in a field because it only needs a listener; it and the
        // clear icon both pass the clicked view to buttonAction.
        View scanBarcodeView = hasViews.internalFindViewById(R.id.image_view_scan_barcode);
        if (scanBarcodeView!= null) {
            scanBarcodeView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantStockListingFragment_.this.buttonAction(view);
                }

            })
            ;
        }
        if (iconTextViewClear!= null) {
            iconTextViewClear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantStockListingFragment_.this.buttonAction(view);
                }

            })
            ;
        }
        // afterViewsAction runs before initialize, so initialize can rely on the views already
        // being bound and on whatever afterViewsAction set on them.
        afterViewsAction();
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class is used as is; the layout is inflated only when the
        // parent returns null. attachToRoot is false because the fragment manager adds the view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_merchant_stock_listing, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are cleared after super so the old view tree can be collected while the
        // fragment instance lives on; the next onCreateView and onViewCreated pass binds them
        // again.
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
        editTextSearch = null;
        iconTextViewClear = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current while init_ and super.onCreate run, so
        // registerOnViewChangedListener attaches to it. Restoring the previous notifier afterwards
        // keeps anything created later from registering on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These run before super.onCreate, so afterInjectAction already sees baseHelper and
        // presenter set.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated has finished, so the parent's own view setup is
        // done before the fields are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled; other results are left to the parent. The scanned text
        // is read from the extras under ARG_SCANNED_VALUE. When the intent or its extras are
        // missing, an empty Bundle is queried instead, which yields null. So onResult always runs
        // with the result code and a possibly null value; a result with no intent gives
        // onResult(resultCode, null).
        switch (requestCode) {
            case  10 :
                if (data!= null) {
                    if (data.getExtras()!= null) {
                        Bundle extras = data.getExtras();
                        onResult(resultCode, extras.getString("ARG_SCANNED_VALUE"));
                    } else {
                        onResult(resultCode, new Bundle().getString("ARG_SCANNED_VALUE"));
                    }
                } else {
                    onResult(resultCode, new Bundle().getString("ARG_SCANNED_VALUE"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void displayToastOnUiThread(final java.lang.String message) {
        // Posts the call through the UI thread executor with zero delay, so callers on a
        // background thread can still show a toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superDisplayToastOnUiThread(message);
            }

        }
        , 0);
    }

    /**
     * Lets the anonymous Runnable reach the parent implementation rather than this override, which
     * would only post again.
     */
    private void superDisplayToastOnUiThread(java.lang.String message) {
        super.displayToastOnUiThread(message);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MerchantStockListingFragment_.FragmentBuilder_, com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockListingFragment>
    {


        @Override
        public com.zensatia.hongyangmbr.main.merchant.fragment.MerchantStockListingFragment build() {
            MerchantStockListingFragment_ fragment_ = new MerchantStockListingFragment_();
            // The builder's arguments are attached before the fragment is returned, so they are in
            // place before it is added.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
