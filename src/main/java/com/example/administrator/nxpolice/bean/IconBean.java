package com.example.administrator.nxpolice.bean;

/**
 * 首页图标：标题、副标题、链接和图标资源
 */
public class IconBean {

    private String title;
    private String subTitle;
    private String url;
    private int drawableResId;

    public IconBean(String title, String subTitle, String url, int drawableResId) {
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
        this.drawableResId = drawableResId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getDrawableResId() {
        return drawableResId;
    }
}
