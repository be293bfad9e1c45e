/*
 * Base activity that ties each screen into EventBus and shared UI. onCreate builds the no-Wi-Fi
 * download dialog and the message dialog, registers with the default EventBus, tints the status
 * bar and registers the media button receiver; onDestroy undoes each of these. EventBus calls the
 * onEventMainThread handlers on the main thread: a DownloadEvent with status 14 asks whether to
 * continue on mobile data, and a MessageEvent opens the message dialog only while the activity is
 * resumed. onResume and onPause report page timing to statistics, and isFront tracks whether the
 * activity is in front.
 */
package com.bratetra.basecomponet.common.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.MessageEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.MediaIntentReceiver;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.dialog.DialogDownloadNoWifi;
import com.bratetra.basecomponet.common.view.dialog.MessageDialog;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.umeng.AgentStatistics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能:基础Activity
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Cleared and set to null in onDestroy, so addEventBusListener must only be called before the
     * activity is destroyed.
     */
    public List<EventBusListener> eventBusListener = new ArrayList();


    /**
     * Set true on each onResume; subclasses can read it to know the page has been shown.
     */
    protected boolean pageAlive = false;

    public void addEventBusListener(EventBusListener eventBusListener2) {
        eventBusListener.add(eventBusListener2);
    }

    /**
     * Called once from this activity's onDestroy and then dropped, so it never fires twice.
     */
    public Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }
    public ListenerOrderEvent listenerOrderEvent;
    public void setListenerOrderEvent(ListenerOrderEvent listenerOrderEvent) {
        this.listenerOrderEvent = listenerOrderEvent;
    }

    public ListenerLoginAccountInfo listenerLoginAccountInfo;
    public void setListenerLoginAccountInfo(ListenerLoginAccountInfo listenerLoginAccountInfo) {
        this.listenerLoginAccountInfo = listenerLoginAccountInfo;
    }


    public interface Listener {
        void onDestroy();
    }

    public interface ListenerLoginAccountInfo {
        void onEvent();
    }
    public interface ListenerOrderEvent {
        void onEvent(OrderEvent orderEvent);
    }
    public interface EventBusListener<T> {
        void onEvent(T param);
    }
    /**
     * Starts the given class with a plain explicit intent that carries no extras or flags.
     */
    public static void open(Activity activity,Class c) {
        Intent intent = new Intent(activity, c);
        activity.startActivity(intent);
    }

    /**
     * Acts only on status 14, only when the dialog exists, and only while the shared
     * showNowifiDialog flag is still true. Each callback captures this event, so getFileId refers
     * to the download that raised it.
     */
    public void onEventMainThread(final DownloadEvent event){
        XLog.i("ycc", "goaogkdiidid==bbb");
        XLog.i("baseDown", "gaosldkdkd==base==" + new Gson().toJson(event));
        if (event.getStatus() == 14&& dialogDownloadNoWifi!=null&&showNowifiDialog){
            dialogDownloadNoWifi.setDialogInterface(new DialogDownloadNoWifi.DialogInterface() {
                @Override
                public void onContinue() {
                    XLog.i("ycc", "goaogkdiidid==111");
                    // The file's status is rewritten only when a connection exists and it is not
                    // Wi-Fi; the next "fm" task is started in either case.
                    if (NetUtils.isConnected()&&!NetUtils.isWifi()) {
                        ScenicZipDao.getInstance().updateStatusPrivate("fm",event.getFileId(), 2);
                    }
                    ScenicZipDao.getInstance().startNextFileTask("fm",2);
                }
                @Override
                public void onDownloadLater() {
                    XLog.i("ycc", "goaogkdiidid==333");
                }
                @Override
                public void onContinueNotip() {
                    // The flag is static, so this turns the prompt off for every BaseActivity
                    // instance until something sets it back to true.
                    showNowifiDialog =false;
                    if (NetUtils.isConnected()&&!NetUtils.isWifi()) {
                        ScenicZipDao.getInstance().updateStatusPrivate("fm",event.getFileId(), 2);
                    }
                    ScenicZipDao.getInstance().startNextFileTask("fm",2);
                    XLog.i("ycc", "goaogkdiidid==222");
                }
            });
            dialogDownloadNoWifi.show();
        }
    }
    /**
     * Static, so one choice is shared by all activities in the process.
     */
    public static boolean showNowifiDialog = true;
    public DialogDownloadNoWifi dialogDownloadNoWifi;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus keeps a reference to the
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
        unregisterHeadsetReceiver(this); //取消注册耳机按钮监听

        // Dismissed here so the dialog's window does not outlive its activity.
        if (dialogDownloadNoWifi != null) {
            dialogDownloadNoWifi.dismiss();
            dialogDownloadNoWifi = null;
        }
        if (listener != null) {
            listener.onDestroy();
            listener = null;
        }

        if (eventBusListener != null) {
            eventBusListener.clear();
            eventBusListener = null;
        }
        LoadingDialog.DDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before registering with EventBus, so the download handler never finds it null
        // while this activity is registered.
        dialogDownloadNoWifi = new DialogDownloadNoWifi(this);
        EventBus.getDefault().register(this);

        //设置沉浸式状态栏及其颜色
        if (need_bar_green && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out under the status bar.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        //初始化消息提示框
        initHintDialog();

        //注册耳机按钮监听
        registerHeadsetReceiver(this);

    }

    public MessageDialog dialog;
    /**
     * The callbacks read the messageEvent field, which onEventMainThread sets just before showing
     * the dialog.
     */
    private void initHintDialog() {
        dialog = new MessageDialog(this);
        dialog.setDialogInterface(new MessageDialog.DialogInterface() {
            @Override
            public void confirm() {
                if(messageEvent !=null){
                    String title = messageEvent.getTitle();
                    String url = messageEvent.getUrl();
                    int badge_loc = messageEvent.getBadge_loc();
                    // Opens the web page only when both title and url are non-empty; badge_loc is
                    // passed as text, e.g. 3 becomes "3".
                    if(title!=null && url!=null && !title.equals("") && !url.equals("")){
                        ActivityEvent event = new ActivityEvent("open", "WebActivity");
                        event.setParam1(title);
                        event.setParam2(url);
                        event.setParam3(""+badge_loc);
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void cancel() {
                if(messageEvent !=null){
                    // Asks for a red dot only when badge_loc is neither -1 nor 0 and a url exists.
                    // The posted event has show_red_dot true, so this class's own handler ignores
                    // it and no dialog loop occurs.
                    if(messageEvent.getBadge_loc()!=-1&&messageEvent.getBadge_loc()!=0){
                        if(messageEvent.getUrl()!=null && !messageEvent.getUrl().equals("")) {
                            MessageEvent message = new MessageEvent();
                            message.setShow_red_dot(true);
                            message.setBadge_loc(messageEvent.getBadge_loc());
                            EventBus.getDefault().post(message);
                        }
                    }
                }
            }
        });
    }
    /**
     * True only between onResume and onPause; MessageEvent dialogs are shown only while it holds.
     */
    boolean isFront = false;
    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // A no-Wi-Fi prompt left open is closed each time the activity returns to the front.
        dialogDownloadNoWifi.dismiss();
        pageAlive = true;
        AgentStatistics.onResume(this);//友盟统计页面时间
        AgentStatistics.onPageStart(this, this.getClass().getName());
    }
    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        AgentStatistics.onPause(this);
        AgentStatistics.onPageEnd(this, this.getClass().getName());
    }
    public void onEventMainThread(MessageEvent messageEvent){
        XLog.e("isFront",isFront +"");
        // Red-dot events are skipped here because cancel() posts them as badge hints, not as
        // messages to show.
        if(isFront&&!messageEvent.isShow_red_dot()) {
            // Stored before the dialog opens so confirm and cancel act on this message.
            this.messageEvent = messageEvent;
            dialog.show();
            if(messageEvent.getTitle() !=null){
                dialog.setContentText(messageEvent.getContent());
            }else{
                dialog.setContentText("");
            }
            // The go-to button is hidden when there is no url, since confirm would do nothing
            // without one.
            if(messageEvent.getUrl()==null || messageEvent.getUrl().equals("")){
                dialog.setGoToInvisible();
            }
        }
    }
    MessageEvent messageEvent;
    public boolean need_keyboardevent = true; //是否点击屏幕，自动隐藏键盘
    public boolean need_bar_green = true; //是否设置状态栏颜色
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden for the focused view before the event is
        // dispatched. Exceptions thrown during dispatch are swallowed and reported as unhandled
        // only on this path; when need_keyboardevent is false they propagate.
        if (need_keyboardevent) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    View v = getCurrentFocus();
                    KeyBoardUtil.hideKeyboard(ev, v, this);
                    break;
            }
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty hook; subclasses override it when needed.
     */
    public void rest() {

    }

    public void postTakePhoto() {

    }

    //注册耳机按钮监听
    public void registerHeadsetReceiver(Context context) {
        // Media button events are routed to MediaIntentReceiver by component name; any failure is
        // ignored so activity creation still goes on.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ComponentName rec = new ComponentName(context.getPackageName(), MediaIntentReceiver.class.getName());
            audioManager.registerMediaButtonEventReceiver(rec);
        } catch (Exception e) {
        }
    }

    //取消注册耳机按钮监听
    public void unregisterHeadsetReceiver(Context context) {
        // Builds the same ComponentName as the register call so the two match; failures are
        // ignored so onDestroy still completes.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ComponentName rec = new ComponentName(context.getPackageName(), MediaIntentReceiver.class.getName());
            audioManager.unregisterMediaButtonEventReceiver(rec);
        }catch (Exception e) {
        }
    }
}
