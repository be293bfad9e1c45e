/*
 * Runs the phone-number check on empty, ten-digit and eleven-digit input, and reads back the toast
 * the check shows for each rejection.
 */
package com.jalvino.thailandtong.component.utils.base;

import android.app.Activity;

import com.bratetra.basecomponet.BaseComponetContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void phoneNumberMustHaveElevenDigits() {
        BaseComponetContext.setApplication(RuntimeEnvironment.getApplication());
        // The check shows a toast, so it is given a real activity rather than a plain context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CheckUtil.isPhoneNumber(activity, ""));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits fails the format check, and the toast read next reflects this latest call.
        assertFalse(CheckUtil.isPhoneNumber(activity, "1380013800"));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Eleven digits passes; no toast is checked, since the latest one still holds the previous
        // message.
        assertTrue(CheckUtil.isPhoneNumber(activity, "13800138000"));
    }
}
