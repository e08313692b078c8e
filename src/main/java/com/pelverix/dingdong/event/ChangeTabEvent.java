package com.pelverix.dingdong.event;

/**
 * page is the main tab (0 home, 1 cart, 2 orders, 3 me); position is the page inside the order
 * tab, 0 unless given.
 */
public class ChangeTabEvent {
    private int page;
    private int position;

    public ChangeTabEvent(int page) {
        this.page = page;
    }

    public ChangeTabEvent(int page, int position) {
        this.page = page;
        this.position = position;
    }

    public int getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }
}
