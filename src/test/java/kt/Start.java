package kt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import co.torsaria.medical.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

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
 * Steps: click:ID_OR_TEXT, type:ID=TEXT, back, wait, restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts = 0;

    @Test
    public void start() throws Exception {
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
            case "click": find(arg).performClick(); break;
            case "type": ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1)); break;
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
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(current().getPackageName())) {
                ActivityController<? extends Activity> from = stack.get(stack.size() - 1);
                if (current().isFinishing()) {
                    from.pause().stop().destroy();
                    stack.remove(from);
                }
                open(next);
                continue;
            }
            if (current().isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                continue;
            }
            Thread.sleep(50);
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

    private View find(String name) {
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        if (id == 0) id = current().getResources().getIdentifier(name, "id", "android");
        for (int r = roots().size() - 1; r >= 0; r--) {
            View root = roots().get(r);
            View view = id != 0 ? root.findViewById(id) : null;
            if (view == null) view = byText(root, name);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
    }

    private View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
