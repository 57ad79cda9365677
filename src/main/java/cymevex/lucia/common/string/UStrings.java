package cymevex.lucia.common.string;

public abstract class UStrings {
  /**
   * Joins the given strings in order, e.g. concat("Field ", name, " is not found.").
   */
  public static String concat(String... values) {
    StringBuilder builder = new StringBuilder();
    for(String value : values) {
      // A null element is appended as the text "null".
      builder.append(value);
    }
    return builder.toString();
  }
}
