package com.normevex.jiochatapp.ui.fragments;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.fragments.social.SocialFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

/**
 * Hosts the SocialFragment and shows an unread-notify badge on the home icon of the nav bar.
 */
public class WallFragment extends BaseFragment
  implements View.OnClickListener
{
  SocialFragment mSocialFragment;
  private MainActivity mActivity;

  public void onClick(View view)
  {
  }

  public void onResume()
  {
    super.onResume();
    // The background is applied again on each resume so a change to the theme color shows without
    // rebuilding the view.
    int backgroundColor = RcsAppContext.instance.getSettingsManager().getCommonSetting().getThemeBackgroundColor();
    parentView.findViewById(2131365084).setBackgroundDrawable(new ColorDrawable(backgroundColor));
    // The icon is refreshed only while the channels tab is the current tab.
    if (mActivity.getCurrentTabIndex() == MainActivity.TABHOST_CHANNELS)
      updateTitleLeftIcon();
  }

  public void createView(LayoutInflater inflater, ViewGroup parent, View contentView, Bundle savedInstanceState)
  {
    this.mSocialFragment = new SocialFragment();
    this.mActivity = ((MainActivity)getActivity());
  }

  public void initTitle(NavBarLayout navBarLayout) {
    navBarLayout.setTitleRes(2131756409);
    int resId = 2131233303;
    // The social contact manager can be null at this point, so it is checked before the unread
    // count is read.
    if (RcsAppContext.instance.getSocialContactManager() != null
        && RcsAppContext.instance.getSocialContactManager().getUnreadSocialContactNotifyCount() > 0) {
      resId = 2131233304;
    }
    navBarLayout.setHomeIcon(resId, new WallHomeClickListener(this));
    navBarLayout.setTitleListener(new WallTitleListener(this));
    navBarLayout.setNavBarMenuListener(new WallNavBarMenuListener(this));
  }

  public void init(Bundle savedInstanceState) {
    // The SocialFragment created in createView is put in place here, so createView has to run
    // before init.
    repalceNewFragment(this.mSocialFragment, 2131365081, 0, 0);
  }

  public int getLayoutId()
  {
    return 2131558686;
  }

  protected boolean registerReceiver()
  {
    return true;
  }

  protected void setBroadcaseFilter(IntentFilter filter)
  {
    filter.addAction("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST");
  }

  public void onReceive(String action, int type, Bundle extra) {
    if (("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST".equals(action)) && 
      (mActivity.getCurrentTabIndex() == MainActivity.TABHOST_CHANNELS))
      updateTitleLeftIcon();
  }

  public void updateListViewState()
  {
    if (this.mSocialFragment != null)
      this.mSocialFragment.updateListViewState();
  }

  /**
   * Unlike initTitle, this does not check the social contact manager for null.
   */
  private void updateTitleLeftIcon() {
    if (this.navBarLayout != null)
      if (RcsAppContext.instance.getSocialContactManager().getUnreadSocialContactNotifyCount() > 0) {
        this.navBarLayout.setHomeIcon(2131233304);
      }
      else
        this.navBarLayout.setHomeIcon(2131233303);
  }
}
