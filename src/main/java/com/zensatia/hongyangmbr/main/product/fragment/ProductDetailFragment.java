/*
 * Shows one product's detail screen: an image pager with dot indicators, title, unit, prices,
 * description, and a quantity editor with add-to-cart and cart shortcuts. The product arrives as a
 * fragment argument and is drawn once after views bind. A stock check request may then replace it
 * with the server's copy, store the stock balance that caps the quantity, and decide whether the
 * cart controls and the stock and sale-type labels appear. Responses are handled by switching on
 * their first parameter against the action names this fragment sends. The quantity lives only as
 * the text of textViewQty, which loadQty and adjustQty read and rewrite and saveCart sends as is.
 */
package com.zensatia.hongyangmbr.main.product.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.fragment.ImagePreviewFragment_;
import com.zensatia.hongyangmbr.bundle.view.MainView;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.app.AppPresenter;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.fragment.CartFragment_;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.product.adapter.ProductImagesPagerAdapter;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.qr.fragment.QrCodeFragment_;
import com.zensatia.hongyangmbr.main.timeslot.fragment.LocationTimeslotFragment_;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;
import com.lib.widget.viewpager.UltimateViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_product_detail)
public class ProductDetailFragment extends AppBaseFragment implements ProductImagesPagerAdapter.OnProductImagesInteractionListener {

   /**
    * One dot per product image, filled in setupProductImages; stays null when there are no images,
    * which onPageSelected checks before use.
    */
   private List<ImageView> imageViewProductImageIndicators;
   @DimensionRes(R.dimen._3sdp)
   float dimen3sdp;
   @DrawableRes(R.drawable.shape_indicator_image_default)
   Drawable drawableIndicatorImageDefault;
   @DrawableRes(R.drawable.shape_indicator_image_selected)
   Drawable drawableIndicatorImageSelected;
   @DrawableRes(R.drawable.shape_bg_favourite_default)
   Drawable drawableBgFavouriteDefault;
   @DrawableRes(R.drawable.shape_bg_favourite_selected)
   Drawable drawableBgFavouriteSelected;
   @StringRes(R.string.__t_product_no_description)
   String strNoDescription;
   @ViewById
   UltimateViewPager viewPagerProductImages;
   @ViewById
   FrameLayout frameLayoutLocationEmpty;
   @ViewById
   CustomFontTextView textViewSaleType;
   @ViewById
   CustomFontTextView textViewCartCount;
   @ViewById
   CustomFontTextView textViewStockBalance;
   @ViewById
   CustomFontTextView textViewTitle;
   @ViewById
   CustomFontTextView textViewUom;
   @ViewById
   CustomFontTextView textViewPriceOri;
   @ViewById
   CustomFontTextView textViewPrice;
   @ViewById
   CustomFontTextView textViewDescription;
   @ViewById
   LinearLayout linearLayoutProductImagesIndicator;
   @ViewById
   IconTextView iconTextViewFav;
   @ViewById
   IconTextView iconTextViewShare;
   @ViewById
   RelativeLayout relativeLayoutBottomSection;
   @ViewById
   IconTextView iconTextViewQtyDec;
   @ViewById
   IconTextView iconTextViewQtyInc;
   @ViewById
   CustomFontTextView textViewQty;
   @ViewById
   LinearLayout linearLayoutQtyEditor;
   @ViewById
   CustomFontTextView textViewAddToCart;
   @ViewById
   FrameLayout frameLayoutCart;
   /**
    * May be null; a successful stock check replaces it with the product returned by the server.
    */
   @FragmentArg("ARG_PRODUCT_INFO")
   ProductInfo productInfo;
   private ProductImagesPagerAdapter productImagesPagerAdapter;
   /**
    * Stays 0 until a stock check response arrives; it is the upper limit that adjustQty applies
    * when incrementing.
    */
   private int stockBalance;
   private ViewPager.OnPageChangeListener onProductImagesPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Marks the dot at the new position as selected and resets every other dot; a position
      // beyond the dot list throws inside the try and is only logged.
      @Override
      public void onPageSelected(int position) {
         if (imageViewProductImageIndicators != null) {
            try {
               imageViewProductImageIndicators.get(position).setImageDrawable(drawableIndicatorImageSelected);
               for (int i = 0; i < imageViewProductImageIndicators.size(); i++)
                  if (i != position) imageViewProductImageIndicators.get(i).setImageDrawable(drawableIndicatorImageDefault);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
   };

   @Override
   protected void afterViewsAction() {
      // Stock labels and cart controls start hidden and are shown only once the stock check
      // response decides they apply.
      textViewSaleType.setVisibility(View.GONE);
      textViewStockBalance.setVisibility(View.GONE);
      linearLayoutQtyEditor.setVisibility(View.GONE);
      relativeLayoutBottomSection.setVisibility(View.GONE);
      // The product argument is drawn first, then the stock request is sent, so the screen has
      // content while the request is in flight.
      refreshCartCount();
      loadProductInfo();
      getStockBalance();
   }

   @Override
   protected void onToolbarSetup(final AppBarLayout appBarLayout, final Toolbar toolbar) {
      super.onToolbarSetup(appBarLayout, toolbar);
      setToolbarNavigationIcon(getBackIconDrawable());
      setToolbarTitle(getString(R.string.__t_product_detail));
   }

   @Override
   public void onFragmentResume() {
      super.onFragmentResume();
      // Re-reads the count from the presenter so the badge matches it whenever the fragment
      // resumes.
      refreshCartCount();
   }

   @Override
   public void onUpdateFragment(Bundle bundle) {
      super.onUpdateFragment(bundle);
      onFragmentResume();
      refreshCartCount();
   }

   @Override
   public void onRefreshLocationTimeslot() {
      super.onRefreshLocationTimeslot();
      // The stock request carries the cart header location id, so a new location or timeslot needs
      // a fresh stock check.
      getStockBalance();
   }

   @Override
   public void onRefreshCart() {
      super.onRefreshCart();
      refreshCartCount();
   }

   @Override
   public void onProductImageClicked(final int position, final String image) {
      if (productInfo != null) {
         List<String> images = productInfo.getImages();
         if (!ValidUtil.isEmpty(images)) {
            switchFragment(ImagePreviewFragment_.builder()
                    .imagePosition(position)
                    .imagesInJson(gson.toJson(images))
                    .build());
         }
      }
   }

   @Override
   public void onGetMainResponse(MainResponse mainResponse, Object... parameters) {
      // Progress is hidden before dispatch, so it clears for either action.
      hideProgress();
      switch ((String) parameters[0]) {
         case "check_stock_quantity":
               ProductInfo responseProductInfo = mainResponse.getProductInfo();
               if (responseProductInfo != null) {
                  productInfo = responseProductInfo;
                  // A null product in the response keeps the previous product but forces the
                  // balance to 0, which hides the cart controls below.
                  stockBalance = productInfo.getStockBalanceIntFormat();
               } else stockBalance = 0;
               // Cart controls show only when a product exists, it allows add-to-cart and stock is
               // positive; for example a balance of 3 shows them, a balance of 0 hides them.
               if (productInfo == null || !productInfo.isShowAddToCart() || stockBalance <= 0) {
                  linearLayoutQtyEditor.setVisibility(View.GONE);
                  relativeLayoutBottomSection.setVisibility(View.GONE);
               } else {
                  linearLayoutQtyEditor.setVisibility(View.VISIBLE);
                  relativeLayoutBottomSection.setVisibility(View.VISIBLE);
               }
                  // Without a chosen location the stock figures are hidden and the location prompt
                  // shows instead, whatever the balance.
                  if (!ValidUtil.isEmpty(presenter.getCartHeaderLocationId())) {
                     textViewSaleType.setVisibility(View.VISIBLE);
                     textViewStockBalance.setVisibility(View.VISIBLE);
                     textViewSaleType.setText(productInfo != null ? productInfo.getSaleTypeText() : "");
                     textViewStockBalance.setText(getString(R.string.__t_product_stock_balance_formatted, String.valueOf(stockBalance)));
                     frameLayoutLocationEmpty.setVisibility(View.GONE);
                  } else {
                     textViewSaleType.setVisibility(View.GONE);
                     textViewStockBalance.setVisibility(View.GONE);
                     frameLayoutLocationEmpty.setVisibility(View.VISIBLE);
                  }
            break;
         case "update_cart":
            // After a successful cart update the badge and the cart fragments on the stack are
            // refreshed before the success toast.
            refreshCartCount();
            refreshFragmentStackCart();
            displayToast(getString(R.string.__t_cart_add_success));
            break;
      }
   }

   @Override
   public void onErrorResponse(RetrofitError retrofitError, Object... parameters) {
      // Any failed request, stock check or cart update, ends the progress and shows the error
      // message in a dialog.
      hideProgress();
      showGeneralDialog(retrofitError.getMessage());
   }

   private void refreshCartCount() {
      int cartCount = presenter.getCartCount();
      // A count of zero or below hides the badge and clears its text.
      if (cartCount > 0) {
         textViewCartCount.setVisibility(View.VISIBLE);
         textViewCartCount.setText(String.valueOf(cartCount));
      } else {
         textViewCartCount.setVisibility(View.GONE);
         textViewCartCount.setText("");
      }
   }

   private void loadProductInfo() {
      refreshCartCount();
      if (productInfo != null) {
         setupProductImages(productInfo.getImages());
         textViewTitle.setText(productInfo.getProductNameDisplayFormat());
         if (ValidUtil.isEmpty(productInfo.getUomCode())) {
            textViewUom.setVisibility(View.GONE);
         } else {
            textViewUom.setVisibility(View.VISIBLE);
            textViewUom.setText(productInfo.getUomCode());
         }
         if (productInfo.hasOriPrice()) {
            textViewPriceOri.setVisibility(View.VISIBLE);
            textViewPriceOri.setText(productInfo.getOriPriceDisplayFormat());
            textViewPrice.setText(productInfo.getPriceDisplayFormat());
         } else {
            textViewPriceOri.setVisibility(View.GONE);
            textViewPrice.setText(productInfo.getPriceDisplayFormat());
         }
         String strDescription = productInfo.getDescription();
         textViewDescription.setText(ValidUtil.isEmpty(strDescription) ? strNoDescription : strDescription);
      } else {
         // With no product, the location prompt, the cart button and the editors are all hidden,
         // leaving only the static layout.
         frameLayoutLocationEmpty.setVisibility(View.GONE);
         frameLayoutCart.setVisibility(View.GONE);
         linearLayoutQtyEditor.setVisibility(View.GONE);
         relativeLayoutBottomSection.setVisibility(View.GONE);
      }
      // Runs in both branches so the quantity text is never below 1 after the first draw.
      loadQty();
   }

   @Click({R.id.frame_layout_location_empty, R.id.frame_layout_cart, R.id.icon_text_view_share, R.id.icon_text_view_qty_dec,
           R.id.icon_text_view_qty_inc, R.id.icon_text_view_fav, R.id.text_view_add_to_cart})
   void onViewClicked(final View view) {
      switch (view.getId()) {
         case R.id.icon_text_view_fav:
            showGeneralDialog(getString(R.string.__t_dashboard_coming_soon));
            break;
         case R.id.icon_text_view_share:
            // The share button leads to the QR screen for the product's display id, with "-" when
            // there is no product.
            setFragmentTransitionAlt(4);
            switchFragment(QrCodeFragment_.builder()
                    .type(1)
                    .qrCode(productInfo != null ? productInfo.getProductIdDisplayFormat() : "-")
                    .build());
            break;
         case R.id.icon_text_view_qty_dec:
            // Each button adjusts the quantity and then passes it through loadQty, which raises
            // any result below 1 back to 1.
            adjustQty(false);
            loadQty();
            break;
         case R.id.icon_text_view_qty_inc:
            adjustQty(true);
            loadQty();
            break;
         case R.id.text_view_add_to_cart:
            // Adding needs a logged-in user and a chosen location; otherwise the user is sent to
            // login or to the location and timeslot picker first.
            if (presenter.isUserLogin()) {
               if (!ValidUtil.isEmpty(presenter.getCartHeaderLocationId())) saveCart();
               else switchFragment(LocationTimeslotFragment_.builder().build());
            } else AuthActivity_.intent(context).start();
            break;
         case R.id.frame_layout_cart:
            // The cart button and the location prompt both require login and otherwise open the
            // auth activity.
            if (presenter.isUserLogin()) switchFragment(CartFragment_.builder().build());
            else AuthActivity_.intent(context).start();
            break;
         case R.id.frame_layout_location_empty:
            if (presenter.isUserLogin()) switchFragment(LocationTimeslotFragment_.builder().build());
            else AuthActivity_.intent(context).start();
            break;
      }
   }

   private void loadQty() {
      int qty = ParseUtil.parseInt(textViewQty.getText().toString());
      // A parsed value of zero or less is rewritten as 1; for example "0" becomes "1". Positive
      // values are left untouched.
      if (qty <= 0) {
         qty = 1;
         textViewQty.setText(String.valueOf(qty));
      }
   }

   private void adjustQty(boolean isIncrement) {
      int qty = ParseUtil.parseInt(textViewQty.getText().toString());
      if (isIncrement) {
         qty += 1;
         // Increment clamps to stockBalance first, then to 99999; with a balance of 3, a quantity
         // of 3 becomes 4 and is clamped back to 3.
         qty = qty > stockBalance ? stockBalance : qty > 99999 ? 99999 : qty;
      } else {
         qty -= 1;
         // Decrement floors at 1; a quantity of 1 becomes 0 and is set back to 1.
         qty = qty < 1 ? 1 : qty;
      }
      textViewQty.setText(String.valueOf(qty));
   }

   /**
    * Setup product images pager
    */
   private void setupProductImages(List<String> images) {
      // A new adapter is built on each call but attached to the pager only when the list has
      // images; with none, the pager and dots are left untouched.
      productImagesPagerAdapter = new ProductImagesPagerAdapter(context, this);
      if (!ValidUtil.isEmpty(images)) {
         productImagesPagerAdapter.setList(images);
         // Asks parent views not to intercept touch events, so horizontal swipes reach the image
         // pager.
         viewPagerProductImages.requestDisallowInterceptTouchEvent(true);
         // The page listener is attached before setting the adapter and current item so the dot
         // state follows page changes from the start.
         viewPagerProductImages.addOnPageChangeListener(onProductImagesPageChangeListener);
         viewPagerProductImages.setAdapter(productImagesPagerAdapter);
         int size = productImagesPagerAdapter.getCount();
         linearLayoutProductImagesIndicator.removeAllViews();
         imageViewProductImageIndicators = new ArrayList<>();
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // Each dot gets dimen3sdp of horizontal margin on both sides and sits centred along the
         // bottom of the strip.
         lp.setMargins((int) dimen3sdp, 0, (int) dimen3sdp, 0);
         lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
         for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(drawableIndicatorImageDefault);
            imageViewProductImageIndicators.add(iv);
            linearLayoutProductImagesIndicator.addView(iv, lp);
         }
         viewPagerProductImages.setCurrentItem(0);
         // The first dot is marked selected by hand to match the pager's start page, since
         // setCurrentItem(0) on a freshly set adapter may not fire onPageSelected.
         if (!ValidUtil.isEmpty(imageViewProductImageIndicators)) imageViewProductImageIndicators.get(0).setImageDrawable(drawableIndicatorImageSelected);
         // A single image needs no position indicator, so the strip is hidden when there is one
         // image or fewer.
         linearLayoutProductImagesIndicator.setVisibility(size <= 1 ? View.GONE : View.VISIBLE);
      }
   }

   private void getStockBalance() {
      // Skipped while another request is in progress or when no user is logged in; in that case
      // stockBalance stays 0 and the cart controls stay hidden.
      if (!isInProgress && presenter.isUserLogin()) {
         showProgress();
         // Sends a null item id when there is no product; the location id comes from the
         // presenter's cart header.
         presenter.getApiResponse(getRequestBuilder().module("transaction").action("check_stock_quantity").itemId(productInfo != null ? productInfo.getProductId() : null).locationId(presenter.getCartHeaderLocationId()).build());
      }
   }

   private void saveCart() {
      // Skipped while a request is in progress, so repeated taps do not send duplicate cart
      // updates.
      if (!isInProgress) {
         showProgress();
         CartHeaderInfo cartHeaderInfo = presenter.getCartHeaderInfo();
         // The quantity goes out as the raw text of textViewQty, already held between 1 and the
         // stock cap by the quantity handlers; location and cart id come from the cart header and
         // are null when it is missing.
         presenter.getApiResponse(getRequestBuilder()
                 .module("transaction")
                 .action("update_cart")
                 .itemId(productInfo != null ? productInfo.getProductId() : null)
                 .quantity(textViewQty.getText().toString())
                 .unitPrice(productInfo != null ? productInfo.getPrice() : null)
                 .locationId(cartHeaderInfo != null ? cartHeaderInfo.getLocationId() : null)
                 .cartId(cartHeaderInfo != null ? cartHeaderInfo.getCartId() : null)
                 .build());
      }
   }
}
