/*
 * Serializable holder pairing an image File with a Uri; both fields are mutable and may be null,
 * and nothing keeps them pointing at the same image.
 */
package com.ralderio.nb.camera;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class ImagePathHolder
  implements Serializable
{
  private static final long serialVersionUID = -3981188737857901693L;
  private File file = null;
  private Uri uri = null;
  
  public ImagePathHolder(File imageFile, Uri imageUri)
  {
    this.file = imageFile;
    this.uri = imageUri;
  }
  
  public File getFile()
  {
    return this.file;
  }
  
  public Uri getUri()
  {
    return this.uri;
  }
  
  public void setFile(File imageFile)
  {
    this.file = imageFile;
  }
  
  public void setUri(Uri imageUri)
  {
    this.uri = imageUri;
  }
}
