// Stand-in for the progress-dialog library: a plain dialog with a spinner and the given text.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, String text, int textColor, int backgroundColor) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setPadding(32, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private int themeColor;
        private int fadeColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub ignores direction and petalThickness and returns the builder unchanged,
         * whereas the library uses them to set the petals' spin direction and width.
         */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder petalThickness(int thickness) {
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, text, themeColor, fadeColor);
        }
    }
}
