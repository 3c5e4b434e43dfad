/*
 * A plain Dialog built through its Builder. The builder collects a content layout, click handlers,
 * cancelability, window size and animation, and create applies them to a new dialog with no title.
 * setContentView must be called before setOnClickListener and create, because both use the helper
 * it builds.
 */
package com.app.jianshen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private DialogViewHelper helper;
        private boolean cancelable = true;
        /**
         * Both sizes default to wrap content; setWidthAndHeight accepts pixel values or the
         * LayoutParams constants.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 means no custom window animation until addDefaultAnimation selects the platform dialog
         * animation.
         */
        private int animation = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addDefaultAnimation() {
            animation = android.R.style.Animation_Dialog;
            return this;
        }

        public Builder setContentView(int layoutId) {
            helper = new DialogViewHelper(context, layoutId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            helper.setOnClickListener(viewId, listener);
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            // The no-title feature has to be requested before content is added, which is why it
            // comes before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(helper.getContentView());
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setLayout(width, height);
            window.setWindowAnimations(animation);
            return dialog;
        }
    }
}
