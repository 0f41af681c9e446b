/*
 * Wraps another FragmentPagerAdapter so that a pager with few pages reports more of them: one page
 * becomes four, two or three pages are doubled, and larger counts pass through unchanged.
 * Positions beyond the real count fold back with modulo, so the same fragments repeat. setAdapter
 * must run before getItem or isViewFromObject, because both read the wrapped adapter directly.
 */
package com.lib.widget.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * @common 当数据比较少时，适配器包装，将少量的Page控件改变数量
 */

public class MinFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentPagerAdapter adapter;      //原本的控件适配器

    public MinFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setAdapter (FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        // Refreshes the pager, since the reported count depends on the new adapter.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (adapter != null) {
            int count = adapter.getCount();
            if (count == 1)         //数量过少，将元素增至4个
                return 4;

            if (count == 2 || count == 3)
                return count * 2;

            return count;
        }

        return 0;
    }

    @Override
    public boolean isViewFromObject (View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Fragment getItem(int position) {
        int count = adapter.getCount();
        if (count == 1)             //原来只有一个控件，重复添加
            return adapter.getItem(0);

        if (count == 2 || count == 3)
            return adapter.getItem(position % count);

        return adapter.getItem(position);
    }
}
