/*
 * Covers ShowVideoActivity, which is opened with a path extra on one saved video. Before each test
 * a 65 s clip.mp4 is written into FileUtils.APP_DIRECTORY and passed to DeviceApplication.scan.
 * show starts the activity for a file and runs posted work, dialog fetches the latest dialog, and
 * contentUri builds the content URI the app is expected to hand to other screens and apps. Tests
 * cover playing, the error dialog, names, the toolbar menu, long press and the share buttons, and
 * read outcomes from the started-activity queue, dialogs, toasts and files on disk.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import host.DeviceApplication;

/** ShowVideoActivity: the video, its player, its menu and its share buttons. */
public class ShowVideoTest extends AppTest {
    private File clip;

    @Before
    public void oneVideo() throws Exception {
        clip = mp4(new File(FileUtils.APP_DIRECTORY, "clip.mp4"), 65_000, 1_000_000);
        DeviceApplication.scan(app, clip);
    }

    private ShowVideoActivity show(File video) {
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class,
                new Intent().putExtra("path", video.getAbsolutePath())).setup().get();
        idle(0);
        return activity;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * This URI form holds for a file directly in Pic2Video, not for one in a subfolder.
     */
    private String contentUri(File file) {
        return "content://" + app.getPackageName() + ".provider/external_files/Pic2Video/" + file.getName();
    }

    @Test
    public void showsTheVideoAndPlaysIt() {
        ShowVideoActivity activity = show(clip);
        // The title drops the .mp4 extension, and 65_000 ms reads as 01:05.
        assertEquals("clip", text(activity.findViewById(R.id.rv), R.id.list_item_video_title));
        assertEquals("01:05", text(activity.findViewById(R.id.rv), R.id.list_item_video_duration));
        // A Glide target tag on the thumbnail shows that a Glide load was aimed at it.
        assertNotNull(activity.findViewById(R.id.list_item_video_thumb).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        activity.findViewById(R.id.list_item_video_clicker).performClick();
        Intent play = next();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the content URI as EXTRA_TEXT, not the file path.
        assertEquals(contentUri(clip), play.getStringExtra(Intent.EXTRA_TEXT));
        VideoView player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(contentUri(clip), shadowOf(player).getVideoURIString());
        // The VideoView is handed that URI and told to start during setup.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        next(); // the tap starts the player a second time, through startActivity after ActivityAnimUtil
        activity.onBackPressed();
        // Back returns to MyCreationActivity and closes this screen.
        assertEquals(MyCreationActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoWhoseDurationCannotBeReadGetsTheErrorDialog() throws Exception {
        File broken = new File(FileUtils.APP_DIRECTORY, "broken.mp4");
        // Three bytes hold no readable duration, so opening the file shows the error dialog.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        show(broken);
        assertEquals("Error While Creating Video", ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aVideoInAFolderWithADotOrWithoutExtensionIsShown() throws Exception {
        // The title is cut only at the file's own extension: a dot in the folder name, or a file
        // with no extension, still gives clip.
        File dotted = mp4(new File(FileUtils.APP_DIRECTORY, "v1.0/clip.mp4"), 65_000, 1_000_000);
        assertEquals("clip", text(show(dotted).findViewById(R.id.rv), R.id.list_item_video_title));
        File bare = mp4(new File(FileUtils.APP_DIRECTORY, "clip"), 65_000, 1_000_000);
        assertEquals("clip", text(show(bare).findViewById(R.id.rv), R.id.list_item_video_title));
    }

    @Test
    public void menuDetailsOpenWithShareRenameAndDelete() throws Exception {
        ShowVideoActivity activity = show(clip);
        Menu menu = ((Toolbar) activity.findViewById(R.id.list_item_video_toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_detail, 0);
        assertEquals("Title: clip", text(dialog().getWindow().getDecorView(), R.id.video_title));
        assertEquals("Path: " + clip.getAbsolutePath(), text(dialog().getWindow().getDecorView(), R.id.video_path));
        assertEquals("Duration: 01:05", text(dialog().getWindow().getDecorView(), R.id.videol_duration));

        menu.performIdentifierAction(R.id.action_open_with, 0);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(contentUri(clip), view.getDataString());
        // Equality means read permission is the only flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());

        menu.performIdentifierAction(R.id.action_share_native, 0);
        // The share item starts a chooser, and the send intent sits inside its EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse(contentUri(clip)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        File taken = mp4(new File(FileUtils.APP_DIRECTORY, "taken.mp4"), 5_000, 500_000);
        // Renaming to a name already used by a file on disk changes neither file.
        menu.performIdentifierAction(R.id.action_rename, 0);
        ((EditText) dialog().findViewById(R.id.new_file_name)).setText("taken");
        dialog().findViewById(R.id.ok_button).performClick();
        assertTrue(clip.exists());
        assertTrue(taken.exists());

        menu.performIdentifierAction(R.id.action_rename, 0);
        ((EditText) dialog().findViewById(R.id.new_file_name)).setText("party");
        dialog().findViewById(R.id.ok_button).performClick();
        idle(0);
        File party = new File(FileUtils.APP_DIRECTORY, "party.mp4");
        assertTrue(party.exists());
        // A fresh MyCreationActivity lists the renamed file under its new name, and the open
        // screen's own title is updated too.
        RecyclerView list = Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.rvVideoAlbum1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("party", text(row(list, 1), R.id.list_item_video_title));
        assertEquals("party", text(activity.findViewById(R.id.rv), R.id.list_item_video_title));

        ((Toolbar) activity.findViewById(R.id.list_item_video_toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Confirming the delete removes the file, opens MyCreationActivity and closes this screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(party.exists());
        assertEquals(MyCreationActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressAsksAndDeletes() {
        ShowVideoActivity activity = show(clip);
        View preview = activity.findViewById(R.id.list_item_video_clicker);
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the long-press timeout while the finger is down fires the long press; the up
        // that follows must not count as a tap, so nothing starts.
        idle(ViewConfiguration.getLongPressTimeout());
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
        assertNull(next());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(clip.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonsSendToTheirAppWhenInstalled() {
        ShowVideoActivity activity = show(clip);
        int[] buttons = {R.id.whatsapp, R.id.fb, R.id.insta, R.id.hike};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.bsb.hike"};
        // The share buttons act on a touch-up event, so the test sends one instead of calling
        // performClick, reusing the same event object for every button.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            // Before its package is installed, a button only shows a toast; once installPackage
            // registers it, the button sends the clip's content URI to that package.
            button.dispatchTouchEvent(up);
            assertEquals("Installed application first", ShadowToast.getTextOfLatestToast());
            installPackage(packages[i]);
            button.dispatchTouchEvent(up);
            Intent send = next();
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.parse(contentUri(clip)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The last button has no package of its own and opens a chooser.
        activity.findViewById(R.id.more).dispatchTouchEvent(up);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
    }
}
