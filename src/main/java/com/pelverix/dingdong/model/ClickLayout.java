package com.pelverix.dingdong.model;

/**
 * One row of a ClickLayoutAdapter menu. imageRes <= 0 hides the icon; title_sub is never set by
 * the current callers, so it stays null.
 */
public class ClickLayout {

    private int id;
    private int imageRes;
    private String title;
    private String title_sub;

    public ClickLayout(int id, int imageRes, String title) {
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_sub() {
        return title_sub;
    }
}
