/*
 * Bmob row for a news item. The tests save title, isRecommend and isNewest values, and only title
 * and image URL have getters.
 */
package cn.fenmenix.gdininfo.entity;

import cn.bmob.v3.BmobObject;

/**
 * 新闻表
 */
public class News extends BmobObject {
    private String title;
    private String img_url;
    private Boolean isRecommend;
    private Boolean isNewest;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }
}
