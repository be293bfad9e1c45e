/*
 * Binds plant recognition results to RecyclerView cards inflated from item_recognize_plant. Each
 * card loads its result's reference picture with Universal Image Loader. Card size is worked out
 * from the screen width on every bind, not at creation. The result list is kept by reference.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.RecognizePlantResultBean;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.jalvino.thailandtong.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal cards of plant recognition results, one picture per result; the screen shows the
 * name and description of the card at the centre.
 */
public class PlantAdapter extends RecyclerView.Adapter<RecognizeResultHolder> {
    private List<RecognizePlantResultBean> resultItemBeen = new ArrayList<>();
    private Activity activity;

    public PlantAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setResultItemBeen(List<RecognizePlantResultBean> resultItemBeen) {
        // Replaces the list by reference; null is allowed and shows no cards.
        this.resultItemBeen = resultItemBeen;
    }

    @Override
    public RecognizeResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are dropped. onBindViewHolder
        // sets them on every bind instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recognize_plant, null);
        return new RecognizeResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecognizeResultHolder holder, int position) {
        // Width is the screen width minus 22 dp. For example, with a 1080 px screen and 22 dp = 66
        // px, a card is 1014 px wide.
        int width = AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22);
        if (resultItemBeen.size() == 1) {
            // A single result instead takes the screen width minus only 10 dp, e.g. 1080 − 30 =
            // 1050 px at the same density.
            width = AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 10);
        }
        // Height is fixed at 192 dp. The params are rebuilt on each bind, so a recycled card picks
        // up the width rule for the current list size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(activity, 192));
        holder.getView().setLayoutParams(params);
        // Loads the result at this position into the holder's iv_plant.
        ImageLoader.getInstance().displayImage(resultItemBeen.get(position).getReference_url(), holder.iv_plant, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
    }

    @Override
    public int getItemCount() {
        // A null list gives no cards.
        return resultItemBeen == null ? 0 : resultItemBeen.size();
    }
}
