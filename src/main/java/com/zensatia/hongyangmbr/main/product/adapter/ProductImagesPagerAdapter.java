/*
 * Shows a list of image URLs as ViewPager pages. Each page inflates an image layout, loads its URL
 * through MediaUtil, and reports a tap to the constructor's listener with the page position and
 * URL. getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged after setList
 * makes the pager rebuild all live pages.
 */
package com.zensatia.hongyangmbr.main.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensatia.hongyangmbr.R;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import java.util.List;

public class ProductImagesPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> productImages;
    private OnProductImagesInteractionListener productImagesInteractionListener;

    public ProductImagesPagerAdapter(Context context, OnProductImagesInteractionListener productImagesInteractionListener) {
        this.context = context;
        this.productImagesInteractionListener = productImagesInteractionListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_product_detail_image, container, false);

        // This assumes setList has already stored a list. When it has not, getCount returns 0 and
        // the pager asks for no page.
        String imageUrl = productImages.get(position);
        ImageView imageViewProductImage = itemView.findViewById(R.id.image_view_product_image);
        if (!ValidUtil.isEmpty(imageUrl)) {
            MediaUtil.loadGlideImg(context, imageUrl, imageViewProductImage);
            itemView.setOnClickListener(v -> {
                if (productImagesInteractionListener != null) {
                    productImagesInteractionListener.onProductImageClicked(position, imageUrl);
                }
            });
        } else {
            // An empty or null URL still goes to the loader, with null, and gets no click handler,
            // so tapping that page reports nothing.
            MediaUtil.loadGlideImg(context, null, imageViewProductImage);
        }

        // The page must be added to the container here. The returned view is the key that
        // isViewFromObject compares and that destroyItem removes.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getCount() {
        return productImages != null ? productImages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setList(List<String> productImages) {
        // A null or empty list is ignored and the previous images stay. The list is stored by
        // reference, not copied, so the caller's later edits change what getCount and
        // instantiateItem read.
        if (!ValidUtil.isEmpty(productImages)) {
            this.productImages = productImages;
            notifyDataSetChanged();
        }
    }

    public List<String> getList() {
        return productImages;
    }

    public interface OnProductImagesInteractionListener {
        void onProductImageClicked(int position, String imageUrl);
    }
}
