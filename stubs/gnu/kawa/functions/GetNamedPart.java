// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart, written for the Get screen: object:name,
// here for a method of the object.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.Procedure;

public class GetNamedPart extends Procedure {
  public static final GetNamedPart getNamedPart = new GetNamedPart();

  /**
   * Gives a procedure that calls the named public method of the object with its arguments.
   */
  @Override
  public Object apply2(Object object, Object name) {
    return new Procedure() {
      @Override
      public Object applyN(Object[] args) throws Throwable {
        return Invoke.invoke(object, name.toString(), args);
      }
    };
  }
}
