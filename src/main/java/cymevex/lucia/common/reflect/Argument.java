/*
 * Pairs a reflected parameter with the value supplied for it. It is immutable and can be built
 * only through newInstance.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Parameter;

public class Argument {
	private Parameter type;
	private Object value;
	
	private Argument(Parameter type, Object value) {
		this.type = type;
		this.value = value;
	}
	
	public Parameter getType() {
		return type;
	}
	
	public Object getValue() {
		return value;
	}
	
	public static Argument newInstance(Parameter type, Object value) {
		return new Argument(type, value);
	}
}
