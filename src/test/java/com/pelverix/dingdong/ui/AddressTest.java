/*
 * Drives the address list and address form screens end to end, then reads the user's addresses
 * back from the server to check what the screens sent. The private helpers set up each test's
 * starting state. loginWithAddresses seeds addresses through ApiService. openList waits until the
 * list has drawn a row for each address plus one trailing row. tapMenu opens a row's swipe menu
 * and clicks one entry. serverAddresses fetches the stored list through the same event stream the
 * app uses.
 */
package com.pelverix.dingdong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelverix.dd.SwipeMenuLayout;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.ShopTest;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.CurrentLocation;
import com.pelverix.dingdong.request.ApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AddressTest extends ShopTest {

    /** The user's addresses as the server now holds them. */
    private static List<Address> serverAddresses() throws Exception {
        // Recording starts before the request, so the reply event cannot arrive unseen. AddrEvents
        // flagged as refresh or saved are passed over, so the list reply is the event whose
        // addresses are returned.
        Events events = recordEvents();
        ApiService.getAddressList();
        waitFor(() -> events.last(AddrEvent.class) != null && !events.last(AddrEvent.class).isRefresh()
                && !events.last(AddrEvent.class).isSaved());
        return events.last(AddrEvent.class).getAddresses();
    }

    /** Logs in and saves addresses for the given names; the first one becomes the default. */
    private static void loginWithAddresses(String... names) throws Exception {
        login();
        Events events = recordEvents();
        for (String name : names) {
            // Clearing before each add means the wait below sees only this add's event. If the
            // previous event were still recorded, the wait would pass at once and the next add
            // would start before this one is stored.
            events.all.clear();
            // Each address uses the name as recipient, community 101 and the name plus "-1" as
            // door, so "Ann" is stored with door "Ann-1".
            ApiService.addAddress(new Address(DBHelper.getCurrentUser().getMobile(), name, 101, name + "-1"));
            waitFor(() -> events.last(AddrEvent.class) != null);
        }
    }

    private static ActivityController<AddressActivity> openList(int rows) throws Exception {
        ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list);
        // The adapter holds one row past the addresses, the 新增地址 row, so openList(3) waits for 4
        // items. Waiting on the child count too ensures the rows are laid out, which tapMenu needs
        // because it reads children by index.
        waitFor(() -> list.getAdapter().getCount() == rows + 1 && list.getChildCount() == rows + 1);
        return controller;
    }

    private static void tapMenu(AddressActivity activity, int position, String title) {
        ListView list = activity.findViewById(R.id.list);
        // position is a child index of the list, which equals the adapter position while the list
        // is scrolled to its top.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(position);
        row.open();
        findText(row.getMenuView(), title).performClick();
    }

    @Test
    public void listShowsTheServersAddressesWithTheDefaultMarkedAndReloadsAfterAnError() throws Exception {
        loginWithAddresses("Ann", "Bob");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the first load fails and the progress layout shows its error
        // view. The original NetworkInfo is kept so it can be restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        AddressActivity activity = launchActivity(AddressActivity.class, null);
        assertFalse(activity.progressLayout.isLoading());
        View errorView = activity.progressLayout.getChildAt(activity.progressLayout.getChildCount() - 1);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Clicking the error view loads again, now with the network back. Three adapter rows means
        // two addresses plus the add row.
        errorView.performClick();

        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        assertEquals(View.GONE, errorView.getVisibility());
        assertTrue(findText(list.getChildAt(0), "龙湖花园 Ann-1") != null);
        // View type 1 marks the default row. Ann was added first, so she is the default, and Bob
        // at row 1 has type 0.
        assertEquals(1, activity.adapter.getItemViewType(0));
        assertEquals(0, activity.adapter.getItemViewType(1));
        // The default row has only "删除"; the others offer "设为默认" too.
        assertEquals(1, ((ViewGroup) ((SwipeMenuLayout) list.getChildAt(0)).getMenuView()).getChildCount());
        assertEquals(2, ((ViewGroup) ((SwipeMenuLayout) list.getChildAt(1)).getMenuView()).getChildCount());

        // Row 2 is the trailing add row and must start the new-address form. Editing row 1 must
        // carry Bob's Address under the "addr" extra.
        findText(list.getChildAt(2), "新增地址").performClick();
        assertEquals(NewAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        findText(list.getChildAt(1), "编辑").performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("Bob", ((Address) edit.getSerializableExtra("addr")).getRusername());
    }

    @Test
    public void newAddressIsCheckedSavedAndListedAndAnEditKeepsItsId() throws Exception {
        String mobile = login();
        chooseCommunity();
        // openList(0) waits for just the add row. This activity is kept running so the new address
        // later shows up in it.
        AddressActivity list = openList(0).get();
        NewAddressActivity add = launchActivity(NewAddressActivity.class, null);
        View container = add.findViewById(R.id.container);
        View save = findText(add.findViewById(R.id.common_actionbar), "保存");
        // The form starts filled with the logged-in mobile and the community chosen above.
        assertTrue(findText(container, mobile) != null);
        assertTrue(findText(container, "龙湖花园") != null);
        save.performClick();
        assertEquals("请输入收货人姓名！", latestToast());

        // The form's fields are children of container by index: 0 is the recipient name, 4 the
        // community and 6 the door number.
        TextView name = (TextView) ((ViewGroup) container).getChildAt(0).findViewById(R.id.edit);
        TextView door = (TextView) ((ViewGroup) container).getChildAt(6).findViewById(R.id.edit);
        name.setText("Ann");
        save.performClick();
        assertEquals("请输入楼号门牌号！", latestToast());
        View community = ((ViewGroup) container).getChildAt(4).findViewById(R.id.edit);
        // A touch-down on the community field opens the community picker with new_addr set. The
        // result is fed back with request code 1 and a CurrentLocation for community 102, which
        // the saved address must carry as its saleregionid.
        community.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("new_addr", false));
        CurrentLocation other = new CurrentLocation();
        other.setXiaoquid(102);
        other.setXiaoquname("金港国际");
        shadowOf(add).receiveResult(pick, 1, new Intent().putExtra("location", other));
        assertTrue(findText(container, "金港国际") != null);
        door.setText("3-302");
        save.performClick();
        waitFor(add::isFinishing);
        ListView rows = list.findViewById(R.id.list);
        // Two adapter rows means the one new address plus the add row, so the list that stayed
        // open refreshed after the save.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        Address saved = serverAddresses().get(0);
        assertEquals("Ann", saved.getRusername());
        assertEquals(mobile, saved.getMobile());
        assertEquals(102, saved.getSaleregionid());
        assertEquals("3-302", saved.getAddress());

        // Opening the form with the saved Address under "addr" edits that address. After only the
        // door is changed, the server must still hold one address with the same id and community,
        // so the edit updated the address rather than adding one.
        NewAddressActivity edit = Robolectric.buildActivity(NewAddressActivity.class,
                new Intent(RuntimeEnvironment.application, NewAddressActivity.class).putExtra("addr", saved))
                .setup().get();
        container = edit.findViewById(R.id.container);
        ((TextView) ((ViewGroup) container).getChildAt(6).findViewById(R.id.edit)).setText("5-501");
        findText(edit.findViewById(R.id.common_actionbar), "保存").performClick();
        waitFor(edit::isFinishing);
        List<Address> after = serverAddresses();
        assertEquals(1, after.size());
        assertEquals(saved.getId(), after.get(0).getId());
        assertEquals("5-501", after.get(0).getAddress());
        assertEquals(102, after.get(0).getSaleregionid());
    }

    @Test
    public void swipeDeleteRemovesTheAddressAtTheServer() throws Exception {
        loginWithAddresses("Ann", "Bob", "Cid");
        AddressActivity activity = openList(3).get();
        // Deleting row 1 (Bob) leaves two addresses plus the add row. Deleting row 0 (Ann) then
        // leaves Cid alone, both at the server and in the activity's own list.
        tapMenu(activity, 1, "删除");
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        tapMenu(activity, 0, "删除");
        waitFor(() -> list.getAdapter().getCount() == 2);
        List<Address> left = serverAddresses();
        assertEquals(1, left.size());
        assertEquals("Cid", left.get(0).getRusername());
        assertEquals("Cid", activity.addresses.get(0).getRusername());
    }

    @Test
    public void swipeSetDefaultMovesTheDefaultWhenTheScreenCloses() throws Exception {
        loginWithAddresses("Ann", "Bob", "Cid");
        ActivityController<AddressActivity> controller = openList(3);
        // Setting row 2 (Cid) as default swaps the row view types at once, while the server still
        // has the first address as default.
        tapMenu(controller.get(), 2, "设为默认");
        assertEquals(0, controller.get().adapter.getItemViewType(0));
        assertEquals(1, controller.get().adapter.getItemViewType(2));
        assertEquals(1, serverAddresses().get(0).getIsdefault());

        // The server's default moves to the third address only after the screen is paused, stopped
        // and destroyed. The wait polls because that update arrives later.
        controller.pause().stop().destroy();
        waitFor(() -> serverAddresses().get(2).getIsdefault() == 1);
        assertEquals(0, serverAddresses().get(0).getIsdefault());
    }
}
