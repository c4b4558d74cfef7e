/*
 * Builds a dialog, entirely in code, with one tappable row per entry of two parallel arrays: each
 * row shows a package name beside its icon, and a tap hands that package name to
 * Constant.goToPlayStore.
 */
package com.utility.CommonUtility;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog listing the other apps; a tap opens that app's store page.
 */
public class MoreActivity extends Dialog {
    private static final int[] ICONS = {R.drawable.barcode, R.drawable.metal, R.drawable.whats_kit, R.drawable.unseen};
    private static final String[] PACKAGES = {"com.nocode.barcodescanner.barcodereader",
            "com.nocode.emfmeter.radiationdetector.gaussmeter.magneticfield",
            "com.nocode.whatskit.stylishtext",
            "com.example.nolastseen.hiddenchat.nodoubletick.unseen"};

    public MoreActivity(final Context context) {
        super(context);
        setTitle("More Apps");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // The loop runs by ICONS.length, so PACKAGES needs at least as many entries, in the same
        // order, or PACKAGES[i] throws.
        for (int i = 0; i < ICONS.length; i++) {
            // Copied into a final local so each row's listener keeps its own package name.
            final String packageName = PACKAGES[i];
            TextView row = new TextView(context);
            row.setText(packageName);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 16, 24, 16);
            row.setCompoundDrawablePadding(24);
            row.setCompoundDrawablesWithIntrinsicBounds(ICONS[i], 0, 0, 0);
            row.setOnClickListener(v -> Constant.goToPlayStore(context, packageName));
            list.addView(row);
        }
        setContentView(list);
    }
}
