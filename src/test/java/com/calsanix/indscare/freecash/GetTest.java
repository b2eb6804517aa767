/*
 * Tests the Get screen as Robolectric starts it from the manifest's launcher intent, then check
 * its component tree, the ads its Initialize handler loads, back-key navigation to Profile, event
 * dispatch, error alerts, the Companion path and the form's Scheme procedures. The static lists
 * AdMob.requests and RetValManager's pending errors, the EventDispatcher registrations and the
 * runtime flags live beyond one test, so tests clear or restore them around what they check.
 * describe walks the built layout recursively and maps each view back to the public field of the
 * component that owns it.
 */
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.appinventor.components.runtime.AdMob;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.youngandroid.runtime;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kawa.lib.misc;
import kawa.standard.Scheme;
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
    // Resolves the activity marked as launcher in the manifest, so the test starts whatever screen
    // Android would start.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs the creation lifecycle, where Form.onCreate builds the screen with $define()
    // and fires Initialize. The cast fails if the launcher activity is another screen.
    return (Get) Robolectric.buildActivity(screen, intent).setup().get();
  }

  @Test
  public void launch() throws Exception {
    // requests is static, so clearing it first keeps loads made by earlier starts out of the
    // printed list.
    AdMob.requests.clear();
    Get get = start();
    String screen = describe(get);
    System.out.println(screen + "Ad requests: " + AdMob.requests);
    // The trailing empty string makes the joined text end in a newline, matching the newline
    // describe writes after every line. StatusBarColor is the ARGB int printed by
    // Integer.toHexString, so an opaque colour shows all eight digits.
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
    assertTrue(get.global$Mnvar$Mnenvironment.isBound(sym("*the-null-value*")));
  }

  @Test
  public void initializeLoadsBothAdsInOrder() throws Exception {
    AdMob.requests.clear();
    start();
    // The Initialize handler must call LoadAd on AdMob1 before AdMob2.
    assertEquals(List.of("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"), AdMob.requests);
  }

  @Test
  public void backOpensProfileAndKeepsGetOpen() throws Exception {
    Get get = start();
    // A back key is delivered as a down event followed by an up event, because Activity acts on
    // back only when an up event follows a down it tracked. onBackPressed then fires BackPressed.
    get.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    get.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // switchForm names the activity as the package name plus "." plus the screen name.
    assertEquals("com.calsanix.indscare.freecash.Profile",
        shadowOf(get).getNextStartedActivity().getComponent().getClassName());
    // The handler counts as handled, so Form.onBackPressed skips super.onBackPressed and the
    // screen stays open.
    assertFalse(get.isFinishing());
  }

  @Test
  public void dispatchRulesAndErrorAlerts() throws Throwable {
    Get get = start();
    AdMob.requests.clear();
    // The registered name bound to another object: not handled.
    assertFalse(get.dispatchEvent(get.Label1, "Get", "Initialize", new Object[0]));
    // An unbound name is unregistered, so binding it afterwards brings no delivery.
    EventDispatcher.registerEventForDelegation(get, "Ghost", "Click");
    // No form handles it, because Get reports an unbound name as unhandled.
    assertFalse(EventDispatcher.dispatchEvent(get.Label1, "Click"));
    get.addToFormEnvironment(sym("Ghost"), get.Label1);
    get.addToFormEnvironment(sym("Ghost$Click"), get.Get$Initialize);
    assertFalse(EventDispatcher.dispatchEvent(get.Label1, "Click"));
    // Get$Initialize never ran, so no ad was requested.
    assertEquals(List.of(), AdMob.requests);
    // Applied through Scheme, dispatchEvent takes the component, its name, the event and the arguments.
    assertEquals(Boolean.TRUE, apply(get.dispatchEvent, get, "Get", "Initialize", new Object[0]));
    assertEquals(List.of("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"), AdMob.requests);

    get.addToFormEnvironment(sym("Get$BackPressed"), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        throw new IllegalStateException("broken handler");
      }
    });
    // The handler's exception is reported as an alert instead of being thrown, and the dispatch
    // reports false.
    assertFalse(get.dispatchEvent(get, "Get", "BackPressed", new Object[0]));
    assertEquals("broken handler", alert("Runtime Error").getMessage().toString());
    apply(get.process$Mnexception, new IllegalStateException("applied"));
    assertEquals("applied", alert("Runtime Error").getMessage().toString());
    get.addToFormEnvironment(sym("Get$BackPressed"), new Procedure() {
      @Override
      public Object applyN(Object[] args) throws Throwable {
        // "Profile" cannot be read as a number, so coercion throws YailRuntimeError before
        // open-another-screen runs. Its error type, "Bad argument to open another screen", becomes
        // the alert title.
        return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Profile"),
            LList.list1(sym("number")), "open another screen");
      }
    });
    get.dispatchEvent(get, "Get", "BackPressed", new Object[0]);
    assertEquals("open another screen cannot take Profile as number",
        alert("Bad argument to open another screen").getMessage().toString());
    // Because coercion failed first, no screen was started.
    assertNull(shadowOf(get).getNextStartedActivity());
    AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The dialog delivers a button click through a message on the main looper, so the looper must
    // run before the finish shows.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(get.isFinishing());

    // An error while $define() builds the screen: the Companion's flag set with no form to run in.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    // With the Companion flag set and no form in *this-form*, $define() fails while it builds the
    // screen.
    runtime.$Stthis$Mnform$St = null;
    try {
      // The test expects start() to return, with the error shown as the alert checked below.
      start();
    } finally {
      // The flag is static, so it is restored even if start() throws, keeping later tests out of
      // Companion mode.
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    alert("Runtime Error");
  }

  /** The latest alert, checked to have this title. */
  private static ShadowAlertDialog alert(String title) {
    // This is the latest dialog shown anywhere in the test, not only one from this form.
    ShadowAlertDialog alert = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(title, alert.getTitle().toString());
    return alert;
  }

  @Test
  public void companionRunsTheBodyInTheRunningForm() throws Throwable {
    Get form = start();
    form.setTitle("Other");
    // Registrations are a set, so re-registering an existing pair would change nothing. Removing
    // both pairs first lets the later dispatch prove that the body registered them again.
    EventDispatcher.unregisterEventForDelegation(form, "Get", "BackPressed");
    EventDispatcher.unregisterEventForDelegation(form, "Get", "Initialize");
    List<Object> written = new ArrayList<>();
    CallContext context = CallContext.getInstance();
    // Every value the body writes is collected here; the test expects one per component it makes.
    context.consumer = written::add;
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    // In Companion mode the body builds into this running form, not into the new Get instance
    // below, which is never started.
    runtime.$Stthis$Mnform$St = form;
    Get body = new Get();
    try {
      body.run(context);
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
      context.consumer = VoidConsumer.instance;
    }
    // The body's Title property overwrote "Other", so properties were applied to the running form.
    assertEquals("Get", form.getTitle().toString());
    String[] names = { "Label1", "HorizontalArrangement1", "AdMob1", "HorizontalArrangement3", "WebViewer1",
        "HorizontalArrangement2", "AdMob2", "Label4" };
    assertEquals(names.length, written.size());
    for (int i = 0; i < names.length; i++) {
      // Components are written in creation order, and each one is both the form's field and its
      // environment binding.
      assertSame(written.get(i), Get.class.getField(names[i]).get(form));
      assertSame(written.get(i), form.lookupInFormEnvironment(sym(names[i])));
    }
    assertSame(form.HorizontalArrangement1.getView(), form.AdMob1.getView().getParent());
    assertEquals("https://home.example/", shadowOf((WebView) form.WebViewer1.getView()).getLastLoadedUrl());
    // The handlers bound in the running form are the procedures of the body instance.
    assertSame(body.Get$BackPressed, form.lookupInFormEnvironment(sym("Get$BackPressed")));
    assertSame(body.Get$Initialize, form.lookupInFormEnvironment(sym("Get$Initialize")));
    AdMob.requests.clear();
    EventDispatcher.dispatchEvent(form, "Initialize");
    assertEquals(List.of("YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2"), AdMob.requests);
    form.onBackPressed();
    assertEquals("com.calsanix.indscare.freecash.Profile",
        shadowOf(form).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void formProceduresThroughApply() throws Throwable {
    Get get = start();
    SimpleSymbol x = sym("x");
    assertSame(Values.empty, apply(get.add$Mnto$Mnform$Mnenvironment, x, "value"));
    assertEquals("value", apply(get.lookup$Mnin$Mnform$Mnenvironment, x));
    assertEquals(Boolean.FALSE, apply(get.lookup$Mnin$Mnform$Mnenvironment, sym("unbound")));
    assertEquals("default", apply(get.lookup$Mnin$Mnform$Mnenvironment, sym("unbound"), "default"));
    assertEquals(Boolean.TRUE, apply(get.is$Mnbound$Mnin$Mnform$Mnenvironment, x));
    apply(get.add$Mnto$Mnglobal$Mnvar$Mnenvironment, x, 7);
    assertEquals(7, get.global$Mnvar$Mnenvironment.get(x));
    apply(get.add$Mnto$Mnevents, "Button1", "Click");
    // add-to-events conses a (component . event) pair onto the front of the list, so the newest
    // entry is its car.
    Pair event = (Pair) ((Pair) get.events$Mnto$Mnregister).getCar();
    assertEquals(List.of("Button1", "Click"), List.of(event.getCar(), event.getCdr()));
    apply(get.add$Mnto$Mncomponents, sym("Get"), "type", "Button1", "thunk");
    assertEquals(List.of(sym("Get"), "type", "Button1", "thunk"), first(get.components$Mnto$Mncreate));
    apply(get.add$Mnto$Mnglobal$Mnvars, x, "thunk");
    assertEquals(List.of(x, "thunk"), first(get.global$Mnvars$Mnto$Mncreate));
    apply(get.add$Mnto$Mnform$Mndo$Mnafter$Mncreation, "thunk");
    assertEquals("thunk", ((Pair) get.form$Mndo$Mnafter$Mncreation).getCar());
    assertSame(get.Get$Initialize, apply(get.lookup$Mnhandler, "Get", "Initialize"));
    // This drains errors sent earlier, so the next fetch holds only the two sent here. The null is
    // kept as an entry.
    RetValManager.fetch();
    apply(get.send$Mnerror, "oops");
    apply(get.send$Mnerror, null);
    assertEquals(Arrays.asList("oops", null), RetValManager.fetch());
    assertSame(Values.empty, apply(get.android$Mnlog$Mnform, "message"));
    // The string "x" is passed where a symbol is needed, and WrongType's number 1 marks the first
    // argument.
    WrongType wrong = assertThrows(WrongType.class, () -> apply(get.lookup$Mnin$Mnform$Mnenvironment, "x"));
    assertEquals(1, wrong.number);
  }

  @Test
  public void symbolAppendInternsTheJoinedName() throws Throwable {
    // Names are joined ("a" + "bc" + "d" gives "abcd"), and the result is the interned symbol, so
    // it is the same object.
    assertSame(sym("abcd"), Get.symbolAppend(new Object[] { sym("a"), sym("bc"), sym("d") }));
    assertThrows(ClassCastException.class, () -> Get.symbolAppend(new Object[] { sym("a"), "b" }));
  }

  private static Object apply(Object... procedureAndArgs) throws Throwable {
    // The first element is the procedure and the rest are its arguments, as in a Scheme call.
    return Scheme.applyToArgs.applyN(procedureAndArgs);
  }

  private static List<Object> first(LList list) {
    // Gives the newest entry, itself a list, as a Java list.
    return Arrays.asList(((LList) ((Pair) list).getCar()).toArray());
  }

  private static SimpleSymbol sym(String name) {
    // string->symbol interns, so equal names give the same object, which lets tests compare
    // symbols with assertSame.
    return misc.string$To$Symbol(name);
  }

  /** The screen's components by their fields, each checked to be bound in the form environment. */
  static String describe(Get get) throws Exception {
    Map<View, String> names = new HashMap<>();
    // getFields returns only public fields, and only those of component type are kept.
    for (Field field : Get.class.getFields()) {
      if (AndroidViewComponent.class.isAssignableFrom(field.getType())) {
        Object component = field.get(get);
        assertSame(component, get.lookupInFormEnvironment(sym(field.getName())));
        names.put(((AndroidViewComponent) component).getView(), field.getName());
      }
    }
    StringBuilder out = new StringBuilder("Get: Title " + get.getTitle() + ", AppName " + get.AppName()
        + ", Sizing " + get.Sizing() + ", StatusBarColor " + Integer.toHexString(get.getWindow().getStatusBarColor())
        + ", TitleVisible " + get.getActionBar().isShowing() + "\n");
    // Starts from the form's column layout, indenting children by two spaces.
    describe(get.$layout(), names, get, "  ", out);
    return out.toString();
  }

  private static void describe(ViewGroup group, Map<View, String> names, Get get, String indent, StringBuilder out)
      throws Exception {
    for (int i = 0; i < group.getChildCount(); i++) {
      View view = group.getChildAt(i);
      Object component = Get.class.getField(names.get(view)).get(get);
      out.append(indent).append(names.get(view)).append(' ').append(component.getClass().getSimpleName()).append(':');
      // AdMob is recognised by its component because its view is a plain View. A WebView is a
      // ViewGroup but not a LinearLayout, so it is not recursed into.
      if (view instanceof WebView) {
        out.append(" loaded ").append(shadowOf((WebView) view).getLastLoadedUrl())
            .append(", ZoomEnabled ").append(((WebView) view).getSettings().supportZoom());
      } else if (view instanceof TextView) {
        out.append(" Text \"").append(((TextView) view).getText()).append('"');
      } else if (component instanceof AdMob) {
        out.append(" AdUnitID ").append(((AdMob) component).AdUnitID());
      } else if (view instanceof LinearLayout) {
        // The masks drop the relative-direction bit, so a START gravity (0x00800003) masks to 3,
        // which equals LEFT and prints as "left".
        int gravity = ((LinearLayout) view).getGravity();
        out.append(" Width ").append(size(view.getLayoutParams().width))
            .append(", Height ").append(size(view.getLayoutParams().height)).append(", Align ")
            .append(align(gravity & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.LEFT, Gravity.CENTER_HORIZONTAL, "left"))
            .append(' ').append(align(gravity & Gravity.VERTICAL_GRAVITY_MASK, Gravity.TOP, Gravity.CENTER_VERTICAL, "top"));
      }
      out.append('\n');
      // Only arrangements are described recursively, each level indented two more spaces.
      if (view instanceof LinearLayout) {
        describe((ViewGroup) view, names, get, indent + "  ", out);
      }
    }
  }

  private static String size(int size) {
    // For example, -1 (MATCH_PARENT) gives "fill parent", -2 (WRAP_CONTENT) gives "automatic", and
    // 120 gives "120px".
    return size == ViewGroup.LayoutParams.MATCH_PARENT ? "fill parent"
        : size == ViewGroup.LayoutParams.WRAP_CONTENT ? "automatic" : size + "px";
  }

  private static String align(int gravity, int start, int centre, String startName) {
    // A masked gravity that is neither start nor centre prints as "end"; for example, RIGHT (5)
    // gives "end".
    return gravity == start ? startName : gravity == centre ? "centre" : "end";
  }
}
