/*
 * Click listener for the error view's retry action; it reloads page 1 of the given fragment
 * through the static callLoadPage helper.
 */
package com.gartalix.gona.ui.home.homevipfragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class VipRetryListener
  implements ClickListener
{
  final HomeVipChildFragment fragment;

  VipRetryListener(HomeVipChildFragment vipFragment)
  {
    this.fragment = vipFragment;
  }

  @Override
  public void onClick(View v) { HomeVipChildFragment.callLoadPage(fragment, 1); }
}
