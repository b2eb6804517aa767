// Stand-in for Kawa's kawa.lib.strings, written for the Get screen: string-append, as a method and
// as the module's procedure of any number of arguments.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;

public class strings extends ModuleBody {
  public static final ModuleMethod string$Mnappend = new ModuleMethod(new strings(), 1, "string-append", -4096);

  public static FString stringAppend(Object... args) {
    StringBuilder appended = new StringBuilder();
    for (Object arg : args) {
      appended.append((CharSequence) arg);
    }
    return new FString(appended);
  }

  @Override
  public Object applyN(ModuleMethod method, Object[] args) {
    return stringAppend(args);
  }
}
