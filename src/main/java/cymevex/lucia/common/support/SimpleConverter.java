/*
 * Declares a one-way conversion from a source of type S into a D.
 */
package cymevex.lucia.common.support;

public interface SimpleConverter<S, D> {
  D convert(S source);
}
