/*
 * The start of the app on this machine: it does the host's (the phone's) part. Run it with
 *     mvn -B test -Dtest=AppStart [-Dstart.privacy=agree] [-Dstart.login=phone:password] ...
 * It starts the server replacement (ParkServer.shared()), lets the Application (dtApp, from the
 * manifest) start, points the app at the server (HttpBaseUrlSelect.baseUrl and downUrl,
 * BaseUrl.BASE_IMAGE) before the first request, starts the launcher activity that the manifest
 * names the way Android does (the MAIN/LAUNCHER intent resolved through the PackageManager), or
 * the activity that start.activity names (as `adb shell am start -n` does), and
 * idles the main looper while the server replies (an activity that the manifest makes singleTask
 * and that already runs comes to the front when started again: the ones above it close, it gets
 * onNewIntent). The phone has Bluetooth LE, switched on, and cameras (PhoneCamera). Then it
 * does what the properties ask, as a user would, prints the texts shown on the screen and writes
 * a PNG of it to target/start.png.
 * Properties (all optional), applied in this order:
 *   start.activity=<class name>   the activity of the app's manifest to open instead of the launcher
 *   start.location=lat,lng   the device's position (GPS on), e.g. 30.2772,120.1296
 *   start.privacy=agree|disagree   the answer to the first-run privacy dialog (else it stays
 *                            shown; it is modal, so it comes before any other input)
 *   start.login=phone:password   log in first: mine tab, login screen, type, tick, log in
 *   start.do=step;step;...    more input, in order, on the window on top (a popup, a dialog, else the activity):
 *       tap:<view id name or shown text, or a link's text inside a text, or an item of a wheel
 *           (NumberPicker), turned to>   type:<view id name>=<text>
 *       (tap:<id or text>#n  the n-th shown view of that id or text, e.g. a button of a list's n-th row)
 *       choose:<shown text>    like tap: on a wheel's item: turns the wheel on top that holds that item
 *                              to it, as a scroll would (its listener hears the change)
 *       back   wait:<ms>   sms:<view id name>=<phone>   types the code of the last SMS the phone got
 *                                 (the one in the server's log line "SMS to <phone>")
 *       touch:<view>@<x>,<y>   a touch (down, up) at that point of the view, in pixels from its corner
 *       date:<yyyy-MM-dd>   that date set on the date picker dialog on top, then its OK
 *       time:<HH:mm>   that time set on the time picker dialog on top, then its OK
 *       pick:<file>[,<file>...]   the pictures chosen in the picker (gallery or camera) that the
 *                                 app opened last: copied into the phone's shared storage
 *                                 (target/phone/storage/emulated/0/DCIM), then handed back as
 *                                 PictureSelector's result
 *   start.permissions=allow|deny   the answer to Android's permission requests (default allow)
 *   start.locks=<lock number hex>[/<key hex>],...   door locks in range of the phone (DoorLock; the key
 *                            they hold is the door vendor's, DoorLock.VENDOR_KEY, when left out)
 *   start.qr=<text>          the QR code held in front of the phone's camera (PhoneCamera)
 *   start.camera=<jpeg file>  the pictures the phone's camera (PhoneCamera) takes
 * It is not named like a test, so a plain `mvn test` doesn't run it. Tests use its helpers too.
 */
package parkserver;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xy.domes.dthttp.BaseUrl;
import com.xy.domes.dthttp.HttpBaseUrlSelect;

import cn.com.milevia.rfBleService.DoorLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = PhoneCamera.class)
public class AppStart {

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static ShadowActivity.PermissionsRequest answered;
    private static int toasts;
    private static boolean closed;
    /** Who waits for an activity's result: {caller, request code, the activity asked (null: outside the app)}. */
    private static final List<Object[]> waiting = new ArrayList<>();

    @Test
    public void start() throws Exception {
        String location = System.getProperty("start.location");
        if (location != null) {
            String[] ll = location.split(",");
            setLocation(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
        }
        launch();
        for (String lock : System.getProperty("start.locks", "").split(",")) {
            if (!lock.trim().isEmpty()) {
                String[] macKey = lock.trim().split("/");
                log("door lock in range: " + new DoorLock(macKey[0], macKey.length > 1 ? macKey[1] : DoorLock.VENDOR_KEY).placeInRange().address);
            }
        }
        PhoneCamera.scene = System.getProperty("start.qr");
        String privacy = System.getProperty("start.privacy");
        if (privacy != null) {
            run(privacy.equals("agree") ? "tap:tv_yes" : "tap:tv_no");
        }
        String login = System.getProperty("start.login");
        if (login != null) {
            login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        run(System.getProperty("start.do", ""));
        if (closed) {
            return;
        }
        log("screen: " + top().getClass().getName());
        for (String text : texts()) {
            System.out.println("  " + text);
        }
        png("target/start.png");
        log("wrote target/start.png");
    }

    // ---- the host's part

    /** Starts the server and points the app at it: after the Application has started, before the first request. */
    public static ParkServer pointAppAtServer() throws Exception {
        ParkServer server = ParkServer.shared();
        HttpBaseUrlSelect.baseUrl = server.baseUrl();
        HttpBaseUrlSelect.downUrl = server.baseUrl();
        BaseUrl.BASE_IMAGE = server.baseUrl();
        return server;
    }

    /** The device's position, from the GPS provider. */
    public static void setLocation(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Starts the launcher activity (or the one start.activity names) as Android does, and waits for the server's replies. */
    public static Activity launch() throws Exception {
        pointAppAtServer();
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get("target/phone/storage/emulated/0")).toAbsolutePath());
        stack.clear();
        waiting.clear();
        answered = null;
        toasts = 0;
        closed = false;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        String named = System.getProperty("start.activity");
        Intent main = named != null ? new Intent().setClassName(app.getPackageName(), named)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no " + (named != null ? named : "MAIN/LAUNCHER activity"));
        }
        open(main.setClassName(app.getPackageName(), found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(2000);
        return top();
    }

    /** Logs in through the screens: the mine tab's login link, the login form, back on the home tab. */
    public static void login(String phone, String password) throws Exception {
        run("tap:tv_home_me;tap:mine_login_str;type:login_phone_num=" + phone + ";type:login_psd_et=" + password
                + ";tap:agreement_radio;tap:btn_comfrim");
    }

    /** Does the steps (see the header), each on the window on top, waiting after each. */
    public static void run(String steps) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            log("do " + step);
            String arg = step.substring(step.indexOf(':') + 1);
            NumberPicker wheel = step.startsWith("tap:") || step.startsWith("choose:") ? wheel(topDialog() != null ? topDialog().getWindow().getDecorView() : top().getWindow().getDecorView(), arg) : null;
            if (wheel == null && step.startsWith("choose:")) {
                throw new IllegalStateException("no wheel holds " + arg);
            } else if (wheel != null) {
                // an item of a wheel: turned to the middle, as the user's swipe does, which tells the wheel's listener
                Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                turn.setAccessible(true);
                turn.invoke(wheel, wheel.getMinValue() + Arrays.asList(wheel.getDisplayedValues()).indexOf(arg), true);
            } else if (step.startsWith("tap:")) {
                View v = find(arg);
                ClickableSpan link = link(v, arg);
                if (link != null) { // a link inside the text takes the tap
                    link.onClick(v);
                    settle(1200);
                    continue;
                }
                View clickable = v;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                if (clickable.isClickable()) {
                    clickable.performClick();
                } else {
                    touch(v);
                }
            } else if (step.startsWith("type:")) {
                TextView v = (TextView) find(arg.substring(0, arg.indexOf('=')));
                v.requestFocus();
                v.setText(arg.substring(arg.indexOf('=') + 1));
            } else if (step.equals("back")) {
                Dialog d = topDialog();
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (d != null) {
                        d.dispatchKeyEvent(key);
                    } else {
                        top().dispatchKeyEvent(key);
                    }
                }
            } else if (step.startsWith("touch:")) {
                View v = find(arg.substring(0, arg.indexOf('@')));
                String[] xy = arg.substring(arg.indexOf('@') + 1).split(",");
                long now = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent e = MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
                    v.dispatchTouchEvent(e);
                    e.recycle();
                }
            } else if (step.startsWith("date:")) {
                String[] ymd = arg.split("-");
                DatePickerDialog d = (DatePickerDialog) topDialog();
                d.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (step.startsWith("time:")) {
                TimePickerDialog d = (TimePickerDialog) topDialog();
                d.updateTime(Integer.parseInt(arg.substring(0, arg.indexOf(':'))), Integer.parseInt(arg.substring(arg.indexOf(':') + 1)));
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (step.startsWith("sms:")) {
                TextView v = (TextView) find(arg.substring(0, arg.indexOf('=')));
                v.requestFocus();
                v.setText(ParkServer.shared().smsCodes.get(arg.substring(arg.indexOf('=') + 1)));
            } else if (step.startsWith("pick:")) {
                List<LocalMedia> chosen = new ArrayList<>();
                for (String file : arg.split(",")) {
                    File shared = new File(Environment.getExternalStorageDirectory(), "DCIM/" + new File(file.trim()).getName());
                    shared.getParentFile().mkdirs();
                    Files.copy(Paths.get(file.trim()), shared.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    LocalMedia media = new LocalMedia();
                    media.setPath(shared.getPath());
                    media.setRealPath(shared.getPath());
                    media.setMimeType("image/jpeg");
                    chosen.add(media);
                }
                answer(null, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
            } else if (step.startsWith("wait:")) {
                settle(Integer.parseInt(arg));
                continue;
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle(1200);
        }
    }

    /** Runs the main looper for that long (its clock kept with the real one), as the phone would. */
    public static void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 25) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            follow();
        }
    }

    /** The activity on top. */
    public static Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog showing over the activity on top, or null. */
    public static Dialog topDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && activityOf(d.getContext()) == top()) {
                top = d;
            }
        }
        return top;
    }

    /** The latest toast's text, also of a toast with a view of its own (ToastUtil's). */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        while (text == null && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return text == null && v instanceof TextView ? ((TextView) v).getText().toString() : text;
    }

    /** The texts shown, the activity's first, then the dialog's. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        Dialog d = topDialog();
        if (d != null) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** The screen as the user sees it: the activity at 1080x1920, the dialog dimmed over it. */
    public static void png(String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        View decor = top().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        decor.draw(canvas);
        Dialog d = topDialog();
        if (d != null) {
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            View view = d.getWindow().getDecorView();
            view.measure(spec(lp.width, 1080), spec(lp.height, 1920));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            int gravity = lp.gravity == 0 ? Gravity.CENTER : lp.gravity;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float x = (1080 - view.getMeasuredWidth()) / 2f;
            float y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? 1920 - view.getMeasuredHeight() : (1920 - view.getMeasuredHeight()) / 2f;
            canvas.translate(x, y);
            view.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- inside

    private static int spec(int size, int max) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static void open(Intent intent) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        log("screen: " + intent.getComponent().getClassName());
    }

    /** Opens what the app started, closes what finished, answers permission requests, prints toasts. */
    private static void follow() {
        Context app = RuntimeEnvironment.getApplication();
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            forResult.add(r);
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue; // Android's permission dialog: answered below
            }
            Integer code = null;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent.filterEquals(next)) {
                    code = r.requestCode;
                }
            }
            Activity caller = top();
            ResolveInfo info = app.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                log("leaves the app: " + next + " " + next.getDataString());
                if (code != null) {
                    waiting.add(new Object[]{caller, code, null});
                }
                continue;
            }
            if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && toFront(info.activityInfo.name, next)) {
                continue;
            }
            open(new Intent(next).setClassName(app.getPackageName(), info.activityInfo.name));
            if (code != null) {
                waiting.add(new Object[]{caller, code, top()});
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing() && stack.size() == 1) {
                if (!closed) {
                    closed = true;
                    log("the app has closed");
                }
            } else if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                log("closed: " + done.get().getClass().getName());
                done.pause().stop().destroy();
                answer(done.get(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            boolean allow = !"deny".equals(System.getProperty("start.permissions"));
            log((allow ? "allow " : "deny ") + String.join(", ", request.requestedPermissions));
            int[] results = new int[request.requestedPermissions.length];
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            log("toast: " + toast());
        }
    }

    /** A singleTask activity already running comes to the front: the ones above it close, it gets the intent. */
    private static boolean toFront(String name, Intent intent) {
        for (int at = 0; at < stack.size(); at++) {
            if (stack.get(at).get().getClass().getName().equals(name) && !stack.get(at).get().isFinishing()) {
                while (stack.size() > at + 1) {
                    ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                    done.get().finish();
                    log("closed: " + done.get().getClass().getName());
                    done.pause().stop().destroy();
                }
                stack.get(at).restart().newIntent(intent).resume();
                log("screen: " + name + " (to the front: onNewIntent)");
                return true;
            }
        }
        return false;
    }

    /** Hands the result of the activity asked (null: the last one outside the app) to the one that asked for it. */
    private static void answer(Activity asked, int resultCode, Intent data) {
        for (int i = waiting.size() - 1; i >= 0; i--) {
            Object[] w = waiting.get(i);
            if (w[2] == asked) {
                waiting.remove(i);
                shadowOf((Activity) w[0]).callOnActivityResult((Integer) w[1], resultCode, data);
                return;
            }
        }
        if (asked == null) {
            throw new IllegalStateException("nothing outside the app waits for a result");
        }
    }

    /** A finger on the view's middle and off again, through its window (for views that only listen to touches). */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static View find(String name) {
        Dialog d = topDialog();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = p != null && p.isShowing() ? p.getContentView() : d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        int nth = name.matches(".+#\\d+") ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 0;
        name = nth > 0 ? name.substring(0, name.lastIndexOf('#')) : name;
        int id = root.getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        View v = id == 0 || nth > 0 ? null : root.findViewById(id);
        if (nth > 0) {
            List<View> shown = new ArrayList<>();
            shownWith(root, id, name, shown);
            v = shown.size() >= nth ? shown.get(nth - 1) : null;
        } else if (v == null) {
            v = withText(root, name);
        }
        if (v == null) {
            throw new IllegalStateException("no view " + name + " on " + (d != null ? "the dialog" : top().getClass().getSimpleName()));
        }
        return v;
    }

    private static void shownWith(View v, int id, String text, List<View> out) {
        if (v.isShown() && ((id != 0 && v.getId() == id) || (v instanceof TextView && text.contentEquals(((TextView) v).getText())))) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shownWith(((ViewGroup) v).getChildAt(i), id, text, out);
        }
    }

    private static NumberPicker wheel(View v, String text) {
        if (v instanceof NumberPicker && v.isShown() && ((NumberPicker) v).getDisplayedValues() != null
                && Arrays.asList(((NumberPicker) v).getDisplayedValues()).contains(text)) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v.isShown() && link(v, text) != null) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The link (clickable span) over the first place of that text inside the view's text, or null. */
    private static ClickableSpan link(View v, String text) {
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "";
        int at = t.toString().indexOf(text);
        ClickableSpan[] links = t instanceof Spanned && at >= 0 && !text.contentEquals(t)
                ? ((Spanned) t).getSpans(at, at + text.length(), ClickableSpan.class) : new ClickableSpan[0];
        return links.length > 0 ? links[0] : null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static void log(String line) {
        System.out.println("[start] " + line);
    }
}
