package com.example.administrator.nxpolice.bean;

/**
 * 自助登录检查结果
 */
public class AutonLoginCheckBean {

    private boolean succ;

    public boolean isSucc() {
        return succ;
    }
}
