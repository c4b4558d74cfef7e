// The start (README: mvn -B test -Dtest=Start [-Dmedia=DIR]). It does the host's part and no more:
// DeviceApplication brings up the stand-ins and the permissions; this copies the files of DIR onto
// the device storage (.mp4 into FileUtils.APP_DIRECTORY, images into Pictures/<their folder's name>)
// and has the scanner index them, starts the activity that the manifest names as launcher, lets it
// settle, prints the screen's title and the list's rows, and saves a screenshot to
// target/start-screen.png.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String media = System.getProperty("media");
        File[] files = media == null ? null : new File(media).listFiles();
        if (files != null) {
            File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                File target;
                if (name.endsWith(".mp4")) {
                    target = new File(FileUtils.APP_DIRECTORY, file.getName());
                } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    target = new File(new File(pictures, file.getAbsoluteFile().getParentFile().getName()), file.getName());
                } else {
                    continue;
                }
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                DeviceApplication.scan(app, target);
            }
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.toolabr_title)).getText());
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum1);
        RecyclerView.Adapter adapter = list.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.list_item_video_title);
            if (title != null) {
                TextView duration = holder.itemView.findViewById(R.id.list_item_video_duration);
                System.out.println("  video: " + title.getText() + "  " + duration.getText());
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
