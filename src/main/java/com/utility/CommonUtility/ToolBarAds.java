/*
 * Shows a banner that cycles through three promoted app icons, each drawn as a circle and shown
 * for one run of a rotate animation, and opens the store page of whichever icon is showing when
 * tapped. `init` inflates the layout and builds the models, each of which decodes its circular
 * drawable through `displayImageRound`. The animation-end callback advances `count` and restarts
 * the animation. The click listener reads the same `count`. The title text is copied from a parent
 * `Toolbar` once the view is attached.
 */
package com.utility.CommonUtility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class ToolBarAds extends RelativeLayout {
    /**
     * Fixed at three slots, filled in `init`; `count` indexes into it.
     */
    private AdsModel[] adsModels = new AdsModel[3];
    private Context context;
    private ImageView imageView;

    /**
     * Index of the icon currently shown, kept within 0..2; the click handler reads it so a tap
     * opens the app whose icon is on screen.
     */
    int count = 0;

    public ToolBarAds(Context context) {
        super(context);
        init(context);
    }


    public ToolBarAds(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolBarAds(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // With attachToRoot true, `inflate` returns the root passed in, which is this view, so the
        // cast holds.
        ToolBarAds ads = (ToolBarAds) LayoutInflater.from(context).inflate(R.layout.toolbarads, this, true);
        imageView = ads.findViewById(R.id.image);

        // These must run after `context` is set above, because each `AdsModel` constructor calls
        // `displayImageRound`, which reads `context`.
        adsModels[0] = new AdsModel(R.drawable.barcode, "com.nocode.barcodescanner.barcodereader");
        adsModels[1] = new AdsModel(R.drawable.metal, "com.nocode.emfmeter.radiationdetector.gaussmeter.magneticfield");
        adsModels[2] = new AdsModel(R.drawable.whats_kit, "com.nocode.whatskit.stylishtext");

        // A null drawable means rounding failed, so the plain resource is shown instead.
        if (adsModels[count].bitmap != null)
            imageView.setImageDrawable(adsModels[count].bitmap);

        else
            imageView.setImageResource(adsModels[count].image);

        final Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);

        imageView.setAnimation(rotation);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example: after the third icon `count` goes from 2 to 3, fails `count < 3`, and
                // wraps to 0, giving the order 0, 1, 2, 0, …
                count++;
                if (count < adsModels.length) {
                    if (adsModels[count].bitmap != null)
                        imageView.setImageDrawable(adsModels[count].bitmap);

                    else
                        imageView.setImageResource(adsModels[count].image);
                } else {
                    count = 0;
                    if (adsModels[count].bitmap != null)
                        imageView.setImageDrawable(adsModels[count].bitmap);
                    else
                        imageView.setImageResource(adsModels[count].image);
                }
                // Restarting from the end callback chains one run after another, so the icons keep
                // cycling.
                imageView.startAnimation(rotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(rotation);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to launch, such as no activity handling the intent, is printed and
                // swallowed, so a tap never crashes the view.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + adsModels[count].packageName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        TextView view = ads.findViewById(R.id.title);
        // The parent is only set once the banner is added to it, so the check waits for attach.
        post(() -> {
            if (getParent() instanceof Toolbar) {
                view.setText(((Toolbar) getParent()).getTitle());
            }
        });
    }


    /**
     * Decodes the resource and makes it circular; on any exception it returns null, which callers
     * treat as "use the raw resource".
     */
    private RoundedBitmapDrawable displayImageRound(@DrawableRes int resId) {
        try {
            Bitmap mInDefaultBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            RoundedBitmapDrawable mDefaultBitmap = RoundedBitmapDrawableFactory.create(context.getResources(), mInDefaultBitmap);
            mDefaultBitmap.setCircular(true);
            return mDefaultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Non-static inner class, so its constructor can call the outer `displayImageRound` and use
     * the outer `context`.
     */
    private class AdsModel {
        private int image;
        private String packageName;
        private RoundedBitmapDrawable bitmap;

        public AdsModel(int image, String packageName) {
            this.image = image;
            this.packageName = packageName;
            bitmap = displayImageRound(image);
        }
    }
}
