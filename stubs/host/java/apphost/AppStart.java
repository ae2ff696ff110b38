/*
 * The app's host on this machine (README's start command), not a test: it starts the API stand-in (stubs/api) with
 * its data file on the port of the setting api.server, starts the app from its launcher under Robolectric as the OS
 * would, taps through the consent and the welcome pages as a user does, starts each activity that the app asks for
 * from the intent it gave, and prints what the main screen shows, tab by tab.
 *
 *     mvn -B test -Dtest=AppStart -Dapi.server=http://127.0.0.1:8777/
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.Store;

import com.renledex.browser.R;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    private static ApiServer server;
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private List<String> printed;

    @BeforeClass
    public static void startServer() throws Exception {
        String setting = System.getProperty(ApiServer.SETTING);
        if (setting == null) {
            throw new IllegalStateException("give the server's address: -D" + ApiServer.SETTING + "=http://127.0.0.1:"
                    + ApiServer.DEFAULT_PORT + "/");
        }
        File data = new File("stubs/api/data.json");
        server = new ApiServer(Store.load(data));
        System.out.println("API stand-in on " + server.start(URI.create(setting).getPort()) + " with " + data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            tap(consent.findViewById(R.id.box7724_service_dialog_tview_sure));
            Dialog next = ShadowDialog.getLatestDialog();
            if (next != consent && next.isShowing()) { // the qq channel asks once more
                tap(next.findViewById(R.id.box7724_yyb_tips_dialog_tview_sure));
            }
        }
        settle(3);

        ViewPager welcome = top().findViewById(R.id.viewpager);
        if (welcome != null && welcome.isShown() && welcome.getAdapter() != null) {
            welcome.setCurrentItem(welcome.getAdapter().getCount() - 1); // swiped to the last page
            settle(1);
            tap(find(welcome, R.id.welcom_item_layout_btn));
        }
        settle(5);

        Activity main = top();
        print(main, "the main screen as first shown");
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            List<String> texts = new ArrayList<>();
            collect(popup.getWindow().getDecorView(), texts);
            System.out.println("==== a pop-up over it ====\n" + String.join(" | ", texts));
            View close = popup.findViewById(R.id.box7724_dialog_game_act_iview_close);
            if (close != null) {
                tap(close);
            }
        }
        int[][] tabs = {{R.id.box7724_layout_main_tabs_iview_home, R.id.box7724_layout_main_tabs_tview_home},
                {R.id.box7724_layout_main_tabs_iview_online, R.id.box7724_layout_main_tabs_tview_online},
                {R.id.box7724_layout_main_tabs_iview_bt, R.id.box7724_layout_main_tabs_tview_bt},
                {R.id.box7724_layout_main_tabs_iview_jpsy, R.id.box7724_layout_main_tabs_tview_jpsy},
                {R.id.box7724_layout_main_tabs_iview_gonglue, R.id.box7724_layout_main_tabs_tview_gonglue},
                {R.id.box7724_layout_main_tabs_iview_my, R.id.box7724_layout_main_tabs_tview_my}};
        for (int[] tab : tabs) {
            View icon = main.findViewById(tab[0]);
            if (icon != null && icon.isShown() && top() == main) {
                tap(icon);
                settle(4);
                print(top(), "tab " + ((TextView) main.findViewById(tab[1])).getText());
            }
        }
        running.get(running.size() - 1).pause().stop();
        for (ActivityController<? extends Activity> controller : running) {
            controller.destroy();
        }
    }

    /** Starts the activity of the intent as the OS does, and runs it to the foreground. */
    private void start(Intent intent) throws Exception {
        // An intent with no component is only reported here and nothing is started, whereas
        // Android resolves such an implicit intent through the package manager to any activity
        // that declares a matching filter, or throws ActivityNotFoundException when none does.
        if (intent.getComponent() == null) { // a system screen, such as the settings
            System.out.println("(the app asks for " + intent.getAction() + ", which no app here answers)");
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!running.isEmpty()) {
            // The previous activity is both paused and stopped before the new one is built,
            // whereas on Android the old activity is paused first, the new one is created, started
            // and resumed, and only then is the old one stopped.
            running.get(running.size() - 1).pause().stop();
        }
        running.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return running.get(running.size() - 1).get();
    }

    private void tap(View view) {
        view.performClick();
        settle(0);
    }

    /**
     * Runs the app's main looper for about the given seconds of its clock (and as long in real time, for the
     * server's replies), starting each activity that it asks for on the way and ending each that finishes.
     */
    private void settle(int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = running.size() - 1; i >= 0; i--) {
                Intent asked = shadowOf(running.get(i).get()).getNextStartedActivity();
                if (asked != null) {
                    try {
                        start(asked);
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot start " + asked, e);
                    }
                }
            }
            for (int i = running.size() - 2; i >= 0; i--) {
                if (running.get(i).get().isFinishing()) {
                    running.remove(i).destroy();
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(Activity activity, String title) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("==== " + title + " (" + activity.getClass().getSimpleName() + ") ====");
        System.out.println(texts.equals(printed) ? "(as above)" : String.join(" | ", texts));
        printed = texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
