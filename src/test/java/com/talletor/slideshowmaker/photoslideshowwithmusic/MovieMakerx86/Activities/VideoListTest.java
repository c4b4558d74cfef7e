/*
 * Covers MyCreationActivity, the launcher screen. Before each test three clips are written to
 * FileUtils.APP_DIRECTORY with set modification times and scanned, and then the newest, gone.mp4,
 * is deleted, so the scan saw a file that no longer exists. launch builds the activity and lets
 * 150 ms pass. Tests then drive its list, the prompt about an older package, the drawer menu,
 * select-and-delete, the exit dialog and the toolbar banner, and read outcomes from the
 * started-activity queue, the latest dialog, toasts, the shared static flags and files on disk.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;
import com.utility.CommonUtility.MoreActivity;
import com.utility.CommonUtility.ToolBarAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.DeviceApplication;

/** The launcher: its list, the old-app prompt, the drawer, select and delete, exit dialog, banner. */
public class VideoListTest extends AppTest {
    /**
     * Prefix of the store links checked here, apart from the banner's web links.
     */
    private static final String STORE = "market://details?id=";
    private File older, newer;

    @Before
    public void twoVideos() throws Exception {
        older = mp4(new File(FileUtils.APP_DIRECTORY, "older.mp4"), 65_000, 1_000_000);
        // 3_723_000 ms is 1 h 2 min 3 s, shown as 1:02:03; modification times order the list,
        // newest first.
        newer = mp4(new File(FileUtils.APP_DIRECTORY, "newer.mp4"), 3_723_000, 2_000_000);
        File gone = mp4(new File(FileUtils.APP_DIRECTORY, "gone.mp4"), 5_000, 3_000_000);
        DeviceApplication.scan(app, FileUtils.APP_DIRECTORY);
        gone.delete();
    }

    private MyCreationActivity launch() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // idle(100) lets 150 ms pass, so posted work from setup, including any launch prompt, has
        // run.
        idle(100);
        return activity;
    }

    @Test
    public void listsTheSavedVideosNewestFirstWithAdSlots() {
        MyCreationActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum1);
        // Row 0 is an empty slot with no child views, and the two existing videos sit at rows 1
        // and 3.
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 1);
        // gone.mp4 has the newest time but no file, yet newer still heads the videos, so entries
        // without a file are left out.
        assertEquals("newer", text(first, R.id.list_item_video_title));
        assertEquals("1:02:03", text(first, R.id.list_item_video_duration));
        assertNotNull(first.findViewById(R.id.list_item_video_thumb).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals("older", text(row(list, 3), R.id.list_item_video_title));
        assertEquals("01:05", text(row(list, 3), R.id.list_item_video_duration));
        assertEquals(0, ((ViewGroup) row(list, 0)).getChildCount());

        first.findViewById(R.id.list_item_video_clicker).performClick();
        Intent show = next();
        assertEquals(ShowVideoActivity.class.getName(), show.getComponent().getClassName());
        // A tap on a video opens ShowVideoActivity with the file's absolute path as the path
        // extra.
        assertEquals(newer.getAbsolutePath(), show.getStringExtra("path"));
    }

    @Test
    public void offersToUninstallTheOldApp() {
        String old = "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker";
        // With that package installed, launch shows a prompt. Its negative button starts the
        // uninstall of that package and closes the prompt, while its positive button only closes
        // it.
        installPackage(old);
        launch();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        Intent uninstall = next();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + old, uninstall.getDataString());
        assertFalse(prompt.isShowing());

        launch();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void drawerItemsAndCreateButton() {
        MyCreationActivity activity = launch();
        Menu menu = ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
        // Drawer items are triggered through the menu, as a tap would trigger them; each start is
        // taken off the queue before the next item.
        menu.performIdentifierAction(R.id.createVideo, 0);
        Intent create = next();
        assertEquals(ImageSelectionActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("birth", create.getStringExtra("type"));

        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals(STORE + app.getPackageName(), next().getDataString());

        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text is fixed: the store link to this app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        menu.performIdentifierAction(R.id.moreApps, 0);
        MoreActivity more = (MoreActivity) ShadowDialog.getLatestDialog();
        // The dialog must show; its content frame's first child is the row list, and the first row
        // opens the first package's store page.
        assertTrue(more.isShowing());
        ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(STORE + "com.nocode.barcodescanner.barcodereader", next().getDataString());

        menu.performIdentifierAction(R.id.privacy_policy, 0);
        // Privacy policy opens whatever URL the string resource holds.
        assertEquals(app.getString(R.string.privacy_policy_url), next().getDataString());

        menu.performIdentifierAction(R.id.exit, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitActivity);

        // The create button outside the drawer starts the same picker intent.
        activity.findViewById(R.id.createVideo).performClick();
        create = next();
        assertEquals(ImageSelectionActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("birth", create.getStringExtra("type"));
    }

    @Test
    public void selectsAndDeletesVideos() throws Exception {
        // third is the oldest, so it sorts after the other two.
        File third = mp4(new File(FileUtils.APP_DIRECTORY, "third.mp4"), 5_000, 500_000);
        DeviceApplication.scan(app, third);
        MyCreationActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum1);
        View removeAll = activity.findViewById(R.id.video_list_remove_all);
        View selectAll = activity.findViewById(R.id.select_all_icon);
        // The first tap enters select mode with nothing chosen and shows the select-all control.
        removeAll.performClick();
        assertEquals("0 Selected", text(activity.getWindow().getDecorView(), R.id.toolabr_title));
        assertEquals(View.VISIBLE, selectAll.getVisibility());

        // Tapped again with nothing chosen, it only shows a toast and stays in select mode.
        removeAll.performClick();
        assertEquals("Select video.", ShadowToast.getTextOfLatestToast());
        assertTrue(MyCreationActivity.SELECT_DELETE_OPTION);

        // Select all toggles, and a second tap clears every choice.
        selectAll.performClick();
        assertEquals("7 Selected", text(activity.getWindow().getDecorView(), R.id.toolabr_title));
        selectAll.performClick();
        assertEquals("0 Selected", text(activity.getWindow().getDecorView(), R.id.toolabr_title));

        // Row taps toggle: newer is chosen and older is chosen then cleared, leaving 1; the next
        // tap on row 3 chooses older again.
        row(list, 1).findViewById(R.id.list_item_video_clicker).performClick();
        row(list, 3).findViewById(R.id.list_item_video_clicker).performClick();
        row(list, 3).findViewById(R.id.list_item_video_clicker).performClick();
        assertEquals("1 Selected", text(activity.getWindow().getDecorView(), R.id.toolabr_title));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.list_item_video_check).getVisibility());
        row(list, 3).findViewById(R.id.list_item_video_clicker).performClick();

        // With two chosen, the tap asks for confirmation. After it and 1550 ms, only third is left
        // on disk and in the list.
        removeAll.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertFalse(newer.exists());
        assertFalse(older.exists());
        assertTrue(third.exists());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("third", text(row(list, 1), R.id.list_item_video_title));

        // Back from select mode clears the static flag, restores the title and hides select all.
        removeAll.performClick();
        activity.findViewById(R.id.toolbar_back).performClick();
        assertFalse(MyCreationActivity.SELECT_DELETE_OPTION);
        assertEquals("My Creation", text(activity.getWindow().getDecorView(), R.id.toolabr_title));
        assertEquals(View.INVISIBLE, selectAll.getVisibility());
    }

    @Test
    public void withoutStorageAccessNothingIsListedAndRemoveDoesNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyCreationActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The denied answers are fed to the activity's own handler, as the system would deliver
        // them after its request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Without storage access the list gets no adapter, and the remove control does not enter
        // select mode.
        activity.findViewById(R.id.video_list_remove_all).performClick();
        assertEquals("My Creation", text(activity.getWindow().getDecorView(), R.id.toolabr_title));
        assertNull(((RecyclerView) activity.findViewById(R.id.rvVideoAlbum1)).getAdapter());
    }

    @Test
    public void exitDialogButtonsAndPulsingIcons() {
        MyCreationActivity activity = launch();
        // Back from the launcher opens the exit dialog, whose icons each open a store or developer
        // page.
        activity.onBackPressed();
        ExitActivity exit = (ExitActivity) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rate).performClick();
        assertEquals(STORE + app.getPackageName(), next().getDataString());
        exit.findViewById(R.id.other).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", next().getDataString());
        exit.findViewById(R.id.barcode).performClick();
        assertEquals(STORE + "com.example.barcodescanner.barcodereader", next().getDataString());
        exit.findViewById(R.id.unseen).performClick();
        assertEquals(STORE + "com.example.nolastseen.hiddenchat.nodoubletick.unseen", next().getDataString());
        exit.findViewById(R.id.metal).performClick();
        assertEquals(STORE + "com.example.emfmeter.radiationdetector.gaussmeter.magneticfield", next().getDataString());

        View metal = exit.findViewById(R.id.metal);
        Animation zoomIn = metal.getAnimation();
        // The metal icon swaps between two animations, with each end starting the other: one end
        // gives a new animation, and a second end brings back the first.
        playToEnd(metal);
        assertNotEquals(zoomIn, metal.getAnimation());
        playToEnd(metal);
        assertEquals(zoomIn, metal.getAnimation());

        // Cancel only closes the dialog.
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
    }

    @Test
    public void toolbarBannerTurnsThroughThreeAppsAndOpensTheOneShown() {
        MyCreationActivity activity = launch();
        View banner = activity.findViewById(R.id.toolbarAds);
        View icon = banner.findViewById(R.id.image);
        String[] shown = {"com.nocode.barcodescanner.barcodereader", "com.nocode.emfmeter.radiationdetector.gaussmeter.magneticfield",
                "com.nocode.whatskit.stylishtext", "com.nocode.barcodescanner.barcodereader"};
        // Each tap opens the page of the app the banner shows; ending the icon's animation moves
        // on one app, and after three the first comes back.
        for (String packageName : shown) {
            banner.performClick();
            assertEquals("https://play.google.com/store/apps/details?id=" + packageName, next().getDataString());
            playToEnd(icon);
        }

        Toolbar toolbar = new Toolbar(activity);
        toolbar.setTitle("Party");
        // Placed inside a Toolbar, the banner shows the toolbar's title once posted work has run.
        ToolBarAds inToolbar = new ToolBarAds(activity);
        toolbar.addView(inToolbar);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(toolbar);
        idle(0);
        assertEquals("Party", text(inToolbar, R.id.title));
    }
}
