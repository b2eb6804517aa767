// Stand-in for Kawa's gnu.expr.ModuleBody, written for the Get screen: the code of a module, whose
// procedures (ModuleMethods) it checks and applies by selector number. A subclass overrides the
// forms for the counts it takes; the rest fall through to matchN and applyN.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody {
  /** The code of a call with too few or too many arguments. */
  public static final int NO_MATCH_WRONG_NUMBER_OF_ARGS = -983040;

  public int match0(ModuleMethod method, CallContext context) {
    return matchN(method, new Object[0], context);
  }

  public int match1(ModuleMethod method, Object value1, CallContext context) {
    return matchN(method, new Object[] { value1 }, context);
  }

  public int match2(ModuleMethod method, Object value1, Object value2, CallContext context) {
    return matchN(method, new Object[] { value1, value2 }, context);
  }

  public int match3(ModuleMethod method, Object value1, Object value2, Object value3, CallContext context) {
    return matchN(method, new Object[] { value1, value2, value3 }, context);
  }

  public int match4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4,
      CallContext context) {
    return matchN(method, new Object[] { value1, value2, value3, value4 }, context);
  }

  /**
   * Accepts any arguments whose count is within the method's arity.
   */
  public int matchN(ModuleMethod method, Object[] args, CallContext context) {
    int min = method.numArgs & 0xfff;
    int max = method.numArgs >> 12;
    if (args.length < min || (max >= 0 && args.length > max)) {
      return NO_MATCH_WRONG_NUMBER_OF_ARGS;
    }
    context.proc = method;
    return 0;
  }

  public Object apply0(ModuleMethod method) throws Throwable {
    return applyN(method, new Object[0]);
  }

  public Object apply1(ModuleMethod method, Object value1) throws Throwable {
    return applyN(method, new Object[] { value1 });
  }

  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
    return applyN(method, new Object[] { value1, value2 });
  }

  public Object apply3(ModuleMethod method, Object value1, Object value2, Object value3) throws Throwable {
    return applyN(method, new Object[] { value1, value2, value3 });
  }

  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4)
      throws Throwable {
    return applyN(method, new Object[] { value1, value2, value3, value4 });
  }

  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    throw new IllegalArgumentException("wrong number of arguments (" + args.length + ") to " + method);
  }

  /**
   * Ends a module body's run: gives the context its saved consumer back, then rethrows the body's
   * error, if any.
   */
  public static void runCleanup(CallContext context, Throwable error, Consumer saved) {
    context.consumer = saved;
    if (error instanceof RuntimeException) {
      throw (RuntimeException) error;
    }
    if (error instanceof Error) {
      throw (Error) error;
    }
    if (error != null) {
      throw new RuntimeException(error);
    }
  }
}
