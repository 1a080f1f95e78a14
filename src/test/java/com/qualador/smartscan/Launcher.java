package com.qualador.smartscan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: MainActivity under Robolectric, its host here, for a person at a terminal (run by the
 * README's start command through JUnitCore; not a test). It prints the screen once the startup
 * checks settle, then takes each line typed as a scan (the line "try" presses the Try button when it
 * shows), and at end of input takes the activity through pause, stop and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so the startup checks have
        // already been sent when settle first runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle(activity);
        print(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // readLine gives null at end of input (a closed pipe or end-of-file key), which ends the
        // loop and leads to the teardown below.
        for (String line; (line = in.readLine()) != null; ) {
            View tryButton = activity.findViewById(R.id.try_Button);
            // "try" is honoured only while the button is visible; otherwise the word is typed in
            // as a barcode like any other line.
            if (line.trim().equals("try") && tryButton.getVisibility() == View.VISIBLE) {
                tryButton.performClick();
            } else {
                scan(activity, line);
            }
            settle(activity);
            print(activity);
        }
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the wait icon is gone, as it is once each request has its answer. */
    static void settle(Activity activity) throws InterruptedException {
        // Idles once before checking, so work already posted runs even when the wait icon is gone
        // from the start.
        shadowOf(getMainLooper()).idle();
        // At most 400 rounds of 25 ms, about 10 s; after that it returns without error even if the
        // icon still shows.
        for (int i = 0; i < 400 && activity.findViewById(R.id.wait_ImageView).getVisibility() != View.GONE; i++) {
            // Answers come in off the main thread, so sleeping gives them time to post their
            // results before the next idle.
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Types the code into the barcode field and sends Enter, as the scanner does. */
    static void scan(Activity activity, String code) {
        EditText barcode = activity.findViewById(R.id.barcode_EditText);
        barcode.setText(code);
        // Only a key-down Enter is sent, with no matching key-up.
        barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void print(Activity activity) {
        StringBuilder screen = new StringBuilder("----------\n");
        String[] labels = {"message", "error", "item", "price", "old price", "promo price"};
        int[] ids = {R.id.message_TextView, R.id.error_TextView, R.id.itemName_TextView, R.id.price_TextView,
                R.id.oldPrice_TextView, R.id.promo_TextView};
        for (int i = 0; i < ids.length; i++) {
            TextView view = activity.findViewById(ids[i]);
            // isShown needs the view and every parent visible; empty texts are left out as well.
            if (view.isShown() && view.getText().length() > 0) {
                screen.append(labels[i]).append(": ").append(view.getText()).append('\n');
            }
        }
        screen.append("barcode field: ").append(shown(activity, R.id.barcode_EditText))
                .append(", Try button: ").append(shown(activity, R.id.try_Button));
        System.out.println(screen);
    }

    private static String shown(Activity activity, int id) {
        // INVISIBLE and GONE both print as "hidden".
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
