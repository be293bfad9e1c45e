/*
 * Binds recognized scenic entries to horizontal cards. Each card shows a title, a scenic name and
 * a preview image, and has a listen button. Tapping the image, or the button on a card without a
 * trial, posts an EventBus ActivityEvent that asks for ScenicDetailActivity with five ids. The
 * label on the listen button depends on purchase state, a local file check and the remaining
 * free-listen count from SharedPreference. Starting a trial plays the audio_url and calls back
 * into RecognizeActivity.refreshPage so the labels are rebound. Because of that, the Activity
 * passed in must be a RecognizeActivity.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecognizeResultAdapter extends RecyclerView.Adapter<RecognizeResultHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until a list is supplied.
     */
    private List<RecognizeResultBean> recognizeResultBeens = new ArrayList<>();
    private Activity activity;

    public RecognizeResultAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list as it is and does not notify observers. RecognizeActivity sets the
     * adapter on the list after calling this.
     */
    public void setFmAlbumItemBeen(List<RecognizeResultBean> recognizeResultBeens) {
        this.recognizeResultBeens = recognizeResultBeens;

    }

    @Override
    public RecognizeResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so its root layout params are not applied. That is
        // why onBindViewHolder sets the width and height itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recognize_result, null);
        RecognizeResultHolder recognizeResultHolder = new RecognizeResultHolder(view);
        return recognizeResultHolder;
    }

    @Override
    public void onBindViewHolder(final RecognizeResultHolder holder, final int position) {
        // Each card is the screen width minus 22dp wide and 150dp tall. This is the same card
        // width that RecognizeActivity.getCurrentPosition divides by to find the card index.
        if (position == recognizeResultBeens.size() - 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22), DisplayUtil.dip2px(activity, 150));
            params.setMargins(0, 0, 0, 0);
            holder.getView().setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22), DisplayUtil.dip2px(activity, 150));
            params.setMargins(0, 0, 0, 0);
            holder.getView().setLayoutParams(params);
        }
        // A single card is made wider, at the screen width minus 10dp.
        if (recognizeResultBeens.size() == 1) {//只有一条推荐
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 10), DisplayUtil.dip2px(activity, 150));
            params.setMargins(0, 0, 0, 0);
            holder.getView().setLayoutParams(params);
        }
        holder.tv_title.setText(recognizeResultBeens.get(position).getName());
        holder.tv_scenic_name.setText(recognizeResultBeens.get(position).getScenic_name());
        ImageLoader.getInstance().displayImage(recognizeResultBeens.get(position).getPreview_url(), holder.iv_image, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
        // The listeners capture the position from bind time and look up the bean again when
        // clicked.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityEvent activityEvent = new ActivityEvent("open","ScenicDetailActivity");
                activityEvent.setParam1(recognizeResultBeens.get(position).getScenic_id());
                activityEvent.setParam2(recognizeResultBeens.get(position).getExtend_scenic_id());
                activityEvent.setParam3(recognizeResultBeens.get(position).getExtend_spot_id());
                activityEvent.setParam4(recognizeResultBeens.get(position).getScenic_spot_id());
                activityEvent.setParam5(recognizeResultBeens.get(position).getScenic_bspot_id());
                XLog.i("ycc","gaososkpask=="+recognizeResultBeens.get(position).getScenic_id()+"###"+recognizeResultBeens.get(position).getExtend_scenic_id()+"###"+recognizeResultBeens.get(position).getExtend_spot_id()+"###"+recognizeResultBeens.get(position).getScenic_spot_id()+"###"+recognizeResultBeens.get(position).getScenic_bspot_id());
                EventBus.getDefault().post(activityEvent);
            }
        });
        holder.tv_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label that carries the remaining-count text contains this phrase. The
                // label for zero trials reads differently, so it falls to the detail-page branch.
                // A trial plays the audio, rebinds the list through the activity, and then calls
                // setAIFreeListenTime.
                if (holder.tv_listen.getText().toString().contains("未购买，可试听")) {
                    AudioPlayManager.play(activity, "play", 0, 0, 0, 0, 0, "", "", "", "", recognizeResultBeens.get(position).getAudio_url(), AudioPlayManager.TYPE_AI_FREE_LISTEN);
                    ((RecognizeActivity) activity).refreshPage();
                    SharedPreference.setAIFreeListenTime();
                } else {
                    ActivityEvent activityEvent = new ActivityEvent("open","ScenicDetailActivity");
                    activityEvent.setParam1(recognizeResultBeens.get(position).getScenic_id());
                    activityEvent.setParam2(recognizeResultBeens.get(position).getExtend_scenic_id());
                    activityEvent.setParam3(recognizeResultBeens.get(position).getExtend_spot_id());
                    activityEvent.setParam4(recognizeResultBeens.get(position).getScenic_spot_id());
                    activityEvent.setParam5(recognizeResultBeens.get(position).getScenic_bspot_id());
                    XLog.i("ycc","gaososkpask=="+recognizeResultBeens.get(position).getScenic_id()+"###"+recognizeResultBeens.get(position).getExtend_scenic_id()+"###"+recognizeResultBeens.get(position).getExtend_spot_id()+"###"+recognizeResultBeens.get(position).getScenic_spot_id()+"###"+recognizeResultBeens.get(position).getScenic_bspot_id());
                    EventBus.getDefault().post(activityEvent);
                }
            }
        });
        // A card is treated as owned if is_purchased is "1", or if scenic_id is not empty and
        // FileUtil.checkFile passes for it. A non-numeric scenic_id makes parseInt throw a
        // NumberFormatException.
        if ((null != recognizeResultBeens.get(position).getIs_purchased() && recognizeResultBeens.get(position).getIs_purchased().equals("1")) ||
                (!TextUtils.isEmpty(recognizeResultBeens.get(position).getScenic_id()) && FileUtil.checkFile(Integer.parseInt(recognizeResultBeens.get(position).getScenic_id())))) {
            holder.tv_listen.setText("听讲解");
        } else {
            if (SharedPreference.getAIFreeListenTime() > 0) {
                XLog.i("ycc","dadasisig=="+new Gson().toJson(recognizeResultBeens.get(position)));
                holder.tv_listen.setText("未购买，可试听" + SharedPreference.getAIFreeListenTime() + "次");
            } else {
                holder.tv_listen.setText("未购买景区，可试听");
            }
        }

    }

    @Override
    public int getItemCount() {
        return recognizeResultBeens.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean's hashCode, not from the list index.
        return recognizeResultBeens.get(position).hashCode();
    }


}
