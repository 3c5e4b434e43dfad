package com.app.jianshen.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DialogViewHelper {
    private View mContentView;
    private SparseArray<WeakReference<View>> mViews;

    public DialogViewHelper() {
        mViews = new SparseArray<WeakReference<View>>();
    }

    public DialogViewHelper(Context context, int view) {
        this();
        this.mContentView = LayoutInflater.from(context).inflate(view, null);
    }

    public <T extends View> void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }


    public <T extends View> T getView(int viewId) {
        WeakReference<View> weakReference = mViews.get(viewId);
        View view = null;
        if (weakReference != null) {
            view = weakReference.get();
        }
        if (view == null) {
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<View>(view));
            }
        }
        return (T) view;
    }

    public void setOnClickListener(int view, View.OnClickListener listener) {
        View view1 = getView(view);
        if (view1 != null) {
            view1.setOnClickListener(listener);
        }
    }

    public void setIcon(int view, int resId) {
        ImageView view1 = getView(view);
        if (view1 != null) {
            view1.setImageResource(resId);
        }
    }

    public void setContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    public View getContentView() {
        return mContentView;
    }
}
