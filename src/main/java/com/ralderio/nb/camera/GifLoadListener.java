/*
 * GIF counterpart of BitmapLoadListener for a PageBigImageFragment. Start shows the loading view
 * and animation and hides both the still and GIF views. Completion stores the GifDrawable on the
 * fragment and shows it; failure puts a placeholder in the GIF view. Both hide the loading view
 * and stop the animation.
 */
package com.ralderio.nb.camera;

import android.view.View;

import com.ralderio.nb.camera.loader.GifLoadingCallback;
import com.gartalix.gona.R;

import pl.droidsonroids.gif.GifDrawable;

class GifLoadListener
  implements GifLoadingCallback
{
  final PageBigImageFragment fragment;
  
  GifLoadListener(PageBigImageFragment pageFragment)
  {
    this.fragment = pageFragment;
  }
  
  @Override
  public void onLoadingCancelled(String url, View view) {}
  
  @Override
  public void onLoadingComplete(String url, View view, GifDrawable drawable)
  {
    // Lets the save callback tell that a GIF is loaded; it saves from fragment.gifPath, not from
    // this drawable.
    this.fragment.gifDrawable = drawable;
    this.fragment.loadingView.setVisibility(View.GONE);
    this.fragment.gifImageView.setVisibility(View.VISIBLE);
    this.fragment.gifImageView.setImageDrawable(drawable);
    this.fragment.loadingAnimation.stop();
  }
  
  @Override
  public void onLoadingFailed(String url)
  {
    this.fragment.loadingView.setVisibility(View.GONE);
    this.fragment.gifImageView.setVisibility(View.VISIBLE);
    this.fragment.gifImageView.setImageResource(R.drawable.icon_default_310_180);
    this.fragment.loadingAnimation.stop();
  }
  
  @Override
  public void onLoadingStarted(String url)
  {
    this.fragment.loadingView.setVisibility(View.VISIBLE);
    this.fragment.imageView.setVisibility(View.GONE);
    this.fragment.gifImageView.setVisibility(View.GONE);
    this.fragment.loadingAnimation.start();
  }
}
