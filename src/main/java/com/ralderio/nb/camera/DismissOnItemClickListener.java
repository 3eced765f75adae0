package com.ralderio.nb.camera;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PageBigImageFragment fragment;
  
  DismissOnItemClickListener(PageBigImageFragment paramPageBigImageFragment)
  {
    this.fragment = paramPageBigImageFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Any item closes the option dialog. The dialog may not exist yet, hence the null check.
    if (this.fragment.optionDialog != null) {
      this.fragment.optionDialog.dismiss();
    }
  }
}
