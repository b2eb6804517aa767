// Stand-in for Kawa's gnu.lists.PairWithPosition, written for the Get screen: a list cell made
// with the source file and offset it was read from. Nothing here reads the position, so it is not
// kept.
package gnu.lists;

public class PairWithPosition extends Pair {
  private PairWithPosition(Object car, Object cdr) {
    super(car, cdr);
  }

  public static PairWithPosition make(Object car, Object cdr, String filename, int position) {
    return new PairWithPosition(car, cdr);
  }
}
