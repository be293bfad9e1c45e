/*
 * Collects an activation code in a dialog, pulls an eight-character code out of whatever text was
 * typed or pasted, and sends it with the scenic id to ActivateManager for checking. The dialog
 * stays open after Confirm. It closes itself only when ActivateManager reports success or when a
 * UniversalCodeActivatedEvent arrives on the EventBus. Registration with the EventBus happens in
 * onCreate and is undone in dismiss, so the two must stay paired.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.order.ActivateManager;
import com.bratetra.basecomponet.common.eventbean.UniversalCodeActivatedEvent;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入激活码的窗口
 */
public class DialogInputActivecode extends BaseDialog implements View
        .OnClickListener {
    private Button btn_cancel, btn_confirm;
    private String mInputString;
    private String msgContent = "";
    private String activateCode = "";
    /**
     * Sent to the server as text with each check. It stays 0 unless setScenicId is called before
     * Confirm is pressed.
     */
    private int scenicId = 0;
    private ActivateManager activateManager;

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public DialogInputActivecode(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        activateManager = new ActivateManager(activity);
        // A successful check closes the dialog; any other outcome leaves it open so the user can
        // correct the code.
        activateManager.setiActivate(new ActivateManager.IActivate() {
            @Override
            public void onSuccess() {
                dismiss();
            }
        });
    }

    /**
     * Accepts either a bare code or a whole message. Empty input yields "", and a null argument
     * throws at the first equals. Eight trimmed characters starting with an ASCII letter or digit
     * are returned as they are. Otherwise the first keyword found, tried in the order of the
     * if-chain below, anchors a scan by getCode. With no keyword the result is "".
     */
    public static String getActivateCode(String msgContent) {
        String activateCode = "";
        if (!msgContent.equals("")) {
            if (msgContent.trim().length() == 8) {
                String code = "[a-zA-Z0-9]";
                Pattern pattern = Pattern.compile(code);
                Matcher matcher = pattern.matcher(msgContent.trim().substring(0, 1));
                if (matcher.matches()) {
                    activateCode = msgContent.trim();
                    return activateCode;
                }
            }
            int startIndex1 = msgContent.indexOf("激活码为");
            int startIndex2 = msgContent.indexOf("取票凭证码");
            int startIndex3 = msgContent.indexOf("用激活码");
            int startIndex4 = msgContent.indexOf("激活码");
            int startIndex5 = msgContent.indexOf("确认号");
            int startIndex6 = msgContent.indexOf("凭证码");
            if (startIndex1 >= 0 || startIndex2 >= 0 || startIndex3 >= 0 || startIndex4 >= 0 || startIndex5 >= 0 || startIndex6 >= 0) {

                // The order of this chain decides which keyword wins when several appear, not
                // their positions in the text.
                if (startIndex1 >= 0) {
                    activateCode = getCode(startIndex1,msgContent);
                } else if (startIndex6>=0) {
                    activateCode = getCode(startIndex6,msgContent);
                }else if (startIndex2 >= 0) {
                    activateCode = getCode(startIndex2,msgContent);
                } else if (startIndex3 >= 0) {
                    activateCode = getCode(startIndex3,msgContent);
                } else if (startIndex5 >= 0) {
                    activateCode = getCode(startIndex5,msgContent);
                }else if (startIndex4 >= 0) {
                    activateCode = getCode(startIndex4,msgContent);
                }
            }
        }

        return activateCode;
    }

    /**
     * Walks forward from the keyword's index to the first ASCII letter or digit that still has
     * eight characters from it to the end, and returns those eight, whatever they are. For
     * "您的激活码为AB12CD34，请" the keyword sits at 2, positions 2 to 5 fail the pattern, and i=6 gives
     * "AB12CD34". A match too near the end is skipped and the scan goes on. If nothing qualifies,
     * the fixed eight-letter string below is returned.
     */
    private static String getCode(int startIndex1, String msgContent) {
        for (int i = startIndex1; i < msgContent.length(); i++) {
            String str1 = msgContent.substring(i, i + 1);
            XLog.i("ycc", "PPSSA==" + str1);
            String code = "[a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(code);
            Matcher matcher = pattern.matcher(str1);
            if (matcher.matches() && i + 8 <= msgContent.length()) {
                return msgContent.substring(i, i + 8);
            }
        }
        return "aaaaaaaa";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any UniversalCodeActivatedEvent can reach onEventMainThread; dismiss
        // undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_input_activecode);
        // 改变窗口透明度
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 点击屏幕不取消对话框
        setCanceledOnTouchOutside(false);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        mInputEt = (EditText) findViewById(R.id.et_input_text);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps between the two background drawables depending on whether the trimmed text
                // is empty.
                mInputString = mInputEt.getText().toString().trim();
                if (mInputString.equals("")) {
                    mInputEt.setBackgroundResource(R.mipmap.edittext_bg);
                } else {
                    mInputEt.setBackgroundResource(R.mipmap.edittext_bg_none);
                }
            }
        });
        // Prefills the field only when msgContent holds text; otherwise the field starts empty.
        if (!msgContent.equals("")) {
            mInputEt.setText(msgContent);
        }

        try {
            // Opening the keyboard waits until the dialog is shown, and any exception from it is
            // swallowed.
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        KeyBoardUtil.openKeybord(mInputEt, activity);
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                try {
                    KeyBoardUtil.closeKeybord(mInputEt, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw, untrimmed text is passed on, and getActivateCode trims where it needs
                // to.
                String userInputText = mInputEt.getText().toString();
                String activateCode = getActivateCode(userInputText);
                // The dialog is not dismissed here; it closes through the IActivate callback or
                // the event.
                activateManager.checkActivateCode(activateCode,scenicId+"");
                break;
            case R.id.btn_cancel:
                try {
                    KeyBoardUtil.closeKeybord(mInputEt, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering pairs with the register in onCreate, so the dialog stops receiving events
        // once closed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread whenever a UniversalCodeActivatedEvent is posted, and
     * the dialog then closes. Exceptions from dismiss are ignored.
     */
    public void onEventMainThread(UniversalCodeActivatedEvent event) {
        try {
            dismiss();
        } catch (Exception e) {

        }
    }
}
