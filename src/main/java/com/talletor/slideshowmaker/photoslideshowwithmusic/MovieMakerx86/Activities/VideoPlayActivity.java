/*
 * Plays the video whose URI string arrives as EXTRA_TEXT and starts playback as soon as the screen
 * is created.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;

/**
 * Plays the video whose content URI comes as Intent.EXTRA_TEXT.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = findViewById(R.id.video_view);
        // The MediaController adds play, pause and seek controls attached to the VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(Intent.EXTRA_TEXT)));
        videoView.start();
    }
}
