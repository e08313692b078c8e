/*
 * Paging position as two ints, both 0 when built through the no-argument constructor.
 */
package com.pelverix.dingdong.model;

public class Page {

    private int currentPage;
    private int totalPage;

    public Page() {}

    public Page(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
