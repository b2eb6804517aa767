// Stand-in for Kawa's kawa.standard.require, written for the Get screen: finds a required module.
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
  /**
   * The module's one instance, made the first time it is required.
   */
  public static Object find(String className) throws ReflectiveOperationException {
    return ModuleInfo.find(className);
  }
}
