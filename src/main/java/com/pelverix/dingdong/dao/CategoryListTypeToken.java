package com.pelverix.dingdong.dao;

import com.google.gson.reflect.TypeToken;
import com.pelverix.dingdong.model.Category;

import java.util.List;

// Carries the List<Category> type for Gson deserialization.
final class CategoryListTypeToken extends TypeToken<List<Category>> {
}
