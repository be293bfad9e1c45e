/*
 * Reuses ScenicDetailActivity for one building of a scenic. The subclass only sets isFloor and
 * offers open methods that pack the parent, building, spot and broadcast ids and the pay-dialog
 * flag into the intent extras. The open methods refuse to start the screen when there is neither
 * network nor offline data for the parent scenic.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

/**
 * The map guide of one floor (building) of a scenic, with the floor wheel; opened from the
 * parent scenic's map.
 */
public class FloorDetailActivity extends ScenicDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the inherited onCreate runs.
        isFloor = true;
        super.onCreate(savedInstanceState);
    }

    public static void open(Activity activity, int parentId, int buildingId, boolean showPayDialog) {
        // Opens the floor with no preset spot or broadcast: pSpotId, spotId and broadcastId all go
        // as 0.
        open(activity, parentId, buildingId, 0, 0, 0, showPayDialog);
    }

    public static void open(Activity activity, int parentId, int buildingId, int pSpotId, int spotId, int broadcastId, boolean showPayDialog) {
        // Offline data is checked for parentId, not for the building, and a toast explains the
        // refusal.
        if (!NetUtils.isConnected() && !FileUtil.checkFile(parentId)) {
            ToastUtil.showLongToast(activity, R.string.not_network_and_offlinedata);
            return;
        }
        XLog.i("ycc", "floor open==" + parentId + "###" + buildingId + "###" + spotId);
        Intent intent = new Intent(activity, FloorDetailActivity.class);
        intent.putExtra(PARAM_PARENT_ID, parentId);
        intent.putExtra(PARAM_BUILDING_ID, buildingId);
        intent.putExtra(PARAM_PSPOT_ID, pSpotId);
        intent.putExtra(PARAM_SPOT_ID, spotId);
        intent.putExtra(PARAM_BROADCAST_ID, broadcastId);
        intent.putExtra(SHOW_PAY_DIALOG, showPayDialog);
        activity.startActivity(intent);
    }
}
