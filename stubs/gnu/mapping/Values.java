// Stand-in for Kawa's gnu.mapping.Values, written for the Get screen: only the empty result, which
// stands for "no value".
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
  public static final Values empty = new Values();

  private Values() {}

  /**
   * Writes the value to out; the empty result writes nothing.
   */
  public static void writeValues(Object value, Consumer out) {
    if (value != empty) {
      out.writeObject(value);
    }
  }
}
