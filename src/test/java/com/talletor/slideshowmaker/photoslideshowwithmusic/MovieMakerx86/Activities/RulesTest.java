/*
 * Checks ScalingUtilities and FileUtils directly, with no activity: the 1280 by 720 frame built
 * from an image, EXIF orientation when decoding, and how durations in milliseconds read as text.
 * Native graphics mode gives the drawn and decoded bitmaps real pixels.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.ScalingUtilities;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The rules that frames and durations rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest extends AppTest {
    private static final int W = 1280, H = 720;

    /** Red, with a blue band at the start and a green band at the end of its long side. */
    private static Bitmap banded(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        boolean tall = height > width;
        // The band is an eighth of the long side: 50 px for 100 by 400, and 200 px for 1600 by
        // 200.
        int band = (tall ? height : width) / 8;
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 0, tall ? width : band, tall ? band : height, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(tall ? 0 : width - band, tall ? height - band : 0, width, height, paint);
        return bitmap;
    }

    private static Bitmap frame(Bitmap source) {
        return ScalingUtilities.convertSameSize(source, ScalingUtilities.scaleCenterCrop(source, W, H), W, H);
    }

    @Test
    public void aFrameHoldsTheWholeImageOverItsCroppedCopy() {
        // Fitted whole, 100 by 400 scales by 1.8 to 180 by 720 and spans x 550 to 730, so at x 640
        // its 90 px blue top and green bottom show. x 20 is outside it, where the centre crop of
        // the same image shows only red.
        Bitmap tall = frame(banded(100, 400));
        assertEquals(W, tall.getWidth());
        assertEquals(H, tall.getHeight());
        assertEquals(Color.BLUE, tall.getPixel(W / 2, 5));
        assertEquals(Color.GREEN, tall.getPixel(W / 2, H - 5));
        assertEquals(Color.RED, tall.getPixel(20, 5));

        // 1600 by 200 fits by 0.8 to 1280 by 160 and spans y 280 to 440, with 160 px bands at each
        // end; y 20 is above it, in the red centre crop.
        Bitmap wide = frame(banded(1600, 200));
        assertEquals(W, wide.getWidth());
        assertEquals(H, wide.getHeight());
        assertEquals(Color.BLUE, wide.getPixel(5, H / 2));
        assertEquals(Color.GREEN, wide.getPixel(W - 5, H / 2));
        assertEquals(Color.RED, wide.getPixel(5, 20));
    }

    @Test
    public void decodingTurnsAnImageUprightByItsExifOrientation() throws Exception {
        File photo = jpeg(new File(FileUtils.TEMP_DIRECTORY, "sideways.jpg"), banded(400, 200));
        assertEquals(400, ScalingUtilities.checkBitmap(photo.getAbsolutePath()).getWidth());
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // ORIENTATION_ROTATE_90 turns the 400 by 200 decode into 200 by 400.
        Bitmap upright = ScalingUtilities.checkBitmap(photo.getAbsolutePath());
        assertEquals(200, upright.getWidth());
        assertEquals(400, upright.getHeight());
    }

    @Test
    public void durationsReadAsMinutesAndSecondsThenHours() {
        // Under a second reads as 00:00. An hour or more adds an unpadded hour field: 36_123_000
        // ms is 10 h 2 min 3 s and gives 10:02:03.
        assertEquals("00:00", FileUtils.getDuration(999));
        assertEquals("59:59", FileUtils.getDuration(3_599_000));
        assertEquals("1:00:00", FileUtils.getDuration(3_600_000));
        assertEquals("10:02:03", FileUtils.getDuration(36_123_000));
    }
}
