/*
 * Lets a GridLayoutManager ask the adapter about each position: headers and footers span every
 * column and items take one, so with a span count of 3 a section's items fill three per row
 * beneath a full-width header.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives section headers and footers the whole row of a grid; items take one span.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
