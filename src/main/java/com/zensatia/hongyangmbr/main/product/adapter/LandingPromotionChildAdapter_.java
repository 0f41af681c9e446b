/*
 * Creates LandingPromotionChildAdapter instances around a Context and copies it into the inherited
 * context field. rebind swaps that Context on an existing adapter and leaves its items and
 * listener as they are.
 */
package com.zensatia.hongyangmbr.main.product.adapter;

import android.content.Context;

public final class LandingPromotionChildAdapter_
    extends LandingPromotionChildAdapter
{

    private Context context_;

    private LandingPromotionChildAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LandingPromotionChildAdapter_ getInstance_(Context context) {
        return new LandingPromotionChildAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
