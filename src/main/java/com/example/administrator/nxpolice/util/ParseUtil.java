/*
 * Turns a response's numeric code into a Chinese message for display. Known codes have fixed
 * texts, and any other code falls back to the message carried by the response itself.
 */
package com.example.administrator.nxpolice.util;

import com.example.administrator.nxpolice.bean.ResponseData;

/**
 * 请求返回码转换
 */

public class ParseUtil {
    /**
     * Example: code 211012 gives the text saying the phone number is already registered, while an
     * unlisted code such as 500 returns responseData.getMsg().
     */
    public static String parseCode(ResponseData responseData) {
        String msg;
        switch (responseData.getCode()) {
            case 211000:
                msg = "手机号不能为空";
                break;
            case 211001:
                msg = "账户或密码不正确";
                break;
            case 211002:
                msg = "账户暂被锁定，请稍后再试";
                break;
            case 211003:
                msg = "验证码无效";
                break;
            case 211004:
                msg = "账户被禁用";
                break;
            case 211005:
                msg = "密码不正确";
                break;
            case 211006:
                msg = "身份证不正确";
                break;
            case 211007:
                msg = "账户或密码不正确,登录次数过多";
                break;
            case 211010:
                msg = "注册手机号不正确";
                break;
            case 211011:
                msg = "注册密码强度不够";
                break;
            case 211012:
                msg = "注册手机号已存在";
                break;
            case 211013:
                msg = "短信验证码不正确";
                break;
            case 211019:
                msg = "人员注册失败";
                break;
            case 211030:
                msg = "修改密码失败";
                break;
            case 211031:
                msg = "修改用户信息失败";
                break;
            case 211061:
                msg = "姓名或身份证或空";
                break;
            case 211066:
                msg = "身份证已存在";
                break;
            case 211071:
                msg = "头像更新失败";
                break;
            case 211081:
                msg = "微信ID已存在";
                break;
            case 211082:
                msg = "微信ID和手机号不匹配";
                break;
            // Success has a text too, so callers get a message for 212001 as well as for failures.
            case 212001:
                msg = "成功返回信息";
                break;
            // The response's own message passes through unchanged, so its wording and language are
            // whatever the response held.
            default:
                msg = responseData.getMsg();
                break;
        }
        return msg;
    }
}
