/*
 * Validates phone, password, picture-code and SMS-code input typed into EditText fields. Each
 * check trims the text, shows a toast for the first rule broken and returns false, and on failure
 * moves focus to the offending field; most checks also place the cursor at the end of the text.
 */
package com.example.administrator.nxpolice.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入检查工具类
 */

public class InputCheckUtil {
    /**
     * 手机验证
     *
     * @param editText //传递EditText
     * @return true合法，false非法
     */
    public static boolean checkPhone(Context context, EditText editText) {

        // Checks run in the order empty, length, leading digit, and only the first failure is
        // toasted. For example, 12345 fails on length and 22345678901 fails on the leading 1.
        boolean result = true;
        String phoneNum = editText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(context, "手机号不能为空");
            result = false;
        } else {
            // Length is counted on the trimmed text, so inner spaces count: "138 1234 567" is 12
            // characters and fails.
            if (phoneNum.length() != 11) {
                ToastUtils.showToast(context, "请输入11位手机号");
                result = false;
            } else {
                if (!phoneNum.startsWith("1")) {
                    ToastUtils.showToast(context, "请输入正确的11位手机号");
                    result = false;
                }
            }
        }
        // The trimmed length never exceeds the field's real length, so this selection index is
        // always within range.
        if (!result) {
            editText.requestFocus();
            editText.setSelection(phoneNum.length());
        }
        return result;
    }

    /**
     * 密码验证  当两个EditText 校验第一个的时候传入两个EditText对象。当校验第二个传null
     *
     * @return true合法，false非法
     */
    public static boolean checkPassword(Context context, EditText editText, EditText passWordAgainEd) {
        boolean result = true;
        String password = editText.getText().toString().trim();
        // The empty default means the match step runs only when a second field is given; with
        // null, only emptiness and the six-character minimum are checked.
        String passWordAgain = "";
        if (passWordAgainEd != null) {
            passWordAgain = passWordAgainEd.getText().toString().trim();
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "密码不能为空");
            result = false;
            editText.requestFocus();
        } else {//获取成功
            // Counted after trimming, so "  abc12  " counts as 5 and fails.
            if (password.length() < 6) {
                ToastUtils.showToast(context, "密码至少为6位");
                result = false;
                editText.requestFocus();
            } else {//密码为六位以上
                if (passWordAgainEd != null) {
                    // On a mismatch only the confirmation field is cleared and focused; the first
                    // password is kept.
                    if (!TextUtils.equals(password, passWordAgain)) {
                        ToastUtils.showToast(context, "密码不一致,请重新输入.");
                        passWordAgainEd.requestFocus();
                        result = false;
                        passWordAgainEd.setText("");
                        passWordAgainEd.setSelection(0);
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 图形验证码验证
     *
     * @param editText //传递EditText
     * @return true合法，false非法
     */
    public static boolean checkImgVerifyCode(Context context, EditText editText) {
        boolean result = true;
        String imgCode = editText.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showToast(context, "图形验证码不能为空");
            result = false;
            editText.requestFocus();
            editText.setSelection(imgCode.length());
        } else {
            // Only a lower bound applies: 3 characters fail, and 4 or more pass.
            if (imgCode.length() < 4) {
                ToastUtils.showToast(context, "请输入4位图形验证码");
                result = false;
                editText.requestFocus();
                editText.setSelection(imgCode.length());
            }
        }
        return result;
    }

    /**
     * 短信验证码检查
     *
     * @param editText //传递EditText
     * @return true合法，false非法
     */
    public static boolean checkVerifyCode(Context context, EditText editText) {
        boolean result = true;
        String vercode = editText.getText().toString().trim();
        if (TextUtils.isEmpty(vercode)) {
            ToastUtils.showToast(context, "短信验证码不能为空");
            result = false;
            editText.requestFocus();
            editText.setSelection(vercode.length());
        } else {
            // Exactly six characters after trimming are required; 5 and 7 both fail with the same
            // toast.
            if (vercode.length() != 6) {
                ToastUtils.showToast(context, "请输入6位短信验证码");
                result = false;
                editText.requestFocus();
                editText.setSelection(vercode.length());
            }
        }
        return result;
    }
}
