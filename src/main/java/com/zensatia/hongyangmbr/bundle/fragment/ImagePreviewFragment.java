/*
 * Shows a swipeable preview of images, starting at a given position, with a top bar that holds a
 * page counter and a back button. The image list arrives as a JSON string argument.
 * afterViewsAction decodes it with Gson into a List<String> and hands it to the pager adapter, and
 * a page-change listener keeps the counter in step. A single tap reported by the adapter slides
 * the top bar up or down. The two animating flags are shared between onImageSingleClicked and the
 * animation listener, so taps made while a slide is running are ignored.
 */
package com.zensatia.hongyangmbr.bundle.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.adapter.ImagePreviewPagerAdapter;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.retrofit.RetrofitError;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_image_preview)
public class ImagePreviewFragment extends AppBaseFragment implements
        ImagePreviewPagerAdapter.ImagePreviewListener {

    @FragmentArg("ARG_IMAGE_POSITION")
    int imagePosition;

    @FragmentArg("ARG_IMAGES_IN_JSON")
    String imagesInJson;

    @ViewById(R.id.relative_layout_top_section)
    RelativeLayout relativeLayoutTopSection;
    @ViewById(R.id.text_view_page_count)
    TextView textViewPageCount;
    @ViewById(R.id.view_pager_image_preview)
    ViewPager viewPagerImagePreview;

    private ImagePreviewPagerAdapter imagePreviewPagerAdapter;
    private Animation animationSlideDown;
    private Animation animationSlideUp;
    /**
     * Each flag is set when its slide starts and cleared in onAnimationEnd; while either is true,
     * taps do nothing.
     */
    private boolean isSlideUpAnimating, isSlideDownAnimating;

    /**
     * One listener serves both animations, so it tells them apart by the flags rather than by the
     * Animation argument.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The bar is made visible as slide-down starts, because a GONE view draws nothing and
            // the animation would not be seen.
            if (isSlideDownAnimating) {
                relativeLayoutTopSection.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The bar is hidden only once slide-up ends, so it is seen leaving. This check must
            // come before the flags are cleared below, or it could never fire.
            if (isSlideUpAnimating) {
                relativeLayoutTopSection.setVisibility(View.GONE);
            }
            if (isSlideDownAnimating) {
                isSlideDownAnimating = false;
            }
            if (isSlideUpAnimating) {
                isSlideUpAnimating = false;
            }
        }
    };

    @Override
    protected void afterViewsAction() {
        // Negative positions are clamped to 0; larger values go to setCurrentItem unchanged.
        if (imagePosition < 0) {
            imagePosition = 0;
        }

        // The anonymous TypeToken keeps the element type List<String> available to Gson at
        // runtime.
        List<String> images = gson.fromJson(imagesInJson,
                new TypeToken<List<String>>() {
                }.getType());

        imagePreviewPagerAdapter = new ImagePreviewPagerAdapter(
                context, this);
        imagePreviewPagerAdapter.setItems(images);
        viewPagerImagePreview.setAdapter(imagePreviewPagerAdapter);
        viewPagerImagePreview.setCurrentItem(imagePosition);
        viewPagerImagePreview.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int pagePosition,
                                               float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int pagePosition) {
                        // pagePosition is zero-based while the counter is one-based, so selecting
                        // index 2 of 5 images passes 3 and 5 to the format string.
                        showPageCount(pagePosition + 1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        animationSlideDown = AnimationUtils.loadAnimation(
                context, R.anim.anim_app_slide_down);
        animationSlideDown.setAnimationListener(animationListener);

        animationSlideUp = AnimationUtils.loadAnimation(
                context, R.anim.anim_app_slide_up);
        animationSlideUp.setAnimationListener(animationListener);

        // The page listener was added after setCurrentItem, so the counter for the starting page
        // is set here instead.
        showPageCount(imagePosition + 1);
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... args) {
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... args) {
    }

    @Override
    public void onImageSingleClicked() {
        // A tap during a running slide is dropped so the flags and the bar's visibility cannot get
        // out of step.
        if (isSlideDownAnimating || isSlideUpAnimating) {
            return;
        }

        // A visible bar slides up and is hidden at the end; a hidden bar is shown and slides down.
        if (relativeLayoutTopSection.getVisibility() == View.VISIBLE) {
            isSlideUpAnimating = true;
            relativeLayoutTopSection.startAnimation(animationSlideUp);
        } else {
            isSlideDownAnimating = true;
            relativeLayoutTopSection.startAnimation(animationSlideDown);
        }
    }

    @Click(R.id.icon_text_view_back)
    void buttonAction(View view) {
        int id = view.getId();
        if (id == R.id.icon_text_view_back) {
            backToPreviousFragment();
        }
    }

    /**
     * Takes a one-based page number. The total comes from the adapter, which afterViewsAction
     * creates before the first call.
     */
    private void showPageCount(int pagePosition) {
        textViewPageCount.setText(getString(R.string.app_text_slash_single_formatted,
                pagePosition, imagePreviewPagerAdapter.getCount()));
    }
}
