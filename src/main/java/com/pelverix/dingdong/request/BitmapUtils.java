package com.pelverix.dingdong.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap loading, scaling, compression, rotation, and drawing helpers.
 */
public class BitmapUtils {
    /**
     * Recycle a bitmap if it is currently allocated.
     *
     * @param bitmap Bitmap to release.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Runs even when the bitmap was null or already recycled.
        System.gc();
    }

    /**
     * Load a downsized thumbnail bitmap from disk.
     *
     * @param filePath Source image path.
     * @param width Desired thumbnail width.
     * @param height Desired thumbnail height.
     * @return Thumbnail bitmap.
     */
    public static Bitmap loadThumbnail(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns no pixels, so the real
        // decode below can be downsampled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        // width and height must be positive, because zero throws ArithmeticException here.
        int xRatio = imgWidth / width;
        int yRatio = imgHeight / height;
        // The smaller ratio keeps the decoded bitmap at least as large as the target on both axes.
        // For example, 4000x3000 into 400x400 gives ratios 10 and 7, so the sample size is 7.
        int sampleSize = (xRatio >= yRatio) ? yRatio : xRatio;
        // A source smaller than the target gives ratio 0, and 1 decodes at full size.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Center-crops to exactly width x height and recycles the intermediate decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Scale a bitmap file down to fit the requested target dimensions.
     *
     * @param path Source bitmap path.
     * @param width Target width.
     * @param height Target height.
     * @return Scaled bitmap.
     */
    public static Bitmap scaleBitmapFile(String path, double width, double height) {
        // Decodes at full size. A path that fails to decode makes the next line throw
        // NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // 得到图片的宽，高
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();

        float scaleWidth = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;

        // The smaller ratio keeps the aspect ratio, and capping at 1 means the image is never
        // enlarged. For example, 1000x500 into 200x200 gives scale 0.2 and a 200x100 result.
        float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
        if (scale >= 1) {
            scale = 1.0f;
        }

        matrix.postScale(scale, scale);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth,
                (int) bitmapHeight, matrix, true);
        return newbmp;
    }

    /**
     * Save a bitmap as JPEG to a target file path.
     *
     * @param filePath Destination directory.
     * @param fileName Destination file name.
     * @param bitmap Bitmap to persist.
     * @param delete Whether to delete an existing file first.
     */
    public static void saveBitmapToFile(String filePath, String fileName, Bitmap bitmap, boolean delete) {
        String path = filePath;
        File temp = new File(path);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        File f = new File(path, fileName);
        // FileOutputStream below truncates an existing file, so the file is overwritten whether or
        // not delete is set.
        if (delete) {
            if (f.exists()) {
                f.delete();
            }
        }
        if (!f.exists()) {
            try {
                // A failure here is only printed. FileOutputStream below creates the file itself
                // when it can.
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // JPEG quality is fixed at 40 and alpha is lost. Errors are only printed, so callers
            // cannot tell whether the file was written.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fOut)) {
                fOut.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scale a bitmap from disk and write it compressed to a target file.
     *
     * @param sourcePath Source image path.
     * @param targetPath Destination image path.
     * @param width Target width.
     * @param height Target height.
     * @param percent JPEG quality percentage.
     */
    public static void compressBitmapFile(String sourcePath, String targetPath,
                                          int width, int height, int percent) {

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
            int nowWidth = bitmap.getWidth();
            int nowHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // x and y scale independently, so the aspect ratio is not kept. For example, 800x600
            // into 400x400 gives 0.5 and about 0.667.
            float x = (float) width / nowWidth;
            float y = (float) height / nowHeight;
            matrix.postScale(x, y);
            // Filtering is off here, unlike in scaleBitmapFile and rotateBitmap.
            Bitmap toBitmap = Bitmap.createBitmap(bitmap, 0, 0, nowWidth, nowHeight, matrix, false);
            File file = new File(targetPath);
            FileOutputStream out = new FileOutputStream(file);

            if (toBitmap.compress(Bitmap.CompressFormat.JPEG, percent, out)) {
                out.flush();
            }
            out.close();

            // When both scales are 1, createBitmap can return the source itself. The isRecycled
            // checks keep that one object from being recycled twice.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!toBitmap.isRecycled()) {
                toBitmap.recycle();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Create an empty file, creating its parent directory if needed.
     *
     * @param path Parent directory.
     * @param fileName Target file name.
     * @return Created file handle.
     */
    public static File createFile(String path, String fileName) {
        ensureDirectory(path);
        File file = null;
        try {
            // path is joined to fileName without a separator, so it must end with one. The
            // returned File is non-null even if creation failed.
            file = new File(path + fileName);
            if(!file.exists()){
                file.createNewFile();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Create a directory if it does not already exist.
     *
     * @param path Directory path.
     */
    public static void ensureDirectory(String path) {
        // Any failure, including a false result from mkdirs, is silently ignored.
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Read rotation metadata from an EXIF-tagged image.
     *
     * @param path Image file path.
     * @return Rotation in degrees.
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations and unreadable files fall back to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rotate a bitmap in memory by the requested degrees.
     *
     * @param angle Rotation angle in degrees.
     * @param sourceBitmap Source bitmap.
     * @return Rotated bitmap.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap sourceBitmap) {
        Matrix m = new Matrix();
        // For 90 or 270 degrees the result has width and height swapped. Other non-right angles
        // enlarge the bitmap to the rotated bounds. The source is not recycled.
        m.postRotate(angle);
        Bitmap result = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
        return result;
    }

    /**
     * Rotate a bitmap file on disk and save the result.
     *
     * @param degree Rotation angle in degrees.
     * @param sourceFile Source image path.
     * @param targetFile Destination image path.
     */
    public static void rotateBitmapFile(int degree, String sourceFile, String targetFile) {
        try {
            Bitmap sourceBitmap = BitmapFactory.decodeFile(sourceFile);
            Bitmap targetBitmap = rotateBitmap(degree, sourceBitmap);
            File file = new File(targetFile);
            FileOutputStream out = new FileOutputStream(file);
            // Saved at quality 100, unlike saveBitmapToFile.
            if (targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
            }
            out.close();
            // When degree is 0, createBitmap can return sourceBitmap itself. These checks keep
            // that one object from being recycled twice.
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
            if (!targetBitmap.isRecycled()) {
                targetBitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Apply rounded corners to a bitmap.
     *
     * @param bitmap Source bitmap.
     * @param pixels Corner radius in pixels.
     * @return Bitmap with rounded corners.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
        // ARGB_8888 lets the cut-away corners stay transparent.
        Bitmap target = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectf = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears to fully transparent, which SRC_IN treats as outside the mask.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this color's alpha matters. Because it is opaque, SRC_IN below keeps the bitmap's
        // pixels exactly inside the rounded rectangle.
        paint.setColor(color);
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return target;
    }

    /**
     * Crop a square from a bitmap and convert it into a circular version.
     *
     * @param bitmap Source bitmap.
     * @return Circular bitmap.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int x = bitmap.getWidth();
        int y = bitmap.getHeight();
        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;
        float dst_left = 0;
        float dst_top = 0;
        float dst_right = 0;
        float dst_bottom = 0;
        float radius = 0;
        // Tall or square images take the top square, and wide images take a centered square. For
        // example, 300x200 gives left 50, right 250 and radius 100.
        if (x <= y) {
            // Integer division drops the half pixel for odd sizes: width 201 gives radius 100.
            radius = x / 2;
            top = 0;
            left = 0;
            bottom = x;
            right = x;
            y = x;
            dst_left = 0;
            dst_top = 0;
            dst_bottom = x;
            dst_right = x;
        } else {
            radius = y / 2;
            top = 0;
            left = (x - y) / 2;
            bottom = y;
            right = x - left;
            dst_left = 0;
            dst_top = 0;
            dst_bottom = y;
            dst_right = y;
            x = y;
        }

        // Both sides are equal after the branch, so the argument order does not matter.
        Bitmap target = Bitmap.createBitmap(y, x,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        final Paint paint = new Paint();
        final Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect newRect = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectf = new RectF(newRect);
        final float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The default paint color is opaque black, so this draws a full-alpha circular mask for
        // SRC_IN.
        canvas.drawRoundRect(rectf, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, newRect, paint);
        return target;
    }

    /**
     * Cast a drawable to a bitmap.
     *
     * @param drawable Source drawable.
     * @return Bitmap backing the drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only BitmapDrawable works; any other Drawable throws ClassCastException. The drawable's
        // own bitmap is returned, so recycling it affects the drawable too.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        return bitmap;
    }

    /**
     * Merge two bitmaps into a single composite bitmap.
     *
     * @param one First bitmap.
     * @param two Second bitmap.
     * @return Merged bitmap.
     */
    public static Bitmap mergeBitmaps(Bitmap one, Bitmap two) {
        // The canvas takes the larger width and the larger height independently. For example,
        // 100x50 and 80x120 give 100x120.
        Bitmap newbmp = Bitmap.createBitmap(one.getWidth() > two.getWidth()
                        ? one.getWidth()
                        : two.getWidth(),
                one.getHeight() > two.getHeight()
                        ? one.getHeight()
                        : two.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        Paint paint = new Paint();
        // SRC_ATOP shows two only where one already has pixels, and areas one leaves transparent
        // stay transparent.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint.setXfermode(mode);
        paint.setAntiAlias(true);
        cv.drawBitmap(one, 0, 0, null);
        cv.drawBitmap(two, 0, 0, paint);
        return newbmp;
    }

    /**
     * Convert a bitmap to grayscale.
     *
     * @param bm Source bitmap.
     * @return Grayscale bitmap.
     */
    public static Bitmap toGrayscale(Bitmap bm) {
        // RGB_565 has no alpha, so any transparency in bm is lost.
        Bitmap bmpGrayscale = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes color and keeps luminance.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bm, 0, 0, paint);
        return bmpGrayscale;
    }
}
