/*
 * Creates LandingPromotionAdapter instances around a Context and copies it into the inherited
 * context field that row creation reads. Each getInstance_ call makes a new adapter.
 */
package com.zensatia.hongyangmbr.main.product.adapter;

import android.content.Context;

public final class LandingPromotionAdapter_
    extends LandingPromotionAdapter
{

    private Context context_;

    private LandingPromotionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LandingPromotionAdapter_ getInstance_(Context context) {
        return new LandingPromotionAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
