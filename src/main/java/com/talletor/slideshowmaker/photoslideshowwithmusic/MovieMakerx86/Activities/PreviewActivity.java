/*
 * Shows the paths from the "imageData" extra as a looping slideshow and can open ImageEditActivity
 * to change them. The slide runnable shows one frame, then reposts itself on the main-thread
 * handler. onResume starts the loop and onPause removes it, so it runs only while the screen is
 * visible. When the edit returns RESULT_OK, the paths are rebuilt from the shared selection and
 * the loop starts again at the first frame.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.ImageData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;

import java.util.ArrayList;

/**
 * Shows the handed frames in their order as a slideshow.
 */
public class PreviewActivity extends AppCompatActivity {
    /**
     * The request code that onActivityResult checks before reloading the paths.
     */
    private static final int EDIT_REQUEST_CODE = 301;
    private static final long SLIDE_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> imagePaths;
    private ImageView preview;
    /**
     * Only ever increases, and the modulo in slide picks the frame. For example, with 3 paths and
     * current at 4, index 1 is shown.
     */
    private int current;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            // With no paths, nothing is shown and nothing is reposted, so the loop stays stopped
            // until the next onResume.
            if (!imagePaths.isEmpty()) {
                // Decodes the whole file again on every tick; nothing is cached between frames.
                preview.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(current % imagePaths.size())));
                current++;
                handler.postDelayed(this, SLIDE_MILLIS);
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("imageData");
        preview = findViewById(R.id.preview);
        findViewById(R.id.edit).setOnClickListener(v -> startActivityForResult(new Intent(this, ImageEditActivity.class)
                .putExtra("type", getIntent().getStringExtra("type"))
                .putExtra("extra_from_preview", true), EDIT_REQUEST_CODE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts without delay so the first frame appears at once.
        handler.post(slide);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending post here prevents onResume from starting a second loop next to the
        // first.
        handler.removeCallbacks(slide);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
            // Rebuilds the paths from the shared selection; the returned intent is not read.
            imagePaths = new ArrayList<>();
            for (ImageData imageData : MyApplication.getInstance().getSelectedImages()) {
                imagePaths.add(imageData.imagePath);
            }
            // The loop keeps running, so its next tick shows the first frame.
            current = 0;
        }
    }
}
