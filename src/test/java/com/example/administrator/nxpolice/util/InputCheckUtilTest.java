package com.example.administrator.nxpolice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input rules the login and password-reset screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputCheckUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private EditText field(String text) {
        EditText editText = new EditText(context);
        editText.setText(text);
        return editText;
    }

    private void refused(boolean result, String toast) {
        assertFalse(result);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNeedsElevenDigitsStartingWithOne() {
        refused(InputCheckUtil.checkPhone(context, field("1380000000")), "请输入11位手机号");
        refused(InputCheckUtil.checkPhone(context, field("23800000000")), "请输入正确的11位手机号");
        assertTrue(InputCheckUtil.checkPhone(context, field(" 13800000000 ")));
    }

    @Test
    public void passwordsNeedSixCharactersAndTheSameTextTwice() {
        refused(InputCheckUtil.checkPassword(context, field("abc12"), null), "密码至少为6位");
        EditText again = field("abc124");
        refused(InputCheckUtil.checkPassword(context, field("abc123"), again), "密码不一致,请重新输入.");
        assertEquals("", again.getText().toString());
        assertTrue(InputCheckUtil.checkPassword(context, field("abc123"), field("abc123 ")));
    }

    @Test
    public void codesNeedFourAndSixCharacters() {
        refused(InputCheckUtil.checkImgVerifyCode(context, field("AB3")), "请输入4位图形验证码");
        assertTrue(InputCheckUtil.checkImgVerifyCode(context, field("AB3K")));
        refused(InputCheckUtil.checkVerifyCode(context, field("12345")), "请输入6位短信验证码");
        assertTrue(InputCheckUtil.checkVerifyCode(context, field("123456")));
    }
}
