// Stand-in for the device's media scanner: on ACTION_MEDIA_SCANNER_SCAN_FILE it indexes the file,
// or the files of the folder, named: .mp4 into the video table with its title and the duration of
// its mvhd box, images into the images table with their folder.
package host;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class MediaScanner extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        File named = new File(intent.getData().getPath());
        File[] files = named.isDirectory() ? named.listFiles() : new File[]{named};
        if (files == null) {
            return;
        }
        for (File file : files) {
            index(context.getContentResolver(), file);
        }
    }

    private static void index(ContentResolver resolver, File file) {
        String name = file.getName();
        String lower = name.toLowerCase(Locale.ROOT);
        boolean video = lower.endsWith(".mp4");
        // This stub indexes only .mp4, .jpg, .jpeg and .png files; the device's scanner also takes
        // other image and video formats.
        if (!file.isFile() || !(video || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"))) {
            return;
        }
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        resolver.delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // This stub uses the file's modified time as the date taken; the device's scanner reads it
        // from an image's EXIF data where present.
        values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        if (video) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.put(MediaStore.MediaColumns.DURATION, Mp4Duration.millis(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        resolver.insert(table, values);
    }
}
