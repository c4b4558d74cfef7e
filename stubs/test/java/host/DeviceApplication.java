// The host's part under Robolectric (named as the application in robolectric.properties): before the
// app's own MyApplication.onCreate runs, it gives the device a storage folder that stays put
// (target/device-storage, emptied at each start), makes the display's frames come only as the clock
// moves (a frame each 15 ms) so that endless view animations let the main looper idle, registers the
// media store and media scanner stand-ins, and grants the storage permissions as the user would.
package host;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Application.MyApplication;
import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.videolib.libffmpeg.FileUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class DeviceApplication extends MyApplication {
    static final File STORAGE = new File("target/device-storage").getAbsoluteFile();

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        FileUtils.deleteFile(STORAGE);
        STORAGE.mkdirs();
        ShadowChoreographer.setPaused(true);

        MediaStoreProvider mediaStore = new MediaStoreProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        mediaStore.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal("media", mediaStore);

        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        registerReceiver(new MediaScanner(), filter, Context.RECEIVER_EXPORTED);

        Shadows.shadowOf(this).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        super.onCreate();
    }

    /** Has the media scanner index the files, as the device does when they arrive. */
    public static void scan(Context context, File... files) {
        for (File file : files) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
