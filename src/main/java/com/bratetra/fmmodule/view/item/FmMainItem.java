/*
 * The constructor wires an FmManager listener and then starts the first load. Each result
 * delivered to that listener rebuilds the child blocks from promote_by_cate_list, posts
 * FmRecommDataOkEvent and calls IRefresh if one is set.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bratetra.fmmodule.model.FmMainResponse;
import com.bratetra.fmmodule.model.FmRecommDataOkEvent;
import com.bratetra.fmmodule.presenter.FmManager;

import de.greenrobot.event.EventBus;

/**
 * The FM recommend page: one FmCateItem block per recommended category of the FM home data.
 * refresh() reloads it; when the data is in, FmRecommDataOkEvent is posted and IRefresh told.
 */
public class FmMainItem extends LinearLayout {
    private final Activity activity;
    private final FmManager fmManager;
    private IRefresh iRefresh;

    public interface IRefresh {
        void onSuccess();
    }

    public FmMainItem(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        fmManager = new FmManager(activity);
        // The listener is set before refresh() below, so the first result already has a handler.
        fmManager.setiFmMain(new FmManager.IFmMain() {
            @Override
            public void onSuccess(FmMainResponse fmMainResponse) {
                setData(fmMainResponse);
                EventBus.getDefault().post(new FmRecommDataOkEvent());
                // A load is already running when the constructor ends, and setiRefresh can only be
                // called after that, so iRefresh can be null when results arrive.
                if (iRefresh != null) {
                    iRefresh.onSuccess();
                }
            }
        });
        refresh();
    }

    public void setiRefresh(IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }

    public void refresh() {
        fmManager.getFmMain();
    }

    private void setData(FmMainResponse response) {
        // A response missing any level leaves the previous blocks in place, but onSuccess still
        // posts the event and calls IRefresh.
        if (response == null || response.getResult() == null || response.getResult().getPromote_by_cate_list() == null) {
            return;
        }
        // Old blocks are cleared so that a refresh replaces the page instead of appending to it.
        removeAllViews();
        int position = 0;
        for (FmMainResponse.ResultListData cate : response.getResult().getPromote_by_cate_list()) {
            FmCateItem item = new FmCateItem(activity);
            // Each block receives its index in the category list, counting from 0.
            item.setData(cate, position++);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
