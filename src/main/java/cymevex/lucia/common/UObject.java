/*
 * Base class whose toString hands the object to the UObjects.toString helper.
 */
package cymevex.lucia.common;

public abstract class UObject {
	
	@Override
	public String toString() {
		return UObjects.toString(this);
	}
}
