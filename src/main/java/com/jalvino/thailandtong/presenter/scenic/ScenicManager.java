/*
 * Decides whether a scenic spot is unlocked for the user and reports the answer, with a price
 * string, through IUnLock, which must be set before either check runs. Both checks first ask
 * FileUtil.checkFile about the id; when it reports true, they answer unlocked with price "0" at
 * once. Otherwise isUnLock asks PayManager and isUnLock_New asks MyDataManager, and the answer
 * arrives asynchronously from their listeners.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CheckIsPayResponse;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import java.io.File;

public class ScenicManager {

    private Activity activity;

    MyDataManager myDataManager;

    /**
     * Stays null when the external "scenics" directory is unavailable; in that case the
     * constructor shows a toast instead.
     */
    private String offlineDir; // 文件存储路径

    private ScenicDetailManager scenicDetailManager;

    private PayManager payManager;

    private IUnLock iUnLock;

    private Boolean isUnLock = false;

    public ScenicManager(Activity activity) {
        this.activity = activity;
        File file = activity.getExternalFilesDir("scenics");
        if (file != null) {
            offlineDir = activity.getExternalFilesDir("scenics").getAbsolutePath();
        } else {
            ToastUtil.showLongToast(activity, R.string.can_not_get_starage_state);
        }
        scenicDetailManager = new ScenicDetailManager(activity);
        payManager = new PayManager(activity);
        myDataManager = new MyDataManager(activity);
    }

    public void setIUnLock(IUnLock iUnLock) {
        this.iUnLock = iUnLock;
    }

    public void isUnLock(final int scenic_id) {
        if (FileUtil.checkFile(scenic_id)) {
            XLog.i("ycc", "gagagappq==111");
            iUnLock.onSuccess(true,"0");
        } else {
            // The listener is registered before checkIsPay is called, so the reply has a handler.
            // The id is sent as a string, for example 42 becomes "42".
            payManager.setCheckPayListener(new PayManager.CheckPayListener() {
                @Override
                public void onSuccess(CheckIsPayResponse response) {
                    // A null response, or a response with a null result, reports locked with the
                    // fixed price string shown in that branch.
                    if (response == null) {
                        iUnLock.onSuccess(false,"888");
                    } else {
                        CheckIsPayResponse.Result result = response.getResult();
                        if (result != null) {
                            // Unlocked when pay_status is 1 or the price is exactly "0". For
                            // example, pay_status 0 with price "0" unlocks, while pay_status 0
                            // with price "30" reports locked with "30".
                            if (result.getPay_status()==1||result.getPrice().equals("0")) {
                                XLog.i("ycc", "gagagappq==222");
                                iUnLock.onSuccess(true,result.getPrice());
                            } else {
                                XLog.i("ycc", "gagagappq==333");
                                iUnLock.onSuccess(false,result.getPrice());
                            }
                        } else {
                            XLog.i("ycc", "gagagappq==444");
                            iUnLock.onSuccess(false,"999999");
                        }
                    }
                }
            });
            payManager.checkIsPay(scenic_id + "");
        }
    }


    public void isUnLock_New(final int scenic_id) {
        if (FileUtil.checkFile(scenic_id)) {
            XLog.i("ycc", "gagagappq==111");
            iUnLock.onSuccess(true,"0");
        } else {
            myDataManager.setHasPayListener(new MyDataManager.HasPayListener() {
                @Override
                public void onSuccess(Boolean has_pay) {
                    // Only the boolean comes from the pay check here; the price argument is always
                    // the fixed string shown.
                    iUnLock.onSuccess(has_pay,"777");
                }
            });
            myDataManager.checkHasPayScenic(scenic_id + "");
        }
    }

    public interface IUnLock {
        void onSuccess(boolean isUnLock,String price);
    }

}
