package kt;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import co.torsaria.medical.BuildConfig;

import dalvik.system.CloseGuard;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host: starts the backend stand-in, launches the activity
 * that the manifest names as launcher, plays the user's steps (system property "steps", separated
 * by ";"), prints the texts on screen after each and writes target/screen.png at the end. It does
 * what the phone does for the user: activities return to the one below with their result, popup
 * windows and menus are screens too, lists scroll to the view a step names, permissions asked are
 * allowed, started services run, notifications, other apps' intents and web pages are printed.
 * Steps: click:ID_OR_TEXT, longclick:ID_OR_TEXT, type:ID=TEXT, sms:ID (types the code last "sent
 * by SMS", as the backend's log shows it), drawer:ID_OR_TITLE (an entry of the navigation drawer),
 * date:YYYY-MM-DD[,YYYY-MM-DD] and time:HH:MM (set the picker dialog showing and confirm it),
 * pick:PATH (the file a picker app hands back), push:KEY=VALUE,... (a push from Firebase),
 * alarm (the earliest alarm goes off), notification:TEXT (taps a notification), marker:TITLE
 * (taps a map marker's info window), back (to the dialog on top, if one shows),
 * wait[:SECONDS], restart, clear (wipes the app's stored data and launches it again).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.PhonePendingIntent.class)
public class Start {
    /** As on a phone, FLAG_UPDATE_CURRENT replaces the extras of the pending intent it finds (Robolectric adds them to the old ones). */
    @Implements(PendingIntent.class)
    public static class PhonePendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
            PendingIntent pending = ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
            if (pending != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) ((ShadowPendingIntent) Shadow.extract(pending)).getSavedIntent().replaceExtras(intent);
            return pending;
        }
    }

    /** The activities, bottom first, each with the intent it was started with for a result, or null. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> forResult = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<WebView, String> pages = new IdentityHashMap<>();
    private final List<MediaPlayer> players = new ArrayList<>();
    /** The other app's picker that waits for a file, and the activity that asked for it. */
    private Intent picker;
    private Activity pickerCaller;
    private int toasts = 0;
    private final StringBuilder log = new StringBuilder();
    /** What the system did during a step, printed with the screen after it. */
    private final StringBuilder events = new StringBuilder();
    private final Application app = ApplicationProvider.getApplicationContext();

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
        // The app may end its process (System.exit): what it asked of other apps just before is shown.
        Thread exit = new Thread(() -> {
            for (Intent left = shadowOf(app).getNextStartedActivity(); left != null; left = shadowOf(app).getNextStartedActivity()) console.print(other(left));
            console.println("== the app ended its process");
        });
        Runtime.getRuntime().addShutdownHook(exit);
        try {
            phone();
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
        } finally {
            Runtime.getRuntime().removeShutdownHook(exit);
        }
    }

    /**
     * The phone: its clock set to the machine's, its sounds (alarm, notification, ringtone), whose
     * players are kept to tell when one plays, its apps (camera, calendar, dialer, mail, maps, Play
     * Store), and its position
     * (-Dfused.location=LAT,LNG), the system's last known one too, which the app is allowed to read.
     */
    private void phone() throws Exception {
        for (int type : new int[] {RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(type)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // what the app leaves unclosed goes to the phone's log, which the user doesn't see
        CloseGuard.setReporter((message, allocationSite) -> { });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        phoneApp("com.android.camera", MediaStore.ACTION_IMAGE_CAPTURE, null, null);
        phoneApp("com.android.calendar", Intent.ACTION_INSERT, "content", null);
        phoneApp("com.android.dialer", Intent.ACTION_DIAL, "tel", null);
        phoneApp("com.google.android.gm", Intent.ACTION_SENDTO, "mailto", null);
        phoneApp("com.google.android.gm", Intent.ACTION_SEND, null, "*/*");
        phoneApp("com.google.android.apps.maps", Intent.ACTION_VIEW, "google.navigation", null);
        phoneApp("com.android.vending", Intent.ACTION_VIEW, "market", null);
        String setting = System.getProperty("fused.location", "");
        if (!setting.contains(",")) return;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(setting.split(",")[0].trim()));
        location.setLongitude(Double.parseDouble(setting.split(",")[1].trim()));
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        allow("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /** An app of the phone that answers the intents of that action, and scheme or type. */
    private void phoneApp(String name, String action, String scheme, String type) throws Exception {
        ComponentName component = new ComponentName(name, name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void launch() throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
    }

    /** Starts the app's activity over the current one, which pauses and stops behind it. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, Intent request) throws Exception {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) closeAll();
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean covered = below != null && !below.get().isFinishing();
        if (covered) below.windowFocusChanged(false).pause();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
        forResult.add(request);
        if (covered) below.stop();
    }

    private void closeAll() {
        for (ActivityController<? extends Activity> c : stack) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        stack.clear();
        forResult.clear();
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void play(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "click": press(find(arg), false); break;
            case "longclick": press(find(arg), true); break;
            case "type":
                EditText field = (EditText) find(arg.substring(0, arg.indexOf('=')));
                field.requestFocus();
                field.setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "sms":
                Matcher code = Pattern.compile("SMS to .*: code (\\d+)").matcher(log.toString());
                String last = null;
                while (code.find()) last = code.group(1);
                ((EditText) find(arg)).setText(last);
                break;
            case "drawer":
                DrawerLayout drawer = (DrawerLayout) find("drawer_layout");
                drawer.openDrawer(GravityCompat.START, false);
                NavigationView nav = current().findViewById(id("nav_view"));
                for (int i = 0; i < nav.getMenu().size(); i++) {
                    MenuItem item = nav.getMenu().getItem(i);
                    if (item.isVisible() && named(item, arg)) {
                        nav.getMenu().performIdentifierAction(item.getItemId(), 0);
                        break;
                    }
                }
                drawer.closeDrawer(GravityCompat.START, false);
                break;
            case "date": case "time": setPicker(verb.equals("date"), arg.split(",")); break;
            case "pick": pick(new File(arg).getAbsoluteFile()); break;
            case "push": push(arg); break;
            case "alarm": alarm(); break;
            case "notification": tap(arg); break;
            case "back":
                // The window on top takes it: a dialog showing (which stays if it can't be cancelled), else the activity.
                List<Dialog> shown = dialogs();
                if (shown.isEmpty()) current().onBackPressed();
                else shown.get(shown.size() - 1).onBackPressed();
                break;
            case "marker": marker(arg); break;
            case "restart": closeAll(); launch(); break;
            case "clear": clear(); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(arg.isEmpty() ? 5 : Long.parseLong(arg))); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private boolean named(MenuItem item, String name) {
        return item.getItemId() == id(name) || name.contentEquals(item.getTitle());
    }

    /**
     * A click or a long press where a finger would land: on the view, the row of a list that holds it, or their parent that takes it.
     * A click is a finger's tap on the view named (down, then up), which the view that takes it handles as on a phone: its touch
     * listener, then its own click.
     */
    private void press(View named, boolean longPress) {
        View target = named;
        while (!(longPress ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof View
                && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!(longPress ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            if (!longPress) list.performItemClick(target, position, list.getItemIdAtPosition(position));
            else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
        } else if (longPress) {
            target.performLongClick();
        } else {
            int[] at = new int[2], origin = new int[2];
            named.getLocationInWindow(at);
            target.getLocationInWindow(origin);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] - origin[0] + named.getWidth() / 2f, at[1] - origin[1] + named.getHeight() / 2f, 0);
                target.dispatchTouchEvent(touch);
                touch.recycle();
            }
        }
    }

    /** Sets the picker of the dialog on top (the dates or time given, in order) and confirms it. */
    private void setPicker(boolean date, String[] values) throws Exception {
        List<Dialog> dialogs = dialogs();
        if (dialogs.isEmpty()) throw new IllegalArgumentException("no picker showing");
        Dialog dialog = dialogs.get(dialogs.size() - 1);
        Fragment owner = owner(dialog, ((FragmentActivity) current()).getSupportFragmentManager().getFragments());
        int set = 0;
        for (View view : all(dialog.getWindow().getDecorView())) {
            if (set == values.length) break;
            if (date && view instanceof DatePicker) {
                LocalDate day = LocalDate.parse(values[set++]);
                ((DatePicker) view).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            } else if (!date && view instanceof TimePicker) {
                LocalTime time = LocalTime.parse(values[set++]);
                ((TimePicker) view).setHour(time.getHour());
                ((TimePicker) view).setMinute(time.getMinute());
            } else if (!date && view instanceof RadialPickerLayout) {
                LocalTime time = LocalTime.parse(values[set++]);
                ((RadialPickerLayout) view).setTime(new Timepoint(time.getHour(), time.getMinute()));
            }
        }
        if (date && set == 0 && owner instanceof com.wdullaer.materialdatetimepicker.date.DatePickerDialog) {
            LocalDate day = LocalDate.parse(values[set++]);
            ((com.wdullaer.materialdatetimepicker.date.DatePickerDialog) owner).onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        } else if (date && set == 0 && owner instanceof MaterialDatePicker) {
            Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
            selector.setAccessible(true);
            ((DateSelector<?>) selector.get(owner)).select(LocalDate.parse(values[set++]).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        }
        if (set == 0) throw new IllegalArgumentException("no " + (date ? "date" : "time") + " picker showing");
        View ok = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : dialog.findViewById(id("mdtp_ok")) != null ? dialog.findViewById(id("mdtp_ok")) : dialog.findViewById(id("confirm_button"));
        ok.performClick();
    }

    /** Taps the info window of the marker with that title on a map showing, as a finger would once the marker shows it. */
    private void marker(String title) {
        List<GoogleMap> maps = new ArrayList<>();
        maps(((FragmentActivity) current()).getSupportFragmentManager().getFragments(), maps);
        shadowOf(Looper.getMainLooper()).idle();
        for (GoogleMap map : maps) {
            for (Marker marker : map.getMarkers()) {
                if (title.equals(marker.getTitle())) {
                    map.clickInfoWindow(marker);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no marker " + title);
    }

    private static void maps(List<Fragment> fragments, List<GoogleMap> maps) {
        for (Fragment f : fragments) {
            if (!f.isVisible()) continue;
            if (f instanceof SupportMapFragment) ((SupportMapFragment) f).getMapAsync(maps::add);
            maps(f.getChildFragmentManager().getFragments(), maps);
        }
    }

    private static Fragment owner(Dialog dialog, List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) return f;
            Fragment inner = f.isAdded() ? owner(dialog, f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Hands the waiting picker's caller the file: written where a camera was asked to put it, or as the picked document. */
    private void pick(File file) throws Exception {
        if (picker == null) throw new IllegalStateException("no picker is waiting for a file");
        Intent asked = chosen(picker);
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = null;
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), out);
            }
        } else {
            result = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(pickerCaller).receiveResult(picker, Activity.RESULT_OK, result);
        picker = null;
    }

    /** "[intent] ACTION DATA" (or type) of an intent to another app; the one a chooser offers. */
    private static String other(Intent intent) {
        Intent shown = chosen(intent);
        return "  [intent] " + shown.getAction() + " " + (shown.getData() != null ? shown.getData() : shown.getType() != null ? shown.getType() : "") + "\n";
    }

    private static Intent chosen(Intent intent) {
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** A push from Firebase, handed to the app's messaging service (the one that takes MESSAGING_EVENT). */
    @SuppressWarnings("unchecked")
    private void push(String values) throws Exception {
        Bundle bundle = new Bundle();
        for (String pair : values.split(",")) bundle.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        ((FirebaseMessagingService) Robolectric.buildService(type, event).create().get()).onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * The earliest alarm goes off, the device's clock moved on to its time; the backend answers as
     * of that time too. (The app's own Date() reads the machine's clock, which can't be moved.)
     */
    private void alarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next == null) throw new IllegalStateException("no alarm is set");
        if (next.type == AlarmManager.RTC || next.type == AlarmManager.RTC_WAKEUP) SystemClock.setCurrentTimeMillis(next.triggerAtTime);
        long now = ShadowSystem.currentTimeMillis();
        Backend.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMillis(now - System.currentTimeMillis())));
        events.append("  [clock] ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now))).append('\n');
        alarms.fireAlarm(next);
    }

    /** Taps the notification whose title or text holds that text: its content, or else the button of its own layout. */
    private void tap(String text) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            Notification n = posted.getNotification();
            if (!describe(n).contains(text)) continue;
            if (n.contentIntent != null) {
                n.contentIntent.send();
            } else {
                for (View view : all(n.contentView.apply(current(), new FrameLayout(current())))) {
                    if (view.hasOnClickListeners()) {
                        view.performClick();
                        break;
                    }
                }
            }
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(posted.getTag(), posted.getId());
            return;
        }
        throw new IllegalArgumentException("no notification " + text);
    }

    /** "TITLE: TEXT" of a notification; of its own layout's texts when it has no title or text. */
    private String describe(Notification n) {
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null && text == null && n.contentView != null) {
            List<String> shown = new ArrayList<>();
            for (View view : all(n.contentView.apply(current(), new FrameLayout(current())))) {
                if (view instanceof TextView && ((TextView) view).length() > 0) shown.add(((TextView) view).getText().toString());
            }
            return shown.isEmpty() ? "" : shown.get(0) + ": " + String.join(" ", shown.subList(1, shown.size()));
        }
        return title + ": " + text;
    }

    /** As the system's "clear storage": the app stops, its preferences, databases, files and alarms go; it is launched again. */
    private void clear() throws Exception {
        closeAll();
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        services.clear();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (alarm.operation != null) alarmManager.cancel(alarm.operation);
        }
        File[] prefs = new File(app.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        for (File file : prefs == null ? new File[0] : prefs) {
            app.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        for (String name : app.databaseList()) {
            if (name.contains("-")) continue;
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                 Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')", null)) {
                while (tables.moveToNext()) db.execSQL("DELETE FROM `" + tables.getString(0) + "`");
            }
        }
        delete(app.getFilesDir());
        delete(app.getCacheDir());
        launch();
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            delete(file);
            file.delete();
        }
    }

    private void allow(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
        for (String permission : permissions) events.append("  [permission] ").append(permission).append(" allowed\n");
    }

    /**
     * Runs the main looper until the app is idle, doing the system's part meanwhile: the activities
     * it starts and finishes, other apps' intents, services, permission requests, list popups.
     */
    private void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 12; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (system()) {
                quiet = 0;
                continue;
            }
            Thread.sleep(50);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** One thing the system does for the app, if there is one to do. */
    private boolean system() throws Exception {
        ShadowActivity top = shadowOf(current());
        ShadowActivity.IntentForResult started = top.getNextStartedActivityForResult();
        if (started != null) {
            top.getNextStartedActivity();
            Intent intent = started.intent;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return true;
            Intent request = started.requestCode >= 0 ? intent : null;
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(intent, request);
            } else {
                events.append(other(intent));
                if (request != null) {
                    picker = intent;
                    pickerCaller = current();
                }
            }
            return true;
        }
        if (current().isFinishing() && stack.size() > 1) {
            back();
            return true;
        }
        ShadowActivity.PermissionsRequest asked = top.getLastRequestedPermission();
        if (asked != null && seen.add(asked)) {
            allow(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            return true;
        }
        return services() || showListPopup();
    }

    /** The finished activity on top goes; the one below gets its result and resumes. */
    private void back() {
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        Intent request = forResult.remove(forResult.size() - 1);
        finished.pause();
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        below.restart();
        if (request != null) {
            ShadowActivity result = shadowOf(finished.get());
            shadowOf(below.get()).receiveResult(request, result.getResultCode(), result.getResultIntent());
        }
        below.resume().windowFocusChanged(true);
        finished.stop().destroy();
        if (below.get().isFinishing() && stack.size() > 1) back();
    }

    /** Runs the app's services it starts, and ends those it stops. */
    @SuppressWarnings("unchecked")
    private boolean services() throws Exception {
        ShadowApplication system = shadowOf(app);
        Intent intent = system.getNextStartedService();
        if (intent != null && intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            services.get(name).withIntent(intent).startCommand(0, 1);
            return true;
        }
        intent = system.getNextStoppedService();
        if (intent != null && intent.getComponent() != null && services.containsKey(intent.getComponent().getClassName())) {
            services.remove(intent.getComponent().getClassName()).destroy();
            return true;
        }
        return intent != null;
    }

    /** A list popup (an AutoCompleteTextView's suggestions) that Robolectric only records is shown for real. */
    private boolean showListPopup() throws Exception {
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        if (popup == null) return false;
        Method forget = ShadowApplication.class.getDeclaredMethod("setLatestListPopupWindow", ListPopupWindow.class);
        forget.setAccessible(true);
        forget.invoke(shadowOf(app), (Object) null);
        Shadow.directlyOn(popup, ListPopupWindow.class, "show");
        return true;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == current()) shown.add(dialog);
        }
        return shown;
    }

    /** The screen's windows, bottom first: the activity, its dialogs, the popup window showing (laid out here, as no window holds it). */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && activityOf(popup.getContentView().getContext()) == current()) {
            View content = popup.getContentView();
            View screen = current().getWindow().getDecorView();
            int width = popup.getWidth() > 0 ? popup.getWidth() : screen.getWidth();
            content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            roots.add(content);
        }
        return roots;
    }

    /** The shown views of the screen's windows, in drawing order. */
    private List<View> all(View root) {
        List<View> views = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return views;
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /**
     * The view with that id, or else that text, drawn last (on top) among the screen's windows;
     * lists are scrolled on, then back, as a user's swipes would, until it shows.
     */
    private View find(String name) {
        int id = id(name);
        int direction = 1;
        for (int swipes = 0; swipes < 200; swipes++) {
            View found = null;
            for (View root : roots()) {
                for (View view : all(root)) {
                    if ((id != 0 && view.getId() == id) || (view instanceof TextView && name.contentEquals(((TextView) view).getText()))) found = view;
                }
            }
            if (found != null) return found;
            if (!swipe(direction) && (direction < 0 || !swipe(direction = -1))) break;
        }
        throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
    }

    /** Scrolls the first list that can go further that way (1 on, -1 back) by one screenful of it; false when none can. */
    private boolean swipe(int direction) {
        for (View root : roots()) {
            for (View view : all(root)) {
                if (!(view instanceof RecyclerView || view instanceof AbsListView)) continue;
                if (view.canScrollVertically(direction)) {
                    if (view instanceof RecyclerView) view.scrollBy(0, direction * view.getHeight());
                    else ((AbsListView) view).scrollListBy(direction * view.getHeight());
                    return true;
                }
                if (view instanceof RecyclerView && view.canScrollHorizontally(direction)) {
                    view.scrollBy(direction * view.getWidth(), 0);
                    return true;
                }
            }
        }
        return false;
    }

    private void show(String step) {
        StringBuilder out = new StringBuilder("== " + step + " -> " + current().getClass().getSimpleName() + "\n").append(events);
        events.setLength(0);
        for (View root : roots()) {
            for (View view : all(root)) text(view, out);
        }
        if (ShadowToast.shownToastCount() > toasts) out.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        for (MediaPlayer player : players) {
            if (player.isPlaying()) out.append("  [sound] playing\n");
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            if (seen.add(posted.getNotification())) out.append("  [notification] ").append(describe(posted.getNotification())).append('\n');
        }
        System.out.print(out);
    }

    private void text(View view, StringBuilder out) {
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            if (url != null && !url.equals(pages.put((WebView) view, url))) out.append("  [webview] ").append(url).append('\n');
        }
        String name = "";
        try {
            if (view.getId() > 0) name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            // an id made at run time has no name
        }
        if (view instanceof ImageView && view.isClickable() && !name.isEmpty()) out.append("  ").append(name).append(": (image)\n");
        if (!(view instanceof TextView)) return;
        TextView text = (TextView) view;
        CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
        if (view instanceof Checkable && ((Checkable) view).isChecked()) shown = shown == null || shown.length() == 0 ? "(checked)" : shown + " (checked)";
        if (shown != null && shown.length() > 0) out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(shown).append('\n');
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
