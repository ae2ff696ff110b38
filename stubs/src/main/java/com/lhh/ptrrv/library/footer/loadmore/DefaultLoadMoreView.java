// Stand-in for com.lhh.ptrrv.library.footer.loadmore.DefaultLoadMoreView (lhh PullToRefreshRecyclerView library,
// not served by Maven Central): a load-more footer drawn as an item decoration under the last item of a
// RecyclerView while more items are loading.
package com.lhh.ptrrv.library.footer.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultLoadMoreView extends RecyclerView.ItemDecoration {

    private final RecyclerView recyclerView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint();
    private int loadMorePadding;
    private boolean showing;

    public DefaultLoadMoreView(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = context.getResources().getDisplayMetrics().density;
        loadMorePadding = (int) (40 * density);
        paint.setColor(Color.GRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        background.setColor(Color.TRANSPARENT);
    }

    /** Colour (not a resource) behind the footer. */
    public void setBgColor(int color) {
        background.setColor(color);
    }

    /** Height of the footer, in pixels. */
    public void setLoadMorePadding(int padding) {
        loadMorePadding = padding;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        // Posted: decorations may not be invalidated while the list is in a layout or scroll pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout())
                    recyclerView.invalidateItemDecorations();
            }
        });
    }


    private boolean isLastItem(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (showing && isLastItem(view, parent))
            outRect.set(0, 0, 0, loadMorePadding);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!showing)
            return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent)) {
                canvas.drawRect(0, child.getBottom(), parent.getWidth(), child.getBottom() + loadMorePadding, background);
                float centerY = child.getBottom() + loadMorePadding / 2f - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText("\u52a0\u8f7d\u4e2d\u2026", parent.getWidth() / 2f, centerY, paint);
                return;
            }
        }
    }
}
