/*
 * Command-line entry that starts BackendStub and then runs this class as a JUnit test, so that
 * show() executes inside Robolectric. main and show exchange data only through the app.base.url
 * and show.screen system properties, because JUnitCore creates the test instance itself. show
 * resolves the activity class, builds its Intent from the extras, drives the main looper, prints
 * the visible text and renders the decor view to a PNG.
 */
package com.galmetra.android.defaults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the backend stand-in, points the app's base address at it, starts the named screen
 * under Robolectric (the host) with the given Intent extras, waits for its loads, prints what it
 * shows and saves it as screen.png.
 * Arguments: a screen (MapIndexActivity, MapSearchActivity, YuhuaSchoolAreaActivity,
 * YuhuaSchoolAreaMoreActivity) and extras as key=value (true and false are booleans).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

    public static void main(String[] args) throws Exception {
        BackendStub backend = new BackendStub(BackendStub.loadData());
        System.setProperty("app.base.url", backend.getBaseUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The arguments are joined with spaces here and split on spaces in show, so a value
        // containing a space arrives as separate arguments.
        System.setProperty("show.screen", String.join(" ", args));
        Result result = JUnitCore.runClasses(ShowScreen.class);
        // Each failure's stack trace is printed; a passing run prints nothing here.
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric leaves threads running
    }

    @Test
    public void show() throws Exception {
        // args[0] is the simple class name of the screen and the rest are key=value extras.
        String[] args = System.getProperty("show.screen").split(" ");
        Class<? extends Activity> screen = null;
        // Both packages are tried in order, and a later match overwrites an earlier one. If
        // neither package has the class, screen stays null.
        for (String pkg : new String[]{"map.ui.", "res.ui."}) {
            try {
                // asSubclass throws ClassCastException when the class is found but is not an
                // Activity.
                screen = Class.forName("com.galmetra.android.defaults." + pkg + args[0]).asSubclass(Activity.class);
            } catch (ClassNotFoundException notHere) {
                // the next package
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 1; i < args.length; i++) {
            // A limit of 2 keeps later '=' signs in the value: url=a=b gives key url and value
            // a=b. An argument with no '=' has no extra[1] and throws.
            String[] extra = args[i].split("=", 2);
            // Only the exact words true and false become boolean extras. For example, flag=true
            // puts boolean true, while count=3 puts the String "3".
            if (extra[1].equals("true") || extra[1].equals("false")) {
                intent.putExtra(extra[0], Boolean.parseBoolean(extra[1]));
            } else {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // screen is laid out before the waits begin.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // 40 rounds of 100 ms looper time and 50 ms real sleep give about 4 s of simulated time
        // and 2 s of wall time. This lets network replies from other threads post back to the main
        // looper and run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + screen.getSimpleName() + " ===");
        print(root, 0);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw. NATIVE graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("screen.png")) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved screen.png");
    }

    /**
     * Depth-first walk that prints the text of each TextView that has text, indented by one space
     * per level. EditText and Button are TextViews, so their text prints too. isShown() is false
     * for a view hidden itself or through any ancestor, and the early return skips its whole
     * subtree.
     */
    private static void print(View view, int depth) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // new char[depth] holds depth NUL characters, and replacing them with spaces gives the
            // indent. For example, depth 3 gives three spaces.
            System.out.println(new String(new char[depth]).replace('\0', ' ') + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
