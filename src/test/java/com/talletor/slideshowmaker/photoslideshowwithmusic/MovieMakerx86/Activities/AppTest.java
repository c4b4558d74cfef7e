/*
 * Base for the Robolectric tests: before each test it takes the test Application and sets the
 * app's static flags and shared selections back to their start values, which would otherwise carry
 * over between tests run in the same JVM. It also writes the media files tests need, registers
 * fake installed packages, and wraps the main looper and Robolectric's started-activity queue in
 * short helpers. The view helpers idle, playToEnd and row let posted main-thread work run, so the
 * caller sees its results.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Adapters.VideoAlbumAdapter;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

/** What the tests share: a fresh process's statics, test media made in code, and small lookups. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        MyCreationActivity.SELECT_DELETE_OPTION = false;
        MyCreationActivity.ALL_SELECTED = false;
        VideoAlbumAdapter.selectedItems = new HashMap<>();
        Utils.ACTIVITY_REFRESH = false;
        Utils.newImageUrl = null;
        Utils.newImagePosition = -1;
    }

    /** An .mp4 of just an ftyp box and a moov box holding an mvhd box (timescale 1000). */
    static File mp4(File file, long millis, long modified) throws IOException {
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 8 + 108);
        // An ftyp box of 16 bytes: size, type, major brand isom, minor version 0.
        mp4.putInt(16).put("ftypisom".getBytes()).putInt(0);
        mp4.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        // The mvhd body: version and flags, creation and modification times, a timescale of 1000
        // units per second, then the duration, so 65_000 means 65 s. Bytes after it in the
        // 132-byte buffer stay zero.
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) millis);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), mp4.array());
        file.setLastModified(modified);
        return file;
    }

    static File jpeg(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Each call removes and returns the oldest activity start still queued, or null when none is
     * left, so tests call it once per expected start.
     */
    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lets millis and a few display frames pass, 10 ms at a time, running what falls due. */
    static void idle(long millis) {
        // Steps in 10 ms slices up to millis plus 50: idle(0) runs 5 slices (50 ms), idle(2000)
        // runs 205 (2050 ms).
        for (long passed = 0; passed < millis + 50; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The display's part, which Robolectric leaves out: the view's animation run to its end. */
    static void playToEnd(View view) {
        Animation animation = view.getAnimation();
        Transformation transformation = new Transformation();
        long now = SystemClock.uptimeMillis();
        // The first call fixes the start time, and the second lands exactly at the end so the
        // animation finishes; idle(0) then runs whatever that end posted.
        animation.getTransformation(now, transformation);
        animation.getTransformation(now + animation.getDuration(), transformation);
        idle(0);
    }

    static View row(RecyclerView list, int position) {
        idle(0);
        // An exact 1080 by 20000 size lays out every row of the short test lists, so the holder
        // for the position exists; a position not laid out would give null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
