/*
 * Holds app-wide constants plus a few public static fields that any class can read and overwrite,
 * so they act as shared global state with no locking. The HTTP group supplies the timeouts and
 * method that DownloadTask sets on each connection. The badge, audio type and recognition groups
 * are plain int codes, and the KEY strings are fixed names.
 */
package com.bratetra.basecomponet.download.core;

import android.graphics.Bitmap;

/**
 * Constants, refer to app
 */
public class Constants {

    /**
     * Compile-time flag, so code guarded by DEBUG is fixed when the class is built.
     */
    public static final class CONFIG {
        /** is true if run app by debug */
        public static final boolean DEBUG = false ;
    }

    /** is plant shared */
    public static int is_shared_plant = 0;

    public static boolean fromPlantRecognize = false;

    /**
     * A Bitmap held here stays referenced for as long as the field points to it, until it is set
     * back to null.
     */
    public static Bitmap bitmap_bg = null;


    public static boolean MAINPAGE_TYPE_AUDIO_CLICK =false;

    public static boolean isInAIActiivty = false;

    public static boolean showRedDot_main = true;

    public static boolean hasShowVolumeToast = false;

    /** pure audio surrogate index */
    public static final int PURE_AUDIO_ITEM = 999;

    /*********************
     * KEY
     **********************/
    public static final String KEY_SCENIC_HISTORY = "recent_click_scenic";
    public static final String KEY_AUDIO_HISTORY = "recent_click_audio";
    public static final String KEY_TAG_CLICK = "recent_click_tag";
    public static final String KEY_TRANS_AUDIO_LIST = "transfer_audio_list";

    /*********************
     * Badge locations
     **********************/
    public static final int BADGE_LOC_NOTIFICATION = 1;
    /**
     * Badge locations are small distinct ints from 1 to 4; each new one needs an unused value.
     */
    public static final int BADGE_LOC_COMMENT = 2;
    public static final int BADGE_LOC_ZAN = 3;
    public static final int BADGE_LOC_FEEDBACK = 4;

    /**
     * if feedback by email ,otherwise submit
     */
    public static final boolean IS_FEED_BACK_BY_EMAIL = false;

    /**
     * Audio Type
     **/
    public static final int TYPE_AUDIO = 1;
    /**
     * Type codes are 1, 3 and 5, not consecutive, so code must compare against these constants
     * rather than iterate a range.
     */
    public static final int TYPE_STRATEGY = 3;
    public static final int TYPE_COMMENT = 5;

    /**
     * 公共的图片封面
     */
    public static String coverImg="";


    /*********************
     * Modes :  AR and OCR
     **********************/
    /**   AR multi-mode return id */
    public static final int RECOGNITION_TO_AR_SCAN = 0;
    /**
     * The recognition codes skip 3, so they are not a dense 0-to-n range.
     */
    public static final int RECOGNITION_TO_AI_CAPTURE = 1;
    public static final int RECOGNITION_TO_PLANT = 2;
    public static final int RECOGNITION_TO_CODE = 4;
    public static final int RECOGNITION_TO_CARD = 5;
    public static final String MODE_KUDAN = "ar";
    public static final String MODE_OCR_IMAGE = "ocr-img";
    public static final String MODE_OCR_CODE = "ocr-code";

    /*********************
     * HTTP
     **********************/
    public static final class HTTP {

        /**
         * Time Out
         */
        public static final int CONNECT_TIME_OUT = 10000;
        /**
         * Both timeouts are in milliseconds, as HttpURLConnection.setConnectTimeout and
         * setReadTimeout take them, so 10000 means ten seconds for connecting and ten seconds of
         * silence while reading.
         */
        public static final int READ_TIME_OUT = 10000;

        /**
         * Method
         */
        public static final String GET = "GET";

    }

}
