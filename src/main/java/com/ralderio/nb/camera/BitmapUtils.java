package com.ralderio.nb.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.ralderio.nb.camera.task.ImageTask;
import com.gartalix.gona.constants.StoragePaths;
import com.gartalix.gona.ui.base.util.FileNameUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Image helpers. Methods that make a new bitmap recycle their input once it is replaced, so
 * callers keep only the returned bitmap.
 */
public class BitmapUtils
{
  public static final String BUILDER_KEY = "INTENT_BUILDER";
  public static final String PATH_KEY = "INTENT_PATH";
  public static final int MAX_HEIGHT = 1200;
  public static final int MAX_WIDTH = 1200;
  
  /**
   * Copies paramFile1 into paramFile2 in one channel transfer. An IOException is only logged, so
   * callers get no sign of failure.
   */
  public static void copyFile(File paramFile1, File paramFile2)
  {
    FileChannel localOutputChannel = null;
    FileChannel localInputChannel = null;
    FileOutputStream localFileOutputStream = null;
    FileInputStream localFileInputStream = null;
    try
    {
      localFileInputStream = new FileInputStream(paramFile1);
      localFileOutputStream = new FileOutputStream(paramFile2);
      localInputChannel = localFileInputStream.getChannel();
      localOutputChannel = localFileOutputStream.getChannel();
      localInputChannel.transferTo(0L, localInputChannel.size(), localOutputChannel);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    finally
    {
      try
      {
        localFileInputStream.close();
        localInputChannel.close();
        localFileOutputStream.close();
        localOutputChannel.close();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
  
  public static void copyStream(InputStream paramInputStream, OutputStream paramOutputStream)
    throws IOException
  {
    // Copies in 1 KB chunks until read returns -1. Neither stream is closed here.
    byte[] arrayOfByte = new byte[1024];
    for (;;)
    {
      int i = paramInputStream.read(arrayOfByte);
      if (i == -1) {
        return;
      }
      paramOutputStream.write(arrayOfByte, 0, i);
    }
  }
  
  /**
   * Maps the EXIF orientation to degrees: 3 gives 180, 6 gives 90, 8 gives 270. Other values, a
   * missing tag or an unreadable file give 0.
   */
  public static int getExifRotation(String paramString)
  {
    int i = 0;
    try
    {
      switch (new ExifInterface(paramString).getAttributeInt("Orientation", 1))
      {
      case 3:
        i = 180;
        break;
      case 6:
        i = 90;
        break;
      case 8:
        i = 270;
        break;
      default:
        break;
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return i;
  }
  
  /**
   * When a new bitmap is made, the input is recycled. If createBitmap returns the same object, it
   * is returned as is.
   */
  public static Bitmap rotateBitmap(Bitmap paramBitmap, int paramInt)
  {
    if (paramBitmap == null) {
      return null;
    }
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    Matrix localMatrix = new Matrix();
    localMatrix.postRotate(paramInt);
    Bitmap localBitmap;
    try
    {
      localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, i, j, localMatrix, true);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // keep the unrotated bitmap if there is no memory for a copy
      return paramBitmap;
    }
    if (localBitmap != paramBitmap) {
      paramBitmap.recycle();
    }
    return localBitmap;
  }
  
  public static String saveBitmap(Context paramContext, Bitmap paramBitmap)
  {
    int i = 90;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // The loop threshold, length/2048 >= 2048, means about 4 MB (4,194,304 bytes). Retries go at
    // 85, 80 and so on down to 45.
    paramBitmap.compress(Bitmap.CompressFormat.JPEG, 90, localByteArrayOutputStream);
    // lower the JPEG quality step by step while the result is too large
    while ((localByteArrayOutputStream.toByteArray().length / 2048 >= 2048) && (i >= 50))
    {
      localByteArrayOutputStream.reset();
      i -= 5;
      paramBitmap.compress(Bitmap.CompressFormat.JPEG, i, localByteArrayOutputStream);
    }
    // Path is cache dir + TMP + millisecond timestamp + .jpg. It is returned even if the write
    // failed.
    StringBuffer localStringBuffer = new StringBuffer(StoragePaths.getCacheDir(paramContext));
    StreamUtils.ensureDir(localStringBuffer.toString());
    localStringBuffer.append(FileNameUtils.toPathSegment("TMP"));
    localStringBuffer.append(FileNameUtils.toPathSegment(System.currentTimeMillis() + ".jpg"));
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFileOutputStream = new FileOutputStream(localStringBuffer.toString());
      localByteArrayOutputStream.writeTo(localFileOutputStream);
      localByteArrayOutputStream.flush();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // The bitmap is recycled whether or not the write worked, so callers must not draw it after
      // this call.
      paramBitmap.recycle();
      StreamUtils.closeQuietly(localFileOutputStream, localByteArrayOutputStream);
    }
    return localStringBuffer.toString();
  }
  
  public static Bitmap cropVertically(Bitmap paramBitmap, CropParams paramCropSize)
  {
    // Keeps a band of crop height at full width, centred on the middle. If the crop is at least as
    // tall as the image, the band starts at the top and is clamped to the image. On
    // OutOfMemoryError the input comes back uncropped.
    int i = paramBitmap.getHeight() / 2;
    try
    {
      Bitmap localBitmap;
      if (i - paramCropSize.getHeight() / 2 > 0) {
        localBitmap = Bitmap.createBitmap(paramBitmap, 0, paramBitmap.getHeight() / 2 - paramCropSize.getHeight() / 2, paramBitmap.getWidth(), paramCropSize.getHeight());
      } else {
        localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, paramBitmap.getWidth(), Math.min(paramCropSize.getHeight(), paramBitmap.getHeight()));
      }
      if (paramBitmap != localBitmap) {
        paramBitmap.recycle();
      }
      paramBitmap = localBitmap;
    }
    catch (OutOfMemoryError localOutOfMemoryError) {}
    return paramBitmap;
  }
  
  /**
   * Keeps a full-height column of crop width, as in cropVertically but along the width.
   */
  public Bitmap cropHorizontally(Bitmap paramBitmap, CropParams paramCropSize)
  {
    int i = paramBitmap.getWidth() / 2;
    try
    {
      Bitmap localBitmap;
      if (i - paramCropSize.getWidth() / 2 > 0) {
        localBitmap = Bitmap.createBitmap(paramBitmap, paramBitmap.getWidth() / 2 - paramCropSize.getWidth() / 2, 0, paramCropSize.getWidth(), paramBitmap.getHeight());
      } else {
        localBitmap = Bitmap.createBitmap(paramBitmap, 0, 0, Math.min(paramCropSize.getWidth(), paramBitmap.getWidth()), paramBitmap.getHeight());
      }
      if (paramBitmap != localBitmap) {
        paramBitmap.recycle();
      }
      paramBitmap = localBitmap;
    }
    catch (OutOfMemoryError localOutOfMemoryError) {}
    return paramBitmap;
  }
  
  /**
   * Returns 1 when the image fits both bounds. Example: 4000x3000 into 1200x1200 starts at
   * round(4000/1200) = 3. The loop stops at 9, since 12,000,000 / 9 ≤ 1,440,000.
   */
  public static int calculateInSampleSize(BitmapFactory.Options paramOptions, int paramInt1, int paramInt2)
  {
    int k = paramOptions.outHeight;
    int m = paramOptions.outWidth;
    int i = 1;
    if ((k > paramInt2) || (m > paramInt1))
    {
      if (m > k) {
        i = Math.round((float) m / paramInt1);
      } else {
        i = Math.round((float) k / paramInt2);
      }
      // raise the sample size until the pixel count fits the requested area
      float f1 = k * m;
      float f2 = paramInt1 * paramInt2;
      while (f1 / i > f2) {
        i++;
      }
    }
    return i;
  }
  
  /**
   * paramString2 is appended right after the timestamp, so it acts as the suffix, e.g. ".jpg". The
   * cache path is returned even when the copy fails.
   */
  public static String copyFileToCache(Context paramContext, String paramString1, String paramString2)
  {
    File localFile1 = new File(paramString1);
    StringBuffer localStringBuffer = new StringBuffer(StoragePaths.getCacheDir(paramContext));
    StreamUtils.ensureDir(localStringBuffer.toString());
    localStringBuffer.append(FileNameUtils.toPathSegment("TMP"));
    localStringBuffer.append(FileNameUtils.toPathSegment("" + System.currentTimeMillis()) + paramString2);
    File localFile2 = new File(localStringBuffer.toString());
    if (!localFile2.exists()) {
      try
      {
        localFile2.createNewFile();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    copyFile(localFile1, localFile2);
    return localStringBuffer.toString();
  }
  
  public static Bitmap decodeAndRotate(ImageTask paramImageTask)
  {
    // Decodes from the path holder's Uri path but reads EXIF from getSourceFile.
    return rotateBitmap(decodeSampledBitmap(paramImageTask, 1200, 1200), getExifRotation(paramImageTask.getSourceFile().getPath()));
  }
  
  /**
   * Each OutOfMemoryError raises inSampleSize by one and retries. This changes the caller's
   * options object.
   */
  public static Bitmap decodeFileSafely(String paramString, BitmapFactory.Options paramOptions)
  {
    Bitmap localBitmap;
    try
    {
      localBitmap = BitmapFactory.decodeFile(paramString, paramOptions);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // retry at a smaller scale
      paramOptions.inSampleSize += 1;
      localBitmap = decodeFileSafely(paramString, paramOptions);
    }
    return localBitmap;
  }
  
  public static Bitmap decodeSampledBitmap(ImageTask paramImageTask, int paramInt1, int paramInt2)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // The first pass fills only outWidth and outHeight and allocates no pixels.
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramImageTask.getPathHolder().getUri().getPath(), localOptions);
    localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    // A zero outHeight gives NaN or Infinity here, and both lead to an inSampleSize of 1.
    float f = (float) localOptions.outWidth / localOptions.outHeight;
    // images with an extreme aspect ratio are decoded at full size
    if ((f > paramImageTask.getOptions().getMaxRatio()) || (f < paramImageTask.getOptions().getMinRatio())) {
      localOptions.inSampleSize = 1;
    } else {
      localOptions.inSampleSize = calculateInSampleSize(localOptions, paramInt1, paramInt2);
    }
    // Must be reset, or the second decode returns no pixels.
    localOptions.inJustDecodeBounds = false;
    return decodeFileSafely(paramImageTask.getPathHolder().getUri().getPath(), localOptions);
  }
  
  public static Bitmap decodeSampledFile(String paramString, int paramInt1, int paramInt2)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramString, localOptions);
    localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    float f = (float) localOptions.outWidth / localOptions.outHeight;
    // images with an extreme aspect ratio are decoded at full size
    if ((f > 10.5F) || (f < 0.15F)) {
      localOptions.inSampleSize = 1;
    } else {
      localOptions.inSampleSize = calculateInSampleSize(localOptions, paramInt1, paramInt2);
    }
    localOptions.inJustDecodeBounds = false;
    return decodeFileSafely(paramString, localOptions);
  }
  
  public static void saveCompressedImage(Bitmap paramBitmap, ImageTask paramImageTask)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // The first try uses quality 100; retries go 75, 70 and so on down to 45. The threshold,
    // length/1024 >= 1024, is 1 MB (1,048,576 bytes).
    int i = 80;
    paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
    // lower the JPEG quality step by step while the result is too large
    while ((localByteArrayOutputStream.toByteArray().length / 1024 >= 1024) && (i >= 50))
    {
      localByteArrayOutputStream.reset();
      i -= 5;
      paramBitmap.compress(Bitmap.CompressFormat.JPEG, i, localByteArrayOutputStream);
    }
    FileOutputStream localFileOutputStream = null;
    try
    {
      // The thumbnail is written while the main stream is still open. skipThumbnail is called when
      // thumbnails are off.
      localFileOutputStream = new FileOutputStream(paramImageTask.getPathHolder().getFile());
      localByteArrayOutputStream.writeTo(localFileOutputStream);
      if (paramImageTask.getOptions().isThumbnailEnabled()) {
        saveThumbnail(paramBitmap, paramImageTask, localFileOutputStream);
      } else {
        paramImageTask.skipThumbnail();
      }
      localByteArrayOutputStream.flush();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // Recycling comes after the thumbnail step, so the thumbnail compression still has pixels.
      paramBitmap.recycle();
      StreamUtils.closeQuietly(localFileOutputStream, localByteArrayOutputStream);
    }
  }
  
  /**
   * Writes the full-size bitmap, unscaled, at JPEG quality 60 to the thumbnail file. Errors are
   * only logged.
   */
  private static void saveThumbnail(Bitmap paramBitmap, ImageTask paramImageTask, FileOutputStream paramFileOutputStream)
  {
    float f = (float) paramBitmap.getWidth() / paramBitmap.getHeight();
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    paramBitmap.compress(Bitmap.CompressFormat.JPEG, 60, localByteArrayOutputStream);
    FileOutputStream localThumbnailStream = null;
    try
    {
      localThumbnailStream = new FileOutputStream(paramImageTask.getOptions().getThumbnailFile());
      localByteArrayOutputStream.writeTo(localThumbnailStream);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    finally
    {
      StreamUtils.closeQuietly(new Closeable[] { localByteArrayOutputStream, localThumbnailStream });
    }
  }
  
  public static Bitmap loadRotatedBitmap(String paramString)
  {
    // Works like decodeAndRotate, but for a plain path with the fixed ratio bounds, and it takes
    // EXIF from the same path.
    return rotateBitmap(decodeSampledFile(paramString, 1200, 1200), getExifRotation(paramString));
  }
}
