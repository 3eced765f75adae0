package com.ralderio.nb.camera;

import android.support.v4.view.ViewPager;

class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PageBigImageActivity activity;
  
  PageChangeListener(PageBigImageActivity paramPageBigImageActivity)
  {
    this.activity = paramPageBigImageActivity;
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt) {}
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void onPageSelected(int paramInt)
  {
    // page numbers shown to the user start at 1
    this.activity.updatePageIndex(paramInt + 1);
    // Keeps the linked pager on the same zero-based position, while the counter above gets the
    // one-based number.
    this.activity.linkedPager.setCurrentItem(paramInt);
  }
}
