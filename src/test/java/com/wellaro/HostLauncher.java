package com.wellaro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program in its host, as a device would: the application from the manifest, its launcher
 * activity, and its keyboard service on an editor, each drawn into target/screens/*.png.
 * Run: mvn -B test -Dtest=HostLauncher (left out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HostLauncher {

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    new File("target/screens").mkdirs();

    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) {
      System.out.println("launcher activity: none declared yet");
    } else {
      Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
      ShadowLooper.idleMainLooper();
      shot(activity.getWindow().getDecorView().getRootView(), "launcher");
    }
    // The main screen, where the launcher sends a set-up user: its navigation host on the main menu.
    Activity main = Robolectric.buildActivity(com.wellaro.host.MainActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    shot(main.getWindow().getDecorView().getRootView(), "main");

    List<ResolveInfo> imes = app.getPackageManager().queryIntentServices(
        new Intent("android.view.InputMethod").setPackage(app.getPackageName()), 0);
    if (imes.isEmpty()) {
      System.out.println("keyboard service: none declared yet");
    }
    // The typing engine loads the current language's pack (en-US) from the files dir, as installed.
    File packs = new File(app.getFilesDir(), "Resources");
    packs.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(packs, "resourceArchive-en-US.jet"))) {
      out.write("version=1\nlayouts=QWERTY\n".getBytes("UTF-8"));
    }
    for (ResolveInfo ime : imes) {
      Class<? extends InputMethodService> cls =
          Class.forName(ime.serviceInfo.name).asSubclass(InputMethodService.class);
      InputMethodService service = Robolectric.setupService(cls);
      EditText editor = new EditText(app);
      EditorInfo info = new EditorInfo();
      android.view.inputmethod.InputConnection connection = editor.onCreateInputConnection(info);
      if (service instanceof co.quavinia.fleksy.core.keyboard.KeyboardService) {
        ((co.quavinia.fleksy.core.keyboard.KeyboardService) service).setTemporaryInputConnection(connection);
      }
      System.out.println("keyboard service: " + cls.getName());
      View input = service.onCreateInputView();
      service.setInputView(input);
      service.onStartInput(info, false);
      service.onStartInputView(info, false);
      ShadowLooper.idleMainLooper();
      if (input != null) {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        shot(input, "keyboard");
      }
    }
  }

  private static void shot(View view, String name) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    File file = new File("target/screens/" + name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(name + ": " + file + " (" + view.getWidth() + "x" + view.getHeight() + ")");
  }
}
