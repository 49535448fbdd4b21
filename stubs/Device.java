/*
 * Stand-in for the phone, which isn't rebuilt here: Robolectric hosts the app, and this class does
 * the phone's part and no more. It starts FeedServer in place of the channel's feed server, points
 * the destURL preference and the JVM's HTTP proxy at it (no request leaves the machine), starts
 * the activity that the manifest names MAIN/LAUNCHER, and applies the taps given in -Dtaps, in
 * order:
 *   NAME         clicks the view with that id on the screen in front
 *   NAME:N       clicks row N of the list with that id
 *   dialog:N     clicks item N of the dialog in front
 *   menu:NAME    picks that options-menu item
 *   text:LABEL   clicks the first view that shows LABEL (an underscore stands for a space) in the
 *                dialog in front when one shows, else on the screen in front
 * After the start and after each tap it lets the app's loading threads finish, follows each
 * activity that the app started, prints the screen in front and saves a picture of its window to
 * target/screens/NN-Activity.png.
 *
 *   mvn -q test -Dtest=Device -Dtaps="imgSplash listView:1"
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    private final List<Activity> stack = new ArrayList<Activity>();
    private int screen = 0;
    private CharSequence lastToast = null;
    private final List<String> handedOn = new ArrayList<String>();

    @Test
    public void run() throws Exception {
        FeedServer server = new FeedServer(0);
        try {
            point(RuntimeEnvironment.getApplication(), server.getPort());
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            start(launch, launch.getComponent().getClassName());
            show("start");
            for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
                if (tap.isEmpty())
                    continue;
                tap(tap);
                show(tap);
            }
        } finally {
            server.stop();
        }
    }

    /** Points the app's base URL, and the JVM's HTTP proxy, at the feed server. */
    public static void point(android.content.Context context, int port) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(com.evvaria.vasanth.R.string.destURL), "http://127.0.0.1:" + port + "/xml")
                .commit();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private Activity front() {
        return stack.get(stack.size() - 1);
    }

    private int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0)
            throw new IllegalArgumentException("No view id " + name);
        return id;
    }

    private void tap(String tap) {
        String[] parts = tap.split(":");
        if (parts[0].equals("text")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : front().getWindow()).getDecorView();
            View view = find(root, parts[1].replace('_', ' '));
            if (view == null)
                throw new IllegalArgumentException("No view shows " + parts[1]);
            view.performClick();
        } else if (parts[0].equals("dialog")) {
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(parts[1]));
        } else if (parts[0].equals("menu")) {
            shadowOf(front()).clickMenuItem(id(parts[1]));
        } else if (parts.length == 2) {
            AbsListView list = (AbsListView) front().findViewById(id(parts[0]));
            int row = Integer.parseInt(parts[1]);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        } else {
            front().findViewById(id(parts[0])).performClick();
        }
    }

    private View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null)
                return found;
        }
        return null;
    }

    private void start(Intent intent, String className) throws Exception {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Lets the loading threads finish, a few seconds at most, and follows started activities. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (follow())
                quietSince = System.currentTimeMillis();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean loading = dialog instanceof ProgressDialog && dialog.isShowing();
            if (!loading && System.currentTimeMillis() - quietSince > 800)
                break;
            Thread.sleep(50);
        }
        while (stack.size() > 1 && front().isFinishing())
            stack.remove(stack.size() - 1);
    }

    private boolean follow() throws Exception {
        boolean started = false;
        for (Activity activity : new ArrayList<Activity>(stack)) {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                started = true;
                String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
                if (className == null) {
                    ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
                    if (info != null && info.activityInfo.packageName.equals(activity.getPackageName()))
                        className = info.activityInfo.name;
                }
                if (className != null) {
                    start(intent, className);
                } else {
                    handedOn.add("  handed to another app: action=" + intent.getAction() + " data="
                            + intent.getData() + " type=" + intent.getType());
                }
            }
        }
        return started;
    }

    private void show(String step) throws Exception {
        settle();
        Activity activity = front();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + step + " -> " + name + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView(), "  ");
        for (String line : handedOn)
            System.out.println(line);
        handedOn.clear();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast))
            System.out.println("  toast: " + toast);
        lastToast = toast;
        picture(activity, String.format("%02d-%s.png", screen++, name));
    }

    private void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            ListAdapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                List<String> row = new ArrayList<String>();
                collect(adapter.getView(i, null, (ViewGroup) view), row);
                System.out.println(indent + "row " + i + ": " + String.join(" | ", row));
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0)
                System.out.println(indent + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    private void picture(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
