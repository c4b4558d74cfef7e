/*
 * Drives the image side of the app under native graphics, so decoded and drawn bitmaps hold real
 * pixels. Before each test three solid-colour JPEGs are written, red and blue under
 * Pictures/Holiday and green under Pictures/Work, and passed to DeviceApplication.scan. The list
 * from MyApplication.getSelectedImages is the shared selection that the tests fill through select
 * and that the picker and editor read and change. Tests start activities with Robolectric, click
 * rows laid out by row, and read results from the started-activity queue.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.ImageData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import cc.cloudist.acplibrary.ACProgressFlower;
import host.DeviceApplication;
import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;

/** Picking images, editing the selection, proceeding to the preview, and the preview. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSideTest extends AppTest {
    private File red, blue, green;
    private ArrayList<ImageData> selection;

    @Before
    public void picturesInTwoFolders() throws Exception {
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        red = jpeg(new File(pictures, "Holiday/red.jpg"), solid(400, 300, Color.RED));
        blue = jpeg(new File(pictures, "Holiday/blue.jpg"), solid(300, 400, Color.BLUE));
        green = jpeg(new File(pictures, "Work/green.jpg"), solid(200, 200, Color.GREEN));
        DeviceApplication.scan(app, red.getParentFile(), green.getParentFile());
        selection = MyApplication.getInstance().getSelectedImages();
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Adds paths straight to the shared selection, skipping the picker; the editor built next
     * lists them in this order.
     */
    private void select(File... files) {
        for (File file : files) {
            ImageData image = new ImageData();
            image.setImagePath(file.getAbsolutePath());
            selection.add(image);
        }
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Rows are laid out first, since onMoved needs the holders of existing cells.
     */
    private static RecyclerView.ViewHolder cell(RecyclerView grid, int position) {
        return grid.getChildViewHolder(row(grid, position));
    }

    private static int centreColour(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void picksImagesByFolder() {
        // Folder rows: position 0 is the Holiday header, 1 and 2 are its two images, 3 is the Work
        // header and 4 is green.
        ImageSelectionActivity picker = start(ImageSelectionActivity.class, new Intent().putExtra("type", "birth"));
        RecyclerView rows = picker.findViewById(R.id.rvImages);
        assertEquals("Holiday", text(row(rows, 0), R.id.title));
        assertEquals("Work", text(row(rows, 3), R.id.title));
        // Clicks toggle: row 1 is selected and later deselected, leaving 4 (green) first and 2
        // second, as the asserts below expect.
        row(rows, 1).performClick();
        row(rows, 4).performClick();
        row(rows, 2).performClick();
        row(rows, 1).performClick();
        assertEquals(2, selection.size());
        assertEquals(green.getAbsolutePath(), selection.get(0).imagePath);
        assertEquals(text(row(rows, 2), R.id.title), new File(selection.get(1).imagePath).getName());
        assertEquals("2 Selected", text(picker.getWindow().getDecorView(), R.id.toolabr_title));

        picker.findViewById(R.id.toolbar_next).performClick();
        Intent edit = next();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("birth", edit.getStringExtra("type"));
        // A picker started with no extras passes none on, so the next screen's intent has null
        // extras.
        start(ImageSelectionActivity.class, new Intent()).findViewById(R.id.toolbar_next).performClick();
        assertNull(next().getExtras());
    }

    @Test
    public void editsTheSelection() {
        select(red, blue);
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class, new Intent().putExtra("type", "birth")).setup();
        ImageEditActivity editor = controller.get();
        RecyclerView grid = editor.findViewById(R.id.rvVideoAlbum);
        // Two selected images give three cells; the last one, at position 2, opens the picker to
        // add more.
        assertEquals(3, grid.getAdapter().getItemCount());
        row(grid, 2).performClick();
        assertEquals(ImageSelectionActivity.class.getName(), next().getComponent().getClassName());

        row(grid, 0).findViewById(R.id.edit).performClick();
        Intent editImage = next();
        assertEquals(EditImageActivity.class.getName(), editImage.getComponent().getClassName());
        String edited = new File(FileUtils.TEMP_DIRECTORY, "edited.png").getAbsolutePath();
        // Robolectric delivers the result as if the image editor had returned; with image_is_edit
        // set, extra_output replaces the path of image 0.
        shadowOf(editor).receiveResult(editImage, Activity.RESULT_OK, new Intent().putExtra("image_is_edit", true).putExtra("extra_output", edited));
        assertEquals(edited, selection.get(0).imagePath);

        // Tapping an image opens the picker for that slot; picking green at row 4 finishes the
        // picker at once, and the editor's pause and resume play out the return to it before slot
        // 1 is checked.
        row(grid, 1).findViewById(R.id.image).performClick();
        ImageSelectionActivity replace = start(ImageSelectionActivity.class, next());
        row(replace.findViewById(R.id.rvImages), 4).performClick();
        assertTrue(replace.isFinishing());
        controller.pause().resume();
        assertEquals(green.getAbsolutePath(), selection.get(1).imagePath);

        // Moving a cell onto the add cell at position 2 leaves the selection order as it was,
        // while moving 0 onto 1 swaps the two images.
        editor.itemTouchCallback.onMoved(grid, cell(grid, 0), 0, cell(grid, 2), 2, 0, 0);
        assertEquals(edited, selection.get(0).imagePath);
        editor.itemTouchCallback.onMoved(grid, cell(grid, 0), 0, cell(grid, 1), 1, 0, 0);
        assertEquals(Arrays.asList(green.getAbsolutePath(), edited), Arrays.asList(selection.get(0).imagePath, selection.get(1).imagePath));

        // Back from the editor goes to the picker and closes the editor.
        editor.onBackPressed();
        assertEquals(ImageSelectionActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    /** The next control's frames come from a background task; the test waits for the screen it opens. */
    private Intent proceed(ImageEditActivity editor) throws InterruptedException {
        editor.findViewById(R.id.toolbar_next).performClick();
        // The progress dialog must show as soon as next is clicked, before any frame is written.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ACProgressFlower && ShadowDialog.getLatestDialog().isShowing());
        // Polls up to 500 times with 20 ms sleeps (about 10 s). Each pass lets posted main-thread
        // work run and takes the next started activity. It returns null once the editor finishes
        // without starting one, as it does when it returns a result to the preview.
        for (int wait = 0; wait < 500 && !editor.isFinishing(); wait++) {
            Thread.sleep(20);
            idle(0);
            Intent next = next();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void proceedsWithOneFramePerImageInOrder() throws Exception {
        select(red, blue);
        Intent preview = proceed(start(ImageEditActivity.class, new Intent().putExtra("type", "birth")));
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("birth", preview.getStringExtra("type"));
        // Frames go to Pic2Video/.temp1 under external storage, named from img00.jpg in selection
        // order, and they replace the selection's paths.
        File temp = new File(Environment.getExternalStorageDirectory(), "Pic2Video/.temp1");
        ArrayList<String> frames = new ArrayList<>(Arrays.asList(new File(temp, "img00.jpg").getAbsolutePath(), new File(temp, "img01.jpg").getAbsolutePath()));
        assertEquals(frames, preview.getSerializableExtra("imageData"));
        for (int i = 0; i < 2; i++) {
            assertEquals(frames.get(i), selection.get(i).imagePath);
            Bitmap frame = BitmapFactory.decodeFile(frames.get(i));
            // Each frame is VIDEO_WIDTH by VIDEO_HEIGHT whatever the source's shape: red was 400
            // by 300, blue 300 by 400.
            assertEquals(MyApplication.VIDEO_WIDTH, frame.getWidth());
            assertEquals(MyApplication.VIDEO_HEIGHT, frame.getHeight());
            assertEquals(i == 0 ? Color.RED : Color.BLUE, nearest(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        }
    }

    private static int nearest(int colour) {
        // Rounds each channel to 0 or 255, counting anything above 128 as full, so JPEG noise does
        // not break the colour checks: (250, 3, 7) becomes Color.RED, and exactly 128 becomes 0.
        return Color.rgb(Color.red(colour) > 128 ? 255 : 0, Color.green(colour) > 128 ? 255 : 0, Color.blue(colour) > 128 ? 255 : 0);
    }

    @Test
    public void previewPlaysTheFramesAndShowsThemAgainAfterAnEdit() throws Exception {
        select(red, blue);
        Intent intent = new Intent().putExtra("type", "birth").putExtra("imageData", new ArrayList<>(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath())));
        PreviewActivity preview = start(PreviewActivity.class, intent);
        ImageView shown = preview.findViewById(R.id.preview);
        // Each idle(2000) passes 2050 ms, over which the preview moves on one frame and wraps
        // after the last: red, blue, red.
        assertEquals(Color.RED, nearest(centreColour(shown)));
        idle(2000);
        assertEquals(Color.BLUE, nearest(centreColour(shown)));
        idle(2000);
        assertEquals(Color.RED, nearest(centreColour(shown)));

        preview.findViewById(R.id.edit).performClick();
        Intent editIntent = next();
        // The edit control opens the editor marked extra_from_preview, so proceed ends with the
        // editor finishing with RESULT_OK instead of starting a new preview.
        assertTrue(editIntent.hasExtra("extra_from_preview"));
        ImageEditActivity editor = start(ImageEditActivity.class, editIntent);
        RecyclerView grid = editor.findViewById(R.id.rvVideoAlbum);
        editor.itemTouchCallback.onMoved(grid, cell(grid, 0), 0, cell(grid, 1), 1, 0, 0);
        proceed(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result is handed back to the preview here; after the swap blue is the first
        // image, and blue is what shows at the check.
        shadowOf(preview).receiveResult(editIntent, Activity.RESULT_OK, null);
        idle(2000);
        assertEquals(Color.BLUE, nearest(centreColour(shown)));
    }
}
