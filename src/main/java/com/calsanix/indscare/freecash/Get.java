/*
 * Builds one App Inventor screen with two labels, three horizontal arrangements, a web viewer and
 * two AdMob components. Its handlers load both ads when the screen starts and open another screen
 * when Back is pressed. The constructor must run first, because it creates the ModuleMethod thunks
 * that run() records. In REPL mode run() applies properties and components at once; otherwise it
 * queues them in the form's lists, and $define() replays those lists in order to create, configure
 * and initialize the components. GetFrame sends each ModuleMethod call back to the static or
 * instance method it stands for.
 */
package com.calsanix.indscare.freecash;

import com.google.appinventor.components.runtime.AdMob;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Acts both as the Form for this screen and as the Runnable that sets up its Scheme-level state;
 * dispatchEvent overrides the Form version to route events to handlers kept in the form
 * environment.
 */
public class Get extends Form implements Runnable {
  /**
   * Holds the running instance: run() clears it to null, and $define() sets it to this only after
   * run() has returned.
   */
  public static Get Get;
  /**
   * These thunk fields are static but are assigned in the constructor, so they stay null until an
   * instance exists and each new instance overwrites them; run() passes them into the component
   * queue, so it depends on the constructor having run.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod formPropertiesThunk = null;
  /**
   * Each component with properties has two zero-argument thunks: one is passed in the REPL branch
   * and the other is queued for $define(). Both thunks of a pair set the same values.
   */
  static ModuleMethod horizontalArrangement1InitRepl = null;
  static ModuleMethod horizontalArrangement1Init = null;
  static ModuleMethod adMob1InitRepl = null;
  static ModuleMethod adMob1Init = null;
  static ModuleMethod horizontalArrangement3InitRepl = null;
  static ModuleMethod horizontalArrangement3Init = null;
  static ModuleMethod webViewer1InitRepl = null;
  static ModuleMethod webViewer1Init = null;
  static ModuleMethod horizontalArrangement2InitRepl = null;
  static ModuleMethod horizontalArrangement2Init = null;
  static ModuleMethod adMob2InitRepl = null;
  static ModuleMethod adMob2Init = null;

  /**
   * Each symbol is built once here and reused as an environment key or property name throughout
   * the class.
   */
  static final SimpleSymbol lookupHandlerSymbol;
  static final SimpleSymbol dispatchEventSymbol;
  static final SimpleSymbol sendErrorSymbol;
  static final SimpleSymbol addToFormDoAfterCreationSymbol;
  static final SimpleSymbol addToGlobalVarsSymbol;
  static final SimpleSymbol addToComponentsSymbol;
  static final SimpleSymbol addToEventsSymbol;
  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
  static final SimpleSymbol isBoundInFormEnvironmentSymbol;
  static final SimpleSymbol lookupInFormEnvironmentSymbol;
  static final SimpleSymbol addToFormEnvironmentSymbol;
  static final SimpleSymbol androidLogFormSymbol;
  /**
   * Each component type name appears twice, once for the REPL path and once for the deferred path;
   * both name the same runtime class.
   */
  static final FString label4Type;
  static final SimpleSymbol label4Symbol;
  static final FString label4TypeRepl;
  static final FString adMob2Type;
  static final FString adMob2TypeRepl;
  static final FString horizontalArrangement2Type;
  static final SimpleSymbol horizontalArrangement2Symbol;
  static final FString horizontalArrangement2TypeRepl;
  static final FString webViewer1Type;
  static final SimpleSymbol zoomEnabledSymbol;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewer1Symbol;
  static final FString webViewer1TypeRepl;
  static final FString horizontalArrangement3Type;
  static final SimpleSymbol heightSymbol;
  static final IntNum alignVerticalValue;
  static final SimpleSymbol alignVerticalSymbol;
  static final IntNum alignHorizontalValue;
  static final SimpleSymbol alignHorizontalSymbol;
  static final SimpleSymbol horizontalArrangement3Symbol;
  static final FString horizontalArrangement3TypeRepl;
  static final FString adMob1Type;
  static final SimpleSymbol adUnitIdSymbol;
  static final FString adMob1TypeRepl;
  static final FString horizontalArrangement1Type;
  /**
   * Shared value for the Width of arrangements 1 and 2 and for both Height and Width of
   * arrangement 3.
   */
  static final IntNum fillParent;
  static final SimpleSymbol widthSymbol;
  static final SimpleSymbol horizontalArrangement1Symbol;
  static final FString horizontalArrangement1TypeRepl;
  static final FString label1Type;
  static final SimpleSymbol label1Symbol;
  static final FString label1TypeRepl;
  static final SimpleSymbol initializeSymbol;
  static final SimpleSymbol initializeHandlerSymbol;
  static final SimpleSymbol adMob2Symbol;
  static final SimpleSymbol loadAdSymbol;
  static final SimpleSymbol adMob1Symbol;
  static final SimpleSymbol backPressedSymbol;
  static final SimpleSymbol backPressedHandlerSymbol;
  static final SimpleSymbol textSymbol;
  /**
   * One-element list holding the text symbol, passed to callYailPrimitive as the type list for the
   * single screen-name argument of open-another-screen.
   */
  static final PairWithPosition openAnotherScreenArgTypes;
  static final SimpleSymbol booleanSymbol;
  static final SimpleSymbol titleVisibleSymbol;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol numberSymbol;
  static final IntNum statusBarColor;
  static final SimpleSymbol statusBarColorSymbol;
  static final SimpleSymbol sizingSymbol;
  static final SimpleSymbol appNameSymbol;
  static final SimpleSymbol theNullValueSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol getSymbol;

  /**
   * Set to FALSE on each run().
   */
  public Boolean $Stdebug$Mnform$St;
  public AdMob AdMob1;
  public AdMob AdMob2;
  public HorizontalArrangement HorizontalArrangement1;
  public HorizontalArrangement HorizontalArrangement2;
  public HorizontalArrangement HorizontalArrangement3;
  public Label Label1;
  public Label Label4;
  public WebViewer WebViewer1;
  /**
   * Entries are four-element lists (container symbol, type name, component symbol, init thunk or
   * FALSE). New entries are consed onto the front, so the list is newest first until $define()
   * reverses it.
   */
  public LList components$Mnto$Mncreate;
  /**
   * Pairs of component name and event name, newest first; $define() registers each pair with
   * EventDispatcher.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Promises that $define() forces in insertion order; run() adds only the form-property promise
   * here, and only outside the REPL.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps symbols to event handlers, to the form itself and to each created component;
   * dispatchEvent and $define() both read it.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Holds the global variables that $define() creates, including *the-null-value*.
   */
  public Environment global$Mnvar$Mnenvironment;
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * These ModuleMethods expose this instance's methods to Scheme code; each carries a selector
   * that GetFrame switches on to call back into this object.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod Get$BackPressed;
  public final ModuleMethod Get$Initialize;

  static {
    try {
      // readResolve returns the shared symbol for each name, so these fields match the symbols the
      // runtime uses for the same names.
      lookupHandlerSymbol = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      dispatchEventSymbol = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      label4Type = new FString("com.google.appinventor.components.runtime.Label");
      label4Symbol = (SimpleSymbol) new SimpleSymbol("Label4").readResolve();
      label4TypeRepl = new FString("com.google.appinventor.components.runtime.Label");
      adMob2Type = new FString("com.google.appinventor.components.runtime.AdMob");
      adMob2TypeRepl = new FString("com.google.appinventor.components.runtime.AdMob");
      horizontalArrangement2Type = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      horizontalArrangement2Symbol = (SimpleSymbol) new SimpleSymbol("HorizontalArrangement2").readResolve();
      horizontalArrangement2TypeRepl = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      webViewer1Type = new FString("com.google.appinventor.components.runtime.WebViewer");
      zoomEnabledSymbol = (SimpleSymbol) new SimpleSymbol("ZoomEnabled").readResolve();
      homeUrlSymbol = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      webViewer1Symbol = (SimpleSymbol) new SimpleSymbol("WebViewer1").readResolve();
      webViewer1TypeRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
      horizontalArrangement3Type = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      heightSymbol = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
      alignVerticalValue = IntNum.make(2);
      alignVerticalSymbol = (SimpleSymbol) new SimpleSymbol("AlignVertical").readResolve();
      alignHorizontalValue = IntNum.make(3);
      alignHorizontalSymbol = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
      horizontalArrangement3Symbol = (SimpleSymbol) new SimpleSymbol("HorizontalArrangement3").readResolve();
      horizontalArrangement3TypeRepl = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      adMob1Type = new FString("com.google.appinventor.components.runtime.AdMob");
      adUnitIdSymbol = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
      adMob1TypeRepl = new FString("com.google.appinventor.components.runtime.AdMob");
      horizontalArrangement1Type = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      fillParent = IntNum.make(-2);
      widthSymbol = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
      horizontalArrangement1Symbol = (SimpleSymbol) new SimpleSymbol("HorizontalArrangement1").readResolve();
      horizontalArrangement1TypeRepl = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      label1Type = new FString("com.google.appinventor.components.runtime.Label");
      label1Symbol = (SimpleSymbol) new SimpleSymbol("Label1").readResolve();
      label1TypeRepl = new FString("com.google.appinventor.components.runtime.Label");
      initializeSymbol = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
      initializeHandlerSymbol = (SimpleSymbol) new SimpleSymbol("Get$Initialize").readResolve();
      adMob2Symbol = (SimpleSymbol) new SimpleSymbol("AdMob2").readResolve();
      loadAdSymbol = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
      adMob1Symbol = (SimpleSymbol) new SimpleSymbol("AdMob1").readResolve();
      backPressedSymbol = (SimpleSymbol) new SimpleSymbol("BackPressed").readResolve();
      backPressedHandlerSymbol = (SimpleSymbol) new SimpleSymbol("Get$BackPressed").readResolve();
      textSymbol = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      openAnotherScreenArgTypes = PairWithPosition.make(textSymbol, LList.Empty,
          "/tmp/1533560357583_0.2826521312960588-0/youngandroidproject/../src/com/calsanix/indscare/freecash/Get.yail",
          73824);
      booleanSymbol = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      titleVisibleSymbol = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
      titleSymbol = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      numberSymbol = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      statusBarColor = IntNum.make(new int[] { -12627531, 0 });
      statusBarColorSymbol = (SimpleSymbol) new SimpleSymbol("StatusBarColor").readResolve();
      sizingSymbol = (SimpleSymbol) new SimpleSymbol("Sizing").readResolve();
      appNameSymbol = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      theNullValueSymbol = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      getMessageSymbol = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      getSymbol = (SimpleSymbol) new SimpleSymbol("Get").readResolve();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Sets up the form state and registers properties, event handlers and components,
  // either directly in the REPL or deferred until $define() runs.
  public final void run(CallContext context) throws Throwable {
    // Values written in the REPL branches go to this consumer; when entered through run() it is a
    // VoidConsumer, so they are discarded.
    Consumer result = context.consumer;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    $Stdebug$Mnform$St = Boolean.FALSE;
    // The form environment is named after the symbol Get, and the global environment after the
    // appended string: "Get" plus "-global-vars" gives "Get-global-vars".
    form$Mnenvironment = Environment.make(misc.symbol$To$String(getSymbol));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(getSymbol), "-global-vars");
    global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // Stays null until $define() has finished run(), so code reading the static field during setup
    // sees no instance.
    Get = null;
    form$Mnname$Mnsymbol = getSymbol;
    // Resetting the four queues to empty keeps a second run() from carrying over entries from an
    // earlier one.
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    // In REPL mode each step below takes effect at once on the runtime's current form; otherwise
    // it is queued on this instance and replayed by $define().
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(getSymbol, appNameSymbol, "Sample_App", textSymbol);
      runtime.setAndCoerceProperty$Ex(getSymbol, sizingSymbol, "Responsive", textSymbol);
      runtime.setAndCoerceProperty$Ex(getSymbol, statusBarColorSymbol, statusBarColor, numberSymbol);
      runtime.setAndCoerceProperty$Ex(getSymbol, titleSymbol, "Get", textSymbol);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(getSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol), result);
    } else {
      // Wrapped in a Promise so the property setters run when $define() forces the queue, which
      // happens after global variables exist and before any component is created.
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Handlers are bound under names such as Get$BackPressed, the same name lookupHandler builds
      // from component "Get" and event "BackPressed".
      runtime.addToCurrentFormEnvironment(backPressedHandlerSymbol, Get$BackPressed);
    } else {
      addToFormEnvironment(backPressedHandlerSymbol, Get$BackPressed);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In REPL mode registration goes straight through EventDispatcher; the deferred path queues
      // the pair, and $define() registers it.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Get", "BackPressed");
    } else {
      addToEvents(getSymbol, backPressedSymbol);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(initializeHandlerSymbol, Get$Initialize);
    } else {
      addToFormEnvironment(initializeHandlerSymbol, Get$Initialize);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Get", "Initialize");
    } else {
      addToEvents(getSymbol, initializeSymbol);
    }
    // Each component field is cleared before its entry is queued, and $define() later fills it by
    // name. Label1 and Label4 pass FALSE as their init thunk, so $define() runs no property setter
    // for them.
    Label1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(getSymbol, label1TypeRepl, label1Symbol, Boolean.FALSE), result);
    } else {
      addToComponents(getSymbol, label1Type, label1Symbol, Boolean.FALSE);
    }
    HorizontalArrangement1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(getSymbol, horizontalArrangement1TypeRepl, horizontalArrangement1Symbol, horizontalArrangement1InitRepl), result);
    } else {
      addToComponents(getSymbol, horizontalArrangement1Type, horizontalArrangement1Symbol, horizontalArrangement1Init);
    }
    AdMob1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // AdMob1's container is HorizontalArrangement1, not the form, so HorizontalArrangement1 must
      // be queued first; $define() looks the container up in the form environment when it creates
      // AdMob1.
      Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement1Symbol, adMob1TypeRepl, adMob1Symbol, adMob1InitRepl), result);
    } else {
      addToComponents(horizontalArrangement1Symbol, adMob1Type, adMob1Symbol, adMob1Init);
    }
    HorizontalArrangement3 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(getSymbol, horizontalArrangement3TypeRepl, horizontalArrangement3Symbol, horizontalArrangement3InitRepl), result);
    } else {
      addToComponents(getSymbol, horizontalArrangement3Type, horizontalArrangement3Symbol, horizontalArrangement3Init);
    }
    WebViewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // WebViewer1 sits in HorizontalArrangement3, and AdMob2 sits in HorizontalArrangement2; each
      // container is queued before the component it holds, as with AdMob1.
      Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement3Symbol, webViewer1TypeRepl, webViewer1Symbol, webViewer1InitRepl), result);
    } else {
      addToComponents(horizontalArrangement3Symbol, webViewer1Type, webViewer1Symbol, webViewer1Init);
    }
    HorizontalArrangement2 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(getSymbol, horizontalArrangement2TypeRepl, horizontalArrangement2Symbol, horizontalArrangement2InitRepl), result);
    } else {
      addToComponents(getSymbol, horizontalArrangement2Type, horizontalArrangement2Symbol, horizontalArrangement2Init);
    }
    AdMob2 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement2Symbol, adMob2TypeRepl, adMob2Symbol, adMob2InitRepl), result);
    } else {
      addToComponents(horizontalArrangement2Symbol, adMob2Type, adMob2Symbol, adMob2Init);
    }
    Label4 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(getSymbol, label4TypeRepl, label4Symbol, Boolean.FALSE), result);
    } else {
      addToComponents(getSymbol, label4Type, label4Symbol, Boolean.FALSE);
    }
    // Called last in both modes, after each handler, event and component has been applied or
    // queued.
    runtime.initRuntime();
  }

  /**
   * Deferred counterpart of the REPL branch in run(): sets the same five form properties in the
   * same order and returns the result of the last setter.
   */
  static Object setFormProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(getSymbol, appNameSymbol, "Sample_App", textSymbol);
    runtime.setAndCoerceProperty$Ex(getSymbol, sizingSymbol, "Responsive", textSymbol);
    runtime.setAndCoerceProperty$Ex(getSymbol, statusBarColorSymbol, statusBarColor, numberSymbol);
    runtime.setAndCoerceProperty$Ex(getSymbol, titleSymbol, "Get", textSymbol);
    return runtime.setAndCoerceProperty$Ex(getSymbol, titleVisibleSymbol, Boolean.FALSE, booleanSymbol);
  }

  /**
   * Back-button handler: setThisForm makes this the runtime's current form, then the
   * open-another-screen primitive is called with the single text argument
   * "indscare.freecash.Profile", coerced as openAnotherScreenArgTypes describes.
   */
  public Object Get$BackPressed() throws Throwable {
    runtime.setThisForm();
    return runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("indscare.freecash.Profile"),
        openAnotherScreenArgTypes, "open another screen");
  }

  /**
   * Initialize handler: asks AdMob1 and then AdMob2 to load an ad, each with no arguments; only
   * the second call's result is returned.
   */
  public Object Get$Initialize() throws Throwable {
    runtime.setThisForm();
    runtime.callComponentMethod(adMob1Symbol, loadAdSymbol, LList.Empty, LList.Empty);
    return runtime.callComponentMethod(adMob2Symbol, loadAdSymbol, LList.Empty, LList.Empty);
  }

  /**
   * The Repl and non-Repl setters in each pair below are identical; the pair exists because run()
   * passes one in the REPL branch and queues the other.
   */
  static Object setHorizontalArrangement1WidthRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(horizontalArrangement1Symbol, widthSymbol, fillParent, numberSymbol);
  }

  static Object setHorizontalArrangement1Width() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(horizontalArrangement1Symbol, widthSymbol, fillParent, numberSymbol);
  }

  static Object setAdMob1AdUnitIdRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(adMob1Symbol, adUnitIdSymbol, "YOUR_AD_UNIT_ID_1", textSymbol);
  }

  static Object setAdMob1AdUnitId() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(adMob1Symbol, adUnitIdSymbol, "YOUR_AD_UNIT_ID_1", textSymbol);
  }

  /**
   * Sets alignment first, then Height and Width, and returns the Width setter's result.
   */
  static Object setHorizontalArrangement3PropertiesRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
    runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, alignVerticalSymbol, alignVerticalValue, numberSymbol);
    runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, heightSymbol, fillParent, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, widthSymbol, fillParent, numberSymbol);
  }

  static Object setHorizontalArrangement3Properties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, alignHorizontalSymbol, alignHorizontalValue, numberSymbol);
    runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, alignVerticalSymbol, alignVerticalValue, numberSymbol);
    runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, heightSymbol, fillParent, numberSymbol);
    return runtime.setAndCoerceProperty$Ex(horizontalArrangement3Symbol, widthSymbol, fillParent, numberSymbol);
  }

  /**
   * Sets the web viewer's HomeUrl, then turns zoom off, and returns the ZoomEnabled setter's
   * result.
   */
  static Object setWebViewer1PropertiesRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "https://home.example/", textSymbol);
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, zoomEnabledSymbol, Boolean.FALSE, booleanSymbol);
  }

  static Object setWebViewer1Properties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(webViewer1Symbol, homeUrlSymbol, "https://home.example/", textSymbol);
    return runtime.setAndCoerceProperty$Ex(webViewer1Symbol, zoomEnabledSymbol, Boolean.FALSE, booleanSymbol);
  }

  static Object setHorizontalArrangement2WidthRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(horizontalArrangement2Symbol, widthSymbol, fillParent, numberSymbol);
  }

  static Object setHorizontalArrangement2Width() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(horizontalArrangement2Symbol, widthSymbol, fillParent, numberSymbol);
  }

  static Object setAdMob2AdUnitIdRepl() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(adMob2Symbol, adUnitIdSymbol, "YOUR_AD_UNIT_ID_2", textSymbol);
  }

  static Object setAdMob2AdUnitId() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(adMob2Symbol, adUnitIdSymbol, "YOUR_AD_UNIT_ID_2", textSymbol);
  }

  public void androidLogForm(Object message) {}

  /**
   * put replaces any earlier binding for the same symbol, so adding a name twice keeps the later
   * value. The log message is formatted before the put, so formatting happens on every call.
   */
  public void addToFormEnvironment(Symbol name, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, object));
    form$Mnenvironment.put(name, object);
  }

  /**
   * Returns defaultValue when the environment is null or the name is unbound, so callers can pass
   * a sentinel such as FALSE to detect a missing entry.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    if (form$Mnenvironment != null && form$Mnenvironment.isBound(name)) {
      return form$Mnenvironment.get(name);
    }
    return defaultValue;
  }

  public boolean isBoundInFormEnvironment(Symbol name) {
    return form$Mnenvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment, object));
    global$Mnvar$Mnenvironment.put(name, object);
  }

  /**
   * Stores the pair (componentName . eventName) at the front of the list.
   */
  public void addToEvents(Object componentName, Object eventName) {
    events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
  }

  /**
   * Packs the four arguments in the order $define() reads them back: car is the container, cadr
   * the type, caddr the name and cadddr the init thunk.
   */
  public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
    components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk),
        components$Mnto$Mncreate);
  }

  /**
   * Each entry is (var valThunk); $define() calls the thunk and binds its result under var.
   */
  public void addToGlobalVars(Object var, Object valThunk) {
    global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valThunk), global$Mnvars$Mnto$Mncreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Passes the error's string form to RetValManager; a null error is passed on as null.
   */
  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Reads the exception's message by calling its getMessage part, then shows a runtime error
   * alert. The alert's title is the YailRuntimeError's error type, or "Runtime Error" for any
   * other exception, and its button text is "End Application". Any failure inside is rethrown
   * unchecked.
   */
  public void processException(Object ex) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, getMessageSymbol));
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
          ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
          "End Application");
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Handles an event only when the registered name is bound in the form environment to this very
   * component object (an identity check); it then looks up the handler and applies it to the event
   * arguments. Returns true only if the handler ran without throwing; a thrown exception is
   * logged, printed and passed to processException. A name that is not bound has its registration
   * removed, while a name bound to a different object stays registered and the method returns
   * false.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName,
      Object[] args) {
    boolean handled = false;
    SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
    if (isBoundInFormEnvironment(registeredSymbol)) {
      if (lookupInFormEnvironment(registeredSymbol) == componentObject) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable exception) {
          androidLogForm(exception.getMessage());
          exception.printStackTrace();
          processException(exception);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return handled;
  }

  /**
   * Builds the full event name from its two parts and looks it up. For example, component "Get"
   * and event "Initialize" give the key Get$Initialize, where run() stored the handler; an unbound
   * name yields FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(
        componentName == null ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
  }

  // Registers the collected events, creates global variables, applies the deferred
  // form properties and then creates, configures and initializes every component.
  @Override
  public void $define() {
    try {
      // Makes Scheme the default language before run(), so the Kawa calls it makes use Scheme
      // semantics.
      Language.setDefaults(Scheme.getInstance());
      try {
        // An Exception from run() is logged and shown but does not stop setup; queue entries made
        // before the failure are still replayed below.
        run();
      } catch (Exception exception) {
        androidLogForm(exception.getMessage());
        processException(exception);
      }
      // The instance is published only after run(), and the form is bound under its own name so
      // that components whose container is Get can find it.
      Get = this;
      addToFormEnvironment(getSymbol, this);
      // Events are registered newest first, because this list is not reversed.
      for (Object rest = events$Mnto$Mnregister; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
        Pair pair = (Pair) rest;
        Object eventInfo = pair.getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventName == null ? null : eventName.toString());
      }
      try {
        // Adds *the-null-value* at the front; after the reverse below, entries bind in the order
        // they were queued, so this one binds last.
        addToGlobalVars(theNullValueSymbol, nullValueThunk);
        LList varValPairs = lists.reverse(global$Mnvars$Mnto$Mncreate);
        for (Object rest = varValPairs; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Pair pair = (Pair) rest;
          Object varVal = pair.getCar();
          Object var = lists.car.apply1(varVal);
          Object valThunk = lists.cadr.apply1(varVal);
          // Each value thunk is called once, in queue order, and its result is bound under the
          // variable's symbol.
          addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valThunk));
        }
        // Forcing each promise runs its thunk, here the deferred form-property setters, before any
        // component exists.
        for (Object rest = lists.reverse(form$Mndo$Mnafter$Mncreation); rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Pair pair = (Pair) rest;
          misc.force(pair.getCar());
        }
        // Reversed into queue order so each container is created before the components inside it:
        // Label1, HorizontalArrangement1, AdMob1, HorizontalArrangement3, WebViewer1,
        // HorizontalArrangement2, AdMob2, Label4.
        LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Pair pair = (Pair) rest;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object containerName = lists.car.apply1(componentInfo);
          // The container is found by symbol in the form environment; for AdMob1 it is the
          // HorizontalArrangement1 object bound two iterations earlier. An unbound container
          // yields FALSE.
          Object componentContainer = lookupInFormEnvironment((Symbol) containerName);
          // Constructs an instance of the named class, passing the container as the constructor
          // argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the object in the public field of the same name (for example AdMob1) and binds
          // it in the form environment, so dispatchEvent can match events from it.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
        }
        // Second pass: property thunks run only after every component exists; FALSE entries (the
        // two labels) are skipped.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Pair pair = (Pair) rest;
          Object componentInfo = pair.getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        // Third pass: callInitialize runs on each component, read back from its field, in creation
        // order.
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Pair pair = (Pair) rest;
          Object componentInfo = pair.getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
        return;
      } catch (YailRuntimeError exception) {
        processException(exception);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Interns the concatenation of the names of the given symbols.
  public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
    LList names = LList.Empty;
    Object rest = LList.makeList(argsArray, 0);
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      Symbol symbol = (Symbol) pair.getCar();
      // Names are prepended, so the list runs backward until reverseInPlace restores argument
      // order. For example, symbols Get and Initialize give the string "GetInitialize", and then
      // its symbol.
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    return misc.string$To$Symbol((CharSequence) appended);
  }

  /**
   * The value bound to *the-null-value* through the thunk that $define() queues.
   */
  static Object nullValue() {
    return null;
  }

  /**
   * Registers the module, then builds one GetFrame owned by this instance; each ModuleMethod gets
   * a selector that GetFrame's switches map back to a method here.
   */
  public Get() {
    ModuleInfo.register(this);
    GetFrame frame = new GetFrame();
    frame.owner = this;
    // The last argument packs the argument counts in Kawa's form, minimum plus maximum times 4096:
    // 4097 means exactly one, 8194 exactly two, 8193 one or two, 16388 exactly four, and 0 none.
    android$Mnlog$Mnform = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
    send$Mnerror = new ModuleMethod(frame, 11, sendErrorSymbol, 4097);
    process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 13, dispatchEventSymbol, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 14, lookupHandlerSymbol, 8194);
    // These thunks have no name, and the static fields holding them are reassigned on every
    // construction.
    nullValueThunk = new ModuleMethod(frame, 15, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime5038724813693197216.scm:552");
    $define = new ModuleMethod(frame, 16, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 17, null, 0);
    Get$BackPressed = new ModuleMethod(frame, 18, backPressedHandlerSymbol, 0);
    Get$Initialize = new ModuleMethod(frame, 19, initializeHandlerSymbol, 0);
    horizontalArrangement1InitRepl = new ModuleMethod(frame, 20, null, 0);
    horizontalArrangement1Init = new ModuleMethod(frame, 21, null, 0);
    adMob1InitRepl = new ModuleMethod(frame, 22, null, 0);
    adMob1Init = new ModuleMethod(frame, 23, null, 0);
    horizontalArrangement3InitRepl = new ModuleMethod(frame, 24, null, 0);
    horizontalArrangement3Init = new ModuleMethod(frame, 25, null, 0);
    webViewer1InitRepl = new ModuleMethod(frame, 26, null, 0);
    webViewer1Init = new ModuleMethod(frame, 27, null, 0);
    horizontalArrangement2InitRepl = new ModuleMethod(frame, 28, null, 0);
    horizontalArrangement2Init = new ModuleMethod(frame, 29, null, 0);
    adMob2InitRepl = new ModuleMethod(frame, 30, null, 0);
    adMob2Init = new ModuleMethod(frame, 31, null, 0);
  }

  /**
   * One-argument form used by dispatchEvent and $define(); it returns FALSE for unbound names.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  /**
   * Swaps in a VoidConsumer so that output from run(context) is discarded, then hands the saved
   * consumer and any caught error to runCleanup.
   */
  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable error;
    try {
      run(context);
      error = null;
    } catch (Throwable e) {
      error = e;
    }
    ModuleBody.runCleanup(context, error, consumer);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked Throwable escape without a throws clause; the declared
    // return type lets callers write throw rethrow(e).
    throw (T) thrown;
  }
}
