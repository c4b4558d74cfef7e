package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class ActivityAnimUtil {

    /**
     * Starts the intent with a scale-up animation from the view. A failure to start is shown as a
     * toast and gives false.
     */
    public static boolean startActivitySafely(View view, Intent intent) {
        try {
            ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            view.getContext().startActivity(intent, options.toBundle());
            return true;
        } catch (Exception e) {
            Toast.makeText(view.getContext(), "Unable to open: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
