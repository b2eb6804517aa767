// Stand-in for Kawa's gnu.expr.ModuleMethod, written for the Get screen: a procedure of a module,
// which the module's matchN and applyN methods route by selector number.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
  public final ModuleBody module;
  public final int selector;
  /** The arity: the minimum in the low 12 bits, the maximum above them (-1 for no maximum). */
  final int numArgs;
  private final Object name;
  private final Map<String, Object> properties = new HashMap<>();

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public void setProperty(String key, Object value) {
    properties.put(key, value);
  }

  @Override
  public int matchN(Object[] args, CallContext context) {
    switch (args.length) {
      case 0: return module.match0(this, context);
      case 1: return module.match1(this, args[0], context);
      case 2: return module.match2(this, args[0], args[1], context);
      case 3: return module.match3(this, args[0], args[1], args[2], context);
      case 4: return module.match4(this, args[0], args[1], args[2], args[3], context);
      default: return module.matchN(this, args, context);
    }
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    switch (args.length) {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, args[0]);
      case 2: return module.apply2(this, args[0], args[1]);
      case 3: return module.apply3(this, args[0], args[1], args[2]);
      case 4: return module.apply4(this, args[0], args[1], args[2], args[3]);
      default: return module.applyN(this, args);
    }
  }

  @Override
  public String toString() {
    return String.valueOf(name != null ? name : properties.get("source-location"));
  }
}
