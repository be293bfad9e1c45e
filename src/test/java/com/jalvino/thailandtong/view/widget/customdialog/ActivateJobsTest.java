/*
 * Drives the activation-code dialogs, from the mine tab and from the clipboard, against a server
 * that refuses every code. Each test logs in with its own phone number before launchApp and reads
 * the outcome from the latest toast. The clipboard test pauses and resumes the main activity so
 * the app looks at the clipboard again, then checks that the order list is still empty. The
 * short-code test expects a different toast, with the dialog staying open.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.jalvino.thailandtong.AppTestSupport.api;
import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.idleFor;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.toast;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Activation codes, typed or found on the clipboard; the server refuses every code, and a short one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ActivateJobsTest extends AppJobTest {
    /**
     * The exact toast text of the server's refusal; the tests compare it with equals.
     */
    private static final String REFUSED = "激活码无效或已被使用";

    // A code in a copied text message is offered on return to the app, and the server refuses it.
    @Test
    public void aCopiedCodeIsOfferedAndRefused() throws Exception {
        // Logging in before launch makes the app start as that user.
        logIn("13900000072");
        Activity main = launchApp();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code sits inside a longer message, so the dialog must show the code it picked out.
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", "【导览】您购买的讲解激活码为AB12CD34，请在App内激活"));
        // The pause and resume mimic leaving the app and coming back to it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof DialogActiveTips);
        assertTrue(visibleTexts(tips.getWindow().getDecorView()).toString().contains("AB12CD34"));
        click(tips.getWindow().getDecorView(), R.id.btn_confirm);
        waitUntil("the refusal", () -> REFUSED.equals(toast()));
        // A refused code must not create an order, so the type=1 order list stays empty.
        assertTrue(api("api/order/list", "type=1").contains("\"order\":[]"));
    }

    // The server refuses a typed code.
    @Test
    public void aTypedCodeIsRefused() throws Exception {
        Dialog input = typeCode("13900000073", "ABCD1234");
        waitUntil("the refusal", () -> REFUSED.equals(toast()));
        // The input dialog stays open after a refusal.
        assertTrue(input.isShowing());
    }

    // A code shorter than 8 characters is refused before any request.
    @Test
    public void aShortCodeIsRefusedBeforeAnyRequest() throws Exception {
        Dialog input = typeCode("13900000074", "AB12");
        // Idles for a fixed time instead of waiting on a condition, then reads the toast once.
        idleFor(500);
        // This toast differs from REFUSED, so the answer came from the dialog's own check and not
        // from the server.
        assertEquals("输入有误", toast());
        assertTrue(input.isShowing());
    }

    /** The activation dialog of the mine tab, with this code typed and confirmed. */
    private static Dialog typeCode(String phone, String code) throws Exception {
        logIn(phone);
        Activity main = launchApp();
        tapMine(main, R.string.start_mine_activate);
        Dialog input = ShadowDialog.getLatestDialog();
        // Fails early if the activate row opened some other dialog.
        assertTrue(input instanceof DialogInputActivecode);
        ((EditText) input.findViewById(R.id.et_input_text)).setText(code);
        click(input.getWindow().getDecorView(), R.id.btn_confirm);
        return input;
    }
}
