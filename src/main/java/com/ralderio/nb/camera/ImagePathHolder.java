package com.ralderio.nb.camera;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

/**
 * Holds a File and a Uri for one image. Either may be null, and each is set on its own.
 */
public class ImagePathHolder
  implements Serializable
{
  private static final long serialVersionUID = -3981188737857901693L;
  private File file = null;
  private Uri uri = null;
  
  public ImagePathHolder(File paramFile, Uri paramUri)
  {
    this.file = paramFile;
    this.uri = paramUri;
  }
  
  public File getFile()
  {
    return this.file;
  }
  
  public Uri getUri()
  {
    return this.uri;
  }
  
  public void setFile(File paramFile)
  {
    this.file = paramFile;
  }
  
  public void setUri(Uri paramUri)
  {
    this.uri = paramUri;
  }
}
