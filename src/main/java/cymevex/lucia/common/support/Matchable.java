/*
 * Declares a single test of whether a value matches.
 */
package cymevex.lucia.common.support;

public interface Matchable<T> {
  boolean matches(T value);
}
