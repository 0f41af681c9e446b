// Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (AHBottomNavigation): a row
// of tabs (icon + title) with one selected. A tap asks the OnTabSelectedListener, which may
// refuse the selection by returning false. setNotification shows a badge on a tab ("" hides it).
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends FrameLayout {
    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final LinearLayout row;
    private OnTabSelectedListener listener;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private int accentColor = 0xFF3F51B5;
    private int inactiveColor = 0xFF747474;
    private int notificationColor = 0xFFF63D2B;
    private boolean forceTint;
    private int current;

    public AHBottomNavigation(Context context) { this(context, null); }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add("");
        refresh();
    }

    public void setDefaultBackgroundColor(int color) { setBackgroundColor(color); }
    public void setAccentColor(int color) { accentColor = color; refresh(); }
    public void setInactiveColor(int color) { inactiveColor = color; refresh(); }
    public void setForceTint(boolean forceTint) { this.forceTint = forceTint; refresh(); }
    public void setTitleState(TitleState titleState) { this.titleState = titleState; refresh(); }
    public void setNotificationBackgroundColor(int color) { notificationColor = color; refresh(); }
    public void setOnTabSelectedListener(OnTabSelectedListener listener) { this.listener = listener; }

    public void setNotification(String title, int position) {
        notifications.set(position, title == null ? "" : title);
        refresh();
    }

    private void onTabClicked(int position) {
        boolean wasSelected = position == current;
        if (listener != null && !listener.onTabSelected(position, wasSelected)) { return; }
        current = position;
        refresh();
    }

    /**
     * Every change rebuilds all tab views at once, with no animation, whereas the library animates
     * a change of tab.
     */
    private void refresh() {
        row.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            boolean selected = i == current;
            int color = selected ? accentColor : inactiveColor;

            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> onTabClicked(position));

            ImageView icon = new ImageView(context);
            Drawable drawable = ContextCompat.getDrawable(context, item.drawableRes);
            if (drawable != null && (forceTint || selected)) {
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(drawable, color);
            }
            icon.setImageDrawable(drawable);
            tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

            TextView title = new TextView(context);
            title.setText(item.titleRes);
            title.setTextColor(color);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && selected);
            title.setVisibility(showTitle ? VISIBLE : GONE);
            tab.addView(title);

            FrameLayout cell = new FrameLayout(context);
            cell.addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            String notification = notifications.get(i);
            if (!notification.isEmpty()) {
                TextView badge = new TextView(context);
                badge.setText(notification);
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badge.setGravity(Gravity.CENTER);
                badge.setMinWidth(dp(16));
                badge.setPadding(dp(4), 0, dp(4), 0);
                GradientDrawable background = new GradientDrawable();
                background.setColor(notificationColor);
                background.setCornerRadius(dp(8));
                badge.setBackground(background);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                params.setMargins(dp(16), dp(4), 0, 0);
                cell.addView(badge, params);
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
