/*
 * Loads a picked image close to the 1280x720 frame size from MyApplication, turns it upright, and
 * builds frames from it. checkBitmap gives the upright source. scaleCenterCrop makes a frame that
 * the source fully covers. convertSameSize lays the whole source over such a cropped frame. Both
 * frame builders share drawCentred, which scales a bitmap and centres it on a target.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;

import java.io.IOException;

/**
 * Turns a picked image into a video frame.
 */
public class ScalingUtilities {

    /**
     * Decodes the file, sampled down to about the frame size, and turns it upright by its EXIF
     * orientation.
     */
    public static Bitmap checkBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving it again would still leave both sides at least the
        // frame size. For 4000x3000: at 1, 2000x1500 fits, so the size becomes 2; at 2, 1000 is
        // below 1280, so it stops, and the decode gives about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= MyApplication.VIDEO_WIDTH
                && options.outHeight / (sampleSize * 2) >= MyApplication.VIDEO_HEIGHT) {
            sampleSize *= 2;
        }
        // New options clear inJustDecodeBounds so the second decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        int degrees = 0;
        try {
            // Any other orientation value, such as a mirrored one, leaves degrees at 0. If EXIF
            // cannot be read, the error is logged and the bitmap is returned unrotated.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotated copy is filtered, and the unrotated bitmap is recycled because only the copy
        // is returned.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }

    /**
     * Scales the bitmap to cover width x height and crops the centre.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        // The larger ratio makes the image cover both sides. A 2000x1500 source in 1280x720 gives
        // 0.64 over 0.48, so it is drawn at 1280x960 and 120 px are cut from top and bottom.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        return drawCentred(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), source, scale);
    }

    /**
     * A width x height frame with the cropped copy behind and the whole original, fitted with its
     * aspect kept, centred on top.
     */
    public static Bitmap convertSameSize(Bitmap original, Bitmap cropped, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawBitmap(cropped, null, new RectF(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        // The smaller ratio keeps the whole original inside. With the same 2000x1500 source the
        // scale is 0.48, so it is drawn at 960x720, 160 px from the left.
        float scale = Math.min((float) width / original.getWidth(), (float) height / original.getHeight());
        return drawCentred(frame, original, scale);
    }

    private static Bitmap drawCentred(Bitmap target, Bitmap source, float scale) {
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        // The offset is negative when the scaled image is larger than the target, so it is cut
        // equally on both sides.
        float left = (target.getWidth() - w) / 2;
        float top = (target.getHeight() - h) / 2;
        new Canvas(target).drawBitmap(source, null, new RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
