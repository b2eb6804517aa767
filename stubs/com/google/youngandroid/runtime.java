// Stand-in for App Inventor's YAIL runtime module, written for the Get screen: the definitions it
// calls. Components are found by name in the form environment of *this-form*, and values are
// coerced to the YAIL type they are given with: text, number or boolean.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import kawa.standard.Scheme;

public class runtime implements Runnable {
  /** True only while the Companion runs the program; a caller sets it. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;

  /** (open-another-screen name) starts the screen of that name. */
  public static final Procedure open$Mnanother$Mnscreen = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      Form.switchForm(args[0].toString());
      return Values.empty;
    }
  };

  /**
   * The module's definitions are made when the class is loaded, so running its body again changes
   * nothing.
   */
  @Override
  public void run() {}

  public static void initRuntime() {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static Object setAndCoerceProperty$Ex(Object componentName, Object propertyName, Object value, Object type)
      throws Throwable {
    return Invoke.invoke(lookup(componentName), propertyName.toString(),
        new Object[] { coerce(value, type, propertyName) });
  }

  public static Object callComponentMethod(Object componentName, Object methodName, Object args, Object types)
      throws Throwable {
    return Invoke.invoke(lookup(componentName), methodName.toString(), coerceAll(args, types, methodName));
  }

  public static Object callYailPrimitive(Object primitive, Object args, Object types, Object name) throws Throwable {
    return Scheme.apply.apply2(primitive, LList.makeList(coerceAll(args, types, name), 0));
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object object) throws Throwable {
    formEnvironment().put(name, object);
  }

  /**
   * Makes the component in its container at once, binds it in the current form's environment and
   * field of its name, and then runs its property thunk, if it has one.
   */
  public static Object addComponentWithinRepl(Object containerName, Object type, Object componentName,
      Object initThunk) throws Throwable {
    Object component = Invoke.make.apply2(type, lookup(containerName));
    addToCurrentFormEnvironment((Symbol) componentName, component);
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, component);
    if (initThunk != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(initThunk);
    }
    return component;
  }

  private static Environment formEnvironment() throws Throwable {
    return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, "form$Mnenvironment");
  }

  private static Object lookup(Object componentName) throws Throwable {
    return formEnvironment().get((Symbol) componentName);
  }

  private static Object[] coerceAll(Object args, Object types, Object name) {
    Object[] values = ((LList) args).toArray();
    Object[] kinds = ((LList) types).toArray();
    for (int i = 0; i < values.length; i++) {
      values[i] = coerce(values[i], kinds[i], name);
    }
    return values;
  }

  /**
   * text takes text, numbers and booleans as their text; number takes numbers and text that reads
   * as one; boolean takes only booleans. Any other type takes the value as it is.
   */
  private static Object coerce(Object value, Object type, Object name) {
    switch (type.toString()) {
      case "text":
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
          return value.toString();
        }
        break;
      case "number":
        if (value instanceof Number) {
          return value;
        }
        try {
          return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
          break;
        }
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      default:
        return value;
    }
    throw new YailRuntimeError(name + " cannot take " + value + " as " + type, "Bad argument to " + name);
  }
}
