package com.calsanix.indscare.freecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.appinventor.components.runtime.AdMob;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.youngandroid.runtime;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the Get screen as Android starts it. launch() also prints the screen: the README's start
 * command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTest {
  /** Starts the activity of the manifest's launcher intent. */
  static Get start() throws Exception {
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return (Get) Robolectric.buildActivity(screen, intent).setup().get();
  }

  @Test
  public void launch() throws Exception {
    AdMob.requests.clear();
    Get get = start();
    String screen = describe(get);
    System.out.println(screen + "Ad requests: " + AdMob.requests);
    assertEquals(String.join("\n",
        "Get: Title Get, AppName Sample_App, Sizing Responsive, StatusBarColor ff3f51b5, TitleVisible false",
        "  Label1 Label: Text \"\"",
        "  HorizontalArrangement1 HorizontalArrangement: Width fill parent, Height automatic, Align left top",
        "    AdMob1 AdMob: AdUnitID YOUR_AD_UNIT_ID_1",
        "  HorizontalArrangement3 HorizontalArrangement: Width fill parent, Height fill parent, Align centre centre",
        "    WebViewer1 WebViewer: loaded https://home.example/, ZoomEnabled false",
        "  HorizontalArrangement2 HorizontalArrangement: Width fill parent, Height automatic, Align left top",
        "    AdMob2 AdMob: AdUnitID YOUR_AD_UNIT_ID_2",
        "  Label4 Label: Text \"\"", ""), screen);
    assertTrue(get.global$Mnvar$Mnenvironment.isBound(kawa.lib.misc.string$To$Symbol("*the-null-value*")));
  }

  /** The screen's components by their fields, each checked to be bound in the form environment. */
  static String describe(Get get) throws Exception {
    Map<View, String> names = new HashMap<>();
    for (Field field : Get.class.getFields()) {
      if (AndroidViewComponent.class.isAssignableFrom(field.getType())) {
        Object component = field.get(get);
        assertSame(component, get.lookupInFormEnvironment(kawa.lib.misc.string$To$Symbol(field.getName())));
        names.put(((AndroidViewComponent) component).getView(), field.getName());
      }
    }
    StringBuilder out = new StringBuilder("Get: Title " + get.getTitle() + ", AppName " + get.AppName()
        + ", Sizing " + get.Sizing() + ", StatusBarColor " + Integer.toHexString(get.getWindow().getStatusBarColor())
        + ", TitleVisible " + get.getActionBar().isShowing() + "\n");
    describe(get.$layout(), names, get, "  ", out);
    return out.toString();
  }

  private static void describe(ViewGroup group, Map<View, String> names, Get get, String indent, StringBuilder out)
      throws Exception {
    for (int i = 0; i < group.getChildCount(); i++) {
      View view = group.getChildAt(i);
      Object component = Get.class.getField(names.get(view)).get(get);
      out.append(indent).append(names.get(view)).append(' ').append(component.getClass().getSimpleName()).append(':');
      if (view instanceof WebView) {
        out.append(" loaded ").append(shadowOf((WebView) view).getLastLoadedUrl())
            .append(", ZoomEnabled ").append(((WebView) view).getSettings().supportZoom());
      } else if (view instanceof TextView) {
        out.append(" Text \"").append(((TextView) view).getText()).append('"');
      } else if (component instanceof AdMob) {
        out.append(" AdUnitID ").append(((AdMob) component).AdUnitID());
      } else if (view instanceof LinearLayout) {
        int gravity = ((LinearLayout) view).getGravity();
        out.append(" Width ").append(size(view.getLayoutParams().width))
            .append(", Height ").append(size(view.getLayoutParams().height)).append(", Align ")
            .append(align(gravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.LEFT, Gravity.CENTER_HORIZONTAL, "left"))
            .append(' ').append(align(gravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.TOP, Gravity.CENTER_VERTICAL, "top"));
      }
      out.append('\n');
      if (view instanceof LinearLayout) {
        describe((ViewGroup) view, names, get, indent + "  ", out);
      }
    }
  }

  private static String size(int size) {
    return size == ViewGroup.LayoutParams.MATCH_PARENT ? "fill parent"
        : size == ViewGroup.LayoutParams.WRAP_CONTENT ? "automatic" : size + "px";
  }

  private static String align(int gravity, int start, int centre, String startName) {
    return gravity == start ? startName : gravity == centre ? "centre" : "end";
  }
}
