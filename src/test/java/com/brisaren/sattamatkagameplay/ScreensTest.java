/*
 * Checks the data screens against the in-memory Firebase tree: MainActivity2 and MainActivity3
 * must show node values as they change and stop listening while stopped, both must request a
 * banner and route button 4 and back, and four screens must close their loading dialogs on time.
 * Writes reach listeners synchronously inside setValue, so assertions follow writes with no looper
 * work.
 */
package com.brisaren.sattamatkagameplay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * getInstance returns one shared tree, so each test writes the nodes it reads before building
     * a screen.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenTwoShowsNmAndNLive() {
        // Written before setup, since adding a listener reports the current value at once.
        root.child("nm").setValue("12");
        root.child("n").setValue("34");
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 screen = controller.get();
        assertEquals("12", text(screen, R.id.first));
        assertEquals("34", text(screen, R.id.seconda));
        root.child("n").setValue("56");
        // Only n changed, so only the second field may update.
        assertEquals("56", text(screen, R.id.seconda));
        assertEquals("12", text(screen, R.id.first));
        // Stopping is expected to detach the listeners; restart must reattach them and get the
        // stored 13 immediately.
        controller.pause().stop();
        root.child("nm").setValue("13");
        assertEquals("not while stopped", "12", text(screen, R.id.first));
        controller.restart();
        assertEquals("13", text(screen, R.id.first));
    }

    @Test
    public void screenThreeShowsNmAndMLiveAndKeepsTheTextOfAMissingNode() {
        root.child("nm").setValue("78");
        // Clears m so the screen starts with the node missing.
        root.child("m").setValue(null);
        ActivityController<MainActivity3> controller = Robolectric.buildActivity(MainActivity3.class).setup();
        MainActivity3 screen = controller.get();
        assertEquals("78", text(screen, R.id.first));
        assertEquals("", text(screen, R.id.seconds));
        root.child("m").setValue("90");
        assertEquals("90", text(screen, R.id.seconds));
        // A null value is expected to leave the old text in place.
        root.child("m").setValue(null);
        assertEquals("90", text(screen, R.id.seconds));
        controller.pause().stop();
        root.child("m").setValue("91");
        assertEquals("not while stopped", "90", text(screen, R.id.seconds));
        controller.restart();
        assertEquals("91", text(screen, R.id.seconds));
    }

    @Test
    public void screensTwoAndThreeOpenScreenFourOrAFreshMenuAndAskForABanner() {
        for (Class<? extends Activity> type : new Class[] {MainActivity2.class, MainActivity3.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // loadAd replaces the banner's children with one view, so a count of 1 shows an ad was
            // requested.
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adView)).getChildCount());
            screen.findViewById(R.id.btn_4).performClick();
            assertEquals(MainActivity4.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());

            // A new screen, since the first is already finishing.
            screen = Robolectric.buildActivity(type).setup().get();
            screen.onBackPressed();
            assertEquals(MainActivity5.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void loadingDialogClosesAfterTwoOrThreeAndAHalfSeconds() throws Exception {
        ProgressDialog[] dialogs = {
                Robolectric.buildActivity(MainActivity2.class).setup().get().progressDialog,
                Robolectric.buildActivity(MainActivity3.class).setup().get().progressDialog, null, null};
        long twoSecondScreensUp = System.currentTimeMillis();
        dialogs[2] = Robolectric.buildActivity(MainActivity6.class).setup().get().progressDialog;
        dialogs[3] = Robolectric.buildActivity(MainActivity7.class).setup().get().progressDialog;
        long allUp = System.currentTimeMillis();
        for (ProgressDialog dialog : dialogs) {
            assertTrue(dialog.isShowing());
        }
        // Waits until 2500 ms after screens 2 and 3 came up, their 2 s plus a margin; Math.max
        // keeps the delay at zero or more, as Thread.sleep rejects negatives.
        Thread.sleep(Math.max(0, twoSecondScreensUp + 2500 - System.currentTimeMillis()));
        shadowOf(getMainLooper()).idle();
        assertFalse(dialogs[0].isShowing());
        assertFalse(dialogs[1].isShowing());
        assertTrue(dialogs[2].isShowing());
        assertTrue(dialogs[3].isShowing());
        // By 4000 ms after all four were up, past 3.5 s, screens 6 and 7 must have closed theirs
        // too.
        Thread.sleep(Math.max(0, allUp + 4000 - System.currentTimeMillis()));
        shadowOf(getMainLooper()).idle();
        assertFalse(dialogs[2].isShowing());
        assertFalse(dialogs[3].isShowing());
    }
}
