/*
 * Builds the signed-in home screen: a bottom navigation bar whose tabs switch between child
 * fragments, plus a pay button and deep-link handling. The landing, order history and profile
 * fragments are created once, stacked in one container and shown or hidden, while the cart, QR
 * payment and product detail screens are pushed with switchFragment. Refresh callbacks from the
 * base class are passed on to whichever of the three tab fragments exist. Two API calls go out
 * through the presenter, and their replies come back to onGetMainResponse or onErrorResponse,
 * routed by the tag string in the first extra parameter.
 */
package com.zensatia.hongyangmbr.common.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.app.AppConstants;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.fragment.CartFragment_;
import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment;
import com.zensatia.hongyangmbr.main.history.fragment.OrderHistoryFragment_;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment_;
import com.zensatia.hongyangmbr.main.product.fragment.ProductDetailFragment_;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.profile.fragment.ProfileFragment;
import com.zensatia.hongyangmbr.main.profile.fragment.ProfileFragment_;
import com.zensatia.hongyangmbr.main.qr.fragment.QrMakePaymentFragment_;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EFragment(R.layout.fragment_dashboard)
public class DashboardFragment extends AppBaseFragment implements AHBottomNavigation.OnTabSelectedListener {
    /**
     * Container whose id holds the three persistent tab fragments.
     */
    @ViewById(android.R.id.tabcontent)
    FrameLayout tabContent;

    @ViewById(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigationView;

    /**
     * Pay button, shown only when the presenter allows top-up; clicking it opens the QR payment
     * screen.
     */
    @ViewById(R.id.frame_layout_pay)
    FrameLayout frameLayoutPay;

    @ColorRes(R.color.color_app_main)
    int colorMain;

    @ColorRes(R.color.color_grey_0600)
    int colorGrey;

    @ColorRes(R.color.color_red)
    int colorRed;

    private FragmentManager fragmentManager;
    private Fragment profileFragment;
    private Fragment landingFragment;
    private Fragment historyFragment;
    /**
     * Tab fragment now on screen. Every show transaction in onTabSelected first hides it, so it
     * must be set before any tab can be selected.
     */
    private Fragment activeFragment;

    @Override
    protected void afterViewsAction() {
        AppConstants.DEBUG_COUNT = 0;
        // Must be assigned before initBottomNavigationFragment, which adds the tab fragments
        // through it.
        fragmentManager = getChildFragmentManager();
        initBottomNavigationView();
        initBottomNavigationFragment();
        getUserInfo();
        // Top-up visibility is decided once per view creation, not on resume.
        frameLayoutPay.setVisibility(presenter.isShowTopup() ? View.VISIBLE : View.GONE);
        String deepLinkValue = presenter.getDeepLinkValue();
        // A stored deep link is parsed for its "id" query parameter, and that product is fetched.
        // For example, a link ending in "?id=42" requests item "42".
        if (!ValidUtil.isEmpty(deepLinkValue)) {
            try {
                Uri uri = Uri.parse(deepLinkValue);
                String productId = uri.getQueryParameter("id");
                getProductInfo(productId);
            } catch (Exception e) {
                // A malformed link is only logged, so the rest of the dashboard setup is not
                // interrupted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Resume is forwarded only to the landing tab, then member info is fetched again.
        if (landingFragment != null) {
            ((LandingFragment) landingFragment).onFragmentResume();
        }
        getUserInfo();
    }

    @Override
    public void onUpdateFragment(Bundle bundle) {
        super.onUpdateFragment(bundle);
        // Calls the base resume directly rather than this class's override, so child tabs are not
        // resumed and member info is not refetched here.
        super.onFragmentResume();
    }

    @Override
    public void onRefreshLocationTimeslot() {
        super.onRefreshLocationTimeslot();
        if (landingFragment != null) {
            ((LandingFragment)landingFragment).onRefreshLocationTimeslot();
        }
    }

    @Override
    public void onRefreshCart() {
        super.onRefreshCart();
        refreshCartCount();
    }

    @Override
    public void onRefreshOrderHistory() {
        super.onRefreshOrderHistory();
        // A new order also reloads the landing items, not just the history list.
        if (landingFragment != null) {
            ((LandingFragment) landingFragment).getLandingItems();
        }
        if (historyFragment != null) {
            ((OrderHistoryFragment) historyFragment).onRefreshOrderHistory();
        }
    }

    @Override
    public void onRefreshNotificationCount() {
        super.onRefreshNotificationCount();
        if (landingFragment != null) {
            ((LandingFragment) landingFragment).onRefreshNotificationCount();
        }
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        // Tab positions depend on the cart flag. With the cart, they are 0 home, 1 cart, 2
        // history, 3 profile; without it, they are 0 home, 1 history, 2 profile. Returning true
        // lets the bar mark the tab selected, and false leaves the previous selection.
        if (AppConstants.IS_SHOW_CART) {
            if (position == 0) {
                fragmentManager.beginTransaction().hide(activeFragment).show(landingFragment).commit();
                activeFragment = landingFragment;
                return true;
            } else if (position == 1) {
                if (presenter.isUserLogin()) {
                    // Cart is a new screen pushed on top rather than a kept tab, so false is
                    // returned and the highlighted tab does not move to cart.
                    Fragment cartFragment = CartFragment_.builder().build();
                    switchFragment(cartFragment);
                    return false;
                } else {
                    // Guests are sent to the auth screen and the tab does not change.
                    AuthActivity_.intent(context).start();
                    return false;
                }
            } else if (position == 2) {
                if (presenter.isUserLogin()) {
                    fragmentManager.beginTransaction().hide(activeFragment).show(historyFragment).commit();
                    activeFragment = historyFragment;
                    return true;
                } else {
                    AuthActivity_.intent(context).start();
                    return false;
                }
            } else if (position == 3) {
                if (presenter.isUserLogin()) {
                    fragmentManager.beginTransaction().hide(activeFragment).show(profileFragment).commit();
                    activeFragment = profileFragment;
                    return true;
                } else {
                    AuthActivity_.intent(context).start();
                    return false;
                }
            }
        } else {
            // Same handling as above, without the cart tab, so history and profile move down one
            // position.
            if (position == 0) {
                fragmentManager.beginTransaction().hide(activeFragment).show(landingFragment).commit();
                activeFragment = landingFragment;
                return true;
            } else if (position == 1) {
                if (presenter.isUserLogin()) {
                    fragmentManager.beginTransaction().hide(activeFragment).show(historyFragment).commit();
                    activeFragment = historyFragment;
                    return true;
                } else {
                    AuthActivity_.intent(context).start();
                    return false;
                }
            } else if (position == 2) {
                if (presenter.isUserLogin()) {
                    fragmentManager.beginTransaction().hide(activeFragment).show(profileFragment).commit();
                    activeFragment = profileFragment;
                    return true;
                } else {
                    AuthActivity_.intent(context).start();
                    return false;
                }
            }
        }

        // Reached for any position not matched above; the selection is refused.
        return false;
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... parameter) {
        // The first extra parameter is cast to the tag string. The cases match the action names
        // sent by getUserInfo and getProductInfo, and other tags are ignored.
        String apiTag = (String) parameter[0];
        switch (apiTag) {
            case "get_member_info":
                // Member info was fetched centrally, so each tab that exists is told to reload its
                // view of it.
                if (landingFragment != null) {
                    ((LandingFragment)landingFragment).loadMemberPoints();
                }

                if (profileFragment != null) {
                    ((ProfileFragment)profileFragment).loadUserInfo();
                }
                break;
            case "get_item_detail":
                hideProgress();
                ProductInfo productInfo = response.getProductInfo();
                // With no product in the reply nothing opens, but the deep link is still cleared
                // so it is not retried.
                if (productInfo != null) {
                    Fragment productDetailFragment = ProductDetailFragment_.builder()
                            .productInfo(productInfo)
                            .build();
                    switchFragment(productDetailFragment);
                }
                // Cleared only after the reply, so a failed parse in afterViewsAction leaves the
                // link stored.
                presenter.removeDeepLinkValue();
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError exception, Object... parameter) {
        String apiTag = (String) parameter[0];
        // Only the item-detail error is surfaced; failures for other tags, such as member info,
        // are ignored here.
        switch (apiTag) {
            case "get_item_detail":
                hideProgress();
                showGeneralDialog(exception.getMessage());
                presenter.removeDeepLinkValue();
                break;
        }
    }

    @Click(R.id.frame_layout_pay)
    void buttonAction(View view) {
        if (view.getId() == R.id.frame_layout_pay) {
            // Sets the alternate transition before the QR payment screen is pushed.
            setFragmentTransitionAlt(4);
            Fragment qrMakePaymentFragment = QrMakePaymentFragment_.builder().build();
            switchFragment(qrMakePaymentFragment);
        }
    }

    private void initBottomNavigationView() {
        final AHBottomNavigationItem tab1 = new AHBottomNavigationItem(R.string.__t_dashboard_home, R.drawable.ic_home_stat, R.color.color_app_main);
        final AHBottomNavigationItem tab2 = new AHBottomNavigationItem(R.string.__t_dashboard_cart, R.drawable.ic_cart, R.color.color_app_main);
        final AHBottomNavigationItem tab3 = new AHBottomNavigationItem(R.string.__t_dashboard_history, R.drawable.ic_history_2, R.color.color_app_main);
        final AHBottomNavigationItem tab4 = new AHBottomNavigationItem(R.string.__t_dashboard_profile, R.drawable.ic_profile_stat, R.color.color_app_main);

        bottomNavigationView.addItem(tab1);

        // The cart tab is added only when the flag is on, which shifts the later tab positions
        // used in onTabSelected.
        if (AppConstants.IS_SHOW_CART) {
            bottomNavigationView.addItem(tab2);
        }

        bottomNavigationView.addItem(tab3);
        bottomNavigationView.addItem(tab4);

        bottomNavigationView.setDefaultBackgroundColor(Color.WHITE);
        bottomNavigationView.setAccentColor(colorMain);
        bottomNavigationView.setInactiveColor(colorGrey);
        bottomNavigationView.setForceTint(true);
        bottomNavigationView.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigationView.setNotificationBackgroundColor(colorRed);
        // Listener is attached after the items exist, so selection callbacks refer to the final
        // tab order.
        bottomNavigationView.setOnTabSelectedListener(this);

        // Sets the initial badge from the presenter's stored cart count.
        refreshCartCount();
    }

    private void initBottomNavigationFragment() {
        landingFragment = LandingFragment_.builder().build();
        historyFragment = OrderHistoryFragment_.builder().build();
        profileFragment = ProfileFragment_.builder().build();

        // Profile and history are added already hidden, each in its own commit, and landing is
        // added last and left visible as the starting tab.
        fragmentManager.beginTransaction().add(tabContent.getId(), profileFragment, "4").hide(profileFragment).commit();
        fragmentManager.beginTransaction().add(tabContent.getId(), historyFragment, "3").hide(historyFragment).commit();
        fragmentManager.beginTransaction().add(tabContent.getId(), landingFragment, "1").commit();
        // Matches the visible landing fragment so the first tab switch hides the right one.
        activeFragment = landingFragment;
    }

    private void getUserInfo() {
        if (presenter.isUserLogin()) {
            // Guests get no request, so the landing and profile reloads in onGetMainResponse only
            // run when logged in.
            presenter.getApiResponse(
                    getRequestBuilder()
                            .module("transaction")
                            .action("get_member_info")
                            .build());
        }
    }

    private void getProductInfo(String productId) {
        // The progress shown here is hidden in both the success and error branches for this tag.
        showProgress();
        presenter.getApiResponse(
                getRequestBuilder()
                        .module("system")
                        .action("get_item_detail")
                        .itemId(productId)
                        .locationId(presenter.getCartHeaderLocationId())
                        .build());
    }

    public void refreshCartCount() {
        int count = presenter.getCartCount();
        // The badge is placed on position 1. A count of 3 shows "3", and zero or less passes empty
        // text so no number is shown.
        if (count > 0) {
            bottomNavigationView.setNotification(String.valueOf(count), 1);
        } else {
            bottomNavigationView.setNotification("", 1);
        }
    }
}
