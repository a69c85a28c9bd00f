/*
 * Drives the launcher menu, MainActivity5, under Robolectric and checks its six buttons, its
 * interstitial handling, its exit prompt and its background timer. Interstitial loads and
 * dismissals arrive as posted main-looper tasks, so each test chooses when to run them with idle
 * or runOneTask and asserts what was started in between. The private helper reads started screens
 * from the activity's shadow queue. The timer test runs on real elapsed time, so it takes at least
 * twenty seconds.
 */
package com.brisaren.sattamatkagameplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Takes the next queued start from the shadow, so each call sees a given start only once; null
     * means nothing has started since the last call.
     */
    private static String started(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launcherIntentStartsTheMenuWithSixButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity5.class.getName(), launch.getComponent().getClassName());
        // Builds the class named by the launcher intent, with that intent, so the menu checked is
        // the one the manifest launches.
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        int[] ids = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};
        // Labels pair by index with the ids above; the fifth button is expected to read Screen 7.
        String[] words = {"Screen 1", "Screen 2", "Screen 3", "Screen 4", "Screen 7", "Screen 6"};
        for (int i = 0; i < ids.length; i++) {
            Button button = menu.findViewById(ids[i]);
            assertTrue(button.isShown());
            assertEquals(words[i], button.getText().toString());
        }
    }

    @Test
    public void buttonsOneToFourOpenTheirScreensAtOnceOrAfterTheInterstitial() {
        int[] ids = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4};
        Class<?>[] screens = {MainActivity1.class, MainActivity2.class, MainActivity3.class, MainActivity4.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh menu for each button, only created, so no earlier ad or started intent
            // carries over.
            MainActivity5 menu = Robolectric.buildActivity(MainActivity5.class).create().get();
            ShadowActivity shadow = shadowOf(menu);
            menu.findViewById(ids[i]).performClick();
            // The ad's load result is still queued on the main looper, so the click must open the
            // screen straight away.
            assertEquals("no ad loaded yet", screens[i].getName(), started(shadow));

            // Runs the queued load, so the menu now holds an ad.
            shadowOf(getMainLooper()).idle();
            menu.findViewById(ids[i]).performClick();
            // With an ad held, the click shows it and defers the start until the ad is dismissed.
            assertNull("waits for the ad", started(shadow));
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            // The dismissal is posted when the ad shows; idling runs it, and also runs any load
            // that the dismissal queues.
            shadowOf(getMainLooper()).idle();
            assertFalse(ad.isShowing());
            assertEquals(screens[i].getName(), started(shadow));
            assertFalse("the menu stays beneath", menu.isFinishing());

            menu.findViewById(ids[i]).performClick();
            // Passes only if the menu fetched another ad, since an interstitial that was already
            // shown does nothing when shown again.
            assertNull("a new ad was loaded", started(shadow));
            shadowOf(getMainLooper()).idle();
            assertEquals(screens[i].getName(), started(shadow));
        }
    }

    @Test
    public void buttonsFiveAndSixCloseTheMenuAndBackOpensAFreshOne() throws Exception {
        int[] ids = {R.id.btn_5, R.id.btn_6};
        Class<?>[] screens = {MainActivity7.class, MainActivity6.class};
        for (int i = 0; i < ids.length; i++) {
            // getAllStackTraces holds live threads only, so the difference after setup is what
            // setup started; threads whose names start with pool- are taken as the timer, and at
            // least one must exist.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            ActivityController<MainActivity5> controller = Robolectric.buildActivity(MainActivity5.class).setup();
            MainActivity5 menu = controller.get();
            Set<Thread> timer = new HashSet<>(Thread.getAllStackTraces().keySet());
            timer.removeAll(before);
            timer.removeIf(thread -> !thread.getName().startsWith("pool-"));
            assertFalse(timer.isEmpty());
            menu.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertTrue(menu.isFinishing());
            // Each timer thread must end within five seconds of the menu being destroyed.
            controller.pause().stop().destroy();
            for (Thread thread : timer) {
                thread.join(5000);
                assertFalse("the timer stops with the menu", thread.isAlive());
            }

            ActivityController<? extends Activity> screenController =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
            Activity screen = screenController.get();
            // The latest dialog just after setup is taken to be the screen's loading dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            screen.onBackPressed();
            assertEquals(MainActivity5.class.getName(), started(shadowOf(screen)));
            assertTrue(screen.isFinishing());
            screenController.pause().stop().destroy();
            assertFalse("the loading dialog goes with the screen", loading.isShowing());
        }
    }

    @Test
    public void backOnTheMenuAsksBeforeExiting() {
        MainActivity5 menu = Robolectric.buildActivity(MainActivity5.class).setup().get();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are You Sure Want to Exit?", shadowOf(dialog).getMessage().toString());
        // Cancel closes the prompt and leaves the menu running; idle lets the dismissal finish.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void timerShowsTheLoadedAdAfterTwentySecondsAndLoadsANewOne() throws Exception {
        // Reads the private field by reflection to see which ad object the menu holds.
        Field field = MainActivity5.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        // Timing starts before setup so the twenty seconds count from the menu's creation.
        long start = System.nanoTime();
        MainActivity5 menu = Robolectric.buildActivity(MainActivity5.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Object loaded = field.get(menu);
        assertNotNull(loaded);

        // 30_000_000_000 ns is a thirty-second cap; when the looper is idle the loop sleeps 10 ms
        // to let other threads post work, otherwise it runs one task and keeps the latest dialog
        // only if this menu owns it.
        long deadline = start + 30_000_000_000L;
        Dialog ad = null;
        while (ad == null && System.nanoTime() < deadline) {
            if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(getMainLooper()).runOneTask();
                Dialog latest = ShadowDialog.getLatestDialog();
                ad = latest != null && latest.getOwnerActivity() == menu ? latest : null;
            }
        }
        // The ad must not appear before 20_000_000_000 ns, twenty seconds, have passed.
        assertTrue("not before 20 s", System.nanoTime() - start >= 20_000_000_000L);
        assertTrue("the loaded ad was shown", ad.isShowing());
        // Runs tasks one at a time until the posted dismissal closes the ad.
        while (ad.isShowing()) {
            shadowOf(getMainLooper()).runOneTask();
        }

        menu.findViewById(R.id.btn_1).performClick();
        // The held ad was already shown, so the click opens Screen 1 at once.
        assertEquals("the shown ad is not shown again", MainActivity1.class.getName(), started(shadowOf(menu)));
        shadowOf(getMainLooper()).idle();
        // After idling the field must hold a different, non-null ad.
        assertNotSame("a new ad was asked for", loaded, field.get(menu));
        assertNotNull(field.get(menu));
    }
}
