/*
 * A full-screen exit dialog that offers cancel, quit, rate and a developer-page link, plus three
 * promoted app icons that open store listings through Constant.goToPlayStore. Every constructor
 * routes through init, which inflates the layout, wires each clickable view to the single onClick
 * switch, and starts an endless pulse on the three icons. The pulse uses two shared animations
 * whose end listeners start each other, so it keeps running while the views are attached.
 */
package com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talletor.slideshowmaker.photoslideshowwithmusic.MovieMakerx86.R;
import com.utility.CommonUtility.Constant;

/**
 * Although it is named like an Activity, this is a Dialog. On quit the stored context is cast to
 * Activity and finished, so callers must pass an Activity context or the cast throws.
 */
public class ExitActivity extends Dialog implements View.OnClickListener {

    /**
     * Kept from construction for loading animations, launching store intents and finishing the
     * host on quit.
     */
    private Context context;
    private ImageView barcode, unseen, metal;
    /**
     * One pair of Animation objects is shared by all three icons, so they zoom in and out in
     * lockstep.
     */
    private Animation animationZoomIn, animationZoomOut;

    public ExitActivity(Context context) {
        // Both public constructors apply R.style.AppThemeNo rather than the default dialog theme.
        super(context, R.style.AppThemeNo);
        init(context);
    }

    public ExitActivity(Context context, int themeResId) {
        super(context, R.style.AppThemeNo);
        init(context);
    }

    protected ExitActivity(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This variant keeps the default dialog theme and passes the cancelable flag and cancel
        // listener through to Dialog.
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The content view must be set before the findViewById calls below, or they return null
        // and the listener wiring throws.
        setContentView(R.layout.activity_exit);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.quit).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.other).setOnClickListener(this);
        inApps();
    }

    private void inApps() {
        barcode = findViewById(R.id.barcode);
        unseen = findViewById(R.id.unseen);
        metal = findViewById(R.id.metal);
        barcode.setOnClickListener(this);
        unseen.setOnClickListener(this);
        metal.setOnClickListener(this);

        // Both animations are loaded before either listener is set, because each listener starts
        // the other one.
        animationZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        animationZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out);

        // Zoom-in starts before its listener is attached; the loop still forms because the
        // listener is looked up when the animation ends, not when it starts.
        barcode.startAnimation(animationZoomIn);
        unseen.startAnimation(animationZoomIn);
        metal.startAnimation(animationZoomIn);

        animationZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                barcode.clearAnimation();
                barcode.startAnimation(animationZoomOut);
                unseen.startAnimation(animationZoomOut);
                metal.startAnimation(animationZoomOut);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationZoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Restarting zoom-in closes the loop, so the two listeners alternate with no stop
                // condition of their own.
                barcode.startAnimation(animationZoomIn);
                unseen.startAnimation(animationZoomIn);
                metal.startAnimation(animationZoomIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this switch; any id not listed falls to default and does
        // nothing.
        switch (v.getId()) {

            // Each icon case opens a store listing for a fixed package name through the shared
            // helper and leaves the dialog open.
            case R.id.barcode:
                Constant.goToPlayStore(context, "com.example.barcodescanner.barcodereader");
                break;
            case R.id.unseen:
                Constant.goToPlayStore(context, "com.example.nolastseen.hiddenchat.nodoubletick.unseen");
                break;
            case R.id.metal:
                Constant.goToPlayStore(context, "com.example.emfmeter.radiationdetector.gaussmeter.magneticfield");
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.quit:
                // Quit dismisses the dialog, finishes the host Activity, then ends the process
                // with exit code 0.
                dismiss();
                ((Activity) context).finish();
                System.exit(0);
                break;
            case R.id.rate:
                // Rating is delegated to Constant.rateus, and the dialog stays showing.
                Constant.rateus(context);
                break;
            case R.id.other:
                // Opens the developer's store page in whichever app handles ACTION_VIEW for a web
                // address; the dialog remains open.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

                break;
            default:
                break;
        }
    }
}
