// Stand-in for Kawa's gnu.kawa.reflect.SlotGet, written for the Get screen: reads a public field
// of an object by name.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

public class SlotGet extends Procedure {
  public static final SlotGet field = new SlotGet();

  @Override
  public Object apply2(Object object, Object name) throws ReflectiveOperationException {
    return object.getClass().getField(name.toString()).get(object);
  }
}
