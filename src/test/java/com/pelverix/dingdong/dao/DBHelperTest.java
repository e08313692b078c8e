/*
 * Checks DBHelper's local cart, search history and current-user storage. Before each test a fresh
 * user id is stored, so the test runs on its own database file and sees no rows from the others.
 * Each test writes through DBHelper and reads back the merged, trimmed or cleared result.
 */
package com.pelverix.dingdong.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelverix.dingdong.BaseApplication;
import com.pelverix.dingdong.request.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Before
    public void useFreshUser() {
        // Each test stores its own user id, so DaoManager opens a new database file for it.
        new UserPrefs("USER").setUserId("t" + System.nanoTime());
    }

    private static LocalCart line(long goodsId, int count) {
        // Only the goods id and count vary between lines; the other fields are fixed sample
        // values.
        return new LocalCart(goodsId, "Milk", "", "3.50", "4.00", "1L", "", count, System.currentTimeMillis());
    }

    @Test
    public void localCartMergesCountsByGoodsIdAndDropsEmptyLines() {
        DBHelper.addToLocalCart(line(7, 2));
        DBHelper.addToLocalCart(line(7, 1));
        DBHelper.addToLocalCart(line(8, 1));
        List<LocalCart> cart = DBHelper.getLocalCart();
        assertEquals(2, cart.size());
        for (LocalCart c : cart) {
            // Goods 7 gets 2 + 1 = 3 and goods 8 stays at 1.
            assertEquals(c.getId() == 7 ? 3 : 1, c.getCount());
        }
        // Negative counts subtract: goods 8 goes from 1 - 1 to 0 and goods 7 from 3 - 5 to -2, and
        // the test expects both lines to be removed.
        DBHelper.addToLocalCart(line(8, -1));
        DBHelper.addToLocalCart(line(7, -5));
        assertTrue(DBHelper.getLocalCart().isEmpty());
    }

    @Test
    public void searchHistoryKeepsTheNewestTen() {
        for (int i = 0; i < 12; i++) {
            SearchHistory h = new SearchHistory();
            h.setKeyword("k" + i);
            h.setUpdatetime(1000L + i);
            DBHelper.addSearchHistory(h);
        }
        List<SearchHistory> history = DBHelper.getSearchHistory();
        // Update times run 1000..1011 and the list comes newest first, so k11 down to k2 remain
        // and k0 and k1 are dropped.
        assertEquals(10, history.size());
        assertEquals("k11", history.get(0).getKeyword());
        assertEquals("k2", history.get(9).getKeyword());
        // The delete takes the row id, not the keyword; removing k11 moves k10 to the front.
        DBHelper.deleteSearchHistoryByKey(history.get(0).getId());
        assertEquals("k10", DBHelper.getSearchHistory().get(0).getKeyword());
    }

    @Test
    public void currentUserIsKeptAndCleared() {
        User user = new User(null, "auth", "13800000000", "Ann", "", "1");
        DBHelper.setCurrentUser(user);
        assertEquals("13800000000", DBHelper.getCurrentUser().getMobile());
        DBHelper.clearUser();
        assertNull(DBHelper.getCurrentUser());
    }

    @Test
    public void anotherUserIdOpensAnotherDatabaseFile() {
        DBHelper.addToLocalCart(line(1, 1));
        UserPrefs user = new UserPrefs("USER");
        new UserPrefs("GOODS_SORT").getGoodsSort();
        // Changing the stored user id makes DaoManager switch to the file named userinfo_db plus
        // that id, which holds no cart rows.
        user.setUserId("13900000042");
        assertTrue(DBHelper.getLocalCart().isEmpty());
        assertTrue(BaseApplication.getContext().getDatabasePath("userinfo_db13900000042").exists());
    }
}
