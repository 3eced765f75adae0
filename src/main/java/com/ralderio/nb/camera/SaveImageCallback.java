/*
 * Handles the choice made in the save-option dialog for a PageBigImageFragment. Option 0 saves the
 * loaded image into AppConfig.IMAGE_SAVE_DIR. It writes a .jpg from the bitmap or, when there is
 * none, a .gif copied from gifPath. The outcome is reported in a long toast, and other options do
 * nothing.
 */
package com.ralderio.nb.camera;

import android.text.TextUtils;

import com.ralderio.nb.camera.SaveOptionDialog.SaveOptionCallback;
import com.gartalix.gona.constants.AppConfig;

import java.io.IOException;

import org.akita.util.MessageUtil;

class SaveImageCallback
  implements SaveOptionCallback
{
  final PageBigImageFragment fragment;
  
  SaveImageCallback(PageBigImageFragment pageFragment)
  {
    this.fragment = pageFragment;
  }
  
  @Override
  public void onSaveOptionSelected(int option)
  {
    String jpgName;
    String gifName;
    switch (option)
    {
    case 0:
      // a still image takes precedence over a GIF
      if (this.fragment.bitmap != null)
      {
        try
        {
          // The name is img followed by the current time in milliseconds.
          jpgName = "img" + System.currentTimeMillis() + ".jpg";
          this.fragment.saveBitmap(this.fragment.bitmap, jpgName, AppConfig.IMAGE_SAVE_DIR);
          // On success the toast names the save directory.
          MessageUtil.showLongToast(this.fragment.context, "图片保存路径 " + AppConfig.IMAGE_SAVE_DIR + " 文件夹");
        }
        catch (IOException e)
        {
          // An IOException from saveBitmap shows the failure toast.
          MessageUtil.showLongToast(this.fragment.context, "保存失败！");
        }
      }
      else if ((this.fragment.gifDrawable != null) && (!TextUtils.isEmpty(this.fragment.gifPath)))
      {
        try
        {
          // A GIF is saved from its file path, so both the drawable and a non-empty gifPath are
          // required.
          gifName = "img" + System.currentTimeMillis() + ".gif";
          this.fragment.saveGif(this.fragment.gifPath, gifName, AppConfig.IMAGE_SAVE_DIR);
          MessageUtil.showLongToast(this.fragment.context, "图片保存路径 " + AppConfig.IMAGE_SAVE_DIR + " 文件夹");
        }
        catch (IOException e)
        {
          MessageUtil.showLongToast(this.fragment.context, "保存失败！");
        }
      }
      else
      {
        // Reached when neither image type has finished loading or a GIF lacks a path; the failure
        // toast is shown without attempting a write.
        MessageUtil.showLongToast(this.fragment.context, "保存失败！");
      }
      break;
    default:
      break;
    }
  }
}
