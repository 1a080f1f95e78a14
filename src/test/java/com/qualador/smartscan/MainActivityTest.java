package com.qualador.smartscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import stubs.ApiStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;

    /**
     * Runs after every test, a failed one too, so the port is free for the next test's stub;
     * server is null when the test started none.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Every stub binds the same port taken from Util.wsAddress, so a running stub must be stopped
     * before another is started.
     */
    private void serve(String dataFile, String version) throws IOException {
        server = ApiStub.start(URI.create(Util.wsAddress).getPort(), dataFile, version);
    }

    private static MainActivity launch() throws InterruptedException {
        // setup() takes the activity through create, start and resume; settle then waits for the
        // startup requests to be answered.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.settle(activity);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Counts live threads across the whole JVM that are Volley NetworkDispatcher instances.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void startupChecksPassAndScanningIsReady() throws Exception {
        serve("stubs/gestcom_algamil.csv", "2024.0214");
        MainActivity activity = launch();
        assertTrue(shown(activity, R.id.barcode_EditText));
        assertTrue(activity.findViewById(R.id.barcode_EditText).hasFocus());
        assertEquals(activity.getString(R.string.pleaseScanBarCode), text(activity, R.id.message_TextView));
        assertTrue(shown(activity, R.id.downArrow_ImageView));
        assertFalse(shown(activity, R.id.try_Button));
    }

    @Test
    public void startupWithoutAnswerOffersTry() throws Exception {
        // No stub is started, so the startup request gets no answer and the screen falls back to
        // the error and the Try button.
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.unableToSendData), text(activity, R.id.error_TextView));
        assertTrue(shown(activity, R.id.error_TextView));
        assertTrue(shown(activity, R.id.try_Button));
        assertFalse(shown(activity, R.id.barcode_EditText));
    }

    @Test
    public void startupFailsOnOtherApiVersionOrUnreachableDatabase() throws Exception {
        // The stub reports a version other than "2024.0214", the one the passing tests serve, so
        // startup stops at the version check.
        serve("stubs/gestcom_algamil.csv", "2023.0101");
        MainActivity activity = launch();
        assertEquals("API version is not correct !", text(activity, R.id.error_TextView));
        assertEquals("Sorry, system is out of order !", text(activity, R.id.message_TextView));
        assertTrue(shown(activity, R.id.try_Button));
        // Frees the port before the second stub is bound to it.
        server.stop(0);

        // The data file does not exist, so ApiStub answers every request except getApiVersion with
        // "Unable to connect to database <name> !", where name is the file name without ".csv",
        // here Util.dbName.
        serve("target/no-such-folder/" + Util.dbName + ".csv", "2024.0214");
        activity = launch();
        assertTrue(text(activity, R.id.error_TextView).contains(Util.dbName));
        assertEquals("Sorry, system is out of order !", text(activity, R.id.message_TextView));
        assertTrue(shown(activity, R.id.try_Button));
        assertFalse(shown(activity, R.id.barcode_EditText));
    }

    @Test
    public void tryRunsTheChecksAgain() throws Exception {
        // With no stub running, this first start fails and the Try button shows; the stub is
        // started only afterwards.
        MainActivity activity = launch();
        serve("stubs/gestcom_algamil.csv", "2024.0214");
        activity.findViewById(R.id.try_Button).performClick();
        Launcher.settle(activity);
        assertTrue(shown(activity, R.id.barcode_EditText));
        assertFalse(shown(activity, R.id.try_Button));
    }

    @Test
    public void scanShowsPriceOrPromotionOrTheServiceError() throws Exception {
        serve("stubs/gestcom_algamil.csv", "2024.0214");
        MainActivity activity = launch();
        // The thread count before any scan, compared at the end, shows that scanning leaves no
        // added Volley dispatcher threads.
        long threads = volleyThreads();

        // The expected names and prices come from the stub data file; the first code has no
        // promotion and the second has one.
        Launcher.scan(activity, "6130001000017");
        Launcher.settle(activity);
        assertEquals("Huile d'olive 1 L", text(activity, R.id.itemName_TextView));
        assertEquals("1,500 Fdj", text(activity, R.id.price_TextView));
        assertTrue(shown(activity, R.id.noPromo_Layout));
        assertFalse(shown(activity, R.id.promo_Layout));

        Launcher.scan(activity, "6130001000024");
        Launcher.settle(activity);
        assertEquals("Riz basmati 5 kg", text(activity, R.id.itemName_TextView));
        assertEquals("4,250 Fdj", text(activity, R.id.oldPrice_TextView));
        assertEquals("3,900 Fdj", text(activity, R.id.promo_TextView));
        assertTrue(shown(activity, R.id.promo_Layout));
        assertFalse(shown(activity, R.id.noPromo_Layout));

        // For an unknown code ApiStub answers "Barcode <code> not found !", and for an empty one
        // "Empty barcode !". Each time the item and prices must be hidden, no Try button shown,
        // and the barcode field kept.
        for (String code : new String[] {"0000000000000", ""}) {
            Launcher.scan(activity, code);
            Launcher.settle(activity);
            assertEquals(code.isEmpty() ? "Empty barcode !" : "Barcode " + code + " not found !",
                    text(activity, R.id.error_TextView));
            assertFalse(shown(activity, R.id.itemName_TextView));
            assertFalse(shown(activity, R.id.promo_Layout) || shown(activity, R.id.noPromo_Layout));
            assertFalse(shown(activity, R.id.try_Button));
            assertTrue(shown(activity, R.id.barcode_EditText));
        }
        assertEquals(threads, volleyThreads());
    }

    /** Records the task moves that MainActivity asks for. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static so the test can read what the shadow recorded; it is shared by all tests in the
         * JVM, hence cleared before use.
         */
        static final List<Integer> moved = new ArrayList<>();

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            moved.add(taskId);
        }
    }

    @Test
    @Config(shadows = RecordingActivityManager.class)
    public void leavingTheScreenMovesTheTaskBackToFront() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int task = controller.get().getTaskId();
        // Cleared after setup, so moves asked for during create, start and resume are not counted.
        RecordingActivityManager.moved.clear();
        controller.pause();
        assertEquals(List.of(task), RecordingActivityManager.moved);
        controller.stop().destroy();
        // Pause gives one move, and stop and destroy together add two more, all for the activity's
        // own task.
        assertEquals(List.of(task, task, task), RecordingActivityManager.moved);
    }
}
