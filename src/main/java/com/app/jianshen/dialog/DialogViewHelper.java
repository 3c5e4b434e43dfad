/*
 * Holds a dialog's inflated content view and finds its child views by id. Each view found is
 * cached through a weak reference, so repeated lookups skip findViewById. The setters all go
 * through getView and do nothing when the id is not found. The no-argument constructor leaves the
 * content view null, so setContentView must run before any lookup.
 */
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

    public DialogViewHelper(Context context, int layoutId) {
        this();
        this.mContentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }


    /**
     * A cleared cache entry counts as a miss, so the view is looked up again and recached. An id
     * that is not found returns null and is not cached. Because the cast is unchecked, a wrong
     * target type fails at the caller, for example a ClassCastException when setIcon is given a
     * TextView id.
     */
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

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setIcon(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /**
     * The cache is not cleared here, so ids already cached can still resolve to views of the
     * previous layout while those views stay reachable.
     */
    public void setContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    public View getContentView() {
        return mContentView;
    }
}
