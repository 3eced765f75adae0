/*
 * Dismisses the fragment's option dialog, if one is set, whichever item is clicked; the position
 * and id are not used.
 */
package com.ralderio.nb.camera;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PageBigImageFragment fragment;
  
  DismissOnItemClickListener(PageBigImageFragment pageFragment)
  {
    this.fragment = pageFragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.fragment.optionDialog != null) {
      this.fragment.optionDialog.dismiss();
    }
  }
}
