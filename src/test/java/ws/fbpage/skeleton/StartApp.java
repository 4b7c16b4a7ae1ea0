/*
 * Runs the app once outside the test suite through its own main(), which hands this class to
 * JUnit, prints each failure's trace and exits with 0 on success or 1 otherwise. The looper is
 * advanced in 100 ms steps with real sleeps in between, because the feed is parsed on a background
 * thread. Rows are built and bound directly, so every row prints, not only those that fit the
 * window.
 */
package ws.fbpage.skeleton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, its host here (mvn -q test-compile exec:exec): launches the
 * launcher activity as the launcher does, lets the feed load, prints each row as it is shown and
 * saves the screen as target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(packageName);
        Activity activity = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
            .setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Loops until position 0 is no longer view type 99, the spinner row's type; the count
        // check ends the loop on an empty list, and unlike FeedScreen.launch() there is no round
        // limit.
        while (list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) == 99) {
            runLooper();
        }

        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Creating and binding each row directly, rather than through layout, builds rows
            // beyond the window too; the looper run after the loop lets posted work, such as the
            // ad load, answer before the texts are read.
            RecyclerView.ViewHolder row =
                list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            rows.add(row);
        }
        runLooper();
        for (int i = 0; i < rows.size(); i++) {
            List<String> texts = new ArrayList<>();
            shownTexts(rows.get(i).itemView, texts);
            System.out.println("row " + i + ", type " + rows.get(i).getItemViewType() + ": "
                + String.join(" | ", texts));
        }

        // time for the images to load and, as Fresco fades them in from their first draw, to show
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done by setup(). The same bitmap is redrawn
        // twenty times with a looper run before each draw, so the last draw catches images that
        // have loaded and faded in.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
            Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            runLooper();
            screen.draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/screen.png");
    }

    private static void runLooper() throws InterruptedException {
        // The real sleep gives background threads time to finish; idleFor then advances the paused
        // main looper's clock by 100 ms and runs what is due.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void shownTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree. A TextView with text is taken as a leaf, so only
        // groups are descended into, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
