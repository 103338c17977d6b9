/*
 * Adds the same gap, read once from a dimension resource, around every item of a RecyclerView.
 */
package com.qualania.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Memberi setiap item RecyclerView jarak yang sama di keempat sisinya.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public SpacingItemDecoration(Context context, int dimenRes) {
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full offset, so neighbouring cells end up twice as far apart as the
        // edges: an 8px dimension gives 16px between cells.
        outRect.set(offset, offset, offset, offset);
    }
}
