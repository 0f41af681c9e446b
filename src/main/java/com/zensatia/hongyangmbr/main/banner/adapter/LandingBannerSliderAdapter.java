/*
 * Feeds a ViewPager with one page per LandingBannerInfo, showing either a looping video or the
 * banner's first image. Clicks on an image page are reported to the listener. setList swaps the
 * data and notifies, and getItemPosition makes the pager rebuild every page afterwards. Each
 * page's view is also its key object, which isViewFromObject compares by identity.
 */
package com.zensatia.hongyangmbr.main.banner.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import java.util.List;

public class LandingBannerSliderAdapter extends PagerAdapter {

    private Context context;
    /**
     * Null until setList receives a non-empty list; getCount then reports 0, so no page is
     * instantiated.
     */
    private List<LandingBannerInfo> banners;
    private OnBannerInteractionListener interactionListener;

    public LandingBannerSliderAdapter(Context context, OnBannerInteractionListener interactionListener) {
        this.context = context;
        this.interactionListener = interactionListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_landing_banner_slider, container, false);
        // A null entry is allowed and falls through to the placeholder branch at the end.
        LandingBannerInfo banner = banners.get(position);

        ImageView imageBanner = view.findViewById(R.id.image_view_banner);
        VideoView videoViewBanner = view.findViewById(R.id.video_view_banner);

        if (banner != null) {
            if (banner.isTypeVideo()) {
                imageBanner.setVisibility(View.GONE);
                videoViewBanner.setVisibility(View.VISIBLE);

                videoViewBanner.setVideoPath(banner.getVideoUrl());
                videoViewBanner.start();
                // Looping is set in the prepared callback because the MediaPlayer is only handed
                // over once preparation finishes.
                videoViewBanner.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                    }
                });
            } else {
                if (!ValidUtil.isEmpty(banner.getFirstBannerImage())) {
                    imageBanner.setVisibility(View.VISIBLE);
                    videoViewBanner.setVisibility(View.GONE);

                    MediaUtil.loadGlideImgWithoutCrop(context, banner.getFirstBannerImage(), imageBanner);
                    // The click handler captures this page's position and banner, so a click on
                    // page 2 reports position 2 with that page's banner.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (interactionListener != null) {
                                interactionListener.onBannerClicked(position, banner);
                            }
                        }
                    });
                } else {
                    // No image URL: the image loader is given null, and no click handler is
                    // attached.
                    imageBanner.setVisibility(View.VISIBLE);
                    videoViewBanner.setVisibility(View.GONE);

                    MediaUtil.loadGlideImgWithoutCrop(context, null, imageBanner);
                }
            }
        } else {
            imageBanner.setVisibility(View.VISIBLE);
            videoViewBanner.setVisibility(View.GONE);

            MediaUtil.loadGlideImgWithoutCrop(context, null, imageBanner);
        }

        // The view must be added to the container and returned, because isViewFromObject matches
        // pages by reference.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return banners != null ? banners.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setList(List<LandingBannerInfo> banners) {
        // A null or empty list is ignored and the previous list stays, so this method cannot clear
        // the pager.
        if (!ValidUtil.isEmpty(banners)) {
            this.banners = banners;

            notifyDataSetChanged();
        }
    }

    public List<LandingBannerInfo> getList() {
        return this.banners;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page after
        // notifyDataSetChanged, so new content appears even at unchanged positions.
        return POSITION_NONE;
    }

    public interface OnBannerInteractionListener {
        void onBannerClicked(int position, LandingBannerInfo banner);
    }
}
