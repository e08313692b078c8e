/*
 * Shows a goods catalogue made of a parent-category list, child-category tabs in a flow layout,
 * and a grid of goods loaded page by page. Categories come from DBHelper, or from a request whose
 * CategoryEvent calls bindCategories when nothing is stored. Choosing a tab calls selectCategory,
 * which sets refresh so the next matching GoodsEvent replaces the grid instead of appending to it.
 * Per-goods click counts in goodsCount are read from UserPrefs as JSON at start, applied as sort
 * values to arriving goods, and written back in onDestroy. flyToCart animates a goods icon toward
 * the cart icon on an overlay attached to the window's decor view.
 */
package com.pelverix.dingdong.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.CategoryEvent;
import com.pelverix.dingdong.event.GoodsEvent;
import com.pelverix.dingdong.event.HttpErrorEvent;
import com.pelverix.dingdong.model.Category;
import com.pelverix.dingdong.model.Goods;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.request.NoOpHelper;
import com.pelverix.dingdong.request.UserPrefs;
import com.pelverix.dingdong.ui.adapter.BaseListAdapter;
import com.pelverix.dingdong.ui.adapter.GoodsAdapter;
import com.pelverix.dingdong.ui.adapter.ViewHolderUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.ValueAnimator;
import com.progress.helper.ProgressHelper;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 所有商品界面
 */
public class GoodsActivity extends BaseActivity {

    /**
     * Parent categories; bindCategories gives it a GoodsCategoryAdapter, which highlights the row
     * at parentCategoryIndex.
     */
    ListView categoryList;
    /**
     * Cleared and refilled by buildChildTabs each time a parent category is shown.
     */
    private FlowLayout childTabLayout;
    GridView gridView;
    /**
     * Transparent frame covering the whole window, so window coordinates can be used directly as
     * margins for fly-in views.
     */
    FrameLayout overlayLayout;

    private ImageView cartIcon;
    private TextView cartTips;
    // 分类数据
    private List<Category> categories = new ArrayList<Category>();

    // 商品数据
    private List<Goods> goodses = new ArrayList<Goods>();

    /**
     * True from selectCategory until the matching GoodsEvent arrives. It makes that response
     * replace the grid rather than append, and it decides whether an HTTP error shows the error
     * view.
     */
    private boolean refresh = false;
    private ProgressHelper progressLayout;

    // 分类ID
    int categoryId = 0;
    /**
     * Index into categories of the shown parent; the category adapter reads it to mark the
     * selected row and the divider above it.
     */
    int parentCategoryIndex = 0;
    /**
     * Index of the child tab to preselect, where -1 selects the prepended "全部" tab. buildChildTabs
     * compares it with i - 1 and resets it to -1 after use.
     */
    private int childCategoryIndex = -1;
    // 当前页
    int currentPage = 0;
    int totalPage = 0;
    private GoodsAdapter goodsAdapter;
    public static final String KEY_CATEGORY_POSITION = "category_position";
    public static final String KEY_CATEGORY_ID = "category_id";

    /**
     * Goods id mapped to its click count; persisted as JSON under the "GOODS_SORT" preferences and
     * used by sortGoods.
     */
    private Map<Long, Integer> goodsCount = new HashMap<Long, Integer>();
    /**
     * Cleared when a matching goods response or an HTTP error arrives.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // Registers before loadData sends any request, so the category and goods responses find
        // this subscriber.
        EventBus.getDefault().register(this);
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count can change on other screens, so the badge is refreshed on every return to
        // this one.
        refreshCartBadge();
    }

    private void initViews() {
        showBackTitle("商品选购");
        cartIcon = (ImageView) findViewById(R.id.cart);
        cartTips = (TextView) findViewById(R.id.tv_cart_tips);
        categoryList = (ListView) findViewById(R.id.list);
        childTabLayout = (FlowLayout) findViewById(R.id.flowlayout);
        gridView = (GridView) findViewById(R.id.gridview);
        overlayLayout = createOverlayLayout();

        goodsAdapter = new GoodsAdapter(this, goodses);
        gridView.setAdapter(goodsAdapter);

        // Wraps the grid so it can switch between loading, error and empty layouts; tapping the
        // error view goes to GoodsRefreshClickListener.
        progressLayout = new ProgressHelper(this, gridView);
        progressLayout.setLoadingLayout(R.layout.progress_layout_progress);
        progressLayout.setErrorMessage(getString(R.string.error_message));
        progressLayout.setEmptyLayout(R.layout.progress_layout_empty_goods);
        progressLayout.setErrorClickListener(new GoodsRefreshClickListener(this));

        addSearchButton();
        bindListeners();
    }


    private void loadData() {
        refreshCartBadge();
        // Without these extras the first parent category and no target category id are used.
        if (getIntent().hasExtra(KEY_CATEGORY_POSITION)) {
            parentCategoryIndex = getIntent().getIntExtra(KEY_CATEGORY_POSITION, 0);
        }
        if (getIntent().hasExtra(KEY_CATEGORY_ID)) {
            categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, 0);
        }

        // A null result means nothing is stored locally. The list is then requested, and
        // bindCategories runs from the CategoryEvent handler. The saved click counts are read
        // either way, since onDestroy writes them back.
        categories = DBHelper.getCategory();
        if (categories == null) {
            ApiService.getCategoryList();
        }
        // A missing or empty stored string keeps the empty map.
        String sortStr = new UserPrefs("GOODS_SORT").getGoodsSort();
        if (!TextUtils.isEmpty(sortStr)) {
            NoOpHelper.discard("sortStr", "" + sortStr);
            try {
                // On a parse failure the exception is printed and goodsCount stays as it was.
                goodsCount = new Gson().fromJson(sortStr, new GoodsCountTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With nothing stored locally, binding waits for the CategoryEvent handler.
        if (categories != null) {
            bindCategories();
        }
    }

    private void addSearchButton() {
        ImageView searchIcon = new ImageView(this);
        searchIcon.setImageResource(R.drawable.icon_search);
        searchIcon.setContentDescription("搜索");
        searchIcon.setPadding(0, 0, DensityUtil.dipToPx(15), 0);
        searchIcon.setOnClickListener(new SearchClickListener(this));
        setHeaderView(searchIcon, 0);
    }

    /**
     * Locates categoryId among parents and their children, then builds the tabs for the chosen
     * parent. For example, an id matching child 2 of parent 1 sets parentCategoryIndex 1 and
     * childCategoryIndex 2, so tab 3 is preselected because "全部" sits at 0. A direct parent match
     * breaks the outer loop, while a child-match break leaves only the inner loop. With categoryId
     * 0 the parent index from the intent is kept and "全部" is preselected.
     */
    private void bindCategories() {
        categoryList.setAdapter(new GoodsCategoryAdapter(this, categories));

        if (categoryId > 0) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getId() == categoryId) {
                    parentCategoryIndex = i;
                    break;
                } else {
                    List<Category> childCategories = categories.get(i).getChildcates();
                    for (int j = 0; j < childCategories.size(); j++) {
                        if (childCategories.get(j).getId() == categoryId) {
                            parentCategoryIndex = i;
                            childCategoryIndex = j;
                            break;
                        }
                    }
                }
            }
        }
        buildChildTabs(parentCategoryIndex);
        ((GoodsCategoryAdapter) categoryList.getAdapter()).setSelectedPosition(parentCategoryIndex);
    }


    // ============ Events
    public void onEventMainThread(GoodsEvent event) {
        // The key starts with the category id before "@". Responses for any other category, such
        // as a late reply after the user switched, are ignored.
        if (event.getKey() != null && event.getKey().contains("@")) {
            String key = event.getKey();
            String[] parts = key.split("@");
            int categoryId = Integer.parseInt(parts[0]);
            if (this.categoryId == categoryId) {
                isLoading = false;
                currentPage = event.getPage().getCurrentPage();
                totalPage = event.getPage().getTotalPage();
                if (refresh) {
                    refresh = false;
                    // On a refresh, goods replace the grid, and an empty page clears it and shows
                    // the empty layout. Otherwise the page is appended.
                    if (event.getGoodses().size() > 0) {
                        goodses = sortGoods(event.getGoodses());
                        goodsAdapter.setItems(goodses);
                    } else {
                        goodsAdapter.clearItems();
                        progressLayout.showEmpty();
                    }
                } else {
                    goodsAdapter.appendItems(sortGoods(event.getGoodses()));
                }
            }
        }
    }

    /**
     * Writes each goods' stored click count into its sort value, then sorts the given list in
     * place by Goods' natural ordering and returns that same list. Goods with no recorded clicks
     * keep the sort value they arrived with.
     */
    private List<Goods> sortGoods(List<Goods> goodsList) {
        for (Goods goods : goodsList) {
            if (goodsCount.containsKey(goods.getId())) {
                goods.setSort(goodsCount.get(goods.getId()));
            }
        }
        Collections.sort(goodsList);
        return goodsList;
    }

    public void onEventMainThread(CategoryEvent event) {
        // An empty response is ignored, leaving the current categories unchanged.
        if (event.getCategories().size() > 0) {
            categories = event.getCategories();
            bindCategories();
        }
    }

    public void onEventMainThread(HttpErrorEvent event) {
        // HttpErrorEvent carries no key, so any failed request counts while progressLayout reports
        // state 2. During a refresh the grid is cleared and the error view shown; a failed append
        // keeps the goods already loaded.
        if (progressLayout.getState() == 2) {
            isLoading = false;
            if (refresh) {
                goodsAdapter.clearItems();
                progressLayout.showError();
            }
        }
    }


    /**
     * Counts one click, e.g. a first click stores 1 and a third stores 3.
     */
    void recordGoodsClick(long goodsId) {
        if (goodsCount.containsKey(goodsId)) {
            goodsCount.put(goodsId, goodsCount.get(goodsId) + 1);
        } else {
            goodsCount.put(goodsId, 1);
        }
    }

    private void bindListeners() {
        cartIcon.setOnClickListener(new HomeClickListener(this));
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        gridView.setOnItemClickListener(new GoodsItemClickListener(this));
        goodsAdapter.setOnChildClickListener(R.id.add, new AddToCartListener(this));
    }

    /**
     * Works on a copy of the children so that prepending "全部" leaves the category's own list
     * unchanged. "全部" carries the parent's id, so selecting it loads the whole parent category.
     */
    void buildChildTabs(int index) {
        childTabLayout.removeAllViews(); // 删除所有的元素
        List<Category> list = new ArrayList<Category>(categories.get(index).getChildcates());
        Category defaultCategory = new Category(categories.get(index).getId(), "全部");
        list.add(0, defaultCategory);
        for (int i = 0; i < list.size(); i++) {
            TextView child = new TextView(this);
            child.setText(list.get(i).getName());
            child.setTextSize(12f);
            child.setBackgroundResource(R.drawable.selector_btn_sex);
            child.setTextColor(getResources().getColorStateList(R.color.selector_btn_flowlayout_text));
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dipToPx(2);
            layoutParams.bottomMargin = DensityUtil.dipToPx(2);

            child.setPadding(DensityUtil.dipToPx(10), DensityUtil.dipToPx(5),
                    DensityUtil.dipToPx(10), DensityUtil.dipToPx(5));
            child.setLayoutParams(layoutParams);
            child.setGravity(Gravity.CENTER);
            // 按照顺序去监听每一个子控件
            child.setOnClickListener(new CategoryClickListener(this, list, i));
            // The preselected tab also triggers the goods request through selectCategory, so
            // building the tabs is what loads the first page.
            if (i == (childCategoryIndex + 1)) {
                child.setSelected(true);
                selectCategory(list.get(i).getId());
                // Reset so a later rebuild for another parent defaults to "全部".
                childCategoryIndex = -1;
            }
            childTabLayout.addView(child);
        }
    }

    /**
     * categoryId must be set before the request so the GoodsEvent filter accepts the reply. The
     * grid is emptied and loading shown, then page 1 is requested for the current location's
     * xiaoquid.
     */
    void selectCategory(int id) {
        categoryId = id;
        refresh = true;
        goodsAdapter.clearItems();
        progressLayout.showLoading();
        ApiService.getGoodsList(id, DBHelper.getCurrentLocation().getXiaoquid(), 1);
    }

    // 切换分类时，重置选中二级分类状态
    void highlightChildTab(int index) {
        // Selects only the tab at index; an index outside the tab count deselects every tab.
        for (int i = 0; i < childTabLayout.getChildCount(); i++) {
            if (i == index) {
                childTabLayout.getChildAt(i).setSelected(true);
            } else {
                childTabLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Inner class, so setSelectedPosition writes the activity's parentCategoryIndex directly.
     */
    class GoodsCategoryAdapter extends BaseListAdapter<Category> {

        public GoodsCategoryAdapter(Context context, List<Category> items) {
            super(context, items);
        }

        public void setSelectedPosition(int position) {
            parentCategoryIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            Category category = items.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_category_parent, null);
            }
            TextView name = (TextView) ViewHolderUtil.findView(convertView, R.id.name);
            name.setText(category.getName());
            ImageView divider = (ImageView) ViewHolderUtil.findView(convertView, R.id.divider);
            divider.setPadding(DensityUtil.dipToPx(15), 0, DensityUtil.dipToPx(15), 0);
            if (parentCategoryIndex - 1 == position) {
                divider.setPadding(0, 0, 0, 0);
            }
            if (parentCategoryIndex == position) {
                name.setSelected(true);
                ViewHolderUtil.findView(convertView, R.id.root).setSelected(true);
                divider.setPadding(0, 0, 0, 0);
            } else {
                name.setSelected(false);
                ViewHolderUtil.findView(convertView, R.id.root).setSelected(false);
            }
            return convertView;
        }
    }

    // =========飞入效果

    private FrameLayout createOverlayLayout() {
        // Added to the decor view, so the overlay sits above the whole content, title area
        // included.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(this);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundResource(android.R.color.transparent);
        decorView.addView(overlay);
        return overlay;
    }

    /**
     * Adds child as a 25dp square whose left and top margins are the given window coordinates; the
     * 5 padding is in raw pixels.
     */
    private View placeOnGroup(ViewGroup parent, View child, int[] position) {
        int left = position[0];
        int top = position[1];
        parent.addView(child);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DensityUtil.dipToPx(25)
                , DensityUtil.dipToPx(25));
        frameParams.leftMargin = left;
        frameParams.topMargin = top;
        child.setPadding(5, 5, 5, 5);
        child.setLayoutParams(frameParams);
        return child;
    }

    /**
     * 商品飞入购物车的动画
     *
     * @param icon    动画的商品图标
     * @param clickXY 动画起点的坐标
     */
    void flyToCart(Drawable icon, int[] clickXY) {
        RoundedImageView goodsView = new RoundedImageView(this);
        goodsView.setImageDrawable(icon);
        goodsView.setOval(true);
        // The flying view starts where the click happened, placed on the overlay.
        View view = placeOnGroup(overlayLayout, goodsView, clickXY);

        int[] cartXY = new int[2];
        // Window coordinates, the same system as the overlay margins, give the end point.
        cartIcon.getLocationInWindow(cartXY);
        animateToCart(view, clickXY, cartXY);
    }

    public void animateToCart(final View view, final int[] startXY, final int[] endXY) {
        // The horizontal distance is handed to BezierEvaluator together with both end points.
        int x_distance = endXY[0] - startXY[0];

        ValueAnimator animator = new ValueAnimator();
        // 800 ms flight. The update listener moves the view and CartAnimatorListener handles the
        // end of the run.
        animator.setDuration(800L);
        animator.setObjectValues(new PointF(startXY[0], startXY[1]));
        animator.setInterpolator(PathInterpolatorCompat.create(0.2f, 0.2f));

        animator.setEvaluator(new BezierEvaluator(this, startXY, x_distance, endXY));
        animator.start();
        animator.addUpdateListener(new BezierUpdateListener(this, view));
        animator.addListener(new CartAnimatorListener(this, view));
    }

    //更新购物车上方的数量提示
    final void refreshCartBadge() {
        // Shown only when BaseApplication.cartCount is positive. INVISIBLE keeps the badge's layout space.
        if (BaseApplication.cartCount > 0) {
            cartTips.setVisibility(View.VISIBLE);
            cartTips.setText("" + BaseApplication.cartCount);
        } else {
            cartTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The click counts are saved before unregistering, so the next launch sorts goods with
        // them.
        new UserPrefs("GOODS_SORT").setGoodsSort(new Gson().toJson(goodsCount));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
