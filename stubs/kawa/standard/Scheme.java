// Stand-in for Kawa's kawa.standard.Scheme, written for the Get screen: the Scheme language, with
// its apply and the procedure call that both go through.
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Scheme extends Language {
  private static final Scheme instance = new Scheme();
  private static final int NO_MATCH_WRONG_TYPE = -786432;

  /**
   * (f arg ...): the procedure first checks its arguments; a negative code refuses them, and names
   * the argument of the wrong type as code + 786432.
   */
  public static final Procedure applyToArgs = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      Procedure procedure = (Procedure) args[0];
      Object[] rest = Arrays.copyOfRange(args, 1, args.length);
      int code = procedure.matchN(rest, CallContext.getInstance());
      if (code < 0 && (code & 0xffff0000) == NO_MATCH_WRONG_TYPE) {
        int position = code - NO_MATCH_WRONG_TYPE;
        throw new WrongType(null, procedure.toString(), position, rest[position - 1]);
      }
      if (code < 0) {
        throw new IllegalArgumentException("wrong number of arguments (" + rest.length + ") to " + procedure);
      }
      return procedure.applyN(rest);
    }
  };

  /**
   * (apply f arg ... list): the last argument is a list whose elements end the arguments.
   */
  public static final Procedure apply = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      List<Object> call = new ArrayList<>(Arrays.asList(args).subList(0, args.length - 1));
      call.addAll(Arrays.asList(((LList) args[args.length - 1]).toArray()));
      return applyToArgs.applyN(call.toArray());
    }
  };

  public static Scheme getInstance() {
    return instance;
  }
}
