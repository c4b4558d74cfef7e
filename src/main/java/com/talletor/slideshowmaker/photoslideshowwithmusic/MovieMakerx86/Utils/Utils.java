package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils;

/**
 * Hand-offs between screens.
 */
public class Utils {
    /** Set when ImageSelectionActivity picked a replacement that ImageEditActivity must apply. */
    public static boolean ACTIVITY_REFRESH;
    public static String newImageUrl;
    /** Position of the image that newImageUrl replaces; -1 for none. */
    public static int newImagePosition = -1;
    /** A just-made video that MyCreationActivity lists first. */
    public static String NEW_VIDEO_PATH;
}
