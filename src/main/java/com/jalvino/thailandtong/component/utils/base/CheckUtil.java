package com.jalvino.thailandtong.component.utils.base;

import android.app.Activity;

import com.bratetra.basecomponet.common.utils.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {

    public static boolean isPhoneNumber(Activity activity, String arg) {
        String toastStr = "";
        if (arg == null || "".equals(arg)) {
            toastStr = "手机号码不能为空";
        } else if (arg.length() != 11) {
            toastStr = "手机号码格式不正确";
        }
        if ("".equals(toastStr)) {
            return true;
        } else {
            ToastUtil.showLongToast(activity, toastStr);
            return false;
        }
    }

    /**
     * 验证只有数字和大小写英文字母
     */
    public static boolean isNumOrEnglish(String str) {
        String regex = "[0-9a-zA-Z]*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
