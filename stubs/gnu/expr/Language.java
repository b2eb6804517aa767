// Stand-in for Kawa's gnu.expr.Language, written for the Get screen: a language, and the one that
// is the default for this thread's evaluation.
package gnu.expr;

public class Language {
  private static final ThreadLocal<Language> defaults = new ThreadLocal<>();

  public static void setDefaults(Language language) {
    defaults.set(language);
  }
}
