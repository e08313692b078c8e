/*
 * Fills a freshly built SwipeMenu; getViewType tells which row type it serves.
 */
package com.pelverix.dd;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
