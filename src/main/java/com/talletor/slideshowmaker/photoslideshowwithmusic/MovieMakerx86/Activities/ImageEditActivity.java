/*
 * Shows the selected images in a three-column grid where they can be reordered by drag or opened
 * one at a time in an external image editor, then turns every image into a fixed-size video frame.
 * The selected list lives in MyApplication and is shared with the adapter, so swaps and edit
 * results are written there and followed by adapter refreshes. Edits come back either through
 * onActivityResult or through static fields in Utils that onResume reads. goToAnimation resizes
 * each image on a background task, saves it as a numbered JPEG and points the shared entry at that
 * file. It then either returns to the preview or opens one with the collected paths.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Adapters.ImageEditAdapter;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.ImageData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.ScalingUtilities;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.Utils;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ImageEditActivity extends AppCompatActivity implements ImageEditAdapter.EditImageListener {

    /**
     * Request code that onActivityResult matches to recognise returns from the editor.
     */
    public static final int UPDATE_IMAGE_REQUEST_CODE = 201;
    /**
     * Static, so a value read from a launching intent outlives this instance and is forwarded to
     * PreviewActivity in done.
     */
    private static String type;
    /**
     * True when launched with the extra_from_preview extra; in that case done returns a result
     * instead of starting a new preview.
     */
    public boolean isFromPreview = false;
    ACProgressFlower dialog;
    /**
     * Paths of the frame files that goToAnimation writes, in list order; cleared on every resume
     * so a repeated run does not append to old entries.
     */
    ArrayList<String> filePath;
    /**
     * Stored between editImageListener and onActivityResult, because the editor's result carries
     * no position.
     */
    int updateImagePosition;
    ImageView toolbarBack;
    TextView tvHeaderText;
    private RecyclerView rvSelectedImages;
    private ImageEditAdapter imageEditAdapter;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_0);
        // Built once and dismissed at once; it is shown only while goToAnimation's background work
        // runs.
        dialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Please Wait")
                .petalThickness(6)
                .fadeColor(Color.DKGRAY).build();
        dialog.dismiss();
        tvHeaderText = findViewById(R.id.tv_header);
        filePath = new ArrayList<>();


        // Without extras, type keeps whatever an earlier instance set, since the field is static.
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
        }

        isFromPreview = getIntent().hasExtra("extra_from_preview");
        application = MyApplication.getInstance();
        // Marks the shared application state as editing until done clears the flag.
        application.isEditModeEnable = true;
        bindviewAllId();

        initiate();
    }


    private void bindviewAllId() {
        rvSelectedImages = findViewById(R.id.rvVideoAlbum);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void initiate() {


        // The touch helper is attached after the adapter is set, so drags act on adapter
        // positions.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        imageEditAdapter = new ImageEditAdapter(ImageEditActivity.this);
        rvSelectedImages.setLayoutManager(layoutManager);
        rvSelectedImages.setItemAnimator(new DefaultItemAnimator());
        rvSelectedImages.setAdapter(imageEditAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvSelectedImages);

    }


    @Override
    public void onBackPressed() {
        // Back always starts ImageSelectionActivity and finishes this screen rather than popping
        // the back stack.
        startActivity(new Intent(ImageEditActivity.this, ImageSelectionActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
        filePath.clear();
        if (imageEditAdapter != null) {
            imageEditAdapter.notifyDataSetChanged();
        }
        // A static hand-off from another screen: when set, the new image path and position are
        // applied once, then all three fields are reset so the same edit is not applied again. A
        // position of -1 means there is nothing to apply.
        if (Utils.ACTIVITY_REFRESH) {

            if (null != Utils.newImageUrl && Utils.newImagePosition != -1) {
                application.setNewSelectedImage(Utils.newImageUrl, Utils.newImagePosition);
                imageEditAdapter.notifyDataSetChanged();
            }
            Utils.ACTIVITY_REFRESH = false;
            Utils.newImageUrl = null;
            Utils.newImagePosition = -1;
        }
    }

    //on update a particular image
    @Override
    public void editImageListener(int updateImagePosition, String imagePath) {
        this.updateImagePosition = updateImagePosition;

        // Editor output goes into a hidden folder under FileUtils.TEMP_DIRECTORY, which is created
        // on first use.
        File mFolder = new File(FileUtils.TEMP_DIRECTORY + "/.Photo Mixer");
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }
        // The random suffix from 0 to 9999 varies the output name between edits, for example
        // .Image-4821.png.
        final String imageFileName = ".Image-" + new Random().nextInt(10000) + ".png";
        EditImageActivity.start(ImageEditActivity.this, imagePath, new File(mFolder, imageFileName).getAbsolutePath(), UPDATE_IMAGE_REQUEST_CODE, true);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the result intent is null or image_is_edit is false, the list is left unchanged.
        if (requestCode == UPDATE_IMAGE_REQUEST_CODE && data != null) {
            boolean isImageEdit = data.getBooleanExtra("image_is_edit", false);
            if (isImageEdit) {
                //takes new imagePath and updates it in selected images
                String newFilePath = data.getStringExtra("extra_output");
                //update the new image data in list
                application.setNewSelectedImage(newFilePath, updateImagePosition);
                imageEditAdapter.notifyDataSetChanged();
            }
        }
    }


    //ItemTouchHelper.Callback
    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        //defines the enabled move directions in each state (idle, swiping, dragging).
        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // Drag is allowed in all four directions, which suits a grid; swiping gets no flags,
            // so onSwiped is never reached.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,

                              RecyclerView.ViewHolder target) {

            // Returning true tells ItemTouchHelper the move is accepted, which leads it to call
            // onMoved, where the swap actually happens.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onMoved(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            int fromPos,
                            RecyclerView.ViewHolder target,
                            int toPos,
                            int x,
                            int y
        ) {
            Log.e("from", "from postion " + application.getSelectedImages().size() + "    " + fromPos);
            //if from postion and adding button position don't array out of bound exception.
            if (application.getSelectedImages().size() != fromPos && application.getSelectedImages().size() != toPos) {
                // Swaps by the holders' adapter positions, then lowers min_pos to the smallest
                // index touched; for example, moving 5 to 2 sets min_pos to 2 if it was higher.
                // isBreak is set true after any accepted swap.
                imageEditAdapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                application.min_pos = Math.min(application.min_pos, Math.min(fromPos, toPos));
                MyApplication.isBreak = true;
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            Log.e("action", "actoinState " + actionState);
            // One full refresh when the drag ends, so every cell rebinds after the series of
            // swaps.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                imageEditAdapter.notifyDataSetChanged();
            }
        }
    };

    public void goToAnimation(View view) {
        // The dialog is shown on the UI thread before the task starts; done later runs on the UI
        // thread from onPostExecute.
        dialog.show();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ArrayList<ImageData> selectedImages = application.getSelectedImages();


                // For each image: decode it, center-crop it to VIDEO_WIDTH by VIDEO_HEIGHT, then
                // combine it with the original through convertSameSize into one frame of that
                // size.
                for (int i = 0; i < selectedImages.size(); i++) {
                    Bitmap decodeBitmap = ScalingUtilities.checkBitmap(selectedImages.get(i).imagePath);
                    Bitmap croppedBitmap = ScalingUtilities.scaleCenterCrop(decodeBitmap, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
                    Bitmap frameBitmap = ScalingUtilities.convertSameSize(decodeBitmap, croppedBitmap, MyApplication.VIDEO_WIDTH, MyApplication.VIDEO_HEIGHT);
                    // The source and cropped bitmaps are freed only after frameBitmap has been
                    // built from both. frameBitmap itself must stay alive until it is compressed.
                    croppedBitmap.recycle();
                    decodeBitmap.recycle();
                    // Every image uses the same .temp1 folder under FileUtils.APP_DIRECTORY.
                    // File.delete only removes an empty directory, so once a frame has been
                    // written the folder stays, and mkdir recreates it only when the delete
                    // succeeded.
                    File cacheFolder = new File(FileUtils.APP_DIRECTORY, ".temp1");//It create temporary folder in device.


                    if (cacheFolder.exists()) {
                        cacheFolder.delete();
                    }
                    if (!cacheFolder.exists()) {
                        cacheFolder.mkdir();
                    }


                    FileOutputStream fos = null;
                    // Names are zero-padded to two digits: index 3 gives img03.jpg, index 12 gives
                    // img12.jpg, and from 100 upward they have three digits.
                    File frameFile = new File(cacheFolder, String.format("img%02d.jpg", i));
                    try {
                        if (frameFile.exists()) {
                            frameFile.delete();
                        }
                        fos = new FileOutputStream(frameFile);
                        // JPEG at quality 100; the shared entry is then repointed at the frame
                        // file, so later steps read the resized frame instead of the original.
                        frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        application.getSelectedImages().get(i).setImagePath(frameFile + "");
                        fos.close();
                        // The path is added only when compress, repointing and close all finish
                        // without an exception, so filePath can be shorter than the selected list.
                        filePath.add(String.valueOf(frameFile));

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Runs on the main thread after the loop has finished.
                done();
                super.onPostExecute(o);
            }
        }.execute();
    }

    private void done() {
        application.isEditModeEnable = false;
        // From the preview it only returns RESULT_OK, since the shared list already holds the
        // frame paths. Otherwise it starts PreviewActivity with type and filePath and does not
        // finish this activity.
        if (isFromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {

            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("imageData", filePath);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }
}
