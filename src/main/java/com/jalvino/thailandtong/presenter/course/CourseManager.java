/*
 * Issues the course-related server requests for one screen and hands each parsed response to a
 * listener registered through the matching setter. Every request method first checks connectivity
 * and does nothing at all when offline. Otherwise it builds a request bean or query string, wraps
 * it in a JsonAbsRequest and runs it asynchronously through the shared LiteHttpUtils instance.
 * Results come back only through success callbacks, and failures reach no listener. The two paged
 * lists share one page counter and one loading flag, so a caller that switches between them must
 * reset the page with setPage_fromme first.
 */
package com.jalvino.thailandtong.presenter.course;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.request.ChapterRequestBean;
import com.jalvino.thailandtong.model.bean.request.CourseListRequest;
import com.jalvino.thailandtong.model.bean.response.ChapterResponse;
import com.jalvino.thailandtong.model.bean.response.CourseHomeResponse;
import com.jalvino.thailandtong.model.bean.response.CourseListResponse;
import com.jalvino.thailandtong.model.bean.response.CourseOrderResponse;
import com.jalvino.thailandtong.model.bean.response.TuanResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.fmmodule.model.FmVideoRequest;

public class CourseManager{

    private Activity activity;
    /**
     * Next page to request for both getCourseOrderList and getCourseList. It starts at 1 and
     * advances by one only after a successful page, so a failed request retries the same page on
     * the next call.
     */
    private int page_fromme = 1;	//页码
    /**
     * Items per page, copied into the request bean of both paged requests on every call.
     */
    private int page_size = 20;
    /**
     * Cleared when a paged request ends in success or failure. The request methods never set it,
     * so a caller that uses it to block duplicate loads must set it true itself through setLoading
     * before calling.
     */
    private boolean loading = false;


    public CourseManager(Activity activity){
        this.activity = activity;
    }

    /**
     * Success listeners, one per request kind; each may be null, in which case the matching
     * response is parsed and then dropped. getTuandDetail and getCourseDetail both report through
     * iTuanDetail.
     */
    ITuanDetail iTuanDetail;
    IChapterDetail iChapterDetail;
    ICourseHome iCourseHome;
    ICourseOrder iCourseOrder;
    ICourseList iCourseList;

    /**********************************************************************/
    /**************************** 课程相关数据请求 *****************************/
    /**********************************************************************/
    /***
     * 获取团课接口信息
     *
     */
    public void getTuandDetail(String id,String batch_no){
        // When offline nothing is sent and no listener is called, so the caller gets no signal
        // either way.
        if (NetUtils.isConnected()){
            BaseRequestBean fmVideoRequest = new BaseRequestBean();
            String url = APIURL.URL_TUAN_DETAIL();
            // Here the id goes into the query string rather than the bean; a null or empty id
            // leaves the bare endpoint URL.
            if (id != null && !id.equals("")){
                url = url + "?id="+id;
            }
            // batch_no is joined with '&' as a parameter following id, so id 5 and batch_no 2 give
            // a URL ending in ?id=5&batch_no=2.
            if (batch_no != null && !batch_no.equals("")){
                url = url + "&batch_no="+batch_no;
            }
            // The empty anonymous subclass keeps TuanResponse in the generic superclass, where it
            // can be read by reflection at runtime despite type erasure.
            JsonAbsRequest<TuanResponse> jsonAbsRequest = new JsonAbsRequest<TuanResponse>(url, fmVideoRequest) {};
            jsonAbsRequest.setHttpListener(new HttpListener<TuanResponse>() {
                @Override
                public void onSuccess(TuanResponse baseResponseBean, Response<TuanResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    if (iTuanDetail != null){
                        iTuanDetail.onSuccess(baseResponseBean);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<TuanResponse> response) {
                    // Failures are not forwarded; a registered iTuanDetail simply never hears
                    // back.
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<TuanResponse> response) {
                    super.onEnd(response);
                }
            });
            // Returns at once; the listener methods run later, when the request completes.
            LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
        }
    }

    /***
     * 获取课程详情
     *
     */
    public void getCourseDetail(String id){
        if (NetUtils.isConnected()){
            BaseRequestBean fmVideoRequest = new BaseRequestBean();
            String url = APIURL.URL_COURSE_DETAIL();
            if (id != null && !id.equals("")){
                url = url + "?id="+id;
            }

            // Parsed as TuanResponse and delivered to iTuanDetail, the same listener
            // getTuandDetail uses, so a screen issuing both receives both results through one
            // method.
            JsonAbsRequest<TuanResponse> jsonAbsRequest = new JsonAbsRequest<TuanResponse>(url, fmVideoRequest) {};
            jsonAbsRequest.setHttpListener(new HttpListener<TuanResponse>() {
                @Override
                public void onSuccess(TuanResponse baseResponseBean, Response<TuanResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    if (iTuanDetail != null){
                        iTuanDetail.onSuccess(baseResponseBean);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<TuanResponse> response) {
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<TuanResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
        }
    }

    /***
     * 获取章节详情
     *
     */
    public void getChapterDetail(String id,String album_id){
        if (NetUtils.isConnected()){
            // Unlike the detail requests above, id and album_id travel in the request bean, and a
            // null or empty value is left unset rather than sent.
            ChapterRequestBean chapterRequestBean = new ChapterRequestBean();
            String url = APIURL.URL_CHAPTER_DETAIL();
            if (id != null && !id.equals("")){
                chapterRequestBean.setId(id);
            }
            if (album_id != null && !album_id.equals("")){
                chapterRequestBean.setAlbum_id(album_id);
            }

            JsonAbsRequest<ChapterResponse> jsonAbsRequest = new JsonAbsRequest<ChapterResponse>(url, chapterRequestBean) {};
            jsonAbsRequest.setHttpListener(new HttpListener<ChapterResponse>() {
                @Override
                public void onSuccess(ChapterResponse baseResponseBean, Response<ChapterResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    if (iChapterDetail != null){
                        iChapterDetail.onSuccess(baseResponseBean);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<ChapterResponse> response) {
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<ChapterResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
        }
    }

    /***
     * 获取课程首页
     *
     */
    public void getCourseHome(){
        if (NetUtils.isConnected()){
            // The home request carries no parameters beyond the plain base bean.
            BaseRequestBean requestBean = new BaseRequestBean();
            String url = APIURL.URL_COURSE_HOME();

            JsonAbsRequest<CourseHomeResponse> jsonAbsRequest = new JsonAbsRequest<CourseHomeResponse>(url, requestBean) {};
            jsonAbsRequest.setHttpListener(new HttpListener<CourseHomeResponse>() {
                @Override
                public void onSuccess(CourseHomeResponse baseResponseBean, Response<CourseHomeResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    if (iCourseHome != null){
                        iCourseHome.onSuccess(baseResponseBean);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<CourseHomeResponse> response) {
                    super.onFailure(e, response);
                }

                @Override
                public void onEnd(Response<CourseHomeResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
        }
    }

    /***
     * 获取课程订单列表
     * @param pay_status 支付状态
     */
    public void getCourseOrderList(String pay_status){

        if (NetUtils.isConnected()){
            // Page, page size and payment status all go in the bean; pay_status is set exactly as
            // given, null included.
            FmVideoRequest fmVideoRequest = new FmVideoRequest();
            fmVideoRequest.setPage(page_fromme);
            fmVideoRequest.setPage_size(page_size);
            fmVideoRequest.setPay_status(pay_status);

            String url = APIURL.URL_COURSE_ORDER();

            JsonAbsRequest<CourseOrderResponse> jsonAbsRequest = new JsonAbsRequest<CourseOrderResponse>(url, fmVideoRequest) {};
            jsonAbsRequest.setHttpListener(new HttpListener<CourseOrderResponse>() {
                @Override
                public void onSuccess(CourseOrderResponse baseResponseBean, Response<CourseOrderResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    // Advance only after success: starting from page 1, the first success makes
                    // the next call request page 2.
                    page_fromme ++;
                    loading = false;
                    if (iCourseOrder != null){
                        iCourseOrder.onSuccess(baseResponseBean);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<CourseOrderResponse> response) {
                    super.onFailure(e, response);
                    // The page is not advanced, so the next call repeats the failed page.
                    loading = false;
                }

                @Override
                public void onEnd(Response<CourseOrderResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
        }
    }

    public void getCourseList(String cate_id){
        if (NetUtils.isConnected()){
            // Same paging as the order list, reading the same page_fromme counter; cate_id selects
            // the category.
            CourseListRequest fmVideoRequest = new CourseListRequest();
            fmVideoRequest.setPage(page_fromme);
            fmVideoRequest.setPage_size(page_size);
            fmVideoRequest.setCate_id(cate_id);

            String url = APIURL.URL_COURSE_LIST();

            JsonAbsRequest<CourseListResponse> jsonAbsRequest = new JsonAbsRequest<CourseListResponse>(url, fmVideoRequest) {};
            jsonAbsRequest.setHttpListener(new HttpListener<CourseListResponse>() {
                @Override
                public void onSuccess(CourseListResponse baseResponseBean, Response<CourseListResponse> response) {
                    super.onSuccess(baseResponseBean, response);
                    // Shared counter: a success here also moves the page that the order list will
                    // request next.
                    page_fromme ++;
                    loading = false;
                    if (iCourseList != null){
                        iCourseList.onSuccess(baseResponseBean);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<CourseListResponse> response) {
                    super.onFailure(e, response);
                    loading = false;
                }

                @Override
                public void onEnd(Response<CourseListResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonAbsRequest);
        }
    }




    /**********************************************************************/
    /**************************** 课程相关请求结果的回调 *****************************/
    /**********************************************************************/
    public interface ITuanDetail {
        /**
         * Each listener interface has only a success method, with no failure or offline
         * notification, so any timeout or spinner must be handled by the caller.
         */
        void onSuccess(TuanResponse response);
    }

    public interface IChapterDetail {
        void onSuccess(ChapterResponse response);
    }

    public interface ICourseHome {
        void onSuccess(CourseHomeResponse response);
    }

    public interface ICourseOrder {
        void onSuccess(CourseOrderResponse response);
    }

    public interface ICourseList {
        void onSuccess(CourseListResponse response);
    }



    public ITuanDetail getiTuanDetail() {
        return iTuanDetail;
    }

    public void setiTuanDetail(ITuanDetail iTuanDetail) {
        this.iTuanDetail = iTuanDetail;
    }

    public IChapterDetail getiChapterDetail() {
        return iChapterDetail;
    }

    public void setiChapterDetail(IChapterDetail iChapterDetail) {
        this.iChapterDetail = iChapterDetail;
    }

    public ICourseHome getiCourseHome() {
        return iCourseHome;
    }

    public void setiCourseHome(ICourseHome iCourseHome) {
        this.iCourseHome = iCourseHome;
    }

    public ICourseOrder getiCourseOrder() {
        return iCourseOrder;
    }

    public void setiCourseOrder(ICourseOrder iCourseOrder) {
        this.iCourseOrder = iCourseOrder;
    }

    public ICourseList getiCourseList() {
        return iCourseList;
    }

    public void setiCourseList(ICourseList iCourseList) {
        this.iCourseList = iCourseList;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    /**
     * Set back to 1 before reloading a list from the start, or before switching between the order
     * list and the course list, since both read this counter.
     */
    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public int getPage_size() {
        return page_size;
    }

    /**
     * Takes effect on the next paged request; requests already sent keep the size they were built
     * with.
     */
    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The only way to set the flag true; the request methods themselves only ever clear it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
