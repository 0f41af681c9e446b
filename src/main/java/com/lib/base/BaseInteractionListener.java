/*
 * Toolbar navigation and back callbacks; BaseFragment implements both and registers itself with
 * BaseActivity.
 */
package com.lib.base;

interface BaseInteractionListener {
    void onToolbarNavigationClicked();

    void onBackPressed();
}
