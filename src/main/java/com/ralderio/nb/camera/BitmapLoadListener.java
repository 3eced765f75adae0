package com.ralderio.nb.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.common.city.util.ToastHelper;

class BitmapLoadListener
  implements com.c.a.b.f.a_2
{
  final PageBigImageFragment fragment;
  
  BitmapLoadListener(PageBigImageFragment paramPageBigImageFragment)
  {
    this.fragment = paramPageBigImageFragment;
  }
  
  @Override
  public void b(String paramString, View paramView) {}
  
  @Override
  public void a(String paramString, View paramView, Bitmap paramBitmap)
  {
    // The bitmap goes to the fragment before it is displayed, so the fragment holds the same
    // bitmap the view shows.
    PageBigImageFragment.access$4100(this.fragment, paramBitmap);
    this.fragment.loadingView.setVisibility(8);
    this.fragment.imageView.setVisibility(0);
    this.fragment.imageView.setImageBitmap(paramBitmap);
    this.fragment.loadingAnimation.stop();
  }
  
  @Override
  public void a(String paramString, View paramView, b paramb)
  {
    this.fragment.loadingView.setVisibility(8);
    this.fragment.imageView.setVisibility(0);
    // Failures in this block are only logged, so the loading animation below is stopped either
    // way.
    try
    {
      this.fragment.imageView.setImageResource(R.drawable.icon_default_310_180);
      ToastHelper.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.error_network_retry));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    this.fragment.loadingAnimation.stop();
  }
  
  @Override
  public void a(String paramString, View paramView)
  {
    // This start step hides only the still-image view and leaves the GIF view as it was.
    this.fragment.loadingView.setVisibility(0);
    this.fragment.imageView.setVisibility(8);
    this.fragment.loadingAnimation.start();
  }
}
