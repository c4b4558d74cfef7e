package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model;

/**
 * One picked image of the selection.
 */
public class ImageData {
    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
