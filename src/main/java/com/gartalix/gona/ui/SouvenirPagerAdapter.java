/*
 * Pages through a fixed list of views. instantiateItem adds the view at a position to the pager
 * and returns that same view as the page key. isViewFromObject then matches pages by identity, and
 * destroyItem removes the view again.
 */
package com.gartalix.gona.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Arrays;
import java.util.List;

 public class SouvenirPagerAdapter extends PagerAdapter
 {
   public List<View> views;

   public SouvenirPagerAdapter(View[] views)
   {
     if (views != null) {
       // Arrays.asList gives a fixed-size list backed by the given array.
       this.views = Arrays.asList(views);
     }
   }

   public SouvenirPagerAdapter(List<View> views) {
     this.views = views;
   }

   @Override
   public void destroyItem(View container, int position, Object object) {
     ((ViewPager)container).removeView(this.views.get(position));
   }

   @Override
   public int getCount()
   {
     return this.views.size();
   }

   @Override
   public Object instantiateItem(View container, int position) {
     ((ViewPager)container).addView(this.views.get(position), 0);
     return this.views.get(position);
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
     return view == object;
   }
 }
