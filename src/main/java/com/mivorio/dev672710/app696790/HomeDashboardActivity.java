/*
 * Changes only two DashboardActivity hooks, answering false to shouldHideActionBar and true to
 * shouldShowAd; everything else is inherited.
 */
package com.mivorio.dev672710.app696790;

/**
 * The launcher: the home dashboard, with its action bar and a content ad.
 */
public class HomeDashboardActivity extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAd() {
        return true;
    }

}
