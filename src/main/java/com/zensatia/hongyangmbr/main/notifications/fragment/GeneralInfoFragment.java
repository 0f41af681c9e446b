/*
 * Shows one "what's new" notification: an image, a title and an HTML-decoded description with
 * tappable links. The data either arrives ready-made as a fragment argument or, when only an id is
 * given, comes from a get_notification_detail request. The response fills the same field and calls
 * the same loader. Tapping the image opens a full-screen preview of that photo.
 */
package com.zensatia.hongyangmbr.main.notifications.fragment;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.fragment.ImagePreviewFragment_;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.EncodeUtil;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_general_info)
public class GeneralInfoFragment extends AppBaseFragment {

    @FragmentArg("ARG_NOTIFICATION_DATA_INFO")
    NotificationDataInfo notificationDataInfo;
    @FragmentArg("ARG_NOTIFICATION_ID")
    String notificationId;

    @ViewById
    AppCompatImageView imageViewInfo;
    @ViewById
    CustomFontTextView textViewTitle, textViewSubTitle;

    @Override
    protected void afterViewsAction() {
        // The passed object wins: if both arguments are present, no request is sent. If neither is
        // present, the screen stays empty and nothing is requested.
        if (notificationDataInfo != null) {
            loadNotificationInfo();
        } else if (!ValidUtil.isEmpty(notificationId)) {
            getNotificationDetail();
        }
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_whats_news));
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... params) {
        // Hides the progress shown by getNotificationDetail. A response without notification info
        // or data leaves the screen unchanged and shows no message.
        hideProgress();
        NotificationInfo notificationInfo = response.getNotificationInfo();
        if (notificationInfo != null) {
            NotificationDataInfo notificationDataInfo = notificationInfo.getNotificationDataInfo();
            if (notificationDataInfo != null) {
                this.notificationDataInfo = notificationDataInfo;
                loadNotificationInfo();
            }
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... params) {
        // A failed detail request is reported through a general dialog that shows the error
        // message.
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    @Click(R.id.image_view_info)
    void buttonAction(View view) {
        switch (view.getId()) {
            case R.id.image_view_info:
                // Taps are ignored until data has loaded, and also when the notification has no
                // photo.
                if (notificationDataInfo != null) {
                    String photo = notificationDataInfo.getPhoto();
                    if (!ValidUtil.isEmpty(photo)) {
                        List<String> stringList = new ArrayList<>();
                        stringList.add(photo);
                        // The preview takes its images as a JSON array string, so the single photo
                        // is wrapped in a one-element list and position 0 selects it.
                        switchFragment(ImagePreviewFragment_.builder()
                                .imagePosition(0).imagesInJson(gson.toJson(stringList)).build());
                    }
                }
                break;
        }
    }

    private void getNotificationDetail() {
        showProgress();
        // The request goes to module "system" with action "get_notification_detail" and the id
        // from the arguments; its result comes back through onGetMainResponse or onErrorResponse.
        presenter.getApiResponse(getRequestBuilder()
                .module("system").action("get_notification_detail").notificationId(notificationId)
                .build());
    }

    /**
     * Requires notificationDataInfo to be non-null and the views to be bound; both callers check
     * the data first.
     */
    private void loadNotificationInfo() {
        MediaUtil.loadGlideImg(context, notificationDataInfo.getPhoto(), imageViewInfo);
        textViewTitle.setText(notificationDataInfo.getTitle());
        // The description stays visible but is marked as not important for accessibility services.
        textViewSubTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The description arrives HTML-encoded and is decoded before display; the link movement
        // method makes any link spans in the shown text respond to taps.
        textViewSubTitle.setText(EncodeUtil.htmlDecode(notificationDataInfo.getDescriptionWithHtmlFormat()));
        textViewSubTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
