/*
 * Puts resources, shared helpers and views into the landing screen's LandingFragment fields, using
 * the AndroidAnnotations runtime. During onCreate, init_ loads strings, dimensions, drawables,
 * colours and the presenter, helper and adapter instances, then runs afterInjectAction.
 * onCreateView keeps the parent's view or inflates fragment_landing. onViewCreated then makes
 * onViewChanged look up every view, route all clicks to onViewClicked, and call afterViewsAction
 * and initialize. onDestroyView clears every view reference so a later view can be bound again.
 * Instances are meant to come from builder(), which attaches the arguments bundle.
 */
package com.zensatia.hongyangmbr.main.landing.fragment;

import android.content.res.Resources;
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.product.adapter.LandingPromotionAdapter_;
import com.lib.base.BaseHelper_;
import com.lib.widget.viewpager.UltimateViewPager;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * It is final and is created by FragmentBuilder_. Creating LandingFragment directly would skip all
 * of this binding.
 */
public final class LandingFragment_
    extends LandingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * It holds the listener that init_ registers and fires it once the view exists, joining the
     * onCreate stage to the onViewCreated stage.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The root view is null before onCreateView and after onDestroyView. internalFindViewById
     * relies on that to return null outside those bounds.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier makes the registration inside init_ land here.
        // Restoring the previous one afterwards leaves any outer notifier as it was. init_ runs
        // before super.onCreate, so the parent's onCreate already sees the loaded fields.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view every lookup returns null. onViewChanged then stores nulls and its
        // null checks skip the click wiring.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes priority. The fallback inflates without attaching
        // (false) because the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_landing, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first and can still use the views while tearing down. The fields are
        // then cleared so a fragment kept on the back stack does not hold a destroyed hierarchy,
        // and onViewChanged fills them again for the next view.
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
        textViewNotificationCount = null;
        textViewMyPoints = null;
        relativeLayoutBanners = null;
        viewPagerBannerImages = null;
        linearLayoutBannerImagesIndicator = null;
        recyclerViewListing = null;
        linearLayoutTopUp = null;
        viewBlankSpace = null;
        viewBlankSpace2 = null;
        cardViewLocationTimeslot = null;
        textViewLocation = null;
        textViewTimeslot = null;
        textViewCheckoutBefore = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here. That holds because init_ is only called from
        // onCreate, after the fragment is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strLoginToView = resources_.getString(R.string.__t_dashboard_login_to_view);
        strContactFacebook = resources_.getString(R.string.__t_dashboard_contact_facebook);
        strContactPhone = resources_.getString(R.string.__t_dashboard_contact_phone);
        strCopiedToClipboard = resources_.getString(R.string.__t_global_copied_to_clipboard);
        // getDimension converts the _3sdp resource to pixels as a float for the current screen.
        dimen3sdp = resources_.getDimension(R.dimen._3sdp);
        drawableIndicatorImageSelected = ContextCompat.getDrawable(getActivity(), R.drawable.shape_indicator_image_selected);
        drawableIndicatorImageDefault = ContextCompat.getDrawable(getActivity(), R.drawable.shape_indicator_image_default);
        colorGreyDark = ContextCompat.getColor(getActivity(), R.color.color_app_grey_dark);
        colorRed = ContextCompat.getColor(getActivity(), R.color.color_app_red);
        // The helper, presenter and adapter come from each class's getInstance_ with the activity
        // as context, not from new instances.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        landingPromotionAdapter = LandingPromotionAdapter_.getInstance_(getActivity());
        // It runs after every resource and instance field is set but before any view exists, so
        // view fields are still null at this point.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged with this fragment as the HasViews. The lookups then search
        // contentView_, which onCreateView has just set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder collects arguments and builds a LandingFragment_, so the binding above takes
     * effect.
     */
    public static LandingFragment_.FragmentBuilder_ builder() {
        return new LandingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. A view of a different class under the same id
        // in fragment_landing would throw ClassCastException here.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        textViewNotificationCount = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_notification_count));
        textViewMyPoints = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_my_points));
        relativeLayoutBanners = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_banners));
        viewPagerBannerImages = ((UltimateViewPager) hasViews.internalFindViewById(R.id.view_pager_banner_images));
        linearLayoutBannerImagesIndicator = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_banner_images_indicator));
        recyclerViewListing = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing));
        linearLayoutTopUp = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_top_up));
        viewBlankSpace = hasViews.internalFindViewById(R.id.view_blank_space);
        viewBlankSpace2 = hasViews.internalFindViewById(R.id.view_blank_space_2);
        cardViewLocationTimeslot = ((CardView) hasViews.internalFindViewById(R.id.card_view_location_timeslot));
        textViewLocation = ((CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_location));
        textViewTimeslot = ((CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_timeslot));
        textViewCheckoutBefore = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_checkout_before));
        // These click targets are not kept as fields. They live only long enough to receive a
        // listener.
        View view_image_view_logo = hasViews.internalFindViewById(R.id.image_view_logo);
        View view_linear_layout_my_points = hasViews.internalFindViewById(R.id.linear_layout_my_points);
        View view_icon_text_view_barcode = hasViews.internalFindViewById(R.id.icon_text_view_barcode);
        View view_icon_text_view_notification = hasViews.internalFindViewById(R.id.icon_text_view_notification);
        View view_icon_text_view_search = hasViews.internalFindViewById(R.id.icon_text_view_search);
        View view_linear_layout_products = hasViews.internalFindViewById(R.id.linear_layout_products);
        View view_linear_layout_exchange = hasViews.internalFindViewById(R.id.linear_layout_exchange);
        View view_linear_layout_location = hasViews.internalFindViewById(R.id.linear_layout_location);
        View view_linear_layout_help = hasViews.internalFindViewById(R.id.linear_layout_help);
        // Every listener forwards the clicked view to onViewClicked, which has to tell targets
        // apart by the view it receives. Any id missing from the layout is simply left without a
        // listener.
        if (view_image_view_logo!= null) {
            view_image_view_logo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_my_points!= null) {
            view_linear_layout_my_points.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_icon_text_view_barcode!= null) {
            view_icon_text_view_barcode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_icon_text_view_notification!= null) {
            view_icon_text_view_notification.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_icon_text_view_search!= null) {
            view_icon_text_view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        // Unlike the local lookups, cardViewLocationTimeslot and linearLayoutTopUp are fields, so
        // they are both kept and clickable.
        if (cardViewLocationTimeslot!= null) {
            cardViewLocationTimeslot.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_products!= null) {
            view_linear_layout_products.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (linearLayoutTopUp!= null) {
            linearLayoutTopUp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_exchange!= null) {
            view_linear_layout_exchange.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_location!= null) {
            view_linear_layout_location.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_linear_layout_help!= null) {
            view_linear_layout_help.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LandingFragment_.this.onViewClicked(view);
                }

            }
            );
        }
        // Both hooks run only after every field is bound and every listener is set, with
        // afterViewsAction first and initialize second.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // The toast call is handed to the main thread through UiThreadExecutor with an empty task
        // id and no delay, so callers on background threads can use it.
        UiThreadExecutor.runTask("",
                new Runnable() {


                    @Override
                    public void run() {
                        // It calls the parent's version explicitly, because calling
                        // displayToastOnUiThread here would re-enter this override.
                        LandingFragment_.super.displayToastOnUiThread(message);
                    }

                }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LandingFragment_.FragmentBuilder_ , LandingFragment>
    {

        @Override
        public LandingFragment build() {
            // The args bundle collected by FragmentBuilder becomes the fragment's arguments. The
            // returned object is the subclass, so injection and view binding apply.
            LandingFragment_ fragment_ = new LandingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
