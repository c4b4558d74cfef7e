/*
 * Shows one finished video: the path comes from the launching intent, the duration is read through
 * a content URI, and a thumbnail is loaded, with actions to play, delete, show details, rename,
 * open with another app and share. onCreate wires every view. The videoPath and fileName fields
 * hold the current file, and the preview, the toolbar menu listener and the share buttons read
 * them each time they run, so a successful rename changes what later actions act on. Each share
 * button acts on finger release and builds its share intent inside the ad's close callback. Back,
 * the toolbar arrow and the menu's delete all open the creations list and close this screen.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.ActivityAnimUtil;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;
import com.utility.CommonUtility.LoadIntrestialAd;

import java.io.File;

/**
 * A screen that manages a single exported video; all its state sits in the fields below and is set
 * up in onCreate.
 */
public class ShowVideoActivity extends AppCompatActivity {

    /**
     * Absolute path of the shown video, taken from the "path" extra. A successful rename replaces
     * it with the new path, so later shares, opens and deletes target the renamed file.
     */
    private String videoPath = null;
    private View clickable;
    private ImageView ivPreview;
    private TextView tvDuration;
    private TextView tvFileName;
    /**
     * Duration in milliseconds, parsed from the file's metadata in onCreate. It feeds both the
     * preview label and the details dialog, and it stays 0 if the metadata step never ran.
     */
    private long timeInMillisec;
    private TextView tvVideoDate;
    private CheckBox selectedItems;
    private Toolbar toolbarmenu;
    ImageView whatsapp;
    ImageView fb;
    ImageView insta;
    ImageView hike;
    ImageView more;
    TextView toolbarTitle;
    ImageView toolbarBack;
    TextView toolBarNext;
    /**
     * Built once in onCreate with the interstitial ad unit resource. Its showAds callback gates
     * all five share buttons.
     */
    LoadIntrestialAd.Builder loadADS;
    /**
     * Display name of the video without its extension, derived in onCreate and replaced after a
     * rename. Dialogs, share subjects and titles, and the rename field all read it.
     */
    private String fileName;
    /**
     * Opens the store listing through the market scheme. If no activity handles that scheme, the
     * ActivityNotFoundException leads to the same listing over http. The error dialog in onCreate
     * calls this from its "Ok" button.
     */
    public static void rateus(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker")));
        } catch (ActivityNotFoundException e) {
            // No store app installed: fall back to the web listing
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri
                            .parse("http://play.google.com/store/apps/details?id=com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMaker")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad builder only needs the activity, so it is created before the layout is set.
        loadADS = LoadIntrestialAd.Builder.build(R.string.interstitial_ad, ShowVideoActivity.this);
        // The full-screen window flag is set before setContentView so the layout is first drawn
        // without the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_video);
        // The extra is read only when the intent carries extras. Otherwise videoPath stays null
        // and the whole preview setup below is skipped.
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getStringExtra("path");
        }

        clickable = findViewById(R.id.list_item_video_clicker);
        ivPreview = findViewById(R.id.list_item_video_thumb);
        tvDuration = findViewById(R.id.list_item_video_duration);
        tvFileName = findViewById(R.id.list_item_video_title);
        toolbarmenu = findViewById(R.id.list_item_video_toolbar);
        whatsapp = findViewById(R.id.whatsapp);
        fb = findViewById(R.id.fb);
        insta = findViewById(R.id.insta);
        hike = findViewById(R.id.hike);
        more = findViewById(R.id.more);
        toolbarTitle = findViewById(R.id.toolabr_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolBarNext = findViewById(R.id.toolbar_next);
        // The shared toolbar layout has a forward button that this screen does not use, so it is
        // hidden.
        toolBarNext.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.cretedVideo));
        // The back arrow goes through onBackPressed, so it also opens the creations list instead
        // of just closing this screen.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Everything that depends on the file is wired here: duration, thumbnail, name, tap to
        // play and long press to delete.
        if (videoPath != null) {
            // Any exception from building the URI, reading metadata, parsing the duration or
            // setting up the preview lands in the catch below, which shows the unsupported-device
            // dialog.
            try {

                // The retriever reads the file through a content URI from this app's FileProvider
                // authority. getUriForFile throws IllegalArgumentException for a path outside the
                // provider's configured roots, and that also ends in the catch.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(ShowVideoActivity.this, FileProvider.getUriForFile(ShowVideoActivity.this,
                            "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                            new File(videoPath)));
                    // The duration comes back as decimal text in milliseconds, for example
                    // "12500", which parses to 12500. A missing value gives null, and parseLong
                    // then throws a NumberFormatException that the outer catch handles.
                    String time = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    timeInMillisec = Long.parseLong(time);
                } finally {
                    // Runs in finally, so the retriever's native resources are freed even when
                    // setDataSource or the lookup fails.
                    retriever.release();
                }

                // Keeps the file name's text before its first dot (all of it when it has none), so
                // "/storage/Movies/clip.mp4" gives "clip". The dialogs, share subjects and rename
                // field all use this value.
                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1).split("\\.")[0];

                tvDuration.setText(FileUtils.getDuration(timeInMillisec));
                // Glide decodes a frame from the file path and loads it into the preview
                // asynchronously, after onCreate returns.
                Glide.with(ShowVideoActivity.this).load(videoPath).into(ivPreview);
                tvFileName.setText(fileName);

                // Tapping the preview opens the player with a fade transition.
                clickable.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // The player gets the video as a content URI string in EXTRA_TEXT, not as
                        // the raw file path.
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                                "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                                new File(videoPath));
                        Intent intent = new Intent(ShowVideoActivity.this, VideoPlayActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(Intent.EXTRA_TEXT, uri.toString());
                        ActivityAnimUtil.startActivitySafely(v, intent);
                        ShowVideoActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        ShowVideoActivity.this.startActivity(intent);
                    }
                });

                // Long press on the preview opens the same delete confirmation as the menu's
                // delete action, and consumes the press so that no click follows on release.
                clickable.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Confirmation dialog shown on long press, using the app's alert theme.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ShowVideoActivity.this, R.style.Theme_MovieMaker_AlertDialog);
                        builder.setTitle("Delete Video !");
                        builder.setMessage("Are you sure to delete " + fileName + " ?");
                        builder.setPositiveButton("Delete", new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // This variant checks that the file exists before deleting it. The
                                // screen finishes only in that case. If the file is already gone,
                                // the dialog just closes and the screen stays open.
                                File file = new File(videoPath);
                                if (file.exists()){
                                    file.delete();
                                    // The R.id.rv view is hidden before the screen finishes.
                                    findViewById(R.id.rv).setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                        return true;
                    }
                });
            } catch (Exception e) {


                // Fallback dialog for any failure while setting up the preview. The "Ok" button is
                // the negative button: it opens the store listing through rateus and keeps this
                // screen open. The "Cancel" button is the positive button and closes the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(ShowVideoActivity.this);
                builder.setTitle("Error While Creating Video");
                builder.setMessage("Your phone dose not support this application. Please download our supported \"Photo Video Maker\" to create your beautiful videos.");
                builder.setNegativeButton("Ok", (dialog, which) -> {
                    rateus(ShowVideoActivity.this);

                    dialog.dismiss();
                });
                builder.setPositiveButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    ShowVideoActivity.this.finish();
                });
                // With cancelable off, neither back nor a touch outside the dialog dismisses it,
                // so the user must press one of the two buttons.
                builder.setCancelable(false);
                builder.show();
                e.printStackTrace();
            }
        }

        // The toolbar menu is installed whether or not a path was received, and its items read
        // videoPath and fileName only when tapped.
        menu(toolbarmenu, R.menu.home_item_exported_video_local_menu, new MenuItemClickListener());

        // The share buttons react only to ACTION_UP. Returning true for every event, including
        // ACTION_DOWN, makes the view keep the gesture. Without that, Android would not deliver
        // the later ACTION_UP to this listener.
        whatsapp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The share intent is built in onAdClose, so sharing starts only after the
                        // interstitial reports it was closed.
                        loadADS.showAds(new LoadIntrestialAd() {
                            @Override
                            public void onAdClose() {
                                File file = new File(videoPath);
                                Uri uri = FileProvider.getUriForFile(ShowVideoActivity.this,
                                        "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                                        file);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                // startActivity is called only when the target package resolves. A
                                // missing app gets a toast instead of an intent sent to a package
                                // that is not there.
                                if (checkAppInstall("com.whatsapp")) {
                                    intent.setPackage("com.whatsapp");
                                    startActivity(intent);
                                } else Toast.makeText(getApplicationContext(), "Installed application first", Toast.LENGTH_LONG).show();
                            }
                        });

                        break;
                }
                return true;
            }
        });


        // Same ad-then-share flow as the previous button, aimed at the Facebook app's package.
        fb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        loadADS.showAds(new LoadIntrestialAd() {
                            @Override
                            public void onAdClose() {
                                File file = new File(videoPath);
                                Uri uri = FileProvider.getUriForFile(ShowVideoActivity.this,
                                        "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                                        file);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                if (checkAppInstall("com.facebook.katana")) {
                                    intent.setPackage("com.facebook.katana");
                                    startActivity(intent);
                                } else Toast.makeText(getApplicationContext(), "Installed application first", Toast.LENGTH_LONG).show();
                            }
                        });

                        break;
                }
                return true;
            }
        });
        // Same ad-then-share flow, aimed at the Instagram package.
        insta.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        loadADS.showAds(new LoadIntrestialAd() {
                            @Override
                            public void onAdClose() {
                                File file = new File(videoPath);
                                Uri uri = FileProvider.getUriForFile(ShowVideoActivity.this,
                                        "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                                        file);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                if (checkAppInstall("com.instagram.android")) {
                                    intent.setPackage("com.instagram.android");
                                    startActivity(intent);
                                } else Toast.makeText(getApplicationContext(), "Installed application first", Toast.LENGTH_LONG).show();
                            }
                        });

                        break;
                }
                return true;
            }
        });

        // Same ad-then-share flow for the Hike package. This button also resets its own icon
        // before sharing.
        hike.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        loadADS.showAds(new LoadIntrestialAd() {
                            @Override
                            public void onAdClose() {
                                // The icon is set back to its default drawable each time the ad
                                // closes.
                                hike.setImageResource(R.drawable.hike);
                                File file = new File(videoPath);
                                Uri uri = FileProvider.getUriForFile(ShowVideoActivity.this,
                                        "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                                        file);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                if (checkAppInstall("com.bsb.hike")) {
                                    intent.setPackage("com.bsb.hike");
                                    startActivity(intent);
                                } else Toast.makeText(getApplicationContext(), "Installed application first", Toast.LENGTH_LONG).show();
                            }
                        });

                        break;
                }
                return true;
            }
        });
        more.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        loadADS.showAds(new LoadIntrestialAd() {
                            @Override
                            public void onAdClose() {
                                more.setImageResource(R.drawable.more);

                                File file = new File(videoPath);
                                Uri uri = FileProvider.getUriForFile(ShowVideoActivity.this,
                                        "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                                        file);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("video/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(intent, "Share Video"));
                            }
                        });
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Clears the toolbar's current items before inflating the given menu resource, so repeated
     * calls do not stack duplicate entries. Because it is static, it works on any toolbar passed
     * in.
     */
    public static void menu(Toolbar toolbar, int menu, Toolbar.OnMenuItemClickListener menuItemListener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menu);
        toolbar.setOnMenuItemClickListener(menuItemListener);
    }

    /**
     * Does not call super. It opens the creations list with a fade and finishes, so back always
     * lands on that list rather than on whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyCreationActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Handles every toolbar menu item by its id. Each branch reads videoPath and fileName at the
     * moment of the click.
     */
    private class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        @SuppressLint("WrongConstant")
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                // Unlike the long-press path, this delete does not check that the file exists. It
                // hides R.id.rv, opens the creations list and finishes either way.
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShowVideoActivity.this, R.style.Theme_MovieMaker_AlertDialog);
                    builder.setTitle("Delete Video !");
                    builder.setMessage("Are you sure to delete " + fileName + " ?");
                    builder.setPositiveButton("Delete", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            FileUtils.deleteFile(new File(videoPath));
                            findViewById(R.id.rv).setVisibility(View.GONE);
                            startActivity(new Intent(ShowVideoActivity.this, MyCreationActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();

                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    break;
                // Details dialog built from a custom layout showing title, full path and formatted
                // duration.
                case R.id.action_detail:
                     AlertDialog.Builder  detailsBuilder = new AlertDialog.Builder(ShowVideoActivity.this);
                    View detailsView = LayoutInflater.from(ShowVideoActivity.this).inflate(R.layout.custom_video_option_dialog, null);
                    detailsBuilder.setView(detailsView);
                    TextView title = detailsView.findViewById(R.id.video_title);
                    TextView path = detailsView.findViewById(R.id.video_path);
                    TextView duration = detailsView.findViewById(R.id.videol_duration);
                    TextView ok = detailsView.findViewById(R.id.ok_button);
                    title.setText("Title: " + fileName);
                    path.setText("Path: " + videoPath);
                    duration.setText("Duration: " + FileUtils.getDuration(timeInMillisec));
                    AlertDialog detailsDialog = detailsBuilder.create();
                    detailsDialog.show();
                    // The OK listener is attached after show(); this works because the buttons
                    // belong to the inflated view, not to the dialog builder.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            detailsDialog.dismiss();
                        }
                    });
                    break;
                // Rename dialog, prefilled with the current name without its extension.
                case R.id.action_rename:
                    AlertDialog.Builder renameBuilder = new AlertDialog.Builder(ShowVideoActivity.this);
                    View renameView = LayoutInflater.from(ShowVideoActivity.this).inflate(R.layout.custom_rename_dialog, null);
                    renameBuilder.setView(renameView);
                    EditText nameField = renameView.findViewById(R.id.new_file_name);
                    TextView cancel = renameView.findViewById(R.id.cancel_button);
                    TextView renameOk = renameView.findViewById(R.id.ok_button);
                    nameField.setText(fileName);
                    AlertDialog renameDialog = renameBuilder.create();
                    renameDialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            renameDialog.dismiss();
                        }
                    });

                    renameOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The typed name always gets ".mp4" appended, whatever the old
                            // extension was. For example, "holiday" in /storage/Movies becomes
                            // /storage/Movies/holiday.mp4, and an empty field becomes a file named
                            // ".mp4" in that folder.
                            renameDialog.dismiss();
                            String newName = nameField.getText().toString();
                            final String oldPath = videoPath;
                            final File oldFile = new File(oldPath);
                            // The renamed file stays in the same folder as the old one; only the
                            // last path segment changes.
                            final String parentPath = oldFile.getParent();
                            final File newFile = new File(parentPath, newName + ".mp4");

                            // The media store and this screen's path and name are only updated
                            // when renameTo reports success. A name already taken is refused, as
                            // renameTo would replace that file. On failure nothing else happens
                            // and no message is shown.
                            if (!newFile.exists() && oldFile.renameTo(newFile)) {
                                // Drop the stale media entry and let the scanner index the renamed file
                                getContentResolver().delete(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.VideoColumns.DATA + "=?",
                                        new String[]{oldFile.getAbsolutePath()});
                                final Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(newFile));
                                sendBroadcast(intent);
                                // After a successful rename, the path and name fields are switched
                                // so that later sharing, opening, deleting and details use the new
                                // file. The stored duration is kept, since the content is
                                // unchanged.
                                videoPath = newFile.getAbsolutePath();
                                fileName = newName;
                                tvFileName.setText(fileName);
                            }
                        }
                    });
                    break;
                // Hands the video to any viewer app through ACTION_VIEW. setFlags replaces all
                // flags with the read grant, which the receiving app needs to open the content
                // URI.
                case R.id.action_open_with:
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                            new File(videoPath));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    break;
                // Builds the same share intent as the generic share button, but opens the chooser
                // directly, with no ad first.
                case R.id.action_share_native:
                    File file = new File(videoPath);
                    Uri shareUri = FileProvider.getUriForFile(ShowVideoActivity.this,
                            "com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.provider",
                            file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                    shareIntent.putExtra(Intent.EXTRA_TITLE, fileName);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    break;
            }
            // Every branch falls through to here, so the toolbar is told the click was not
            // consumed, even for the items handled above.
            return false;
        }
    }
    /**
     * Returns true only when the package manager can resolve this package.
     */
    private boolean checkAppInstall(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // GET_ACTIVITIES also requests the package's activity list, but the result is
            // discarded; only whether the lookup succeeds matters. getPackageInfo throws
            // NameNotFoundException when the package does not resolve, which leads to the false
            // result.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
