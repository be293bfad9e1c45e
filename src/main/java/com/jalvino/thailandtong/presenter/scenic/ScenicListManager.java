/*
 * Loads scenic lists for a country, city and keyword and loads search hints, handing results to
 * callbacks the caller must register beforehand. With a connection, a list request is sent
 * asynchronously. On success it advances the shared page counter, caches the result under a key
 * built from country, city and keyword, then notifies IGetScenicListData. Without a connection,
 * the same key is read back from AcacheManager instead. Search hints go straight to the network
 * and report to IScenicSearchAuth.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.SearchHintsRequestBean;
import com.jalvino.thailandtong.model.bean.request.SenicListRequestBean;
import com.jalvino.thailandtong.model.bean.response.SearchHintResponse;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.presenter.base.AcacheManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class ScenicListManager {
    /**
     * Sent as request_type in every non-keyword list request.
     */
    public static final int SORT_MODE_DEFAULT = 3;

    /**
     * Sent as the banner field in every non-keyword list request.
     */
    public static final int BANNER_MODE_NONE = 0;

    public static String ACACHESCENICLIST = "acachesceniclist_";

    private Activity activity;

    private IGetScenicListData iGetScenicListData;

    /**
     * Page number for the next non-keyword list request. It starts at 1 and grows by one after
     * each successful list response, so repeated calls walk forward through pages. Call setPage,
     * for example setPage(1), to start over for a new filter.
     */
    private int page = 1;

    private AcacheManager acacheManager;

    private IScenicSearchAuth iScenicSearchAuth;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public void setIGetScenicListData(IGetScenicListData iGetScenicListData) {
        this.iGetScenicListData = iGetScenicListData;
    }

    public void setIScenicSearchAuth(IScenicSearchAuth iScenicSearchAuth) {
        this.iScenicSearchAuth = iScenicSearchAuth;
    }

    public ScenicListManager(Activity activity) {
        this.activity = activity;
        acacheManager = new AcacheManager(activity);
    }

    /**
     * iGetScenicListData must be set first, because both the offline and online paths call it. A
     * null country is replaced by a fresh SingleCountryBean so the key and the request can still
     * read an id. Key example: country id 5, city 12, keyword "wat" gives "5_12_wat". A null
     * keyword is concatenated as "null", giving "5_12_null".
     */
    public void getScenicListData(SingleCountryBean country, int city_id, String keyword, final String limit, final String provice_id) {
        // 如果country 为空取默认country
        final SingleCountryBean tempCountry = country == null ? new SingleCountryBean() : country;
        // 缓存keyValue
        final String key = tempCountry.getId()+"_"+city_id+"_"+keyword;
        // Offline, the toast is shown and the callback still fires with whatever AcacheManager
        // returns for the key. That is the list last stored online for the same country, city and
        // keyword.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
            SingleCountryBean singleCountryBean = acacheManager.getScenicListTempcountry(key);
            SenicListBean senicListBean = acacheManager.getScenicListSceniclist(key);
            iGetScenicListData.onSuccess(singleCountryBean, senicListBean);
        } else {
            getScenicListDataFromNet(key, tempCountry, city_id, keyword, limit, provice_id);
        }
    }


    /**
     * Builds the request with page size 20, then overrides limit and province only when those
     * strings are non-null and non-empty. The request is sent asynchronously, so the result
     * arrives later through the listener, not on return.
     */
    private void getScenicListDataFromNet(final String key, final SingleCountryBean tempCountry, int city_id, String keyword, String limit, String provice_id) {
        XLog.i("ycc", "fadfadf==asdfad55==111");
        SenicListRequestBean requestBean = getRequestBean(tempCountry.getId(), city_id, keyword, 20);
        if (limit != null && !limit.equals("")) {
            requestBean.setLimit(limit);
        }
        if (provice_id != null && !provice_id.equals("")) {
            requestBean.setProvince_id(provice_id);
        }
        JsonAbsRequest<SenicListBean> request = new JsonAbsRequest<SenicListBean>(APIURL.URL_SCENIC_LIST(), requestBean) {
        };
        request.setHttpListener(new HttpListener<SenicListBean>() {
            @Override
            public void onStart(AbstractRequest<SenicListBean> request) {
                super.onStart(request);
            }

            public void onSuccess(SenicListBean senicList, Response<SenicListBean> response) {
                // Only errorCode "1" counts as success. Any other code is passed to
                // BaseHttpManager.dealError, the callback is not called and the page does not
                // advance.
                if (!senicList.getErrorCode().equals("1")){
                    BaseHttpManager.dealError(activity, senicList);
                } else {
                    super.onSuccess(senicList, response);
                    // The page advances before caching and notifying, so a callback that
                    // immediately asks for more gets the next page.
                    page = page + 1;
                    acacheManager.setScenicList(key, tempCountry, senicList);
                    iGetScenicListData.onSuccess(tempCountry, senicList);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<SenicListBean> response) {
                // Transport failures only reach the library default; iGetScenicListData is not
                // called for this load.
                super.onFailure(e, response);
            }

            @Override
            public void onCancel(SenicListBean result, Response<SenicListBean> response) {
                super.onCancel(result, response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }


    /**
     * With a non-empty keyword, this builds a keyword search from the fixed constructor values 1
     * and 20, without reading the page counter, page_size, country or city. Otherwise it builds a
     * filtered list request carrying the current page counter and the given page size. Both
     * branches set cate to 1 and attach the access token.
     */
    private SenicListRequestBean getRequestBean(int country_id, int city_id, String keyword, int page_size) {
        SenicListRequestBean requestBean = null;
        if (keyword != null && !keyword.equals("")) {
            requestBean = new SenicListRequestBean(1, 20, keyword);
            requestBean.setCate(1);
            requestBean.setAccess_token(EncryptionManager.getAccessToken());
        } else {
            requestBean = new SenicListRequestBean();
            requestBean.setCountry_id(country_id);
            requestBean.setCity_id(city_id);
            requestBean.setRequest_type(SORT_MODE_DEFAULT);
            requestBean.setPage(page);
            requestBean.setPage_size(page_size);
            requestBean.setKeyword(keyword);
            requestBean.setBanner(BANNER_MODE_NONE);
            requestBean.setAccess_token(EncryptionManager.getAccessToken());
            requestBean.setCate(1);
            requestBean.setFrom("scenic");
        }
        return requestBean;
    }


    /**
     * Asks for search hints without a connectivity check. iScenicSearchAuth must be set before the
     * response arrives, since success calls onSuccess and failure calls onFail.
     */
    public void getScenicSearchAuth(String keyword) {
        SearchHintsRequestBean hintsRequestBean = new SearchHintsRequestBean(keyword);
        String url = APIURL.URL_SEARCH_HINT();
        JsonAbsRequest<SearchHintResponse> request = new JsonAbsRequest<SearchHintResponse>(url, hintsRequestBean) {
        };
        request.setHttpListener(new HttpListener<SearchHintResponse>() {
            @Override
            public void onSuccess(SearchHintResponse searchHintResponse, Response<SearchHintResponse> response) {
                super.onSuccess(searchHintResponse, response);


                iScenicSearchAuth.onSuccess(searchHintResponse);
            }

            @Override
            public void onFailure(HttpException e, Response<SearchHintResponse> response) {
                super.onFailure(e, response);

                iScenicSearchAuth.onFail();

            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }


    /**
     * Receives the country used for the load and the list, which is either fresh from the server
     * or read from the cache while offline.
     */
    public interface IGetScenicListData {
        void onSuccess(SingleCountryBean country, SenicListBean senicListBean);
    }

    public interface IScenicSearchAuth {
        void onSuccess(SearchHintResponse searchHintResponse);

        void onFail();
    }

}
