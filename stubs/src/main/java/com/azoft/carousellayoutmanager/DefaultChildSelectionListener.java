// Stand-in for com.azoft.carousellayoutmanager.DefaultChildSelectionListener (CarouselLayoutManager library, not
// served by Maven Central): a tap on the center item goes to the listener; a tap on another item scrolls it to the
// middle.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    private final OnCenterItemClickListener listener;
    private final RecyclerView recyclerView;
    private final CarouselLayoutManager manager;

    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildLayoutPosition(v);
            if (position == manager.getCenterItemPosition()) {
                listener.onCenterItemClicked(recyclerView, manager, v);
            } else {
                int offset = manager.offsetToCenter(v);
                if (manager.getOrientation() == CarouselLayoutManager.HORIZONTAL)
                    recyclerView.smoothScrollBy(offset, 0);
                else
                    recyclerView.smoothScrollBy(0, offset);
            }
        }
    };

    private DefaultChildSelectionListener(OnCenterItemClickListener listener, RecyclerView recyclerView,
                                          CarouselLayoutManager manager) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.manager = manager;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static DefaultChildSelectionListener initCenterItemListener(OnCenterItemClickListener listener,
                                                                       RecyclerView recyclerView,
                                                                       CarouselLayoutManager manager) {
        return new DefaultChildSelectionListener(listener, recyclerView, manager);
    }
}
