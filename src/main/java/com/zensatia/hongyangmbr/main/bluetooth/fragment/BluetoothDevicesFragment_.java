/*
 * Adds the wiring for BluetoothDevicesFragment. onCreate injects the fragment argument and the
 * helper, presenter and adapter beans. onViewCreated then looks up each view by id, attaches the
 * action button's click listener, and calls afterViewsAction and then initialize. onDestroyView
 * drops all view references, and FragmentBuilder_ creates this subclass with the print wrapper
 * packed into its arguments.
 */
package com.zensatia.hongyangmbr.main.bluetooth.fragment;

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
import com.zensatia.hongyangmbr.main.bluetooth.adapter.BluetoothDeviceAdapter_;
import com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

@SuppressWarnings("ALL")
public final class BluetoothDevicesFragment_
        extends BluetoothDevicesFragment
        implements HasViews, OnViewChangedListener {

    public final static String WRAPPER_ARG = "ARG_PRINT_INFO_WRAPPER";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static BluetoothDevicesFragment_.FragmentBuilder_ builder() {
        return new BluetoothDevicesFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped in so that the listener registration in init_ attaches to
        // this fragment's notifier. It is then restored, so later registrations go to whichever
        // notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups at those times
        // yield null rather than failing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may inflate its own layout; only when it returns null is this layout
        // inflated, with attachToRoot false since the fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_bluetooth_devices, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, while the view fields are still set; they are
        // cleared afterwards so the destroyed view tree is not kept alive.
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
        textViewPairedDevicesEmpty = null;
        recyclerViewPairedDevices = null;
        textViewAvailableDevicesEmpty = null;
        recyclerViewAvailableDevices = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // Each getInstance_ call builds a separate adapter, so the two lists never share items.
        bluetoothPairedDeviceAdapter = BluetoothDeviceAdapter_.getInstance_(getActivity());
        bluetoothAvailableDeviceAdapter = BluetoothDeviceAdapter_.getInstance_(getActivity());
        // afterInjectAction runs once the beans and the argument are in place, before any view
        // exists.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged for the listener registered in init_, so view binding
        // happens only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        textViewPairedDevicesEmpty = hasViews.internalFindViewById(R.id.text_view_paired_devices_empty);
        recyclerViewPairedDevices = hasViews.internalFindViewById(R.id.recycler_view_paired_devices);
        textViewAvailableDevicesEmpty = hasViews.internalFindViewById(R.id.text_view_available_devices_empty);
        recyclerViewAvailableDevices = hasViews.internalFindViewById(R.id.recycler_view_available_devices);
        View view_text_view_button_action = hasViews.internalFindViewById(R.id.text_view_button_action);
        if (view_text_view_button_action != null) {
            view_text_view_button_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BluetoothDevicesFragment_.this.onViewClicked(view);
                }
            });
        }
        // The views are bound above before afterViewsAction runs, because it uses the recycler
        // views and empty labels at once.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without arguments or without this key, wrapper stays null, and AsyncTaskPrint is
            // then given null.
            if (args_.containsKey(WRAPPER_ARG)) {
                wrapper = (PrintInfoWrapper) Parcels.unwrap(args_.getParcelable(WRAPPER_ARG));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the toast to the main thread with no delay and an empty task id, so printer
        // callbacks from other threads can show it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BluetoothDevicesFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BluetoothDevicesFragment> {

        @Override
        public BluetoothDevicesFragment build() {
            BluetoothDevicesFragment_ fragment_ = new BluetoothDevicesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ wrapper(PrintInfoWrapper wrapper) {
            // The key matches WRAPPER_ARG, so injectFragmentArguments_ reads this value back
            // through Parcels.unwrap.
            args.putParcelable("ARG_PRINT_INFO_WRAPPER", Parcels.wrap(wrapper));
            return this;
        }

    }

}
