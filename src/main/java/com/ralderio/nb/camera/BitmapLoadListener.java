/*
 * Drives a PageBigImageFragment's still-image display through an image loader's callbacks. Start
 * shows the loading view and animation and hides the image view. Completion and failure both hide
 * the loading view, show the image view and stop the animation. Only completion stores the bitmap
 * on the fragment, where the save callback reads it. Failure shows a placeholder drawable and a
 * retry toast instead.
 */
package com.ralderio.nb.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.ToastUtil;

class BitmapLoadListener
  implements ImageLoadingListener
{
  final PageBigImageFragment fragment;
  
  BitmapLoadListener(PageBigImageFragment pageFragment)
  {
    this.fragment = pageFragment;
  }
  
  @Override
  public void onLoadingCancelled(String imageUri, View view) {}
  
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    // Stored before display so the fragment's save option can later write this decoded bitmap.
    this.fragment.bitmap = loadedImage;
    this.fragment.loadingView.setVisibility(View.GONE);
    this.fragment.imageView.setVisibility(View.VISIBLE);
    this.fragment.imageView.setImageBitmap(loadedImage);
    this.fragment.loadingAnimation.stop();
  }
  
  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    this.fragment.loadingView.setVisibility(View.GONE);
    this.fragment.imageView.setVisibility(View.VISIBLE);
    // Fragment.getString throws once the fragment is detached; the catch keeps that from skipping
    // the animation stop below.
    try
    {
      this.fragment.imageView.setImageResource(R.drawable.icon_default_310_180);
      ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.error_network_retry));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.fragment.loadingAnimation.stop();
  }
  
  @Override
  public void onLoadingStarted(String imageUri, View view)
  {
    this.fragment.loadingView.setVisibility(View.VISIBLE);
    this.fragment.imageView.setVisibility(View.GONE);
    this.fragment.loadingAnimation.start();
  }
}
