/*
 * Wires the annotated dashboard fragment into the Android lifecycle. In onCreate it obtains the
 * helper and presenter and runs afterInjectAction. onCreateView inflates the layout, and
 * onViewCreated fires onViewChanged. onViewChanged binds the fields, attaches click listeners that
 * forward to onViewClicked, then runs afterViewsAction and initialize. Activity results with
 * request code 10 are unpacked into onResult, and two UI methods are re-posted to the main thread.
 * The nested builder is how callers get an instance that carries this wiring.
 */
package com.zensatia.hongyangmbr.main.dashboard;

import android.content.Intent;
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

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class DashboardMerchantFragment_
    extends DashboardMerchantFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the scanned text in the result extras; it is the same string as the Extra annotation
     * on onResult.
     */
    public static final String ARGSCANNEDVALUE_EXTRA = "ARG_SCANNED_VALUE";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while init_ runs, so the listener registration there
        // attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is inflated and after onDestroyView, so callers must handle
        // a missing view.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view built by the superclass and inflates the dashboard layout only when that
        // is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dashboard_merchant, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view so the fragment holds nothing from the destroyed hierarchy. This
        // is why refreshOrdersNotification checks for null.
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
        textViewUsername = null;
        viewOrderNotification = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is set before afterInjectAction, which registers the observer before any
        // view exists.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, rather than in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, so fields can stay null and
        // listeners are attached only to tiles that were found.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        textViewUsername = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_username));
        viewOrderNotification = hasViews.internalFindViewById(R.id.view_order_notification);
        View view_linear_layout_add_points = hasViews.internalFindViewById(R.id.linear_layout_add_points);
        View view_linear_layout_deduct_points = hasViews.internalFindViewById(R.id.linear_layout_deduct_points);
        View view_linear_layout_add_cash_value = hasViews.internalFindViewById(R.id.linear_layout_add_cash_value);
        View view_linear_layout_deduct_cash_value = hasViews.internalFindViewById(R.id.linear_layout_deduct_cash_value);
        View view_linear_layout_history = hasViews.internalFindViewById(R.id.linear_layout_history);
        View view_linear_layout_order_received = hasViews.internalFindViewById(R.id.linear_layout_order_received);
        View view_linear_layout_stock_check = hasViews.internalFindViewById(R.id.linear_layout_stock_check);
        View view_linear_layout_scan_pickup = hasViews.internalFindViewById(R.id.linear_layout_scan_pickup);
        View view_linear_layout_logout = hasViews.internalFindViewById(R.id.linear_layout_logout);
        if (view_linear_layout_add_points!= null) {
            // Each tile forwards its own view, and onViewClicked tells the tiles apart by view id.
            view_linear_layout_add_points.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_deduct_points!= null) {
            view_linear_layout_deduct_points.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_add_cash_value!= null) {
            view_linear_layout_add_cash_value.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_deduct_cash_value!= null) {
            view_linear_layout_deduct_cash_value.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_history!= null) {
            view_linear_layout_history.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_order_received!= null) {
            view_linear_layout_order_received.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_stock_check!= null) {
            view_linear_layout_stock_check.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_scan_pickup!= null) {
            view_linear_layout_scan_pickup.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_logout!= null) {
            view_linear_layout_logout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        // Runs only after the fields above are bound, so afterViewsAction can read
        // textViewUsername and the badge view.
        afterViewsAction();
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled here; other codes reach only the superclass.
        switch (requestCode) {
            case 10:
                // A missing intent or missing extras becomes an empty bundle. scannedValue is then
                // null, and onResult still receives the result code.
                Bundle arguments = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                String scannedValue;
                if (arguments.containsKey(ARGSCANNEDVALUE_EXTRA)) {
                    scannedValue = arguments.getString(ARGSCANNEDVALUE_EXTRA);
                } else {
                    scannedValue = null;
                }
                onResult(resultCode, scannedValue);
                break;
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts to the main thread with no delay and an empty id, so the toast is safe to request
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DashboardMerchantFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    @Override
    void refreshOrdersNotification() {
        // Posts the superclass badge refresh to the main thread. Calling through super avoids
        // re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DashboardMerchantFragment_.super.refreshOrdersNotification();
            }

        }
        , 0L);
    }

    /**
     * Builds fragments through the subclass, so instances made this way get the lifecycle wiring
     * above.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DashboardMerchantFragment>
    {


        @Override
        public DashboardMerchantFragment build() {
            // Instantiates this subclass rather than the base fragment, because the base fragment
            // alone would never bind views or inject the presenter.
            DashboardMerchantFragment_ fragment_ = new DashboardMerchantFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
