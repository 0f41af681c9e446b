/*
 * Pages through a list of image URLs, inflating one zoomable image view per page and loading each
 * one without cropping. A confirmed single tap on any page is forwarded to the listener. Because
 * getItemPosition always reports POSITION_NONE, setItems swaps the list and every existing page is
 * rebuilt.
 */
package com.zensatia.hongyangmbr.bundle.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensatia.hongyangmbr.R;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;
import com.lib.widget.imageview.TouchImageView;

import java.util.List;

/**
 * Adapter to handle Image Preview Page.
 */

public class ImagePreviewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> items;
    private ImagePreviewListener imagePreviewListener;

    public ImagePreviewPagerAdapter(Context context, ImagePreviewListener imagePreviewListener) {
        this.context = context;
        this.imagePreviewListener = imagePreviewListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged, which lets setItems replace the whole list in place.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return (items != null)? items.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null root, so the page view is not attached during inflation; it is
        // added to the container explicitly further down.
        View view =  LayoutInflater.from(context).inflate(R.layout.item_image_preview, null);
        TouchImageView imageView = view.findViewById(R.id.image_view_preview);

        // items is read only when getCount is above zero, which requires setItems to have received
        // a non-null list.
        String url = items.get(position);
        if (!ValidUtil.isEmpty(url)) {
            MediaUtil.loadGlideImgWithoutCrop(context, url, imageView);
        }
        else {
            // An empty or null URL is passed on as null, so the view still goes through the
            // loader.
            MediaUtil.loadGlideImgWithoutCrop(context, null, imageView);
        }

        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imagePreviewListener != null) {
                    imagePreviewListener.onImageSingleClicked();
                }
                // Each gesture callback returns false, reporting the event as not handled.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, which matches the identity
        // check in isViewFromObject.
        container.removeView((View) object);
    }

    public boolean isEmpty() {
        return ValidUtil.isEmpty(items);
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface ImagePreviewListener {
        void onImageSingleClicked();
    }
}
