// Stand-in for the image-editor library: shows the image, turns it by quarter turns, and on save
// writes it to the output path and returns "image_is_edit" true with "extra_output"; back without
// saving returns "image_is_edit" false.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends Activity {
    private static final String SOURCE = "source_path";
    private static final String OUTPUT = "extra_output";
    private Bitmap bitmap;
    private ImageView imageView;

    /**
     * This stub ignores forcePortrait, whereas the library then keeps the editor in portrait.
     */
    public static void start(Activity activity, String sourcePath, String outputPath, int requestCode, boolean forcePortrait) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(SOURCE, sourcePath);
        intent.putExtra(OUTPUT, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(SOURCE));
        imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        // This stub offers only quarter turns; the library's editor also has crop, filters, text,
        // paint and more.
        Button rotate = new Button(this);
        rotate.setText("Rotate");
        rotate.setOnClickListener(v -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(bitmap);
        });
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rotate);
        layout.addView(save);
        layout.addView(imageView);
        setContentView(layout);
        setResult(RESULT_CANCELED, new Intent().putExtra("image_is_edit", false));
    }

    private void save() {
        String output = getIntent().getStringExtra(OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("image_is_edit", true).putExtra(OUTPUT, output));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
