/*
 * Keeps a PageBigImageActivity in step with its ViewPager: each selected page updates the
 * activity's page index and moves the activity's linkedPager to the same position. Scroll events
 * are ignored.
 */
package com.ralderio.nb.camera;

import android.support.v4.view.ViewPager;

class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PageBigImageActivity activity;
  
  PageChangeListener(PageBigImageActivity pageActivity)
  {
    this.activity = pageActivity;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    // page numbers shown to the user start at 1
    this.activity.updatePageIndex(position + 1);
    this.activity.linkedPager.setCurrentItem(position);
  }
}
