/*
 * Sends camera images and lookup queries to the AI recognition, exhibit and museum endpoints, and
 * returns each result to a listener interface that the caller registers through a setter. Every
 * request is built on the calling thread and run with LiteHttpUtils.executeAsync, so each method
 * returns at once and its result arrives later in the listener's onSuccess. Listeners are read
 * from their fields when the response arrives, not when the request starts, so a setter must be
 * called before the response comes back. The four image-recognition methods each write the raw
 * response to a shared cache file, scenics/json/recognize_result.json. suggestion() reads that
 * file back, so it sends the result of whichever recognition call finished last.
 */
package com.bratetra.aimodule.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.aimodule.AiBasisResponse;
import com.bratetra.aimodule.PlantResponse;
import com.bratetra.aimodule.RecognizePlantResponse;
import com.bratetra.aimodule.RecognizeResponse;
import com.bratetra.aimodule.UploadPictureResponse;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.bean.LocationParams;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.bean.response.MuseumListResponse;
import com.bratetra.basecomponet.common.bean.response.RecognizeTextResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AiManager {

    /**
     * Used for the app-specific external files directory that holds the cached recognition result,
     * for shared preferences, and as the context for offline toasts.
     */
    private Activity activity;
    /**
     * One listener per request method. The HTTP callbacks read these fields only when a response
     * arrives, so each must be set through its setter before the matching method is called.
     */
    private ISuggestion iSuggestion;
    private IBasis iBasis;
    private IUpload iUpload;
    private IRecognize iRecognize;
    /**
     * Receives getMuseumList results only when mode is "ocr-code".
     */
    private IGetMuseumList iGetMuseumList;
    /**
     * Receives getMuseumList results only when mode is "ar".
     */
    private IGetMuseumList iGetMuseumList_exhibit;
    /**
     * Receives getMuseumList results only when mode is "ocr-img".
     */
    private IGetMuseumList iGetMuseumList_ocr_image;
    /**
     * Receives recognizePlant results and its upload progress.
     */
    private IRecognizePlant iRecognizePlant;


    public ISuggestion getiSuggestion() {
        return iSuggestion;
    }

    public void setiSuggestion(ISuggestion iSuggestion) {
        this.iSuggestion = iSuggestion;
    }

    public IBasis getiBasis() {
        return iBasis;
    }

    public void setiBasis(IBasis iBasis) {
        this.iBasis = iBasis;
    }

    public void setiUpload(IUpload iUpload) {
        this.iUpload = iUpload;
    }

    public IRecognize getiRecognize() {
        return iRecognize;
    }

    public void setiRecognize(IRecognize iRecognize) {
        this.iRecognize = iRecognize;
    }

    public IGetMuseumList getiGetMuseumList() {
        return iGetMuseumList;
    }

    public void setiGetMuseumList(IGetMuseumList iGetMuseumList) {
        this.iGetMuseumList = iGetMuseumList;
    }

    public IGetMuseumList getiGetMuseumList_exhibit() {
        return iGetMuseumList_exhibit;
    }

    public void setiGetMuseumList_exhibit(IGetMuseumList iGetMuseumList_exhibit) {
        this.iGetMuseumList_exhibit = iGetMuseumList_exhibit;
    }

    public IGetMuseumList getiGetMuseumList_ocr_image() {
        return iGetMuseumList_ocr_image;
    }

    public void setiGetMuseumList_ocr_image(IGetMuseumList iGetMuseumList_ocr_image) {
        this.iGetMuseumList_ocr_image = iGetMuseumList_ocr_image;
    }

    public IRecognizePlant getiRecognizePlant() {
        return iRecognizePlant;
    }

    public void setiRecognizePlant(IRecognizePlant iRecognizePlant) {
        this.iRecognizePlant = iRecognizePlant;
    }

    public IRecognizeText getiRecognizeText() {
        return iRecognizeText;
    }

    public void setiRecognizeText(IRecognizeText iRecognizeText) {
        this.iRecognizeText = iRecognizeText;
    }

    public IRecognizeTextByCode getiRecognizeText_code() {
        return iRecognizeText_code;
    }

    public void setiRecognizeText_code(IRecognizeTextByCode iRecognizeText_code) {
        this.iRecognizeText_code = iRecognizeText_code;
    }

    public IRecognizeTextByCode getiRecognize_exhibit() {
        return iRecognize_exhibit;
    }

    public void setiRecognize_exhibit(IRecognizeTextByCode iRecognize_exhibit) {
        this.iRecognize_exhibit = iRecognize_exhibit;
    }

    /**
     * Receives results from recognizeText. recognizeAINew uses the same interface type but reports
     * to its own field, iRecognizeAINew.
     */
    private IRecognizeText iRecognizeText;
    /**
     * Receives the result of recognizeTextByCode, or null when that request fails.
     */
    private IRecognizeTextByCode iRecognizeText_code;
    /**
     * Receives the result of getExhibitDetail. This shares the interface type with
     * iRecognizeText_code but is a separate field, so the two lookups can go to different
     * listeners.
     */
    private IRecognizeTextByCode iRecognize_exhibit;

    public int getAlbumListPage() {
        return albumListPage;
    }

    public void setAlbumListPage(int albumListPage) {
        this.albumListPage = albumListPage;
    }

    /**
     * Starts at 1. It is only stored here and exposed through the getter and setter. No request in
     * this class reads it.
     */
    private int albumListPage=1;

    /**
     * Holds the activity for the life of the manager, because the async callbacks use it after the
     * calling method has returned.
     */
    public AiManager(Activity activity) {
        this.activity = activity;
    }

    //识别展品
    public void recognize(String scenic_id, String scenic_name, String imageUrl){
        // Uploads one image file to the exhibit-recognition endpoint as multipart form data,
        // together with the token, the location string and the scenic identifiers.
        XLog.i("ycc","gasodkadk==AA=="+imageUrl);
        // The single path is wrapped in a one-element list, so the loop below always adds exactly
        // one "image" part. It is labelled image/jpeg whatever the file's real format.
        File file=new File(imageUrl);
        List<File> files = new ArrayList<>();
        files.add(file);
        String uploadUrl = APIURL.URL_AI_RECOGNIZE();
        MultipartBody body = new MultipartBody();
        for (int i = 0; i < files.size(); i++) {
            XLog.i("ycc","gasodkadk=="+file.getPath());
            body.addPart(new FilePart("image", files.get(i), "image/jpeg"));
        }
        // A fresh access token and a fresh LocationParams string are taken each time a request is
        // built, so every request carries the current values.
        body.addPart(new StringPart("access_token", EncryptionManager.getAccessToken()));
        body.addPart(new StringPart("cpl",new LocationParams().toString()));
        body.addPart(new StringPart("scenic_id", scenic_id));
        body.addPart(new StringPart("scenic_name", scenic_name));
        XLog.i("ycc","gascenicdann=="+"##"+scenic_id+"###"+scenic_name);
        HttpListener uploadListener = new HttpListener<String>(true, false, true) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==" +s);
                // The raw response text is written to disk before it is parsed. Later suggestion()
                // reads this file back and sends it to the server as recognize_data.
                String cachePath = activity.getExternalFilesDir("scenics").getAbsolutePath();

                FileUtil.writeFile(cachePath+"/json/", "recognize_result.json", s);
                RecognizeResponse recognizeResponse= new Gson().fromJson(s,RecognizeResponse.class);
                XLog.i("成功返回的数据","gaodaoerskskkk=="+new Gson().toJson(recognizeResponse));
                // On success the parsed object is passed on. On failure (below) null is passed
                // through the same onSuccess, so the listener has to treat null as a failed
                // request.
                iRecognize.onSuccess(recognizeResponse);

            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==fff==" +response);
                iRecognize.onSuccess(null);
            }

            @Override
            public void onUploading(AbstractRequest<String> request, long total, long len) {

            }
        };
        StringRequest upload = new StringRequest(uploadUrl) { };
        upload.setMethod(HttpMethods.Post).setHttpListener(uploadListener).setHttpBody(body);
        // The call returns at once. The listener fires later, when the upload completes or fails.
        LiteHttpUtils.getInstance().executeAsync(upload);
    }

    //识别植物
    public void recognizePlant(String scenic_id, String scenic_name, String imageUrl){
        // Works like recognize, but posts to the plant endpoint and forwards upload progress. It
        // can also flag that the user has already shared today.
        XLog.i("ycc","gasodkadk==AA=="+imageUrl);
        File file=new File(imageUrl);
        List<File> files = new ArrayList<>();
        files.add(file);
        String uploadUrl = APIURL.URL_AI_RECOGNIZE_PLANT();
        MultipartBody body = new MultipartBody();
        for (int i = 0; i < files.size(); i++) {
            XLog.i("ycc","gasodkadk=="+file.getPath());
            body.addPart(new FilePart("image", files.get(i), "image/jpeg"));
        }
        body.addPart(new StringPart("access_token", EncryptionManager.getAccessToken()));
        body.addPart(new StringPart("cpl",new LocationParams().toString()));
        body.addPart(new StringPart("scenic_id", scenic_id));
        body.addPart(new StringPart("scenic_name", scenic_name));

        // The stored share date is checked only when it is non-null and non-empty. If it falls on
        // today, is_shared=1 is added to the form. Otherwise the field is left out entirely; no
        // "0" is ever sent.
        String date_share = SharedPreference.getDateSharePlant(activity);
        if (date_share!=null&&!date_share.equals("")){
            boolean is_today = DateUtil.isToday(date_share);
            if (is_today==true){
                //今天已分享过
                body.addPart(new StringPart("is_shared", "1"));
            }
        }
        XLog.i("ycc","gascenicdann=="+"##"+scenic_id+"###"+scenic_name);
        HttpListener uploadListener = new HttpListener<String>(true, false, true) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==" +s);
                String cachePath = activity.getExternalFilesDir("scenics").getAbsolutePath();
                // This writes the same cache file the other recognition methods use, so
                // suggestion() picks up the plant result if this call ran last.
                FileUtil.writeFile(cachePath+"/json/", "recognize_result.json", s);
                BaseResponseBean baseResponseBean=new Gson().fromJson(s,BaseResponseBean.class);
                RecognizePlantResponse recognizeResponse= null;
                PlantResponse plantResponse_noresult=null;
                // The body is first parsed generically to read its error code. A code of "1" means
                // a full result, parsed as RecognizePlantResponse. Any other code is parsed as
                // PlantResponse inside a try, so a body that fails to parse leaves it null. For
                // example, code "0" gives (null, plantResponse_noresult).
                if (baseResponseBean.getErrorCode().equals("1")){
                    recognizeResponse= new Gson().fromJson(s,RecognizePlantResponse.class);
                }else {
                    try {
                        plantResponse_noresult=new Gson().fromJson(s,PlantResponse.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                XLog.i("成功返回的数据","gaodaoerskskkk=="+new Gson().toJson(recognizeResponse));

                // In the normal case exactly one of the two arguments is non-null. When the HTTP
                // request itself fails, both are null (see onFailure).
                iRecognizePlant.onSuccess(recognizeResponse,plantResponse_noresult);

            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==fff==" +response);
                iRecognizePlant.onSuccess(null,null);
            }

            @Override
            public void onUploading(AbstractRequest<String> request, long total, long len) {
                // Byte counts from the upload are passed straight to the listener, so the caller
                // can show progress for the plant photo.
                iRecognizePlant.onUploading(total,len);
            }
        };
        StringRequest upload = new StringRequest(uploadUrl) { };
        upload.setMethod(HttpMethods.Post).setHttpListener(uploadListener).setHttpBody(body);
        LiteHttpUtils.getInstance().executeAsync(upload);
    }

    /**
     * Same multipart upload as recognize, sent to the text-recognition endpoint. The response is
     * parsed as RecognizeTextResponse and delivered to iRecognizeText.
     */
    public void recognizeText(String scenic_id, String scenic_name, String imageUrl) {
        XLog.i("ycc","gasodkadk==AA=="+imageUrl);
        File file=new File(imageUrl);
        List<File> files = new ArrayList<>();
        files.add(file);
        String uploadUrl = APIURL.URL_AI_RECOGNIZE_TEXT();
        MultipartBody body = new MultipartBody();
        for (int i = 0; i < files.size(); i++) {
            XLog.i("ycc","gasodkadk=="+file.getPath());
            body.addPart(new FilePart("image", files.get(i), "image/jpeg"));
        }
        body.addPart(new StringPart("access_token", EncryptionManager.getAccessToken()));
        body.addPart(new StringPart("cpl",new LocationParams().toString()));
        body.addPart(new StringPart("scenic_id", scenic_id));
        body.addPart(new StringPart("scenic_name", scenic_name));
        XLog.i("ycc","gascenicdann=="+"##"+scenic_id+"###"+scenic_name);
        HttpListener uploadListener = new HttpListener<String>(true, false, true) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==" +s);
                String cachePath = activity.getExternalFilesDir("scenics").getAbsolutePath();

                // This writes the shared recognition cache file as well, replacing any earlier
                // exhibit or plant result.
                FileUtil.writeFile(cachePath+"/json/", "recognize_result.json", s);
                RecognizeTextResponse recognizeResponse= new Gson().fromJson(s,RecognizeTextResponse.class);
                XLog.i("成功返回的数据","gaodaoerskskkk=="+new Gson().toJson(recognizeResponse));
                iRecognizeText.onSuccess(recognizeResponse);
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==fff==" +response);
                // On failure the null notice is skipped when no listener has been registered.
                if (iRecognizeText==null){
                    return;
                }
                iRecognizeText.onSuccess(null);
            }

            @Override
            public void onUploading(AbstractRequest<String> request, long total, long len) {

            }
        };
        StringRequest upload = new StringRequest(uploadUrl) { };
        upload.setMethod(HttpMethods.Post).setHttpListener(uploadListener).setHttpBody(body);
        LiteHttpUtils.getInstance().executeAsync(upload);
    }

    //识别文字新接口（统一）
    private IRecognizeText iRecognizeAINew;
    /**
     * Same upload as recognizeText, but sent to the unified recognition endpoint and reported to
     * iRecognizeAINew instead of iRecognizeText. Callers using this path must set that listener.
     */
    public void recognizeAINew(String scenic_id, String scenic_name, String imageUrl){
        XLog.i("ycc","gasodkadk==AA=="+imageUrl);
        File file=new File(imageUrl);
        List<File> files = new ArrayList<>();
        files.add(file);
        String uploadUrl = APIURL.URL_AI_RECOGNIZE_NEW();
        MultipartBody body = new MultipartBody();
        for (int i = 0; i < files.size(); i++) {
            XLog.i("ycc","gasodkadk=="+file.getPath());
            body.addPart(new FilePart("image", files.get(i), "image/jpeg"));
        }
        body.addPart(new StringPart("access_token", EncryptionManager.getAccessToken()));
        body.addPart(new StringPart("cpl",new LocationParams().toString()));
        body.addPart(new StringPart("scenic_id", scenic_id));
        body.addPart(new StringPart("scenic_name", scenic_name));
        XLog.i("ycc","gascenicdann=="+"##"+scenic_id+"###"+scenic_name);
        HttpListener uploadListener = new HttpListener<String>(true, false, true) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==" +s);
                String cachePath = activity.getExternalFilesDir("scenics").getAbsolutePath();

                // This also overwrites the shared recognize_result.json that suggestion() later
                // reads.
                FileUtil.writeFile(cachePath+"/json/", "recognize_result.json", s);
                RecognizeTextResponse recognizeResponse= new Gson().fromJson(s,RecognizeTextResponse.class);
                XLog.i("成功返回的数据","gaodaoerskskkk=="+new Gson().toJson(recognizeResponse));
                iRecognizeAINew.onSuccess(recognizeResponse);

            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==fff==" +response);
                // A failed request is reported as onSuccess(null), as in the other recognition
                // methods.
                iRecognizeAINew.onSuccess(null);
            }

            @Override
            public void onUploading(AbstractRequest<String> request, long total, long len) {

            }
        };
        StringRequest upload = new StringRequest(uploadUrl) { };
        upload.setMethod(HttpMethods.Post).setHttpListener(uploadListener).setHttpBody(body);
        LiteHttpUtils.getInstance().executeAsync(upload);
    }

    //获取识别文字的接口
    public void recognizeTextByCode(String code, String scenic_id) {
        // When there is no connection the user sees a toast and the method returns. No request is
        // made and the listener is never called.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, com.bratetra.basecomponet.R.string.network_unusable);
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The code and scenic_id are appended to the query string exactly as given. For example,
        // code "A12" and scenic_id "7" give "...?code=A12&scenic_id=7".
        String url = APIURL.URL_AI_RECOGNIZE_TEXT_BY_CODE() + "?code=" + code + "&scenic_id=" + scenic_id;
        // JsonAbsRequest converts the JSON response into RecognizeTextResponse before onSuccess
        // runs, so unlike the multipart uploads no Gson call is needed here.
        JsonAbsRequest<RecognizeTextResponse> request = new JsonAbsRequest<RecognizeTextResponse>(url, baseRequestBean) {
        };
        request.setHttpListener(new HttpListener<RecognizeTextResponse>() {
            @Override
            public void onSuccess(RecognizeTextResponse baseResponseBean, Response<RecognizeTextResponse> response) {
                super.onSuccess(baseResponseBean, response);
                iRecognizeText_code.onSuccess(baseResponseBean);
            }

            @Override
            public void onFailure(HttpException e, Response<RecognizeTextResponse> response) {
                super.onFailure(e, response);
                // A failure reaches the listener as null, matching the convention of the upload
                // methods.
                iRecognizeText_code.onSuccess(null);
            }

            @Override
            public void onEnd(Response<RecognizeTextResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    //扫描展厅之后，获取展品详情
    public void getExhibitDetail(String id,String scenic_id) {
        // Offline calls stop here with a toast, before any request is built.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, com.bratetra.basecomponet.R.string.network_unusable);
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String url = APIURL.URL_EXHIBIT_DETAIL() + "?id=" + id;
        // scenic_id is optional. With id "5" and a null scenic_id, the URL ends in "?id=5". A
        // non-null value appends "&scenic_id=…".
        if (scenic_id!=null){
            url=url+"&scenic_id="+scenic_id;
        }
        JsonAbsRequest<RecognizeTextResponse> request = new JsonAbsRequest<RecognizeTextResponse>(url, baseRequestBean) {
        };
        request.setHttpListener(new HttpListener<RecognizeTextResponse>() {
            @Override
            public void onSuccess(RecognizeTextResponse baseResponseBean, Response<RecognizeTextResponse> response) {
                super.onSuccess(baseResponseBean, response);
                // Only the success path calls iRecognize_exhibit. On failure the listener gets no
                // call at all.
                iRecognize_exhibit.onSuccess(baseResponseBean);
            }

            @Override
            public void onFailure(HttpException e, Response<RecognizeTextResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<RecognizeTextResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    //获取博物馆列表
    public void getMuseumList(String keyword,String mode) {
        // Offline calls show a toast and return without reaching any museum-list listener.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, com.bratetra.basecomponet.R.string.network_unusable);
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        String url="";
        // Mode "ar" selects the AI museum-list URL. Every other mode goes to the general list URL,
        // with the mode passed through as the query value. mode must be non-null, because equals
        // is called on it.
        if (mode.equals("ar")){
            url= APIURL.URL_MUSEUM_LIST_AI() + "?mode=ar";
        }else {
            url= APIURL.URL_MESEUM_LIST() + "?mode=" + mode;
        }
        // The keyword is appended only when it is non-null and non-empty. For example, mode
        // "ocr-img" with keyword "" gives URL_MESEUM_LIST() + "?mode=ocr-img".
        if (keyword!=null&&!keyword.equals("")) {
            url = url + "&keyword=" + keyword;
        }
        JsonAbsRequest<MuseumListResponse> request = new JsonAbsRequest<MuseumListResponse>(url, baseRequestBean) {
        };
        request.setHttpListener(new HttpListener<MuseumListResponse>() {
            @Override
            public void onSuccess(MuseumListResponse baseResponseBean, Response<MuseumListResponse> response) {
                super.onSuccess(baseResponseBean, response);
                // The result is routed by the same mode string that built the URL. A mode other
                // than "ocr-code", "ar" or "ocr-img" gets a response that reaches no listener. The
                // keyword is passed back so the listener can tell which search the list belongs
                // to.
                if (mode.equals("ocr-code")){
                    iGetMuseumList.onSuccess(baseResponseBean,keyword);
                }else if (mode.equals("ar")){
                    iGetMuseumList_exhibit.onSuccess(baseResponseBean,keyword);
                }else if (mode.equals("ocr-img")){
                    iGetMuseumList_ocr_image.onSuccess(baseResponseBean,keyword);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<MuseumListResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<MuseumListResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    public void uploadPicture(String imageUrl) {
        XLog.i("ycc","gasghk=="+imageUrl);
        // An empty path or the literal "example" skips the upload and reports null at once, on the
        // calling thread.
        if (imageUrl.equals("")||imageUrl.equals("example")){
            iUpload.onSuccess(null);
            return;
        }
        File file=new File(imageUrl);
        List<File> files = new ArrayList<>();
        files.add(file);
        String uploadUrl = APIURL.URL_AI_UPLOAD();
        MultipartBody body = new MultipartBody();
        for (int i = 0; i < files.size(); i++) {
            XLog.i("ycc","gasghk==222=="+imageUrl);
            body.addPart(new FilePart("image", files.get(i), "image/jpeg"));//采用jpg格式
        }
        // Unlike the recognition uploads, this form carries only the image, the token and the
        // location string, with no scenic fields.
        body.addPart(new StringPart("access_token", EncryptionManager.getAccessToken()));
        body.addPart(new StringPart("cpl",new LocationParams().toString()));
        XLog.i("成功返回的数据", "gaodaoerskskkk==111==" +uploadUrl);
        HttpListener uploadListener = new HttpListener<String>(true, false, true) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaoerskskkk==sss==" +s);
                UploadPictureResponse uploadPictureResponse= new Gson().fromJson(s,UploadPictureResponse.class);
                XLog.i("成功返回的数据","gaodaoerskskkk=="+new Gson().toJson(uploadPictureResponse));
                // The response is parsed with Gson into UploadPictureResponse. A failed request is
                // also reported through onSuccess, with null.
                iUpload.onSuccess(uploadPictureResponse);

            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaoerskskkk==fff==" +response);
                iUpload.onSuccess(null);
            }

            @Override
            public void onUploading(AbstractRequest<String> request, long total, long len) {

            }
        };
        StringRequest upload = new StringRequest(uploadUrl) { };
        upload.setMethod(HttpMethods.Post).setHttpListener(uploadListener).setHttpBody(body);
        LiteHttpUtils.getInstance().executeAsync(upload);
    }

    //获取ai基础知识接口
    public void getBasic(){
        // No connectivity check is done here, unlike the GET lookups above. The request goes out
        // even when offline and simply fails.
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        XLog.i("ycc","gaoksdfkla=="+new Gson().toJson(baseRequestBean));
        JsonAbsRequest<AiBasisResponse> request = new JsonAbsRequest<AiBasisResponse>(APIURL.URL_AI_BASIC(), baseRequestBean) {
        };
        request.setHttpListener(new HttpListener<AiBasisResponse>() {
            @Override
            public void onSuccess(AiBasisResponse baseResponseBean, Response<AiBasisResponse> response) {
                super.onSuccess(baseResponseBean, response);
                XLog.i("ycc","gaoksklakk=="+new Gson().toJson(baseResponseBean));
                // iBasis is called only on success. A failure is logged, and the listener is not
                // notified.
                iBasis.onSuccess(baseResponseBean);

            }

            @Override
            public void onFailure(HttpException e, Response<AiBasisResponse> response) {
                super.onFailure(e, response);
                XLog.i("ycc","gaoksklakk==eee=="+response);
            }

            @Override
            public void onEnd(Response<AiBasisResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    public void suggestion(String info_txt, String scenic_id, String scenic_name,List<String> exhibit_url,List<String> info_url) {
        String uploadUrl = APIURL.URL_AI_SUGGESTION();
        // Reads the recognition result that recognize, recognizePlant, recognizeText or
        // recognizeAINew cached earlier, so one of them must have completed first. Otherwise
        // recognize_data depends on whatever FileUtil.readString returns for a missing file.
        String cachePath = activity.getExternalFilesDir("scenics").getAbsolutePath();
        File file = new File(cachePath + "/json/", "recognize_result.json");
        MultipartBody body = new MultipartBody();
        String exhibit_urls="";
        // Joins the URLs with commas and no trailing separator. For example, ["a","b","c"] becomes
        // "a,b,c", and an empty list becomes "". Both lists must be non-null.
        for (int i=0;i<exhibit_url.size();i++){
            exhibit_urls=exhibit_urls+exhibit_url.get(i);
            if (i<exhibit_url.size()-1){
                exhibit_urls=exhibit_urls+",";
            }
        }
        String info_urls="";
        for (int i=0;i<info_url.size();i++){
            info_urls=info_urls+info_url.get(i);
            if (i<info_url.size()-1){
                info_urls=info_urls+",";
            }
        }
        // The form sends both URL strings, the free text, the scenic identifiers, the cached
        // recognition JSON, the token and the location as plain string parts. No files are
        // attached.
        body.addPart(new StringPart("object_img_urls", exhibit_urls));
        body.addPart(new StringPart("info_img_urls", info_urls));
        body.addPart(new StringPart("info_txt", info_txt));
        body.addPart(new StringPart("scenic_id", scenic_id));
        body.addPart(new StringPart("scenic_name", scenic_name));
        body.addPart(new StringPart("recognize_data", FileUtil.readString(file)));
        body.addPart(new StringPart("access_token", EncryptionManager.getAccessToken()));
        body.addPart(new StringPart("cpl",new LocationParams().toString()));
        XLog.i("ycc", "gaouuunn==" + exhibit_url.toString());
        XLog.i("ycc", "gaouuunn==333==" + exhibit_urls);
        XLog.i("ycc", "gaouuunn==444==" + info_urls);
        HttpListener uploadListener = new HttpListener<String>(true, false, true) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                XLog.i("成功返回的数据", "gaghsssewk==" +s);
                // The raw response text is passed on unparsed, so the listener is responsible for
                // decoding it. On failure it receives null.
                iSuggestion.onSuccess(s);

            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                XLog.i("成功返回的数据", "gaodaosugakk==fff==" +response);
                iSuggestion.onSuccess(null);

            }

            @Override
            public void onUploading(AbstractRequest<String> request, long total, long len) {

            }
        };
        StringRequest upload = new StringRequest(uploadUrl) { };
        upload.setMethod(HttpMethods.Post).setHttpListener(uploadListener).setHttpBody(body);
        LiteHttpUtils.getInstance().executeAsync(upload);
    }

    public IRecognizeText getiRecognizeAINew() {
        return iRecognizeAINew;
    }

    public void setiRecognizeAINew(IRecognizeText iRecognizeAINew) {
        this.iRecognizeAINew = iRecognizeAINew;
    }

    /**
     * Receives the raw suggestion response body, or null when the request failed.
     */
    public interface ISuggestion {
        void onSuccess(String response);
    }
    /**
     * Receives the parsed basic-knowledge response. It is called only when the request succeeds.
     */
    public interface IBasis {
        void onSuccess(AiBasisResponse response);
    }
    /**
     * Receives the uploaded-picture response. It gets null for a failed request and for the empty
     * or "example" path short-circuit.
     */
    public interface IUpload {
        void onSuccess(UploadPictureResponse response);
    }
    /**
     * Receives the exhibit recognition result, or null on failure.
     */
    public interface IRecognize {
        void onSuccess(RecognizeResponse response);
    }
    /**
     * Shared by recognizeText and recognizeAINew, each through its own field. null means the
     * request failed.
     */
    public interface IRecognizeText {
        void onSuccess(RecognizeTextResponse response);
    }
    /**
     * onSuccess receives a full match or a no-result response, depending on the server's error
     * code, and both are null on HTTP failure. onUploading forwards the total and sent byte
     * counts.
     */
    public interface IRecognizePlant {
        void onSuccess(RecognizePlantResponse response,PlantResponse plantNotResponse);
        void onUploading(long total, long len);
    }
    /**
     * Used by both the code lookup and the exhibit detail lookup. Only the code lookup passes null
     * on failure.
     */
    public interface IRecognizeTextByCode {
        void onSuccess(RecognizeTextResponse response);
    }
    /**
     * The keyword passed back is the one the caller supplied, which may be null or empty.
     */
    public interface IGetMuseumList {
        void onSuccess(MuseumListResponse response,String keyword);
    }
}
