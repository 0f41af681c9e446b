/*
 * Renders one product row in the merchant stock list. The title shows the product's code-and-name
 * text, and the subtitle fills a string resource with the barcode and the integer stock balance. A
 * tap anywhere on the row reports event 0, with the row position and the product, to the shared
 * item listener.
 */
package com.zensatia.hongyangmbr.main.merchant.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.item_merchant_stock_listing)
public class MerchantStockListingItemView extends AppBaseItemView<ProductInfo> {

    @ViewById
    CustomFontTextView textViewTitle, textViewSubTitle;

    @StringRes(R.string.__t_product_barcode_and_stock_balance_formatted)
    String strBarcodeAndStockBalanceFormatted;

    public MerchantStockListingItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(ProductInfo item, int position) {
        textViewTitle.setText(item.getProductCodeAndNameDisplayFormat());
        // The stock balance is turned into a String first, so the format string receives two text
        // arguments.
        textViewSubTitle.setText(String.format(Locale.ENGLISH, strBarcodeAndStockBalanceFormatted, item.getBarcode(), String.valueOf(item.getStockBalanceIntFormat())));

        // Each bind replaces the row's click listener, so a recycled row always reports the
        // product and position it currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemInteracted(0, position, item);
            }
        });
    }
}
