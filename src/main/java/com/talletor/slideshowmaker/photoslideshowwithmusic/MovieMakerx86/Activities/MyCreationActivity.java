/*
 * Lists the videos saved in the app's output folder as a scrolling list, with native ad slots
 * between entries, a navigation drawer and a multi-select delete mode. onCreate asks the media
 * scanner to rescan, builds the views, then requests storage permissions. Once they are granted,
 * getVideoList puts any just-rendered video first, adds MediaStore rows whose path contains the
 * app directory (newest first), and hands the list to a new adapter. Selection state is shared
 * with VideoAlbumAdapter through static fields: SELECT_DELETE_OPTION, ALL_SELECTED and the
 * adapter's selectedItems map, which is keyed by list position. Deletion removes files from disk
 * and then calls updateVideos, which rescans and rebuilds the list one second later.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Adapters.VideoAlbumAdapter;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.FolderGallery.view.EmptyRecyclerView;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.VideoData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.Utils;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;
import com.utility.CommonUtility.Constant;
import com.utility.CommonUtility.LoadIntrestialAd;
import com.utility.CommonUtility.MoreActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both adapter callbacks, so the adapter can ask this screen to reload the list or to
 * refresh the selected count in the toolbar title.
 */
public class  MyCreationActivity extends AppCompatActivity implements VideoAlbumAdapter.UpdateVideoList,VideoAlbumAdapter.UpdateSelectedVideoList
{
    /**
     * True after the select-all icon has selected every row. It is reset when selection mode is
     * entered or left with the back arrow. Being static, its value outlives any single activity
     * instance.
     */
    public static  boolean         ALL_SELECTED          = false;
    /**
     * Only the presence of this extra is checked, so any value, even null, counts.
     */
    public static final String     EXTRA_FROM_VIDEO      = "EXTRA_FROM_VIDEO";
    private        boolean         isFromVideo           = false;
    /**
     * Ad placeholders (id "NativeAd") alternate with video rows and one placeholder always ends
     * the list. Each load replaces this object with a new list, which is why setUpRecyclerView
     * builds a new adapter each time.
     */
    private        ArrayList<VideoData> mVideoDatas = new ArrayList<>();
    private        EmptyRecyclerView   rvVideoAlbum;
    private        VideoAlbumAdapter   mVideoAlbumAdapter;
    /**
     * True while the list is in selection mode. The first tap on the remove icon turns it on. The
     * toolbar back arrow or confirming a non-empty selection turns it off.
     */
    public static  boolean         SELECT_DELETE_OPTION  = false;
    private DrawerLayout drawerlayout;
    private NavigationView navView;
    private ActionBarDrawerToggle drawertoggle;
    private Button createVideo;
    private AdView mAdView;
    /**
     * Built in onCreate and used by the drawer's create item, which opens the editor only after
     * the interstitial closes.
     */
    LoadIntrestialAd.Builder loadIntrestialAd;
    ImageView toolbarBack,removeAll,selectAll;
    TextView toolbarTitle;

    /**
     * Tries the store app's market URI first. If no activity handles it, ActivityNotFoundException
     * leads to the web page for the same package id.
     */
    public static void rateus(Context context)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker")));
        }
        catch (ActivityNotFoundException anfe)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        loadIntrestialAd = LoadIntrestialAd.Builder.build(R.string.interstitial_ad,this);
        // On KitKat and later, a scan request for the app directory is broadcast. Older versions
        // get a MEDIA_MOUNTED broadcast for the whole external storage root instead. This runs
        // before super.onCreate and before the list is first loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Intent i=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            i.setData(Uri.fromFile(FileUtils.APP_DIRECTORY));
            sendBroadcast(i);

        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
        }
        super.onCreate(savedInstanceState);
        isFromVideo = getIntent().hasExtra(EXTRA_FROM_VIDEO);
        setContentView(R.layout.activity_video_list);
        bindviewAllId();
        // Starts the permission check. The adapter is created only in its granted callback, so
        // mVideoAlbumAdapter is null until that callback has run.
        initiate();
        addClickListener();
        // Must run before any back press, because onBackPressed reads drawerlayout, which is
        // assigned here.
        setupNavigationView();
        final MyCreationActivity activity=this;
        // Offer to uninstall the older unsupported package if it is still present
        new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
            // Posted 5 ms later to the main looper through a Handler made on the UI thread, so it
            // runs after onCreate returns.
            if (Constant.appInstalledOrNot("com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker", activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Uninstall unsupported 'Photo Video Maker\"");
                builder.setMessage("You have also installed the unsupported version of \"Photo Video Maker\". Are you sure to uninstall it? It will not effect your videos and images.");
                // The uninstall action sits on the negative button and Cancel on the positive one.
                // Only the button labels decide which is which.
                builder.setNegativeButton(
                        "Uninstall",
                        (di, i) -> {
                            // ACTION_DELETE is tried first and ACTION_UNINSTALL_PACKAGE second. If
                            // both throw, the old app's store page opens through rateus. The
                            // dialog is then dismissed.
                            try {
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.setData(Uri.parse("package:com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker"));
                                activity.startActivity(intent);
                            } catch (Exception ex) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                                    intent.setData(Uri.parse("package:com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker"));
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    rateus(activity);
                                    e.printStackTrace();
                                }
                                ex.printStackTrace();
                            }
                            di.dismiss();
                        });


                builder.setPositiveButton(
                        "Cancel",
                        (di, i) -> di.dismiss());



                builder.show();
            }
        }), 5);
    }

    /**
     * Installs the toolbar as the action bar and attaches a drawer toggle that keeps the home icon
     * in step with the drawer. It also routes drawer menu taps to the app's actions.
     */
    private  void  setupNavigationView()
    {
        drawerlayout=findViewById(R.id.drawerLayout);
        navView=findViewById(R.id.navView);
        setSupportActionBar(findViewById(R.id.toolbar));
        // No toolbar is passed to the toggle, so home taps reach it only through
        // onOptionsItemSelected.
        drawertoggle=new ActionBarDrawerToggle(this,drawerlayout, R.string.openDrawer, R.string.closeDrawer);
        drawerlayout.addDrawerListener(drawertoggle);
        drawertoggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                switch (item.getItemId())
                {
                    // Unlike the createVideo button, which opens ImageSelectionActivity at once,
                    // this path waits for the interstitial's onAdClose before starting it. Both
                    // paths pass type "birth".
                    case R.id.createVideo:
                        loadIntrestialAd.showAds(new LoadIntrestialAd() {
                            @Override
                            public void onAdClose() {
                                MyCreationActivity.this.startActivity(new Intent(MyCreationActivity.this, ImageSelectionActivity.class).putExtra("type", "birth"));
                            }
                        });
                        break;
                    case R.id.rate:
                        Constant.rateus(MyCreationActivity.this);
                        break;
                    case R.id.share:
                        Constant.Share(MyCreationActivity.this);
                        break;
                    case R.id.moreApps:
                        new MoreActivity(MyCreationActivity.this).show();
                        break;
                    case R.id.privacy_policy:
                        try {
                            Constant.showpolicy(MyCreationActivity.this);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case R.id.exit:
                        new ExitActivity(MyCreationActivity.this).show();
                        break;


                }
                // The drawer closes after any item. Returning false leaves the tapped item
                // unmarked as selected.
                drawerlayout.closeDrawer(Gravity.LEFT);
                return false;
            }
        });
    }
    /**
     * Looks up the toolbar and list views, sets the default title, and wires the create button and
     * the toolbar back arrow.
     */
    private void bindviewAllId()
    {
        rvVideoAlbum = findViewById(R.id.rvVideoAlbum1);
        removeAll = findViewById(R.id.video_list_remove_all);
        selectAll = findViewById(R.id.select_all_icon);
        toolbarTitle = findViewById(R.id.toolabr_title);
        toolbarTitle.setText(getResources().getString(R.string.video_list));
        toolbarBack = findViewById(R.id.toolbar_back);
        createVideo =findViewById(R.id.createVideo);
        final MyCreationActivity activity=this;
        createVideo.setOnClickListener(v -> {
            Intent i = new Intent(activity, ImageSelectionActivity.class);
            i.putExtra("type", "birth");
            activity.startActivity(i);
        });
        // In selection mode the back arrow only leaves that mode: it clears both flags, swaps in
        // an empty selection map, restores the title and redraws the rows. Otherwise it goes
        // through onBackPressed, which shows the exit dialog.
        toolbarBack.setOnClickListener(v -> {
            if (SELECT_DELETE_OPTION)
            {
                SELECT_DELETE_OPTION = false;
                ALL_SELECTED = false;
                selectAll.setVisibility(View.INVISIBLE);
                VideoAlbumAdapter.selectedItems = new HashMap<>();
                toolbarTitle.setText(getResources().getString(R.string.video_list));
                // Assumes a list load has already created the adapter.
                mVideoAlbumAdapter.notifyDataSetChanged();
            }
            else {
                activity.onBackPressed();
            }
        });
    }

    private void initiate() {
        getVideoList();
    }

   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Home taps go to the drawer toggle first, which opens or closes the drawer and consumes
       // the event.
       if (drawertoggle.onOptionsItemSelected(item)) {
            return true;
        }
       return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a fresh adapter around the current mVideoDatas object, because getVideoList
     * replaces that object on every load. It also attaches the empty-state view.
     */
    private void setUpRecyclerView()
    {
        rvVideoAlbum.setLayoutManager(new LinearLayoutManager(this));
        rvVideoAlbum.setEmptyView(findViewById(R.id.list_empty));
        rvVideoAlbum.setItemAnimator(new DefaultItemAnimator());
        mVideoAlbumAdapter = new VideoAlbumAdapter(this, mVideoDatas);
        rvVideoAlbum.setAdapter(mVideoAlbumAdapter);
        mVideoAlbumAdapter.notifyDataSetChanged();
    }

    private void getVideoList()
    {
        // The list is built only once both storage permissions are granted. On denial nothing is
        // loaded, mVideoDatas stays empty and the adapter unset.
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted() {

                        ((MyApplication) getApplicationContext()).getFolderList();
                        // A new list on each load keeps a reload from appending to the rows
                        // already shown.
                        mVideoDatas = new ArrayList<>();
                        try {
                            // A video that has just been saved is put at the top before the
                            // MediaStore rows. Any exception before NEW_VIDEO_PATH is cleared
                            // leaves it set, so the next load tries that file again.
                            if (Utils.NEW_VIDEO_PATH != null) {

                                // The retriever is released in the finally block even when the
                                // metadata read or parse throws. The duration is in milliseconds,
                                // as METADATA_KEY_DURATION reports it.
                                MediaMetadataRetriever m = new MediaMetadataRetriever();
                                long duration;
                                try {
                                    m.setDataSource(MyCreationActivity.this, Uri.fromFile(new File(Utils.NEW_VIDEO_PATH)));

                                    duration = Long.parseLong(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                } finally {
                                    m.release();
                                }
                                // The name runs from after the last slash up to the first dot
                                // after it, or to the end. For example,
                                // "/storage/Movies/Video_12.mp4" gives "Video_12".
                                String videoName = Utils.NEW_VIDEO_PATH.substring(Utils.NEW_VIDEO_PATH.lastIndexOf("/") + 1).split("\\.")[0];
                                VideoData videoData = new VideoData();
                                videoData.setVideoFullPath(Utils.NEW_VIDEO_PATH);
                                videoData.setVideoDuration(duration);
                                videoData.setVideoName(videoName);
                                // The fixed id "NewVideo" marks this row. MediaStore rows below
                                // use their _ID instead.
                                videoData.id = "NewVideo";
                                // Every video entry is preceded by a native ad slot
                                VideoData admobNativeAds=new VideoData();
                                admobNativeAds.id="NativeAd";
                                mVideoDatas.add(admobNativeAds);
                                mVideoDatas.add(videoData);
                                // Cleared so the same file is not put at the top again on later
                                // loads.
                                Utils.NEW_VIDEO_PATH = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME};
                        // LIKE with the directory path wrapped in % matches any DATA value that
                        // contains it, including files in subfolders. For example, a directory
                        // "/sdcard/Out" gives the argument "%/sdcard/Out%". Rows are sorted by
                        // DATE_TAKEN, newest first.
                        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + " like ?", new String[]{"%" + FileUtils.APP_DIRECTORY.getAbsolutePath() + "%"}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
                        // With no matching rows the loop is skipped, and the list holds only the
                        // new video, if any, plus the trailing ad slot.
                        if (cursor.moveToFirst())
                        {
                            int duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                            int fullPath = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                            int title = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                            int dateTaken = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
                            int keyName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                            do {

                                VideoData video = new VideoData();
                                video.setVideoDuration(cursor.getLong(duration));
                                video.setVideoFullPath(cursor.getString(fullPath));
                                video.setVideoName(cursor.getString(title));
                                video.id = cursor.getString(keyName);
                                video.dateTaken = cursor.getLong(dateTaken);
                                // A row is kept only if its file still exists on disk and
                                // checkName accepts its title. This skips files that were deleted
                                // but whose MediaStore rows remain.
                                if (new File(video.getVideoFullPath()).exists() && checkName(cursor.getString(title), mVideoDatas)) {
                                    VideoData admobNativeAds=new VideoData();
                                    admobNativeAds.id="NativeAd";
                                    mVideoDatas.add(admobNativeAds);

                                    mVideoDatas.add(video);

                                }

                            }
                            while (cursor.moveToNext());
                        }
                        // This trailing ad slot is appended on every load, so after any load the
                        // list holds at least one entry and the size checks in the click handlers
                        // pass.
                        VideoData admobNativeAds=new VideoData();
                        admobNativeAds.id="NativeAd";
                        mVideoDatas.add(admobNativeAds);
                        // Closed only after every row has been read, and before the adapter is
                        // rebuilt.
                        cursor.close();
                        setUpRecyclerView();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }


                }).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();

    }

    /**
     * Returns false when an entry's name matches videoName, ignoring case. If reading any entry's
     * name throws, it returns true at once without looking at later entries.
     */
    private boolean checkName(String videoName, ArrayList<VideoData> mVideoDatas) {

        for (int i = 0; i < mVideoDatas.size(); i++)
        {
            boolean sameName;
            try {
               sameName = mVideoDatas.get(i).getVideoName().equalsIgnoreCase(videoName);
            }catch (Exception ex){
                return  true;
            }
            if(sameName)
            {
                return  false;
            }
        }
        return true;
    }

    private void addClickListener()
    {

        // The remove icon works in two steps. The first tap enters selection mode with nothing
        // selected. A later tap with at least one selection asks for confirmation before deleting.
        findViewById(R.id.video_list_remove_all).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view)
            {
                if (mVideoDatas.size() > 0) {
                    if (!SELECT_DELETE_OPTION)
                    {
                        SELECT_DELETE_OPTION = true;
                        toolbarTitle.setText("0 Selected");
                        selectAll.setVisibility(View.VISIBLE);
                        ALL_SELECTED = false;
                        // A fresh map drops any selection left over from an earlier round.
                        VideoAlbumAdapter.selectedItems = new HashMap<>();
                        mVideoAlbumAdapter.notifyDataSetChanged();
                    } else {

                        // With nothing selected, a toast is shown and the screen stays in
                        // selection mode.
                        if (VideoAlbumAdapter.selectedItems.size() > 0) {
                            // Selection mode ends before the dialog appears, so choosing No also
                            // leaves it. selectedItems is not emptied here.
                            SELECT_DELETE_OPTION = false;
                            toolbarTitle.setText(getResources().getString(R.string.video_list));
                            selectAll.setVisibility(View.INVISIBLE);

                            new AlertDialog.Builder(MyCreationActivity.this)
                                    .setIcon(R.drawable.ic_launcher)
                                    .setTitle(getResources().getString(R.string.app_name))
                                    .setMessage("Do you want to remove selected video?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();

                                            // Each selected file is deleted from disk, then the list
                                            // is reloaded, which drops the rows whose file is gone.
                                            for (Integer key : VideoAlbumAdapter.selectedItems.keySet())
                                            {

                                                // Each value is the VideoData row that was selected
                                                // at that list position, and its full path names the
                                                // file to remove.
                                                String path = VideoAlbumAdapter.selectedItems.get(key).getVideoFullPath();
                                                File file = new File(path);

                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                            // Rescans and reloads the list, so rows whose files
                                            // were removed drop out.
                                            updateVideos();

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(MyCreationActivity.this, "Select video.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Select-all uses every list position as a key, ad slots included, so the count counts
        // them too. For example, two videos give a list of five (ad, video, ad, video, ad) and the
        // title reads "5 Selected".
        findViewById(R.id.select_all_icon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mVideoDatas.size() > 0) {
                    if (!ALL_SELECTED) {
                        ALL_SELECTED = true;
                        for (int i = 0; i < mVideoDatas.size(); i++) {
                            VideoAlbumAdapter.selectedItems.put(i, mVideoDatas.get(i));
                        }
                        toolbarTitle.setText(VideoAlbumAdapter.selectedItems.size() + " Selected");
                        mVideoAlbumAdapter.notifyDataSetChanged();
                    } else
                    {
                        ALL_SELECTED = false;
                        for (int i = 0; i < mVideoDatas.size(); i++)
                        {
                            // The int is autoboxed to an Integer key, so this removes the entries
                            // at positions 0 to size-1, the same keys that select-all put in.
                            VideoAlbumAdapter.selectedItems.remove(i);
                        }
                        toolbarTitle.setText(VideoAlbumAdapter.selectedItems.size() + " Selected");
                        mVideoAlbumAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }



    /**
     * An open left drawer is closed first. Otherwise the exit dialog is shown, and
     * super.onBackPressed is never called, so the back key alone does not finish the activity.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        if (drawerlayout.isDrawerOpen(Gravity.LEFT)) {
            drawerlayout.closeDrawer(Gravity.LEFT);
        } else {
            ExitActivity exitActivity = new ExitActivity(this);
            exitActivity.show();
        }
    }

    /**
     * Called after deletion here and through the adapter's UpdateVideoList callback. It sends the
     * same scan broadcast as onCreate, then posts getVideoList to run 1000 ms later on the main
     * thread.
     */
    @Override
    public void updateVideos()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Intent i=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            i.setData(Uri.fromFile(FileUtils.APP_DIRECTORY));
            sendBroadcast(i);

        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
        }
        Runnable run = new Runnable() {
            public void run()
            {
                getVideoList();
            }
        };
        new Handler().postDelayed(run,1000);
    }

    /**
     * Called by the adapter after a row's selection changes. The title shows the map size, so
     * three selected rows read "3 Selected".
     */
    @Override
    public void updateVideoSelectedData() {
        toolbarTitle.setText(VideoAlbumAdapter.selectedItems.size() + " Selected");
    }

}
