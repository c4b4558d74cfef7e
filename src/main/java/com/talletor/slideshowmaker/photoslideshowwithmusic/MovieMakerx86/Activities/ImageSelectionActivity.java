/*
 * Builds its list from the folder map in MyApplication and edits the selection list that
 * MyApplication also holds, so other screens see every change. onCreate flattens the map into
 * rows: each folder name as a String header, then that folder's ImageData entries. RowAdapter
 * binds each row by its runtime type. A tap on an image goes to onImageTapped, which either writes
 * the pick into the static fields of Utils and finishes, or toggles the path in the selection and
 * refreshes that row and the toolbar count. Images are matched by path, not by object, so the
 * highlight follows indexOfSelected.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Model.ImageData;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The device's images by folder. A tap adds an image to the selection or takes it out; started to
 * replace one image, a tap hands that image back to ImageEditActivity instead.
 */
public class ImageSelectionActivity extends AppCompatActivity {
    /** Position of the selected image that the picked one replaces. */
    public static final String EXTRA_REPLACE_POSITION = "replace_position";
    /** Folder names (String) and their images (ImageData), in list order. */
    private final ArrayList<Object> rows = new ArrayList<>();
    /**
     * The same list object that MyApplication returns, so adding or removing here changes the
     * selection every other screen reads.
     */
    private ArrayList<ImageData> selectedImages;
    /**
     * -1 means toggle mode; any other value puts the screen in replace mode for that position.
     */
    private int replacePosition;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        selectedImages = MyApplication.getInstance().getSelectedImages();
        // Falls back to -1 when the extra is absent, as when ImageEditAdapter's add cell starts
        // this screen.
        replacePosition = getIntent().getIntExtra(EXTRA_REPLACE_POSITION, -1);
        toolbarTitle = findViewById(R.id.toolabr_title);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackPressed());
        View next = findViewById(R.id.toolbar_next);
        // Next is hidden in replace mode because a tap there already finishes the screen.
        next.setVisibility(replacePosition == -1 ? View.VISIBLE : View.GONE);
        next.setOnClickListener(v -> {
            Intent intent = new Intent(this, ImageEditActivity.class);
            // Without "type" the intent has no extras, so ImageEditActivity keeps its earlier type.
            if (getIntent().hasExtra("type")) {
                intent.putExtra("type", getIntent().getStringExtra("type"));
            }
            startActivity(intent);
        });
        // getFolderList returns a LinkedHashMap, so folders keep their query order. For example,
        // folder A with two images and folder B with one give the rows [A, a1, a2, B, b1], which
        // is five rows.
        for (Map.Entry<String, ArrayList<ImageData>> folder : MyApplication.getInstance().getFolderList().entrySet()) {
            rows.add(folder.getKey());
            rows.addAll(folder.getValue());
        }
        RecyclerView rvImages = findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new LinearLayoutManager(this));
        rvImages.setAdapter(new RowAdapter());
        // The count is shown at once because the shared list may already hold images from an
        // earlier visit.
        showCount();
    }

    private void showCount() {
        toolbarTitle.setText(selectedImages.size() + " Selected");
    }

    /**
     * Scans linearly for equal paths and returns the first match, or -1. It runs on every image
     * bind and every tap, so its cost grows with the selection.
     */
    private int indexOfSelected(String path) {
        for (int i = 0; i < selectedImages.size(); i++) {
            if (path.equals(selectedImages.get(i).imagePath)) {
                return i;
            }
        }
        return -1;
    }

    private void onImageTapped(String path, int row, RecyclerView.Adapter<?> adapter) {
        // In replace mode the three static hand-off fields must be set before finish, since
        // ImageEditActivity reads them when it comes back. The selection itself is not touched
        // here.
        if (replacePosition != -1) {
            Utils.newImageUrl = path;
            Utils.newImagePosition = replacePosition;
            Utils.ACTIVITY_REFRESH = true;
            finish();
            return;
        }
        // Toggles the path: a second tap removes it, so one path is never added twice from this
        // screen.
        int index = indexOfSelected(path);
        if (index == -1) {
            ImageData imageData = new ImageData();
            imageData.setImagePath(path);
            selectedImages.add(imageData);
        } else {
            selectedImages.remove(index);
        }
        // Rebinding just this row is enough to repaint its background for the new state. The count
        // is refreshed separately.
        adapter.notifyItemChanged(row);
        showCount();
    }

    /**
     * Uses one layout for headers and images alike, so binding decides what each row looks like.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Child
            // views are looked up on every bind instead of being cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.image);
            TextView title = holder.itemView.findViewById(R.id.title);
            Object row = rows.get(position);
            // Holders are recycled between headers and images, so each branch resets everything
            // the other sets: visibility, typeface, background and click listener. Clearing the
            // listener keeps a recycled image holder's tap from firing on a header.
            if (row instanceof String) {
                image.setVisibility(View.GONE);
                title.setText((String) row);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                holder.itemView.setBackgroundColor(Color.parseColor("#E8EAF6"));
                holder.itemView.setOnClickListener(null);
                return;
            }
            final String path = ((ImageData) row).imagePath;
            image.setVisibility(View.VISIBLE);
            Glide.with(ImageSelectionActivity.this).load(path).into(image);
            title.setText(new File(path).getName());
            title.setTypeface(Typeface.DEFAULT);
            // One fixed colour marks a selected image and white an unselected one.
            holder.itemView.setBackgroundColor(indexOfSelected(path) == -1 ? Color.WHITE : Color.parseColor("#9FA8DA"));
            // Reads the adapter position at tap time rather than capturing position, so the right
            // row is refreshed even after the list has shifted.
            holder.itemView.setOnClickListener(v -> onImageTapped(path, holder.getAdapterPosition(), this));
        }
    }
}
