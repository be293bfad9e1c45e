/*
 * Answers whether the user has paid for a given scenic spot, using the user's data response kept
 * in an ACache under the my-data URL. The async path reads the cache first, then falls back to a
 * blocking network request on a background thread. It reports the outcome through HasPayListener
 * on the main thread. loadFromNet stores successful replies in the cache, clearMyDataCache removes
 * them, and hasPayScenic_cacheData checks the cache alone.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.MyDataResponse;
import com.jalvino.thailandtong.model.bean.response.SimpleScenicOrderBean;
import com.litesuits.http.request.JsonAbsRequest;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 我的数据
 */

public class MyDataManager {

    private ACache aCache;
    //本地缓存url
    private String url;
    private Activity activity;

    public HasPayListener getHasPayListener() {
        return hasPayListener;
    }

    public void setHasPayListener(HasPayListener hasPayListener) {
        this.hasPayListener = hasPayListener;
    }

    /**
     * Receives every verdict from dealResponse, including those reached through
     * hasPayScenic_cacheData. It may be null.
     */
    HasPayListener hasPayListener ;
    public MyDataManager(Activity activity){
        this.activity= activity;
        // The same string serves as request URL and cache key, so reads, writes and removal all
        // use one entry.
        url = APIURL.URL_MY_DATA();

    }
    public void checkHasPayScenic(final String scenic_id){
        try {
                loadScenicDataAsync(scenic_id);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //先从本地读取，如果本地是空数据，再从网络读取
        public void loadScenicDataAsync(final String scenic_id) {
            // doInBackground runs off the main thread, where the blocking network call in
            // loadFromNet is allowed. onPostExecute then calls the listener on the main thread.
            AsyncTask<Integer, Void, MyDataResponse> task = new AsyncTask<Integer, Void, MyDataResponse>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected MyDataResponse doInBackground(Integer... params) {
                    MyDataResponse scenicDetailResponseBean = getMyData();
                    return scenicDetailResponseBean;
                }

                @Override
                protected void onPostExecute(MyDataResponse myDataResponse) {
                    if (myDataResponse!=null){
                    dealResponse(myDataResponse,scenic_id);
                    }else {
                        try{
                            // A null response still goes through dealResponse, so the listener
                            // hears false. An analytics event then records the miss with a
                            // timestamp and, when known, the user id.
                            dealResponse(myDataResponse,scenic_id);
                            //从SP中取本地的缓存信息。
                            AccountInfoBean info = SharedPreference.getUserInfo();
                            Map<String,String> map = new HashMap<String,String>();
                            map.put("timestamp",""+System.currentTimeMillis());
                            if(info!=null){
                                map.put("uid",info.getUid());
                            }
                            MobclickAgent.onEvent(activity,"myDataResponseNull",map);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Each call creates a new cached thread pool for its single task.
            task.executeOnExecutor(Executors.newCachedThreadPool());

        }
        //从网络读取
        public void loadNetAsync() {
            // Runs only for its side effect: a successful network reply refreshes the cache. The
            // result itself is discarded.
            AsyncTask<Integer, Void, MyDataResponse> task = new AsyncTask<Integer, Void, MyDataResponse>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected MyDataResponse doInBackground(Integer... params) {
                    MyDataResponse scenicDetailResponseBean = loadFromNet();
                    return scenicDetailResponseBean;
                }

                @Override
                protected void onPostExecute(MyDataResponse myDataResponse) {
                }
            };
            task.executeOnExecutor(Executors.newCachedThreadPool());

        }
    public boolean dealResponse(MyDataResponse myDataResponse,String scenic_id){
        boolean flag = true;
            if(myDataResponse != null){
                try{
                    // Any null along this chain throws, is caught below and ends as false.
                    List<SimpleScenicOrderBean> scenics_payed = myDataResponse.getResult()
                            .getScenic_order().getResult().getItems();
                    if(scenics_payed == null || scenics_payed.size()<=0){

                    } else{
                        for(SimpleScenicOrderBean curBean : scenics_payed){
                            // Trace: suppose the items have scenic ids "12" and "34" and scenic_id
                            // is "34". The loop stops at the second item, reports true and returns
                            // true. No match, or empty or null items, report false.
                            if(curBean.getScenic_id()!=null && curBean.getScenic_id().equals(scenic_id)){
                                if (hasPayListener!=null)
                                hasPayListener.onSuccess(true);
                                return flag;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (hasPayListener!=null)
                hasPayListener.onSuccess(false);
        return  false;

    }
    public interface HasPayListener{
        void onSuccess(Boolean hasPay);
    }
    /**
     *先从本地获取
     * @return
     */
    public MyDataResponse getMyData(){
        MyDataResponse myDataResponse = null;
        try{
            myDataResponse = loadLocalCache();
        }catch (Exception e){
            e.printStackTrace();
        }
        //判断是否有缓存
        if(myDataResponse ==null){
            //从网络加载数据时：
            myDataResponse = loadFromNet();
        }
        return myDataResponse;
    }

    public MyDataResponse loadLocalCache(){
        aCache = ACache.get();
        MyDataResponse myDataResponse =(MyDataResponse) aCache.getAsObject(url);
        return myDataResponse;
    }
    //从网络加载数据时：
    public MyDataResponse loadFromNet(){
        MyDataResponse myDataResponse = null;
        // A logged-out user gets null with no request, which loadScenicDataAsync then reports as
        // not paid.
        boolean isLogin = SmuserManager.isLogin();
        if(!isLogin){
            return null;
        }

        BaseRequestBean budgetSummaryOneModelRequest = new BaseRequestBean();
        JsonAbsRequest<MyDataResponse> purseLogsAbsRequest = new JsonAbsRequest<MyDataResponse>(url,
                budgetSummaryOneModelRequest) { };
        // get returns the parsed body directly, so this blocks the calling thread and must not run
        // on the main thread.
        myDataResponse =  LiteHttpUtils.getInstance().get(purseLogsAbsRequest);
        // Only replies with error code "1" are cached, so a failed reply is not reused on the next
        // read.
        if(null != myDataResponse
                &&null != myDataResponse.getErrorCode()
                && myDataResponse.getErrorCode().equals("1")
                ){
            //本地缓存,缓存时间永久是3年：
            try {
                aCache = ACache.get();
                // 3*365*24*60*60 is 94,608,000, which is three 365-day years counted in seconds.
                aCache.put(url,myDataResponse,3*365*24*60*60);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return myDataResponse;
    }

    /**
     * 清除我的数据缓存
     */
    public void clearMyDataCache(){
        aCache = ACache.get();
        // Afterwards getMyData misses the cache and goes back to the network.
        if(aCache.remove(url)){
        }

    }

    /**
     * Synchronous and cache-only. No cached data, or a read error, returns false, and unlike the
     * async path the listener is not called for a cache miss.
     */
    public boolean hasPayScenic_cacheData(String scenicId) {
        try{
            MyDataResponse myDataResponse = loadLocalCache();
            //判断是否有缓存
            if(myDataResponse !=null){
                return dealResponse(myDataResponse,scenicId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
