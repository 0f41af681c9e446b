/*
 * Supplies a ViewPager with one inflated page per ShopLocationInfo, showing the image, name and
 * address, and passes taps to an optional listener. setItems replaces the data and calls
 * notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, every existing page
 * is then destroyed and rebuilt. Each page's View is also the key object returned by
 * instantiateItem, which is why isViewFromObject compares by identity and destroyItem casts the
 * object back to a View.
 */
package com.zensatia.hongyangmbr.main.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationPagerAdapter extends PagerAdapter {

    private ItemInteractionListener itemInteractionListener;
    private List<ShopLocationInfo> items;
    private Context context;

    public ShopLocationPagerAdapter(Context context, ItemInteractionListener itemInteractionListener) {
        this.context = context;
        this.itemInteractionListener = itemInteractionListener;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With a null root, the size attributes on the layout's root view are not applied. The
        // view gets the container's default params when it is added below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shop_location, null);

        ImageView imageViewLocationImage = itemView.findViewById(R.id.image_view_location_image);
        TextView textViewTitle = itemView.findViewById(R.id.text_view_title);
        TextView textViewSubTitle = itemView.findViewById(R.id.text_view_sub_title);
        // items is non-null here because getCount is 0 while items is null, so the pager asks for
        // no positions. A null element leaves the page blank, and tapping it passes null to the
        // listener.
        ShopLocationInfo item = items.get(position);

        if (item != null) {
            MediaUtil.loadGlideImg(context, item.getLocationImage(), imageViewLocationImage);
            textViewTitle.setText(item.getLocationName());
            textViewSubTitle.setText(item.getLocationAddress());
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteractionListener != null) {
                    itemInteractionListener.onItemClicked(item);
                }
            }
        });
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public boolean isEmpty() {
        return ValidUtil.isEmpty(items);
    }

    /**
     * Non-empty input is copied, so later edits to the caller's list do not change the pages. Null
     * or empty input clears the current list, or leaves it null if it was never set. For example,
     * three items give getCount 3, and a following setItems(null) gives 0.
     */
    public void setItems(List<ShopLocationInfo> items) {
        if (!ValidUtil.isEmpty(items)) {
            this.items = new ArrayList<>(items);
        } else if (this.items != null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    public interface ItemInteractionListener {
        void onItemClicked(ShopLocationInfo info);
    }
}
