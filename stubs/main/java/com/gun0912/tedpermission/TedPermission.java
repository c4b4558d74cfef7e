// Stand-in for the permission library: grants at once when every permission is held, else asks the
// user through the activity's ActivityResultRegistry and reports granted or the denied ones.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This stub needs the context to be a ComponentActivity, because it asks through that
        // activity's result registry; the library starts its own permission activity, so any
        // context serves there.
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("TedPermission",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> stillDenied = new ArrayList<>();
                    for (String permission : denied) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            stillDenied.add(permission);
                        }
                    }
                    if (stillDenied.isEmpty()) {
                        listener.onPermissionGranted();
                    } else {
                        listener.onPermissionDenied(stillDenied);
                    }
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }
}
