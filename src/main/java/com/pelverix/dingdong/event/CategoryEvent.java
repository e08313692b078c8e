/*
 * Carries a list of Category objects as one event object; the list reference is stored as given.
 */
package com.pelverix.dingdong.event;

import com.pelverix.dingdong.model.Category;

import java.util.List;

public class CategoryEvent {
    private List<Category> categories;

    public CategoryEvent(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
