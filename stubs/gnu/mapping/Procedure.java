// Stand-in for Kawa's gnu.mapping.Procedure, written for the Get screen: something that is applied
// to arguments. applyN is the general entry; the fixed-count forms hand on to it by default.
package gnu.mapping;

public abstract class Procedure {
  public Object apply0() throws Throwable {
    return applyN(new Object[0]);
  }

  public Object apply1(Object arg1) throws Throwable {
    return applyN(new Object[] { arg1 });
  }

  public Object apply2(Object arg1, Object arg2) throws Throwable {
    return applyN(new Object[] { arg1, arg2 });
  }

  public Object apply3(Object arg1, Object arg2, Object arg3) throws Throwable {
    return applyN(new Object[] { arg1, arg2, arg3 });
  }

  public Object applyN(Object[] args) throws Throwable {
    throw new IllegalArgumentException("wrong number of arguments (" + args.length + ") to " + this);
  }

  /**
   * Checks the arguments before a call: 0 accepts them, a negative code refuses them. A plain
   * procedure takes what it is given.
   */
  public int matchN(Object[] args, CallContext context) {
    return 0;
  }
}
