/*
 * Loads the FM audio module's data from the server and hands each parsed response to a view
 * listener. Each request method builds a URL or request bean, sends it with
 * LiteHttpUtils.getInstance().executeAsync and, on success, passes the result to the matching
 * listener field. The listener must be set through its setter before the request is sent. Three
 * values are shared between calls: the albumListPage cursor, the page_fromme cursor (used by both
 * the category list and the comment list) and the loading flag. Audio detail also has an offline
 * path that rebuilds its response from downloaded entries in ScenicZipDao.
 */
package com.bratetra.fmmodule.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.bean.response.CommentResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumDetailResponse;
import com.bratetra.fmmodule.model.FmAlbumResponse;
import com.bratetra.fmmodule.model.FmAudioListResponse;
import com.bratetra.fmmodule.model.FmAudioRequest;
import com.bratetra.fmmodule.model.FmAudioResponse;
import com.bratetra.fmmodule.model.FmCateRequest;
import com.bratetra.fmmodule.model.FmCateResponse;
import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.bratetra.fmmodule.model.FmMainResponse;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Owns the listeners and paging cursors for one Activity. The Activity is used for toasts and, in
 * getFmCateList, to choose the request's "from" value.
 */
public class FmManager {
    private IFmMain iFmMain;
    private IFmAudio iFmAudio;
    private IFmAlbum iFmAlbum;
    private IFmAlbumDetail iFmAlbumDetail;
    private IFMCateList iFMCateList;
    private IFmAudioList iFmAudioList;
    private Activity activity;
    private IFmAudioDetail iFmAudioDetail;
    private String offlineDir;

    private Boolean isUnLock = false;

    /**
     * Returns the next album page that getFmAlbum will request. After each successful album
     * response it is one higher.
     */
    public int getAlbumListPage() {
        return albumListPage;
    }

    /**
     * Setting -1 makes the next getFmAlbum call skip the request and pass null to the album
     * listener. Setting 1 starts the list from its first page again.
     */
    public void setAlbumListPage(int albumListPage) {
        this.albumListPage = albumListPage;
    }

    /**
     * Starts at 1 and is only raised by getFmAlbum's success handler, so it can reach -1 only
     * through setAlbumListPage.
     */
    private int albumListPage = 1;



    public IFmAudioList getiFmAudioList() {
        return iFmAudioList;
    }

    public void setiFmAudioList(IFmAudioList iFmAudioList) {
        this.iFmAudioList = iFmAudioList;
    }


    public IFMCateList getiFMCateList() {
        return iFMCateList;
    }

    public void setiFMCateList(IFMCateList iFMCateList) {
        this.iFMCateList = iFMCateList;
    }

    public IFmAlbumDetail getiFmAlbumDetail() {
        return iFmAlbumDetail;
    }

    public void setiFmAlbumDetail(IFmAlbumDetail iFmAlbumDetail) {
        this.iFmAlbumDetail = iFmAlbumDetail;
    }

    public IFmAlbum getiFmAlbum() {
        return iFmAlbum;
    }

    public void setiFmAlbum(IFmAlbum iFmAlbum) {
        this.iFmAlbum = iFmAlbum;
    }

    /**
     * Listeners start as null. Each request method calls its own listener, so set that listener
     * before calling the method.
     */
    public FmManager(Activity activity) {
        this.activity = activity;
    }

    public void setiFmAudio(IFmAudio iFmAudio) {
        this.iFmAudio = iFmAudio;
    }

    public void setiFmMain(IFmMain iFmMain) {
        this.iFmMain = iFmMain;
    }

    public IFmAudioDetail getiFmAudioDetail() {
        return iFmAudioDetail;
    }

    public void setiFmAudioDetail(IFmAudioDetail iFmAudioDetail) {
        this.iFmAudioDetail = iFmAudioDetail;
    }

    public IFmAudioLike getiFmAudioLike() {
        return iFmAudioLike;
    }

    public void setiFmAudioLike(IFmAudioLike iFmAudioLike) {
        this.iFmAudioLike = iFmAudioLike;
    }

    private IFmAudioLike iFmAudioLike;

    public IFmCommentLike getiFmCommentLike() {
        return iFmCommentLike;
    }

    public void setiFmCommentLike(IFmCommentLike iFmCommentLike) {
        this.iFmCommentLike = iFmCommentLike;
    }

    private IFmCommentLike iFmCommentLike;

    public IFmAudioComment getiFmAudioComment() {
        return iFmAudioComment;
    }

    public void setiFmAudioComment(IFmAudioComment iFmAudioComment) {
        this.iFmAudioComment = iFmAudioComment;
    }

    private IFmAudioComment iFmAudioComment;


    /**
     * Each interface below is a one-method success callback for one request. None has a failure
     * method, and the shown failure handlers call no listener.
     */
    public interface IFmAudio {
        public void onSuccess(FmAudioResponse fmAudioResponse);
    }

    public interface IFmMain {
        void onSuccess(FmMainResponse fmMainResponse);
    }

    public interface IFmAlbum {
        void onSuccess(FmAlbumResponse fmAlbumResponse);
    }

    public interface IFmAlbumDetail {
        void onSuccess(FmAlbumDetailResponse fmAlbumDetailResponse);
    }

    public interface IFMCateList{
        void onSuccess(FmCateResponse fmCateResponse);
    }

    /**
     * The type argument is passed through as the caller gives it. The shown code never calls this
     * listener.
     */
    public interface IFmAudioList{
        void onSuccess(int type, FmAudioListResponse fmAudioListResponse);
    }

    public interface IFmAudioDetail{
        void onSuccess(FmAudioListResponse fmAudioListResponse);
    }

    public interface IFmAudioLike{
        void onSuccess(BaseResponseBean baseResponseBean);
    }

    public interface IFmCommentLike{
        void onSuccess(BaseResponseBean baseResponseBean);
    }
    public interface IFmAudioComment{
        void onSuccess(CommentResponse commentResponse);
    }

    public interface IFmCommentList{
        void onSuccess(FmCommentListResponse fmCommentListResponse);
    }


    /**
     * Sends an empty FmAudioRequest to the FMAUDIO endpoint and passes the parsed FmAudioResponse
     * to iFmAudio.
     */
    public void getFmAudio() {
        FmAudioRequest fmAudioRequest = new FmAudioRequest();
        // The empty braces create an anonymous subclass, so FmAudioResponse is kept as the type
        // argument of its generic superclass at runtime.
        JsonAbsRequest<FmAudioResponse> jsonPostRequest = new JsonAbsRequest<FmAudioResponse>(APIURL.FMAUDIO(), fmAudioRequest) {

        };
        jsonPostRequest.setHttpListener(new HttpListener<FmAudioResponse>() {
            @Override
            public void onSuccess(FmAudioResponse fmAudioResponse, Response<FmAudioResponse> response) {
                super.onSuccess(fmAudioResponse, response);

                // Runs only on success. Nothing reaches iFmAudio on failure.
                iFmAudio.onSuccess(fmAudioResponse);

                XLog.i("ycc","gao99glayuw=="+new Gson().toJson(fmAudioResponse));
            }

            @Override
            public void onFailure(HttpException e, Response<FmAudioResponse> response) {
                super.onFailure(e, response);


            }

            @Override
            public void onEnd(Response<FmAudioResponse> response) {
                super.onEnd(response);
            }
        });
        // Returns at once. The response arrives later in the listener above.
        LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
    }

    /**
     * Same flow as getFmAudio but against the home (v2) endpoint, and the result goes to iFmMain.
     */
    public void getFmMain() {
        FmAudioRequest fmAudioRequest = new FmAudioRequest();
        JsonAbsRequest<FmMainResponse> jsonPostRequest = new JsonAbsRequest<FmMainResponse>(APIURL.URL_FM_HOME_V2(), fmAudioRequest) {

        };
        jsonPostRequest.setHttpListener(new HttpListener<FmMainResponse>() {
            @Override
            public void onSuccess(FmMainResponse fmMainResponse, Response<FmMainResponse> response) {
                super.onSuccess(fmMainResponse, response);

                iFmMain.onSuccess(fmMainResponse);

                XLog.i("ycc","gao5699glayuw=="+new Gson().toJson(fmMainResponse));
            }

            @Override
            public void onFailure(HttpException e, Response<FmMainResponse> response) {
                super.onFailure(e, response);


            }

            @Override
            public void onEnd(Response<FmMainResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
    }

    /**
     * Posts one page of a filtered category list and passes the result to iFMCateList. The page
     * number comes from page_fromme, which getCommentList also reads and advances. Call
     * setPage_fromme(1) before starting a new list.
     */
    public void getFmCateList(final int type, int sort, int pcid, int scid, int city_id, int country_id, int province_id) {
        String url = null;
        // -1 means no more pages: the listener gets null and no request is sent.
        if(page_fromme == -1){
            iFMCateList.onSuccess(null);
        }else {
            FmCateRequest fmCateRequest = new FmCateRequest();
            fmCateRequest.setCity_id(city_id);
            fmCateRequest.setCountry_id(country_id);
            fmCateRequest.setProvince_id(province_id);
            fmCateRequest.setPcid(pcid);
            fmCateRequest.setScid(scid);
            fmCateRequest.setSort(sort);
            fmCateRequest.setType(type);
            // The "from" field depends only on the Activity's runtime class name. That one fixed
            // activity class sends "channel", and every other activity sends "clist".
            if ("com.jalvino.thailandtong.view.activity.scenic.CityListenActivity".equals(activity.getClass().getName())) {
                fmCateRequest.setFrom("channel");
            } else {
                fmCateRequest.setFrom("clist");
            }
            url = APIURL.URL_FM_CLIST();
            {
                // Example: with page_fromme 3 and page_size 20, the body asks for page 3 with 20
                // items.
                fmCateRequest.setPage(page_fromme);
                fmCateRequest.setPage_size(page_size);
            }

            JsonAbsRequest<FmCateResponse> jsonPostRequest = new JsonAbsRequest<FmCateResponse>(url, fmCateRequest) {

            };
            jsonPostRequest.setHttpListener(new HttpListener<FmCateResponse>() {
                @Override
                public void onSuccess(FmCateResponse fmCateResponse, Response<FmCateResponse> response) {
                    super.onSuccess(fmCateResponse, response);
                    // The cursor advances before the listener runs. A listener that calls
                    // getFmCateList again therefore fetches the next page.
                    page_fromme++;
                    loading = false;

                    iFMCateList.onSuccess(fmCateResponse);

                    XLog.i("ycc", "gao5699glayuw==" + new Gson().toJson(fmCateResponse));
                }

                @Override
                public void onFailure(HttpException e, Response<FmCateResponse> response) {
                    super.onFailure(e, response);


                }

                @Override
                public void onEnd(Response<FmCateResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
        }

    }

    /**
     * Set by getFmAlbum and getCommentList and cleared when their responses arrive. Callers use
     * it to avoid requesting the same page twice.
     */
    private boolean loading = false;
    /**
     * True while an album or comment page request is outstanding. The category list only clears
     * it.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Requests one page of albums for a country, filtered by keyword, and passes it to iFmAlbum.
     * Each success moves albumListPage to the next page.
     */
    public void getFmAlbum(int country_id,String keyword) {
        // Checked before loading is set, so the end-of-list case leaves loading unchanged.
        if (albumListPage == -1){
            XLog.i("ycc","gao536a88yuw==222ADFA==");
            iFmAlbum.onSuccess(null);
        }else{
            // loading stays true until a response arrives. onFailure also resets it, so a caller
            // that checks isLoading() can request the page again after a failure.
            loading = true;
            // Album paging uses its own cursor, albumListPage, separate from page_fromme. keyword
            // is encoded before it is appended.
            String url = APIURL.FMALBUM() + "?country_id=" + country_id + "&page=" + albumListPage +"&keyword="+Uri.encode(keyword);
            JsonAbsRequest<FmAlbumResponse> jsonPostRequest = new JsonAbsRequest<FmAlbumResponse>(url) {

            };
            jsonPostRequest.setHttpListener(new HttpListener<FmAlbumResponse>() {
                @Override
                public void onSuccess(FmAlbumResponse fmAlbumResponse, Response<FmAlbumResponse> response) {
                    super.onSuccess(fmAlbumResponse, response);
                    // Example: a request sent with albumListPage 1 leaves it at 2 when it
                    // succeeds, so the next call asks for page 2.
                    albumListPage ++;

                    iFmAlbum.onSuccess(fmAlbumResponse);
                    // Cleared only after the listener returns, so isLoading() still reports true
                    // inside iFmAlbum's callback. getCommentList clears it before its callback
                    // instead.
                    loading = false;

                    XLog.i("ycc","gao536a88yuw=="+new Gson().toJson(fmAlbumResponse));
                }

                @Override
                public void onFailure(HttpException e, Response<FmAlbumResponse> response) {
                    super.onFailure(e, response);
                    loading = false;


                }

                @Override
                public void onEnd(Response<FmAlbumResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
        }

    }


    /**
     * Fetches one album's detail by id. When offline it passes null to iFmAlbumDetail and shows a
     * toast, so the listener must accept null.
     */
    public void getFmAlbumDetail(int id) {
        // The offline branch calls the listener synchronously, before this method returns.
        if (!NetUtils.isConnected()) {
            iFmAlbumDetail.onSuccess(null);
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        }else {

            XLog.i("ycc", "gaowoalkdk==" + id);
            String url = APIURL.FMALBUM_DETAIL() + "?id=" + id;
            JsonAbsRequest<FmAlbumDetailResponse> jsonPostRequest = new JsonAbsRequest<FmAlbumDetailResponse>(url) {

            };
            jsonPostRequest.setHttpListener(new HttpListener<FmAlbumDetailResponse>() {
                @Override
                public void onSuccess(FmAlbumDetailResponse fmAlbumDetailResponse, Response<FmAlbumDetailResponse> response) {
                    super.onSuccess(fmAlbumDetailResponse, response);

                    iFmAlbumDetail.onSuccess(fmAlbumDetailResponse);

                    XLog.i("ycc", "gao536a88yuw==" + new Gson().toJson(fmAlbumDetailResponse));
                }

                @Override
                public void onFailure(HttpException e, Response<FmAlbumDetailResponse> response) {
                    super.onFailure(e, response);


                }

                @Override
                public void onEnd(Response<FmAlbumDetailResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
        }
    }


    /**
     * Sends a like for obj_id. type_id is passed through unchanged. The callback is chosen by
     * obj_type_id, which is final so the anonymous listener can read it.
     */
    public void like(String obj_id, int type_id, final int obj_type_id) {
        if(!NetUtils.isConnected()){
            ToastUtil.showLongToast(activity,R.string.network_unusable);
        }else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String url = APIURL.LIKE() + "?obj_type_id=" +obj_type_id + "&obj_id=" + obj_id + "&type_id=" + type_id;
            JsonAbsRequest<BaseResponseBean> jsonPostRequest = new JsonAbsRequest<BaseResponseBean>(url, baseRequestBean) {

            };
            jsonPostRequest.setHttpListener(new HttpListener<BaseResponseBean>() {
                @Override
                public void onSuccess(BaseResponseBean baseResponseBean, Response<BaseResponseBean> response) {
                    super.onSuccess(baseResponseBean, response);

                    // Only obj_type_id 1 (audio listener) and 5 (comment listener) get a callback.
                    // Any other value is sent to the server, but no listener hears the result.
                    if (obj_type_id == 1) {
                        iFmAudioLike.onSuccess(baseResponseBean);
                    }else if (obj_type_id == 5) {
                        iFmCommentLike.onSuccess(baseResponseBean);
                    }

                }

                @Override
                public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                    super.onFailure(e, response);


                }

                @Override
                public void onEnd(Response<BaseResponseBean> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
        }

    }



    /**
     * Posts a comment on audio_id and passes the CommentResponse to iFmAudioComment. Offline, only
     * a toast is shown.
     */
    public void addComment(String audio_id,String content,String reply_comment_id,int obj_type_id) {
        if(!NetUtils.isConnected()){
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        }else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            // content is encoded, so spaces, '&' and '#' in it stay part of the comment.
            String url = APIURL.URL_ADD_FM_COMMENT() + "?obj_id=" +audio_id+ "&content="+ Uri.encode(content);
            // A non-empty reply_comment_id makes this a reply: the reply id is added and
            // obj_type_id is always 5, whatever was passed. Example: reply_comment_id "12" with
            // obj_type_id 1 sends reply_comment_id=12&obj_type_id=5. Null or "" sends
            // obj_type_id=1.
            if (reply_comment_id != null && !reply_comment_id.equals("")){
                url = url+"&reply_comment_id="+reply_comment_id+"&obj_type_id="+5;
            }else {
                url = url+"&obj_type_id="+obj_type_id ;
            }
            JsonAbsRequest<CommentResponse> jsonPostRequest = new JsonAbsRequest<CommentResponse>(url, baseRequestBean) {

            };
            jsonPostRequest.setHttpListener(new HttpListener<CommentResponse>() {
                @Override
                public void onSuccess(CommentResponse baseResponseBean, Response<CommentResponse> response) {
                    super.onSuccess(baseResponseBean, response);

                    iFmAudioComment.onSuccess(baseResponseBean);



                }

                @Override
                public void onFailure(HttpException e, Response<CommentResponse> response) {
                    super.onFailure(e, response);


                }

                @Override
                public void onEnd(Response<CommentResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
        }

    }

    /**
     * Loads one audio's detail with its album playlist and passes it to iFmAudioDetail. Offline,
     * it rebuilds the response from downloaded entries. Online, it fetches from the server and,
     * for the downloaded playlist type, replaces the album's audio list with the downloaded
     * entries.
     */
    public void getFmAudioDetail(final int id, final int album_id, final String playListType, boolean back) {
        if (!NetUtils.isConnected()) {

            // Reads the local database off the main thread. onPostExecute then delivers the result
            // to iFmAudioDetail after doInBackground finishes.
            new AsyncTask<Integer, Void, FmAudioListResponse>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                protected FmAudioListResponse doInBackground(Integer... params) {
                    FmAudioListResponse fmAudioListResponse = new FmAudioListResponse();

                    // Looks up the downloaded record for this audio id and parses its stored JSON
                    // into the detail data. With no record, the data is left as the freshly
                    // constructed response provides it.
                    ScenicZipInfo scenicZipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("fm", id);
                    if (scenicZipInfo != null) {
                        FmAudioItemBean fmAudioItemBean = new Gson().fromJson(scenicZipInfo.getJson(), FmAudioItemBean.class);
                        fmAudioListResponse.getResult().getAudio_detail().setData(fmAudioItemBean);
                    }
                    // Collects every downloaded entry for album_id, in the order the DAO returns
                    // them. Each entry's stored JSON is parsed as one FmAudioItemBean.
                    List<ScenicZipInfo> scenicZipInfoList = ScenicZipDao.getInstance().queryFileAlbum("fm", 5, album_id);
                    XLog.i("ycc","gwtytis==111=="+album_id);
                    if (scenicZipInfoList != null && scenicZipInfoList.size() > 0) {
                        XLog.i("ycc","gwtytis==222=="+scenicZipInfoList.size());
                        List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<FmAudioItemBean>();
                        for (ScenicZipInfo s : scenicZipInfoList) {

                            XLog.i("ycc", "GaoXAHL==00==" + s.getJson());
                            FmAudioItemBean fm = new Gson().fromJson(s.getJson(), FmAudioItemBean.class);
                            fmAudioItemBeens.add(fm);
                        }
                        // Adds one placeholder album_info entry, then sets its audios to the
                        // downloaded list. This makes index 0 valid for the get(0) on the next
                        // line.
                        FmAudioItemBean fmm = new FmAudioItemBean();
                        fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().add(fmm);
                        fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).setAudios(fmAudioItemBeens);
                        XLog.i("ycc","gwoaoakdlisis==111=="+scenicZipInfoList.size());
                    }

                    return fmAudioListResponse;

                }

                @Override
                protected void onPostExecute(FmAudioListResponse fmAudioListResponse) {
                    super.onPostExecute(fmAudioListResponse);
                    XLog.i("ycc","gwiaogweeedd=="+id);
                    iFmAudioDetail.onSuccess(fmAudioListResponse);
                }
            }.executeOnExecutor(Executors.newCachedThreadPool());
            // The toast depends on back. With back false the offline load still runs, but without
            // a message.
            if (back) {
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        } else {

            XLog.i("ycc", "gaowoalkdk==" + id);
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            String url = APIURL.FMAUDIO_DETAIL() + "?id=" + id + "&album_id=" + album_id;
            JsonAbsRequest<FmAudioListResponse> jsonPostRequest = new JsonAbsRequest<FmAudioListResponse>(url, baseRequestBean) {

            };
            jsonPostRequest.setHttpListener(new HttpListener<FmAudioListResponse>() {
                @Override
                public void onSuccess(FmAudioListResponse fmAudioListResponse, Response<FmAudioListResponse> response) {
                    super.onSuccess(fmAudioListResponse, response);

                    // Only the downloaded playlist type changes the server response. Every other
                    // type passes it through as received.
                    if (playListType.equals(AudioDetailActivity.PLAY_LIST_DOWNLOADED)) {
                        List<FmAudioItemBean> fmAudioItemBeanList = new ArrayList<FmAudioItemBean>();
                        List<ScenicZipInfo> scenicZipInfoList = ScenicZipDao.getInstance().queryFileAlbum("fm", 5, album_id);
                        if (scenicZipInfoList != null && scenicZipInfoList.size() > 0) {
                            for (ScenicZipInfo s : scenicZipInfoList) {

                                XLog.i("ycc", "GaoXAHL==00==" + s.getJson());
                                FmAudioItemBean fm = new Gson().fromJson(s.getJson(), FmAudioItemBean.class);
                                fmAudioItemBeanList.add(fm);
                            }
                        }
                        // get(0) requires the server response to carry at least one album_info
                        // entry. Its audios become the downloaded list, which is empty if nothing
                        // was downloaded for album_id.
                        fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).setAudios(fmAudioItemBeanList);
                        XLog.i("ycc","gwoaoakdlisis==222"+scenicZipInfoList.size());
                    }
                    iFmAudioDetail.onSuccess(fmAudioListResponse);


                }

                @Override
                public void onFailure(HttpException e, Response<FmAudioListResponse> response) {
                    super.onFailure(e, response);


                }

                @Override
                public void onEnd(Response<FmAudioListResponse> response) {
                    super.onEnd(response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
        }
    }


    /**
     * Page cursor shared by getFmCateList and getCommentList. It starts at 1, each success in
     * either method adds one, and -1 (reachable only through setPage_fromme) marks the end for
     * both.
     */
    private int page_fromme =1;
    /**
     * Sent as page_size by getFmCateList and getCommentList. It does not affect album paging.
     */
    private int page_size = 20;

    /**
     * Requests one page of comments and passes it to iFmCommentList. from picks the list: 0 uses
     * URL_COMMENT_FROM_ME, 1 uses URL_COMMENT_TO_ME, and -1 uses URL_AUDIO_COMMENT_LIST, the only
     * one that sends obj_id.
     */
    public void getCommentList(int obj_type, int from, String obj_id) {
        String url = null;
        // At the end of the list, the listener gets null before loading is touched.
        if(page_fromme == -1){
            iFmCommentList.onSuccess(null);
        }else {
            // loading is set before the connectivity check. When offline, the toast is shown and
            // loading is cleared here, because no response will clear it.
            loading = true;
            if (!NetUtils.isConnected()) {
                loading = false;
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            } else {
                BaseRequestBean baseRequestBean = new BaseRequestBean();

                // Example: from 1, obj_type 1, page_fromme 2 and page_size 20 give
                // URL_COMMENT_TO_ME with ?obj_type_id=1&page=2&page_size=20.
                if (from == 0) {
                    url = APIURL.URL_COMMENT_FROM_ME() + "?obj_type_id=" + obj_type + "&page=" + page_fromme + "&page_size=" + page_size;
                } else if (from == 1) {
                    url = APIURL.URL_COMMENT_TO_ME() + "?obj_type_id=" + obj_type + "&page=" + page_fromme + "&page_size=" + page_size;
                } else if (from == -1) {
                    url = APIURL.URL_AUDIO_COMMENT_LIST() + "?obj_type_id=" + obj_type + "&obj_id=" + obj_id + "&page=" + page_fromme + "&page_size=" + page_size;
                }

                if (url != null) {

                    JsonAbsRequest<FmCommentListResponse> jsonPostRequest = new JsonAbsRequest<FmCommentListResponse>(url, baseRequestBean) {

                    };
                    jsonPostRequest.setHttpListener(new HttpListener<FmCommentListResponse>() {
                        @Override
                        public void onSuccess(FmCommentListResponse fmCommentListResponse, Response<FmCommentListResponse> response) {
                            super.onSuccess(fmCommentListResponse, response);
                            // Cleared and the page advanced before the listener runs. The callback
                            // therefore sees isLoading() false and the next page number.
                            loading = false;
                            page_fromme++;

                            iFmCommentList.onSuccess(fmCommentListResponse);


                        }

                        @Override
                        public void onFailure(HttpException e, Response<FmCommentListResponse> response) {
                            super.onFailure(e, response);
                            loading = false;


                        }

                        @Override
                        public void onEnd(Response<FmCommentListResponse> response) {
                            super.onEnd(response);
                        }
                    });
                    LiteHttpUtils.getInstance().executeAsync(jsonPostRequest);
                }
            }
        }

    }
    /**
     * Returns the comment-list listener. It must be set before getCommentList is called.
     */
    public IFmCommentList getiFmCommentList() {
        return iFmCommentList;
    }

    public void setiFmCommentList(IFmCommentList iFmCommentList) {
        this.iFmCommentList = iFmCommentList;
    }

    private IFmCommentList iFmCommentList;

    /**
     * Next page getFmCateList or getCommentList will request, or -1 once a caller has marked the
     * end.
     */
    public int getPage_fromme() {
        return page_fromme;
    }

    /**
     * Set 1 to restart paging for whichever list is used next. Because the cursor is shared,
     * restart it when switching between the category list and the comment list.
     */
    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }


}
