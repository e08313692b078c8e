/*
 * Starts MainActivity from a launcher intent and steps through the welcome pager, the location
 * dialog, the home tab and the Me tab against the test shop server, printing each screen's visible
 * text. launch and next chain ActivityControllers: next builds whatever activity the current one
 * started, tearing the current one down first if it finished. print idles the main looper before
 * walk recurses from the decor view, so posted layout and server answers show in the output.
 */
package com.pelverix.dingdong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelverix.dingdong.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the app as Android launches it, its first start through the welcome pages,
 * the located community accepted, printing what each screen shows. Its name is outside surefire's
 * test patterns, so only -Dtest=AppStart runs it.
 */
public class AppStart extends ShopTest {

    @Test
    public void start() throws Exception {
        // The coordinates are set as system properties before the launch; ShopTest's reset clears
        // them again before each test.
        System.setProperty("location.longitude", "106.5200");   // 龙湖花园 in shop-data.json
        System.setProperty("location.latitude", "29.6000");
        System.out.println("shop server: http://127.0.0.1:" + server.port());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelverix.dingdong", MainActivity.class.getName());
        // next follows the intent that MainActivity started during launch to the screen that holds
        // the welcome pager.
        ActivityController<?> screen = next(launch(MainActivity.class, launcher));
        ViewPager pager = screen.get().findViewById(R.id.viewpager);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            print("welcome page " + (page + 1), screen.get());
        }
        screen.get().findViewById(R.id.welcome).performClick();
        screen = next(screen);
        // The dialog appears after the looper runs, so the test polls until the latest dialog is
        // showing before it prints it and presses its positive button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        print("dialog", ShadowDialog.getLatestDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AdapterView<?> categories = screen.get().findViewById(R.id.home_category_grid);
        AdapterView<?> sales = screen.get().findViewById(R.id.home_sale_list);
        // Both home lists fill from server answers; printing before each has rows would show empty
        // lists.
        waitFor(() -> categories.getCount() > 0 && sales.getCount() > 0);
        print("home", screen.get());
        screen.get().findViewById(R.id.btn_me).performClick();
        // A constant-true condition runs the main looper once, so the tab switch's posted work is
        // done before printing.
        waitFor(() -> true);
        print("me", screen.get());
    }

    /** Launches as Android does: an activity that finishes in onCreate is destroyed without being shown. */
    static ActivityController<?> launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<?> controller = Robolectric.buildActivity(type, intent).create();
        // create runs onCreate first. The activity goes on through start, postCreate, resume and
        // visible only if it did not call finish there; a finished one is destroyed instead and
        // never shown.
        return controller.get().isFinishing() ? controller.destroy() : controller.start().postCreate(null).resume().visible();
    }

    /** The activity the current one started; the current one is destroyed if it finished. */
    static ActivityController<?> next(ActivityController<?> current) throws Exception {
        Intent intent = shadowOf(current.get()).getNextStartedActivity();
        // The isDestroyed check prevents a second destroy, because launch has already destroyed an
        // activity that finished in onCreate.
        if (current.get().isFinishing() && !current.get().isDestroyed()) current.pause().stop().destroy();
        // Precondition: the current activity must have started an activity with an explicit
        // component, or intent or its component is null here.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void print(String name, Activity activity) throws Exception {
        waitFor(() -> true);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        walk(activity.getWindow().getDecorView(), "  ");
    }

    static void print(String name, Dialog dialog) {
        System.out.println("== " + name);
        walk(dialog.getWindow().getDecorView(), "  ");
    }

    /** Prints each shown text; a list as its row count, then its rows. */
    static void walk(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree
        // prints nothing.
        if (!view.isShown()) return;
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println(indent + "[list of " + list.getCount() + " rows]");
            // Only the local copy changes, so rows print one level deeper and siblings keep the
            // caller's indent.
            indent += "  ";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getWidth() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), indent);
        }
    }
}
