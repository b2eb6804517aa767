// Stand-in for Kawa's gnu.kawa.reflect.Invoke, written for the Get screen: make builds an object
// of a named class, and invoke calls a public method by name. The first constructor or method
// whose parameters take the arguments is used; numbers are narrowed to int and Scheme strings
// turned into Java strings where a parameter asks for that.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import gnu.mapping.Values;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Invoke extends Procedure {
  public static final Invoke make = new Invoke();
  private static final Object NO_MATCH = new Object();

  /**
   * The first argument is the class, or its name; the others go to its constructor.
   */
  @Override
  public Object applyN(Object[] args) throws Throwable {
    Class<?> type = args[0] instanceof Class ? (Class<?>) args[0] : Class.forName(args[0].toString());
    return call(null, type.getConstructors(), type.getName(), Arrays.copyOfRange(args, 1, args.length));
  }

  /**
   * Calls the named public method of target; a method that returns nothing gives Values.empty.
   */
  public static Object invoke(Object target, String name, Object[] args) throws Throwable {
    return call(target, target.getClass().getMethods(), name, args);
  }

  private static Object call(Object target, Executable[] candidates, String name, Object[] args) throws Throwable {
    for (Executable candidate : candidates) {
      Object[] converted = candidate.getName().equals(name) ? convert(args, candidate.getParameterTypes()) : null;
      if (converted == null) {
        continue;
      }
      try {
        if (candidate instanceof Constructor) {
          return ((Constructor<?>) candidate).newInstance(converted);
        }
        Method method = (Method) candidate;
        Object result = method.invoke(target, converted);
        return method.getReturnType() == void.class ? Values.empty : result;
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
    throw new NoSuchMethodException(name + " taking " + Arrays.toString(args));
  }

  private static Object[] convert(Object[] args, Class<?>[] types) {
    if (args.length != types.length) {
      return null;
    }
    Object[] converted = new Object[args.length];
    for (int i = 0; i < args.length; i++) {
      converted[i] = convert(args[i], types[i]);
      if (converted[i] == NO_MATCH) {
        return null;
      }
    }
    return converted;
  }

  private static Object convert(Object value, Class<?> type) {
    if (type == int.class && value instanceof Number) {
      return ((Number) value).intValue();
    }
    if (type == boolean.class && value instanceof Boolean) {
      return value;
    }
    if (type == String.class && value instanceof CharSequence) {
      return value.toString();
    }
    return !type.isPrimitive() && (value == null || type.isInstance(value)) ? value : NO_MATCH;
  }
}
