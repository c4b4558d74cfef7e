package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model;

/**
 * One listed video or, with id "NativeAd", an ad slot. The strings start empty so that an ad slot
 * has no path to delete and a name that compares safely.
 */
public class VideoData {
    public String id = "";
    public long dateTaken;
    private String videoFullPath = "";
    private String videoName = "";
    private long videoDuration;

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
