/*
 * Builds every server address from one host plus a fixed path. The host comes from the api.host
 * system property when set, else from api.host in the settings.properties resource, which
 * settings() loads once and caches. get_smapi_host_api adds a trailing '/' when it is absent. Each
 * URL method recomputes the host on every call, so changing the system property at runtime affects
 * later calls, while the two static fields keep the host they saw when the class initialized.
 * Paths ending in '/', '?' or '=' are prefixes that the caller completes with an id, a query or a
 * token.
 */
package com.bratetra.basecomponet.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Server urls: the host (setting api.host, read at each call) + the path of each call.
 */
public class APIURL {

    public static final String API_IMAGE_HOST = get_smapi_host_api() + "images/";
    public static final String URL_VIDEO = get_smapi_host_api() + "web/video_help";

    /**
     * Cache of settings.properties: null until the first settings() call, then kept for the life
     * of the class.
     */
    private static Properties settings;

    public static String get_smapi_host_api() {
        String host = System.getProperty("api.host", settings().getProperty("api.host"));
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * synchronized so that concurrent first calls load the file once and all see the same
     * instance. A missing resource leaves an empty Properties, so the lookup in get_smapi_host_api
     * falls through to null; only a read error becomes IllegalStateException. The reader is UTF-8,
     * whereas Properties.load(InputStream) would read ISO-8859-1.
     */
    private static synchronized Properties settings() {
        if (settings == null) {
            Properties p = new Properties();
            try (InputStream in = APIURL.class.getResourceAsStream("/settings.properties")) {
                if (in != null) {
                    p.load(new InputStreamReader(in, "UTF-8"));
                }
            } catch (IOException e) {
                throw new IllegalStateException("settings.properties unreadable", e);
            }
            // Assigned only after a successful load, so a failed read leaves the cache null and
            // the next call tries again.
            settings = p;
        }
        return settings;
    }

    /**
     * Every URL method builds a new string on each call, so it follows the current host; the path
     * part after the host never changes.
     */
    public static String ACTIVATE_URL() {
        return get_smapi_host_api() + "api/order/activate";
    }

    /**
     * Ends with '?', so the caller appends the query text directly, for example the output of
     * TextUtil.mapToString.
     */
    public static String CHECK_FAVOR() {
        return get_smapi_host_api() + "api/collect/check?";
    }

    /**
     * Points at a static file on the same host rather than at an api/ endpoint.
     */
    public static String DEFAULT_AUDIO_URL() {
        return get_smapi_host_api() + "static/audio/default_intro.mp3";
    }

    public static String FMALBUM() {
        return get_smapi_host_api() + "api/fm/album/list";
    }

    public static String FMALBUM_DETAIL() {
        return get_smapi_host_api() + "api/fm/album/detail";
    }

    public static String FMAUDIO() {
        return get_smapi_host_api() + "api/fm/audio/list";
    }

    public static String FMAUDIO_DETAIL() {
        return get_smapi_host_api() + "api/fm/audio/detail";
    }

    public static String LIKE() {
        return get_smapi_host_api() + "api/like";
    }

    public static String URL_ADD_COLLECT() {
        return get_smapi_host_api() + "api/collect/add";
    }

    public static String URL_ADD_FM_COMMENT() {
        return get_smapi_host_api() + "api/comment/add";
    }

    public static String URL_ADD_SHOPPING_CART() {
        return get_smapi_host_api() + "api/cart/add";
    }

    public static String URL_AI_BASIC() {
        return get_smapi_host_api() + "api/ai/basic";
    }

    /**
     * The recognition endpoints share the api/ai/recognize prefix and differ only in their last
     * segment: none, new, plant, text or code.
     */
    public static String URL_AI_RECOGNIZE() {
        return get_smapi_host_api() + "api/ai/recognize";
    }

    public static String URL_AI_RECOGNIZE_NEW() {
        return get_smapi_host_api() + "api/ai/recognize/new";
    }

    public static String URL_AI_RECOGNIZE_PLANT() {
        return get_smapi_host_api() + "api/ai/recognize/plant";
    }

    public static String URL_AI_RECOGNIZE_TEXT() {
        return get_smapi_host_api() + "api/ai/recognize/text";
    }

    /**
     * Despite TEXT in the name, the path ends in api/ai/recognize/code.
     */
    public static String URL_AI_RECOGNIZE_TEXT_BY_CODE() {
        return get_smapi_host_api() + "api/ai/recognize/code";
    }

    public static String URL_AI_SUGGESTION() {
        return get_smapi_host_api() + "api/ai/suggestion";
    }

    public static String URL_AI_UPLOAD() {
        return get_smapi_host_api() + "api/ai/upload";
    }

    public static String URL_APP_SHARE() {
        return get_smapi_host_api() + "api/app/share";
    }

    /**
     * web/ paths, like this one and those of URL_BISSNESS, URL_DOWNLOAD_AI, URL_PAYREASON,
     * URL_SERVICE and URL_VIDEO, address pages rather than api/ endpoints.
     */
    public static String URL_AR_HELP() {
        return get_smapi_host_api() + "web/ar_help";
    }

    public static String URL_AUDIO_COMMENT_LIST() {
        return get_smapi_host_api() + "api/comment/list";
    }

    public static String URL_BAO_LIST() {
        return get_smapi_host_api() + "api/bao/list";
    }

    public static String URL_BAO_LIST_BY_DATE() {
        return get_smapi_host_api() + "api/bao/list_by_date";
    }

    public static String URL_BISSNESS() {
        return get_smapi_host_api() + "web/business";
    }

    public static String URL_BOWEN_LIST() {
        return get_smapi_host_api() + "api/museum/bowen/list";
    }

    public static String URL_CANCEL_COLLECT() {
        return get_smapi_host_api() + "api/collect/cancel";
    }

    public static String URL_CHANGE_PASSWORD() {
        return get_smapi_host_api() + "api/user/password/change";
    }

    public static String URL_CHANGE_UINFO() {
        return get_smapi_host_api() + "api/user/info/change";
    }

    public static String URL_CHAPTER_DETAIL() {
        return get_smapi_host_api() + "api/course/chapter/detail";
    }

    public static String URL_CHECK_AUTH_CODE() {
        return get_smapi_host_api() + "api/user/authcode/check";
    }

    /**
     * Ends with '/', so the caller appends one more path segment; URL_CHECK_WEIXIN_PAY,
     * URL_DOWNLOAD_SCENIC, URL_GET_SURVEY, URL_LOGIN, URL_PIC_VERIFYCODE, URL_SCENIC_DETAILL and
     * URL_SCENIC_SHARE work the same way.
     */
    public static String URL_CHECK_PAY() {
        return get_smapi_host_api() + "api/pay/scenic/";
    }

    public static String URL_CHECK_UPDATE() {
        return get_smapi_host_api() + "api/app/version";
    }

    public static String URL_CHECK_WEIXIN_PAY() {
        return get_smapi_host_api() + "api/pay/weixin/status/";
    }

    public static String URL_COLLECT_LIST() {
        return get_smapi_host_api() + "api/collect/list";
    }

    public static String URL_COMMENT_FROM_ME() {
        return get_smapi_host_api() + "api/comment/from_me";
    }

    public static String URL_COMMENT_TO_ME() {
        return get_smapi_host_api() + "api/comment/to_me";
    }

    public static String URL_COURSE_DETAIL() {
        return get_smapi_host_api() + "api/course/detail";
    }

    public static String URL_COURSE_HOME() {
        return get_smapi_host_api() + "api/course/home";
    }

    public static String URL_COURSE_LIST() {
        return get_smapi_host_api() + "api/course/list";
    }

    public static String URL_COURSE_ORDER() {
        return get_smapi_host_api() + "api/course/order/list";
    }

    public static String URL_COURSE_ORDER_DETAIL() {
        return get_smapi_host_api() + "api/course/order/detail";
    }

    public static String URL_COURSE_PAY() {
        return get_smapi_host_api() + "api/course/pay";
    }

    public static String URL_DELETE_COMMENT() {
        return get_smapi_host_api() + "api/comment/delete";
    }

    public static String URL_DELETE_SHOPPING_CART() {
        return get_smapi_host_api() + "api/cart/delete";
    }

    public static String URL_DIGG_ME_LIST() {
        return get_smapi_host_api() + "api/digg/to_me";
    }

    public static String URL_DOWNLOAD_AI() {
        return get_smapi_host_api() + "web/download_ai";
    }

    public static String URL_DOWNLOAD_LIST() {
        return get_smapi_host_api() + "api/download/list";
    }

    public static String URL_DOWNLOAD_SCENIC() {
        return get_smapi_host_api() + "api/download/country/";
    }

    public static String URL_EXCHANGE_COUPON() {
        return get_smapi_host_api() + "api/coupon/exchange";
    }

    public static String URL_EXCHANGE_RATE() {
        return get_smapi_host_api() + "api/tool/exchange";
    }

    public static String URL_EXHIBIT_DETAIL() {
        return get_smapi_host_api() + "api/ai/exhibit/detail";
    }

    public static String URL_FEEDBACK_LIST() {
        return get_smapi_host_api() + "api/feedback/list";
    }

    public static String URL_FIND_PASSWORD() {
        return get_smapi_host_api() + "api/user/password/find";
    }

    public static String URL_FM_CLIST() {
        return get_smapi_host_api() + "api/fm/clist";
    }

    /**
     * The V2 appears only in the name; the path is plain api/fm/home.
     */
    public static String URL_FM_HOME_V2() {
        return get_smapi_host_api() + "api/fm/home";
    }

    public static String URL_GET_ABROAD_CITY_INFO() {
        return get_smapi_host_api() + "api/city/abroad";
    }

    public static String URL_GET_AUTHCODE() {
        return get_smapi_host_api() + "api/user/authcode";
    }

    public static String URL_GET_CITY_INFO() {
        return get_smapi_host_api() + "api/city/info";
    }

    /**
     * Belongs with URL_GET_CITY_INFO and URL_GET_ABROAD_CITY_INFO but points at api/city/domestic.
     */
    public static String URL_GET_CITY_INFO2() {
        return get_smapi_host_api() + "api/city/domestic";
    }

    public static String URL_GET_COUNTRY_INFO() {
        return get_smapi_host_api() + "api/country/info";
    }

    /**
     * Ends with access_token=, so the caller appends the token value itself;
     * URL_GET_SHOPPING_CART_COUNT, URL_MEMBER_SHARE and URL_USER_INFO follow the same pattern.
     */
    public static String URL_GET_SHOPPING_CART() {
        return get_smapi_host_api() + "api/cart/list?access_token=";
    }

    public static String URL_GET_SHOPPING_CART_COUNT() {
        return get_smapi_host_api() + "api/cart/count?access_token=";
    }

    public static String URL_GET_SURVEY() {
        return get_smapi_host_api() + "api/survey/get/";
    }

    public static String URL_GIVE_BONUSES() {
        return get_smapi_host_api() + "api/member/bonuses";
    }

    public static String URL_GUIDER_HOME() {
        return get_smapi_host_api() + "api/guider/home";
    }

    public static String URL_HOME_NEW() {
        return get_smapi_host_api() + "api/home";
    }

    public static String URL_I_DIGG_LIST() {
        return get_smapi_host_api() + "api/digg/from_me";
    }

    public static String URL_LISTEN_AREA() {
        return get_smapi_host_api() + "api/listen/area";
    }

    public static String URL_LOGIN() {
        return get_smapi_host_api() + "api/user/login/";
    }

    public static String URL_MAIN_ACTIVITY() {
        return get_smapi_host_api() + "api/activity/main";
    }

    public static String URL_MAP_PATH() {
        return get_smapi_host_api() + "api/map/path";
    }

    public static String URL_MAP_SEARCH() {
        return get_smapi_host_api() + "api/map/search";
    }

    public static String URL_MEMBER_GETFREE() {
        return get_smapi_host_api() + "api/member/getfree";
    }

    public static String URL_MEMBER_SHARE() {
        return get_smapi_host_api() + "api/member/share?access_token=";
    }

    /**
     * There are three similar museum lists: this one is api/ai/museum/list, URL_MUSEUM_LIST is
     * api/museum/list and URL_MUSEUM_LIST_AI is api/ai/museum/ar_list, so choose one by its path
     * rather than by its name.
     */
    public static String URL_MESEUM_LIST() {
        return get_smapi_host_api() + "api/ai/museum/list";
    }

    public static String URL_MESSAGE_LIST() {
        return get_smapi_host_api() + "api/message/list";
    }

    public static String URL_MINE_COUPONLIST() {
        return get_smapi_host_api() + "api/coupon/list";
    }

    public static String URL_MINE_PAGE() {
        return get_smapi_host_api() + "api/user/mine";
    }

    public static String URL_MUSEUM() {
        return get_smapi_host_api() + "api/museum/info";
    }

    public static String URL_MUSEUM_DETAIL() {
        return get_smapi_host_api() + "api/museum/detail";
    }

    public static String URL_MUSEUM_LIST() {
        return get_smapi_host_api() + "api/museum/list";
    }

    public static String URL_MUSEUM_LIST_AI() {
        return get_smapi_host_api() + "api/ai/museum/ar_list";
    }

    public static String URL_MYORDER() {
        return get_smapi_host_api() + "api/order/list";
    }

    public static String URL_MY_COMMENT() {
        return get_smapi_host_api() + "api/comment/mine";
    }

    public static String URL_MY_DATA() {
        return get_smapi_host_api() + "api/user/data";
    }

    public static String URL_ORDER_CITY() {
        return get_smapi_host_api() + "api/order/city";
    }

    public static String URL_PAY() {
        return get_smapi_host_api() + "api/pay/order";
    }

    public static String URL_PAYREASON() {
        return get_smapi_host_api() + "web/pay_reason";
    }

    public static String URL_PIC_VERIFYCODE() {
        return get_smapi_host_api() + "api/user/captcha/";
    }

    public static String URL_PURSE() {
        return get_smapi_host_api() + "api/purse/info";
    }

    public static String URL_PURSE_LOGS() {
        return get_smapi_host_api() + "api/purse/logs";
    }

    public static String URL_RED_PACKETS() {
        return get_smapi_host_api() + "api/activity/red_packets";
    }

    /**
     * Has no trailing slash, whereas URL_SCENIC_DETAILL ends in '/' and expects a segment
     * appended.
     */
    public static String URL_SCENIC_BASE_INFO() {
        return get_smapi_host_api() + "api/scenic/info";
    }

    public static String URL_SCENIC_DETAILL() {
        return get_smapi_host_api() + "api/scenic/detail/";
    }

    public static String URL_SCENIC_LIST() {
        return get_smapi_host_api() + "api/scenic/list";
    }

    /**
     * Lives under share/ rather than api/, and ends in '/' for a trailing segment.
     */
    public static String URL_SCENIC_SHARE() {
        return get_smapi_host_api() + "share/scenic/";
    }

    public static String URL_SCENIC_STORY() {
        return get_smapi_host_api() + "api/scenic/story";
    }

    public static String URL_SEARCH() {
        return get_smapi_host_api() + "api/search";
    }

    public static String URL_SEARCH_HINT() {
        return get_smapi_host_api() + "api/search/hint";
    }

    public static String URL_SEND_FEEDBACK() {
        return get_smapi_host_api() + "api/feedback/send";
    }

    public static String URL_SERVICE() {
        return get_smapi_host_api() + "web/service";
    }

    public static String URL_SET_SURVEY() {
        return get_smapi_host_api() + "api/survey/set";
    }

    public static String URL_SHOW_DETAIL() {
        return get_smapi_host_api() + "api/museum/show/detail";
    }

    public static String URL_SHOW_LIST() {
        return get_smapi_host_api() + "api/museum/show/list";
    }

    public static String URL_SPOT_DETAIL() {
        return get_smapi_host_api() + "api/scenic/spot/detail";
    }

    /**
     * Already ends with the scenic_id= parameter, so the caller appends only its value, plus any
     * further parameters joined with '&'.
     */
    public static String URL_SPOT_PLAY_SHARE() {
        return get_smapi_host_api() + "share/spot?scenic_id=";
    }

    public static String URL_TIP_LIST() {
        return get_smapi_host_api() + "api/strategy/list";
    }

    public static String URL_TRANSLATE() {
        return get_smapi_host_api() + "api/tool/translate";
    }

    public static String URL_TUAN_DETAIL() {
        return get_smapi_host_api() + "api/course/tuan/detail";
    }

    public static String URL_USER_INFO() {
        return get_smapi_host_api() + "api/user/info?access_token=";
    }

    /**
     * The V2 and the spelling belong to the name only; the path is api/country/viable.
     */
    public static String URL_VIABLE_CONNTRY_V2() {
        return get_smapi_host_api() + "api/country/viable";
    }

    public static String URL_VIDEO_DETAIL() {
        return get_smapi_host_api() + "api/video/detail";
    }

    public static String URL_VIDEO_LIST() {
        return get_smapi_host_api() + "api/video/list";
    }

    public static String URL_WEATHER() {
        return get_smapi_host_api() + "api/tool/weather";
    }
}
