/*
 * Declares an action that takes no arguments and returns nothing.
 */
package cymevex.lucia.common.support;

public interface SimpleCommand {
  void execute();
}
