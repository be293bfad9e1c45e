/*
 * Shows the list of scenic offline packages in one of three modes, "all", "download" or "delete",
 * and lets the user select entries to download or delete. toggle sets the mode and asks
 * SmdownloadManager for the list. The reply callback keeps only the reply whose action matches the
 * current mode and fills each entry's status and progress from ScenicZipDao. It then posts message
 * 66, and handler2 builds a fresh adapter from that list. The selection lives in the static
 * DownloadService.selected_scenic and is shared with MyDownloadItem rows. DownloadEvents from
 * EventBus update the downloaded count and row progress, and status 11 switches back to "all".
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.adapter.DownloadAdapter;
import com.jalvino.thailandtong.view.widget.item.MyDownloadItem;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.DownloadListBean;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.SmdownloadManager;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Of the listener interfaces implemented here, only onClick does real work; onTouch only logs, and
 * the item-click and page callbacks are empty.
 */
public class DownloadScenicFragment extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener , View.OnClickListener {

    private ListView listView;
    private Activity activity;
    private CheckBox checkAll;
    private TextView loadedCount;
    private AlertDialog mDialog;
    private LinearLayout checkAllWrapper;
    private DownloadAdapter downloadAdapter;
    private TextView tv_download, tv_patch_download,tv_patch_delete,tv_delete;
    private LinearLayout ll_delete, ll_download;
    private SmdownloadManager smdownloadManager;
    private DownloadListBean downloadListBean;
    /**
     * Whether rows show checkboxes: true in "download" and "delete" modes, false in "all", and
     * handed to each new adapter in handler2.
     */
    private boolean showCheck = false;
    /**
     * Number of entries with status 5; handler2 recounts it on every list load and each status-5
     * event adds one.
     */
    private int downloadedNum = 0;
    /**
     * Mode last passed to toggle; list replies tagged with any other action are dropped in
     * onSuccess, so a late reply for an earlier mode cannot replace the current list.
     */
    private String currentAction = "";

    public boolean isShowCheck() {
        return showCheck;
    }

    /**
     * Both confirm buttons are enabled only while the shared selection is non-empty, and both are
     * updated whichever one is visible.
     */
    private void refreshButton() {
        if(DownloadService.selected_scenic.size() == 0){
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.mipmap.confirm_gray);
            tv_download.setClickable(false);
            tv_download.setBackgroundResource(R.mipmap.confirm_gray);
        }else {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.mipmap.confirm_red);
            tv_download.setClickable(true);
            tv_download.setBackgroundResource(R.mipmap.confirm_green);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Stays up until handler2 gets the first list reply, which comes from the toggle("all")
        // call in onCreateView.
        LoadingDialog.DShow(activity);
        // Needed for onEventMainThread to receive DownloadEvents; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        smdownloadManager = new SmdownloadManager(activity);
        smdownloadManager.setiGetZips(new SmdownloadManager.IGetZips() {
            @Override
            public void onSuccess(String action, DownloadListBean listBean) {
                XLog.i("ycc","gasodgkaksksk=="+currentAction+"#"+action);
                if (action.equals(currentAction)) {
                    downloadListBean = listBean;
                    for(int i=0;i<downloadListBean.getResult().size();i++){
                        int scenicId = downloadListBean.getResult().get(i).getScenicId();
                        // A missing record means nothing has been stored for this scenic id yet.
                        ScenicZipInfo scenicZipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic",scenicId);
                        if(scenicZipInfo == null){
                            // Entries without a record get status 4 and progress -1.
                            downloadListBean.getResult().get(i).setStatus(4);
                            downloadListBean.getResult().get(i).setProgress(-1.0f);
                        }else{
                            downloadListBean.getResult().get(i).setStatus(scenicZipInfo.getDownloadStatus());
                            int progress =0;
                            if(scenicZipInfo.getOriginalFileLength() != 0){
                                // Percent of bytes loaded, e.g. 512 loaded of 2048 gives
                                // 512*100/2048 = 25; the zero-length guard leaves progress at 0.
                                progress = (int) (scenicZipInfo.getLoadedFileLength()*100/scenicZipInfo.getOriginalFileLength());
                            }
                            // status 5: download finished
                            if(scenicZipInfo.getDownloadStatus() == 5){
                                // handler2 resets downloadedNum and recounts from the statuses, so
                                // the count shown comes from that recount.
                                downloadedNum++;
                                progress = 100;
                            }
                            downloadListBean.getResult().get(i).setProgress(progress);

                        }
                    }
                    // The adapter is built through handler2, which runs on the looper of the
                    // thread that constructed this fragment; delay 0 still queues it for a later
                    // loop pass.
                    Message msg2 = Message.obtain();
                    msg2.what = 66;
                    handler2.sendMessageDelayed(msg2,0);
                }
            }
        });
    }

    private Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==66){
                LoadingDialog.DDismiss();
                downloadAdapter = new DownloadAdapter(activity);
                downloadAdapter.setiItemCheck(new MyDownloadItem.IItemCheck() {
                    @Override
                    public void onChange() {
                        XLog.i("ycc","gwogowlaaaasss==onCha");
                        refreshButton();
                        // The check-all box is checked only when every listed entry is selected,
                        // e.g. 3 selected of 3.
                        if(DownloadService.selected_scenic.size() == downloadListBean.getResult().size()){
                            checkAll.setChecked(true);
                        }else{
                            checkAll.setChecked(false);
                        }
                    }
                });
                // Reset first so repeated loads do not add to the previous total.
                downloadedNum = 0;
                for(int i=0;i<downloadListBean.getResult().size();i++){
                    if(downloadListBean.getResult().get(i).getStatus() == 5){
                        downloadedNum++;
                    }
                }
                loadedCount.setText("已下载" + downloadedNum + "个景区(点击查看)");
                downloadAdapter.setListBean(downloadListBean);
                // Set on every rebuild, so a mode change shows or hides the checkboxes once the
                // new list arrives.
                downloadAdapter.setCheck(showCheck);
                listView.setAdapter(downloadAdapter);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_download_scenic, null);
        checkAllWrapper = (LinearLayout) view.findViewById(R.id.ll_check_all_wrapper);
        checkAll = (CheckBox) view.findViewById(R.id.cb_check_all);
        listView = (ListView) view.findViewById(R.id.lv_download_list);
        loadedCount = (TextView) view.findViewById(R.id.tv_count_loaded);
        loadedCount.setOnClickListener(this);

        tv_patch_download = (TextView) view.findViewById(R.id.tv_patch_download);
        tv_patch_delete = (TextView) view.findViewById(R.id.tv_patch_delete);
        tv_download = (TextView) view.findViewById(R.id.tv_download);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        ll_download = (LinearLayout) view.findViewById(R.id.ll_download);
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        tv_patch_download.setOnClickListener(this);
        tv_patch_delete.setOnClickListener(this);
        checkAllWrapper.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Starts in "all" mode; its list reply dismisses the loading dialog shown in onCreate.
        toggle("all");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending message 66, so handler2 does not touch views after destruction.
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread method name, so
     * views can be updated directly.
     */
    public void onEventMainThread(DownloadEvent event) {
        XLog.i("ycc","grraskosl==111=="+new Gson().toJson(event));
        if (event.getFileType().equals("scenic")){
            // A status-5 event also goes on to the row update in the else branch below, because 5
            // is not 11.
            if(event.getStatus() == 5){
                downloadedNum++;
                loadedCount.setText("已下载" + downloadedNum + "个景区(点击查看)");
            }
            // status 11: deletion finished
            if(event.getStatus() == 11){
                // Closes the dialog shown when the delete was confirmed; toggle("all") then
                // reloads the list in overview mode.
                LoadingDialog.DDismiss();
                ToastUtil.showLongToast(activity,"删除成功");
                toggle("all");
            }else{
                // The event id must be in the adapter's position map; events for a missing id, or
                // arriving before downloadAdapter exists, are skipped.
                if (downloadAdapter == null || downloadAdapter.getPositionMap().get(event.getId()) == null) {
                    return;
                }
                int position = downloadAdapter.getPositionMap().get(event.getId());
                XLog.i("ycc","grraskosl==222=="+position);
                // Looks up the child view whose id equals the mapped position; if no such view
                // exists, nothing is updated.
                MyDownloadItem item = (MyDownloadItem) listView.findViewById(position);
                if (item != null) {
                    item.setProcess(event);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                // The dialog is dismissed by the list reply that toggle("all") requests.
                LoadingDialog.DShow(activity);
                downloadSelected();
                toggle("all");
                break;
            case R.id.tv_delete:
                deleteOfflineData();
                break;
            case R.id.ll_check_all_wrapper:
                LoadingDialog.DShow(activity);
                // The new check state is applied to every listed entry in the shared selection.
                // The list is then reloaded for the current mode so the rows redraw with their
                // checks, and that reply dismisses the dialog.
                showCheck = true;
                if (checkAll.isChecked()) {
                    checkAll.setChecked(false);
                    for (ScenicZip scenicZip : downloadListBean.getResult()) {
                        MyDownloadItem.setSelectScenic("remove",scenicZip);
                    }
                } else {
                    checkAll.setChecked(true);
                    try {
                        for (ScenicZip scenicZip : downloadListBean.getResult()) {
                            MyDownloadItem.setSelectScenic("add",scenicZip);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // refreshButton runs right away, because the selection has already changed.
                smdownloadManager.getScenicDownloadList(currentAction);
                refreshButton();
                break;
            case R.id.tv_count_loaded:
                listView.setSelection(listView.getBottom());
                break;
            case R.id.tv_patch_download:
                toggle("download");
                break;
            case R.id.tv_patch_delete:
                toggle("delete");
                break;
            default:
                break;
        }
    }


    public void deleteOfflineData() {
        // With nothing selected, only a toast is shown and no dialog opens.
        if (DownloadService.selected_scenic.size() < 1) {
            ToastUtil.showLongToast(activity,"请先选择");
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.sure_delete_offline_data);
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingDialog.DShow(activity);
                            // The ids come from the shared selection; completion is handled when a
                            // status 11 event reaches onEventMainThread.
                            ArrayList<Integer> ids = new ArrayList<Integer>();
                            for (ScenicZip scenicZip : DownloadService.selected_scenic.values()) {
                                ids.add(scenicZip.getScenicId());
                            }
                            DownloadService.deleteScenic(activity, ids);
                        }
                    });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // mDialog is assigned before show, so it is set by the time this button is
                    // clicked.
                    mDialog.dismiss();
                }
            });
            mDialog = builder.create();
            mDialog.show();
        }
    }

    public void downloadSelected() {
        if (DownloadService.selected_scenic.size() < 1) {
            ToastUtil.showLongToast(activity,"请先选择");
        }else {
            // Each selected entry is queued with the action "download", in the insertion order of
            // the selection map.
            for (ScenicZip scenicZip : DownloadService.selected_scenic.values()){
                DownloadService.downloadScenicZip("download", scenicZip);
            }
        }
    }

    public void toggle(String type) {
        // Set before the request so the matching reply passes the action check in onSuccess.
        currentAction = type;
        if (type.equals("download")) {
            // When offline, only a toast is shown; the views and the selection stay as they were.
            if(!NetUtils.isConnected()){
                ToastUtil.showLongToast(activity,R.string.network_unusable);
            }else {
                LoadingDialog.DShow(activity);
                // A new LinkedHashMap clears the shared selection when the mode is entered, and it
                // keeps the selection in insertion order.
                DownloadService.selected_scenic = new LinkedHashMap<>();
                tv_patch_download.setVisibility(View.GONE);
                tv_patch_delete.setVisibility(View.GONE);
                checkAllWrapper.setVisibility(View.VISIBLE);
                loadedCount.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                ll_download.setVisibility(View.VISIBLE);
                showCheck = true;
                smdownloadManager.getScenicDownloadList("download");
                // Disabled at first because the selection was just cleared; refreshButton enables
                // it once something is checked.
                tv_download.setClickable(false);
                tv_download.setBackgroundResource(R.mipmap.confirm_gray);
            }
        } else if (type.equals("delete")) {
            LoadingDialog.DShow(activity);
            // The delete mode clears the selection the same way and starts with its confirm button
            // disabled.
            DownloadService.selected_scenic = new LinkedHashMap<>();
            tv_patch_download.setVisibility(View.GONE);
            tv_patch_delete.setVisibility(View.GONE);
            checkAllWrapper.setVisibility(View.VISIBLE);
            loadedCount.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
            ll_download.setVisibility(View.GONE);
            showCheck = true;
            smdownloadManager.getScenicDownloadList("delete");
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.mipmap.confirm_gray);
        } else if (type.equals("all")) {
            tv_patch_download.setVisibility(View.VISIBLE);
            tv_patch_delete.setVisibility(View.VISIBLE);
            checkAllWrapper.setVisibility(View.GONE);
            loadedCount.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            ll_download.setVisibility(View.GONE);
            checkAll.setChecked(false);
            showCheck = false;
            smdownloadManager.getScenicDownloadList("all");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                XLog.i("发送了消息", "发送");
                break;
        }
        // Returning false leaves the touch event unconsumed, so other handlers still receive it.
        return false;
    }

    //listView点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
