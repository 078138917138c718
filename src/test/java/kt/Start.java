package kt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import co.torsaria.medical.BuildConfig;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host: starts the backend stand-in, launches the activity
 * that the manifest names as launcher, plays the user's steps (system property "steps", separated
 * by ";"), prints the texts on screen after each and writes target/screen.png at the end.
 * Steps: click:ID_OR_TEXT, type:ID=TEXT, sms:ID (types the code last "sent by SMS", as the
 * backend's log shows it), drawer:ID_OR_TITLE (an entry of the navigation drawer), back, wait,
 * restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts = 0;
    private final StringBuilder log = new StringBuilder();

    @Test
    public void start() throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                log.append(line).append('\n');
                console.println(line);
            }
        });
        Backend.start(URI.create(BuildConfig.API_URL).getPort());
        launch();
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("${")) continue;
            play(step);
            show(step);
        }
        screenshot(new File("target/screen.png"));
    }

    private void launch() throws Exception {
        Intent intent = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(ApplicationProvider.getApplicationContext().getPackageName());
        open(intent);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void play(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "click":
                View target = find(arg);
                while (!target.isClickable() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof AdapterView) break;
                    target = (View) target.getParent();
                }
                if (!target.isClickable() && target.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                } else {
                    target.performClick();
                }
                break;
            case "type": ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1)); break;
            case "sms":
                Matcher code = Pattern.compile("SMS to .*: code (\\d+)").matcher(log.toString());
                String last = null;
                while (code.find()) last = code.group(1);
                ((EditText) find(arg)).setText(last);
                break;
            case "drawer":
                DrawerLayout drawer = (DrawerLayout) find("drawer_layout");
                drawer.openDrawer(GravityCompat.START, false);
                NavigationView nav = current().findViewById(current().getResources().getIdentifier("nav_view", "id", current().getPackageName()));
                for (int i = 0; i < nav.getMenu().size(); i++) {
                    MenuItem item = nav.getMenu().getItem(i);
                    String name = current().getResources().getResourceEntryName(item.getItemId());
                    if (item.isVisible() && (name.equals(arg) || arg.contentEquals(item.getTitle()))) {
                        nav.getMenu().performIdentifierAction(item.getItemId(), 0);
                        break;
                    }
                }
                drawer.closeDrawer(GravityCompat.START, false);
                break;
            case "back": current().onBackPressed(); break;
            case "restart":
                for (ActivityController<? extends Activity> c : stack) c.pause().stop().destroy();
                stack.clear();
                launch();
                break;
            case "wait": break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** Runs the main looper until the app is idle, following the activities it starts and finishes. */
    private void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 12; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(current().getPackageName())) {
                ActivityController<? extends Activity> from = stack.get(stack.size() - 1);
                if (current().isFinishing()) {
                    from.pause().stop().destroy();
                    stack.remove(from);
                }
                open(next);
                quiet = 0;
                continue;
            }
            if (current().isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                quiet = 0;
                continue;
            }
            Thread.sleep(50);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** The view with that id, or else that text, drawn last (on top) among the screen's windows. */
    private View find(String name) {
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        if (id == 0) id = current().getResources().getIdentifier(name, "id", "android");
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, id, name, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
        return found.get(found.size() - 1);
    }

    private void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if ((id != 0 && view.getId() == id) || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, text, found);
        }
    }

    private void show(String step) {
        StringBuilder out = new StringBuilder("== " + step + " -> " + current().getClass().getSimpleName() + "\n");
        for (View root : roots()) texts(root, out);
        if (ShadowToast.shownToastCount() > toasts) out.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        System.out.print(out);
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = "";
            try {
                if (view.getId() > 0) name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                // an id made at run time has no name
            }
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void screenshot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen written to " + file);
    }
}
