package com.example.administrator.nxpolice.bean;

/**
 * 登录返回的用户信息
 */
public class UserBean {

    private String realName;

    public String getRealName() {
        return realName;
    }
}
