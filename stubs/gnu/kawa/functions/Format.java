// Stand-in for Kawa's gnu.kawa.functions.Format, written for the Get screen: Scheme's format, for
// the one directive the screen uses, ~A (the argument as displayed).
package gnu.kawa.functions;

public class Format {
  /**
   * Fills each ~A of format with the next argument. The column is where the output starts; it
   * matters only to directives not used here.
   */
  public static String formatToString(int column, Object format, Object... args) {
    String text = format.toString();
    StringBuilder out = new StringBuilder();
    int next = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.startsWith("~A", i)) {
        out.append(args[next++]);
        i++;
      } else {
        out.append(text.charAt(i));
      }
    }
    return out.toString();
  }
}
