package com.jalvino.thailandtong.component.utils.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.List;

public class ShareUtil {


    public static void sendMessageAuto(Context mContext, String mPhoneNumber, String mContent) {
        SmsManager sms = SmsManager.getDefault();
        PendingIntent sentintent = PendingIntent.getBroadcast(mContext,
                0, new Intent(), 0);
        if (mContent.length() > 70) {
            List<String> msgs = sms.divideMessage(mContent);
            for (String msg : msgs) {
                sms.sendTextMessage(mPhoneNumber + "", null, msg, sentintent, null);
            }
        } else {
            sms.sendTextMessage(mPhoneNumber + "", null, mContent, sentintent, null);
        }

    }

    public static void sendMessage(Context mContext, String mContent) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", mContent);
        mContext.startActivity(mIntent);
    }

    public static void sendEmail(Context mContext, String[] emailReciver,
                                 String mTitle, String sb) {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("plain/text");
        String[] address = emailReciver;
        String title = mTitle;
        String content = sb.toString();
        email.putExtra(android.content.Intent.EXTRA_EMAIL, address);
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        email.putExtra(android.content.Intent.EXTRA_TEXT, content);
        mContext.startActivity(Intent.createChooser(email, "email"));
    }

    public static void sendEmailOnlyReciver(Context mContext,
                                            String[] emailReciver) {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("plain/text");
        String[] address = emailReciver;
        email.putExtra(android.content.Intent.EXTRA_EMAIL, address);
        mContext.startActivity(Intent.createChooser(email, "email"));
    }

    public static void OpenBySafari(String url, Context mContext) {
        if (url != null) {
            Uri uri;
            if (!url.startsWith("http")) {
                uri = Uri.parse("http://" + url);// 前面添加http://，全路径
            } else {
                uri = Uri.parse(url);
            }
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
