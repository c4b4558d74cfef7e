package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders and file helpers.
 */
public class FileUtils {
    /** Where the saved videos are. */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Pic2Video");
    /** Hidden working folder inside APP_DIRECTORY. */
    public static final File TEMP_DIRECTORY = new File(APP_DIRECTORY, ".temp");

    /**
     * Formats a duration as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String getDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Deletes a file, or a folder with its contents.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
