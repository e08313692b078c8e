package com.pelverix.dingdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.dao.DaoManager;
import com.pelverix.dingdong.model.CurrentLocation;
import com.pelverix.dingdong.request.ApiService;
import com.pelverix.dingdong.ui.fragment.CartFragment;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/**
 * Base of the app's tests: one shop server stand-in on a free loopback port for the whole run, the
 * app pointed at it, and the app's static state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected static final ShopServer server;
    private static final AtomicInteger mobiles = new AtomicInteger();

    static {
        try {
            server = ShopServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("shop.base.url", "http://127.0.0.1:" + server.port());
    }

    @Before
    public void resetAppState() throws Exception {
        setStatic(DaoManager.class, "currentid", "");
        setStatic(DaoManager.class, "daoMaster", null);
        setStatic(DaoManager.class, "daoSession", null);
        setStatic(DaoManager.class, "instance", null);
        setStatic(DBHelper.class, "mCurrentLocation", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // The push stand-in keeps its agent, with the first test's application, in a static.
        setStatic(PushAgent.class, "instance", null);
        Method initPushAgent = BaseApplication.class.getDeclaredMethod("initPushAgent");
        initPushAgent.setAccessible(true);
        initPushAgent.invoke(BaseApplication.getInstance());
        setStatic(CartFragment.class, "defaultAddress", null);
        setStatic(CartFragment.class, "addressList", null);
        BaseApplication.cartCount = 0;
        ApiService.client = null;
        System.clearProperty("location.longitude");
        System.clearProperty("location.latitude");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as server answers arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Every event posted on the app's bus after it registers. */
    public static class Events {
        public final List<Object> all = new CopyOnWriteArrayList<>();

        public void onEvent(Object event) {
            all.add(event);
        }

        public <T> T last(Class<T> type) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            }
            return null;
        }
    }

    protected static Events recordEvents() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return String.format("139%08d", mobiles.incrementAndGet() + (System.nanoTime() % 1000) * 10000);
    }

    /** Logs a new user in through the app's own calls and returns the mobile. */
    protected static String login() throws Exception {
        final String mobile = newMobile();
        ApiService.sendSmsCode(mobile);
        waitFor(() -> server.smsCode(mobile) != null);
        ApiService.login(mobile, server.smsCode(mobile));
        waitFor(() -> DBHelper.getCurrentUser() != null);
        return mobile;
    }

    /** Stores the community the shop data calls 龙湖花园 (id 101) as the current one. */
    protected static CurrentLocation chooseCommunity() {
        CurrentLocation location = new CurrentLocation();
        location.setCityid(23);
        location.setCityname("重庆市");
        location.setDictrictid(5);
        location.setDictrictname("渝北区");
        location.setXiaoquid(101);
        location.setXiaoquname("龙湖花园");
        DBHelper.saveCurrentLocation(location);
        DBHelper.setHasJoin();
        return location;
    }

    /** Builds the activity for the intent (null: a plain one) and takes it to resumed. */
    protected static <T extends Activity> T launchActivity(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity the given one started last, checking it is of the type. */
    protected static <T extends Activity> T launchStarted(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launchActivity(type, intent);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The text of the TextView with the id under the view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view in the tree showing exactly the text, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers yes in the latest dialog. */
    protected static void confirmDialog() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the latest dialog's message and answers yes. */
    protected static void confirmDialog(String message) {
        assertEquals(message, dialogMessage());
        confirmDialog();
    }

    /** A raw POST to the shop server stand-in, beside the app; returns its JSON answer. */
    protected static JSONObject postToServer(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path)
                .openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
