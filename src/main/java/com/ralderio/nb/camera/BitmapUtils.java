/*
 * Static helpers that decode, downsample, rotate, crop and compress bitmaps, write JPEGs, and copy
 * files into the app cache. A typical path decodes at a sample size chosen from the file's bounds,
 * then rotates by the EXIF orientation (decodeAndRotate, loadRotatedBitmap). A saved image is
 * compressed with falling quality and its bytes written to a file (saveBitmap,
 * saveCompressedImage). Methods that make a new bitmap from an input bitmap recycle the input, so
 * callers must use only the returned bitmap. The save methods recycle the bitmap they are given.
 * Most I/O failures are printed rather than thrown.
 */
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

public class BitmapUtils
{
  public static final String BUILDER_KEY = "INTENT_BUILDER";
  public static final String PATH_KEY = "INTENT_PATH";
  /**
   * Pixel bounds passed as reqWidth and reqHeight by decodeAndRotate and loadRotatedBitmap.
   */
  public static final int MAX_HEIGHT = 1200;
  public static final int MAX_WIDTH = 1200;
  
  /**
   * Copies sourceFile into destFile in one channel transfer. An IOException is only logged, so
   * callers get no sign of failure.
   */
  public static void copyFile(File sourceFile, File destFile)
  {
    FileChannel outputChannel = null;
    FileChannel inputChannel = null;
    FileOutputStream outputStream = null;
    FileInputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(sourceFile);
      outputStream = new FileOutputStream(destFile);
      inputChannel = inputStream.getChannel();
      outputChannel = outputStream.getChannel();
      inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        inputStream.close();
        inputChannel.close();
        outputStream.close();
        outputChannel.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Copies in to out in 1024-byte chunks until read returns -1; neither stream is closed or
   * flushed here, so the caller owns both.
   */
  public static void copyStream(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[1024];
    for (;;)
    {
      int bytesRead = in.read(buffer);
      if (bytesRead == -1) {
        return;
      }
      out.write(buffer, 0, bytesRead);
    }
  }
  
  /**
   * Maps the EXIF orientation tag to clockwise degrees 0, 90, 180 or 270; any other orientation
   * value, a missing tag or an unreadable file gives 0.
   */
  public static int getExifRotation(String imagePath)
  {
    int rotation = 0;
    try
    {
      switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
      {
      case ExifInterface.ORIENTATION_ROTATE_180:
        rotation = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_90:
        rotation = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        rotation = 270;
        break;
      default:
        break;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return rotation;
  }
  
  /**
   * Returns a copy rotated by degrees and recycles the input; a null input gives null.
   */
  public static Bitmap rotateBitmap(Bitmap bitmap, int degrees)
  {
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    Bitmap rotated;
    try
    {
      rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    catch (OutOfMemoryError e)
    {
      // keep the unrotated bitmap if there is no memory for a copy
      return bitmap;
    }
    // createBitmap can hand back the same object when nothing changes, e.g. at 0 degrees, so the
    // input is recycled only when a distinct bitmap came back.
    if (rotated != bitmap) {
      bitmap.recycle();
    }
    return rotated;
  }
  
  /**
   * Writes bitmap as a JPEG to a timestamped file in the cache dir's TMP segment and returns that
   * path. The bitmap is recycled even on failure, and the path is returned even if nothing was
   * written.
   */
  public static String saveBitmap(Context context, Bitmap bitmap)
  {
    int quality = 90;
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);
    // lower the JPEG quality step by step while the result is too large
    while ((byteStream.toByteArray().length / 2048 >= 2048) && (quality >= 50))
    {
      // The loop runs while the JPEG is at least 4,194,304 bytes (length/2048 >= 2048). From 90 it
      // steps 85, 80, ... 50, and 50 still passes the test, so the lowest quality tried is 45.
      byteStream.reset();
      quality -= 5;
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
    }
    // Path is cache dir, then the TMP segment, then the current milliseconds plus .jpg; ensureDir
    // is called on the cache dir before the segments are appended.
    StringBuffer pathBuffer = new StringBuffer(StoragePaths.getCacheDir(context));
    StreamUtils.ensureDir(pathBuffer.toString());
    pathBuffer.append(FileNameUtils.toPathSegment("TMP"));
    pathBuffer.append(FileNameUtils.toPathSegment(System.currentTimeMillis() + ".jpg"));
    FileOutputStream fileStream = null;
    try
    {
      fileStream = new FileOutputStream(pathBuffer.toString());
      byteStream.writeTo(fileStream);
      byteStream.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      bitmap.recycle();
      StreamUtils.closeQuietly(fileStream, byteStream);
    }
    return pathBuffer.toString();
  }
  
  public static Bitmap cropVertically(Bitmap bitmap, CropParams cropParams)
  {
    // Keeps a band of crop height at full width, centred on the middle. If the crop is at least as
    // tall as the image, the band starts at the top and is clamped to the image. On
    // OutOfMemoryError the input comes back uncropped.
    int centerY = bitmap.getHeight() / 2;
    try
    {
      Bitmap cropped;
      // E.g. image 1000 high, crop 400: 500 - 200 = 300 > 0, so rows 300 to 699 are kept. Crop
      // 1200: 500 - 600 < 0, so the band starts at row 0 with height min(1200, 1000) = 1000.
      if (centerY - cropParams.getHeight() / 2 > 0) {
        cropped = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - cropParams.getHeight() / 2, bitmap.getWidth(), cropParams.getHeight());
      } else {
        cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(cropParams.getHeight(), bitmap.getHeight()));
      }
      if (bitmap != cropped) {
        bitmap.recycle();
      }
      bitmap = cropped;
    }
    catch (OutOfMemoryError e) {}
    return bitmap;
  }
  
  /**
   * Horizontal counterpart of cropVertically: keeps a band of crop width at full height, centred
   * on the middle, or else starts at the left edge clamped to the image width. Recycles the input
   * when a new bitmap is made and returns the input uncropped on OutOfMemoryError. Unlike the
   * other helpers it is an instance method.
   */
  public Bitmap cropHorizontally(Bitmap bitmap, CropParams cropParams)
  {
    int centerX = bitmap.getWidth() / 2;
    try
    {
      Bitmap cropped;
      if (centerX - cropParams.getWidth() / 2 > 0) {
        cropped = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - cropParams.getWidth() / 2, 0, cropParams.getWidth(), bitmap.getHeight());
      } else {
        cropped = Bitmap.createBitmap(bitmap, 0, 0, Math.min(cropParams.getWidth(), bitmap.getWidth()), bitmap.getHeight());
      }
      if (bitmap != cropped) {
        bitmap.recycle();
      }
      bitmap = cropped;
    }
    catch (OutOfMemoryError e) {}
    return bitmap;
  }
  
  /**
   * Chooses a BitmapFactory inSampleSize from outWidth and outHeight, which must already be filled
   * by a bounds-only decode. Returns 1 when both sides fit.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int sampleSize = 1;
    if ((height > reqHeight) || (width > reqWidth))
    {
      // E.g. 4000x3000 with 1200x1200: round(4000/1200) = 3. 12,000,000/3 = 4,000,000 exceeds
      // 1,440,000, and 12,000,000/8 = 1,500,000 still does, so the loop stops at 9 (about
      // 1,333,333).
      if (width > height) {
        sampleSize = Math.round((float) width / reqWidth);
      } else {
        sampleSize = Math.round((float) height / reqHeight);
      }
      // raise the sample size until the pixel count fits the requested area
      float pixelCount = height * width;
      float reqPixelCount = reqWidth * reqHeight;
      while (pixelCount / sampleSize > reqPixelCount) {
        sampleSize++;
      }
    }
    return sampleSize;
  }
  
  /**
   * suffix is appended right after the timestamp, so it acts as the suffix, e.g. ".jpg". The
   * cache path is returned even when the copy fails.
   */
  public static String copyFileToCache(Context context, String sourcePath, String suffix)
  {
    File sourceFile = new File(sourcePath);
    StringBuffer pathBuffer = new StringBuffer(StoragePaths.getCacheDir(context));
    StreamUtils.ensureDir(pathBuffer.toString());
    pathBuffer.append(FileNameUtils.toPathSegment("TMP"));
    pathBuffer.append(FileNameUtils.toPathSegment("" + System.currentTimeMillis()) + suffix);
    File cacheFile = new File(pathBuffer.toString());
    if (!cacheFile.exists()) {
      try
      {
        cacheFile.createNewFile();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    // The cache file was created empty just above; copyFile then writes the source into it from
    // offset 0.
    copyFile(sourceFile, cacheFile);
    return pathBuffer.toString();
  }
  
  /**
   * Pixels are decoded from the path holder's URI path within MAX_WIDTH x MAX_HEIGHT, while the
   * EXIF rotation is read from task.getSourceFile().
   */
  public static Bitmap decodeAndRotate(ImageTask task)
  {
    return rotateBitmap(decodeSampledBitmap(task, MAX_WIDTH, MAX_HEIGHT), getExifRotation(task.getSourceFile().getPath()));
  }
  
  /**
   * options is changed in place: each OutOfMemoryError raises inSampleSize by one before the
   * retry, so the caller's options end with the sample size that was last tried.
   */
  public static Bitmap decodeFileSafely(String path, BitmapFactory.Options options)
  {
    Bitmap bitmap;
    try
    {
      bitmap = BitmapFactory.decodeFile(path, options);
    }
    catch (OutOfMemoryError e)
    {
      // retry at a smaller scale
      options.inSampleSize += 1;
      bitmap = decodeFileSafely(path, options);
    }
    return bitmap;
  }
  
  /**
   * Two passes over the file: a bounds-only decode fills outWidth and outHeight, then the real
   * decode uses the chosen sample size. The aspect-ratio limits come from the task's options.
   */
  public static Bitmap decodeSampledBitmap(ImageTask task, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(task.getPathHolder().getUri().getPath(), options);
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    float aspectRatio = (float) options.outWidth / options.outHeight;
    // images with an extreme aspect ratio are decoded at full size
    if ((aspectRatio > task.getOptions().getMaxRatio()) || (aspectRatio < task.getOptions().getMinRatio())) {
      options.inSampleSize = 1;
    } else {
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    }
    options.inJustDecodeBounds = false;
    return decodeFileSafely(task.getPathHolder().getUri().getPath(), options);
  }
  
  /**
   * Same two-pass decode as decodeSampledBitmap, but for a plain path with fixed ratio limits.
   * E.g. a 1100x100 image has ratio 11 > 10.5, so it decodes at sample size 1.
   */
  public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    float aspectRatio = (float) options.outWidth / options.outHeight;
    // images with an extreme aspect ratio are decoded at full size
    if ((aspectRatio > 10.5F) || (aspectRatio < 0.15F)) {
      options.inSampleSize = 1;
    } else {
      options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    }
    options.inJustDecodeBounds = false;
    return decodeFileSafely(path, options);
  }
  
  /**
   * Writes bitmap as a JPEG to the task's path-holder file and optionally a thumbnail; the bitmap
   * is recycled in every case.
   */
  public static void saveCompressedImage(Bitmap bitmap, ImageTask task)
  {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    int quality = 80;
    // The first pass uses quality 100 although quality starts at 80, so the first reduction
    // encodes at 75. The loop continues while the JPEG is at least 1,048,576 bytes and goes no
    // lower than 45.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
    // lower the JPEG quality step by step while the result is too large
    while ((byteStream.toByteArray().length / 1024 >= 1024) && (quality >= 50))
    {
      byteStream.reset();
      quality -= 5;
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
    }
    FileOutputStream fileStream = null;
    try
    {
      fileStream = new FileOutputStream(task.getPathHolder().getFile());
      byteStream.writeTo(fileStream);
      // The thumbnail is encoded from the same bitmap before the finally block recycles it.
      // saveThumbnail writes only to its own file, not to fileStream.
      if (task.getOptions().isThumbnailEnabled()) {
        saveThumbnail(bitmap, task, fileStream);
      } else {
        task.skipThumbnail();
      }
      byteStream.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      bitmap.recycle();
      StreamUtils.closeQuietly(fileStream, byteStream);
    }
  }
  
  /**
   * Encodes bitmap as a JPEG at quality 60 into the thumbnail file named by the task options and
   * closes both streams. Failures are printed, not rethrown.
   */
  private static void saveThumbnail(Bitmap bitmap, ImageTask task, FileOutputStream imageStream)
  {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteStream);
    FileOutputStream thumbnailStream = null;
    try
    {
      thumbnailStream = new FileOutputStream(task.getOptions().getThumbnailFile());
      byteStream.writeTo(thumbnailStream);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      StreamUtils.closeQuietly(new Closeable[] { byteStream, thumbnailStream });
    }
  }
  
  /**
   * Path-based counterpart of decodeAndRotate: decodes within 1200x1200 and rotates by the same
   * file's EXIF orientation.
   */
  public static Bitmap loadRotatedBitmap(String path)
  {
    return rotateBitmap(decodeSampledFile(path, MAX_WIDTH, MAX_HEIGHT), getExifRotation(path));
  }
}
