package com.renledex.browser.mvvm.train;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The proof-image list of a task's detail: UpImageAdapter's tiles, whose trailing add tile is
 * dropped once the task no longer takes images.
 */
public class ImageAdapter extends UpImageAdapter {
    private boolean clickable = true;

    public ImageAdapter(Context context) {
        super(context);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return clickable ? super.getItemCount() : super.getItemCount() - 1;
    }

    /** Told when an image is to be added and when an acceptance item is checked or unchecked. */
    public interface ImageAddListener extends UpImageAdapter.ImageAddListener {
        void oncheck();
    }
}
