// Stand-in for the device's media framework behind MediaMetadataRetriever (a Robolectric shadow,
// named in robolectric.properties): the duration, read from the mvhd box of the file or content URI
// given. Frames are not rendered.
package host;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaMetadataRetriever.class)
public class ShadowMp4MetadataRetriever {
    private Long duration;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            duration = Mp4Duration.millis(in);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION && duration != null ? String.valueOf(duration) : null;
    }

    @Implementation
    protected void release() {
    }
}
