// Stand-in for Kawa's gnu.expr.ModuleInfo, written for the Get screen: the instance of each module
// class, by class name.
package gnu.expr;

import java.util.HashMap;
import java.util.Map;

public class ModuleInfo {
  static final Map<String, Object> instances = new HashMap<>();

  /**
   * Records module as the instance of its class; a later instance replaces an earlier one.
   */
  public static synchronized void register(Object module) {
    instances.put(module.getClass().getName(), module);
  }

  /**
   * The registered instance of the class, made and registered on first use.
   */
  public static synchronized Object find(String className) throws ReflectiveOperationException {
    Object module = instances.get(className);
    if (module == null) {
      module = Class.forName(className).getConstructor().newInstance();
      register(module);
    }
    return module;
  }
}
