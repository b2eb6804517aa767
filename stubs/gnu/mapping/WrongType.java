// Stand-in for Kawa's gnu.mapping.WrongType, written for the Get screen: an argument of a
// procedure had the wrong type. number is the argument's position, from 1.
package gnu.mapping;

public class WrongType extends RuntimeException {
  public final int number;

  public WrongType(ClassCastException cause, String procname, int number, Object argValue) {
    super("Argument #" + number + " (" + argValue + ") to '" + procname + "' has the wrong type", cause);
    this.number = number;
  }
}
