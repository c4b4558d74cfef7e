package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.ImageData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds the image selection, in order, for the image screens.
 */
public class MyApplication extends Application {
    /** Frame size of the video that the selected images become. */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;
    /** Set once a drag has reordered the selection. */
    public static boolean isBreak;
    private static MyApplication instance;
    /** True while ImageEditActivity edits the selection. */
    public boolean isEditModeEnable;
    /** Lowest index touched by a drag so far. */
    public int min_pos = Integer.MAX_VALUE;
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileUtils.APP_DIRECTORY.mkdirs();
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Puts the image at path in place of the selected image at position.
     */
    public void setNewSelectedImage(String path, int position) {
        ImageData imageData = new ImageData();
        imageData.setImagePath(path);
        selectedImages.set(position, imageData);
    }

    /**
     * The device's images from the media store, grouped by folder name in the order first met.
     */
    public LinkedHashMap<String, ArrayList<ImageData>> getFolderList() {
        LinkedHashMap<String, ArrayList<ImageData>> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            ImageData imageData = new ImageData();
            imageData.setImagePath(cursor.getString(0));
            String folder = cursor.getString(1);
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<>());
            }
            folders.get(folder).add(imageData);
        }
        cursor.close();
        return folders;
    }
}
