/*
 * Computes per-item spacing for a RecyclerView from one space size and a set of flags. Left, right
 * and bottom apply to every item and top only to layout position 0. lastFlag and frontFlag pad the
 * last or first adapter item on the edge that matches the layout manager's orientation, and
 * firstLeft pads the right of every item except the last. getItemOffsets checks the flags in a
 * fixed order, so a later rule overwrites an earlier one on the same edge. The constructors and
 * chainable setters only store fields, and getItemOffsets reads those fields on every call.
 */
package com.renledex.browser.newfram.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Description: RecyclerView 列表分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * item 的间隔大小
     */
    private int space = 12;

    /**
     * 设置 item 左侧是否有间隔
     */
    private boolean leftFlag = false;

    /**
     * 设置 item 右侧是否有间隔
     */
    private boolean rightFlag = false;

    /**
     * 设置 首个item 顶部是否有间隔，其余 item 顶部间隔为 0
     */
    private boolean topFlag = false;

    /**
     * 设置 item 底部是否有间隔
     */
    private boolean bottomFlag = false;

    /**
     * 设置 最后一个item 尾部是否有间隔
     */
    private boolean lastFlag = false;

    /**
     * 设置 第一个item 头部是否有间隔
     */
    private boolean frontFlag = false;

    /**
     * 设置 除最后一个item外 右侧是否有间隔
     */
    private boolean firstLeft = false;

    /**
     * Keeps space at 12 with every flag false, so no offset is added until a flag is turned on.
     */
    public SpacesItemDecoration() {
    }

    /**
     * Only the size changes here; every flag stays false, so this alone adds no spacing.
     */
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Pads only the last item, on its bottom or right edge depending on orientation, using the
     * default size of 12.
     */
    public SpacesItemDecoration(boolean lastFlag) {
        this.lastFlag = lastFlag;
    }

    public SpacesItemDecoration(boolean frontFlag, boolean lastFlag) {
        this.lastFlag = lastFlag;
        this.frontFlag = frontFlag;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * SpacesItemDecoration(8).setLeftFlag(true).setRightFlag(true).
     */
    public SpacesItemDecoration setSpace(int space) {
        this.space = space;
        return this;
    }

    public SpacesItemDecoration setLeftFlag(boolean leftFlag) {
        this.leftFlag = leftFlag;
        return this;
    }

    public SpacesItemDecoration setRightFlag(boolean rightFlag) {
        this.rightFlag = rightFlag;
        return this;
    }

    public SpacesItemDecoration setLastFlag(boolean lastFlag) {
        this.lastFlag = lastFlag;
        return this;
    }

    public SpacesItemDecoration setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
        return this;
    }

    public SpacesItemDecoration setBottomFlag(boolean bottomFlag) {
        this.bottomFlag = bottomFlag;
        return this;
    }
    /**
     * Runs after the rightFlag and lastFlag checks in getItemOffsets, so when it is on it decides
     * every item's right edge.
     */
    public SpacesItemDecoration setFirstLeftFlag(boolean firstLeft) {
        this.firstLeft = firstLeft;
        return this;
    }

    /**
     * RecyclerView hands in outRect zeroed, so an edge no enabled flag touches stays 0. Checks run
     * in the order left, right, bottom, top, last, firstLeft, front, and each one overwrites any
     * earlier value on its edge.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (leftFlag) {
            outRect.left = space;
        }
        if (rightFlag) {
            outRect.right = space;
        }

        if (bottomFlag) {
            outRect.bottom = space;
        }

        // Top uses the layout position, while the last and front rules below use the adapter
        // position.
        if (topFlag) {
            // 只给第一个 item 设置顶部间隔
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                // Every row after the first gets no top gap.
                outRect.top = 0;
            }
        }
        // 针对 LinearLayoutManager 或 StaggeredGridLayoutManager
        if (lastFlag) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so in a grid only the single
            // last adapter position is padded, not the whole last row. With 10 items in 3 columns,
            // only position 9 gets the offset.
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    // getItemCount() - 1 is the last adapter position; with 5 items only position
                    // 4 matches.
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.bottom = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.right = space;
                    }
                }
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // With any layout manager other than these two, lastFlag has no effect.
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.bottom = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                        outRect.right = space;
                    }
                }
            }
        }

        // 最后一个单独设置
        if (firstLeft) {
            // With 4 items, positions 0 to 2 get right = space and position 3 gets 0, replacing
            // whatever rightFlag or lastFlag set on that edge.
            if (parent.getChildLayoutPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
                outRect.right = 0;
            } else {
                outRect.right = space;
            }
        }

        // 针对 LinearLayoutManager 或 StaggeredGridLayoutManager
        if (frontFlag) {
            // Mirrors the lastFlag block for adapter position 0: top in vertical lists, left in
            // horizontal ones. Because it runs last, it wins on that edge.
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space;
                    }
                }
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space;
                    }
                }
            }
        }
    }

}
