/*
 * Base for objects that copy same-named field values from a source object into themselves. The
 * self type C lets capture return the subclass for chaining. Non-null values are written first,
 * and null ones are applied afterwards. A subclass overrides captureField to take over a field:
 * returning true skips the default write.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.common.UObject;

public abstract class Capture<T, C extends Capture<T, C>> extends UObject {
	public C capture(T object) throws IllegalFieldAccessException {
		return capture(object, false);
	}
	
	@SuppressWarnings("unchecked")
	public C capture(T object, boolean nullIfObjectIsNull) throws IllegalFieldAccessException {
		// With a null source, the one-argument overload returns this unchanged.
		if (object == null) {
			return nullIfObjectIsNull ? null : (C) this;
		}
		
		List<String> nullFieldNames = new ArrayList<>();
		final ObjectFieldMap destFieldMap = UReflects.buildObjectFieldMap(this);
		final ObjectFieldMap srcFieldMap = UReflects.buildObjectFieldMap(object);
		
		String name;
		Object value;
		
		for (Field destDataField: destFieldMap.findAll()) {
			name = destDataField.getName();
			value = srcFieldMap.getOrNull(name);
			
			// getOrNull also yields null when the source has no such field, so that field is
			// cleared later on.
			if (value == null) {
				nullFieldNames.add(name);
				continue;
			}
			
			if (captureField(name, value)) {
				continue;
			}
			
			try {
				destDataField.set(this, value);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				throw new IllegalFieldAccessException(e);
			}
		}
		
		for (String fieldName: nullFieldNames) {
			// A primitive field cannot hold null, so it keeps its current value.
			if (captureField(fieldName, null) || destFieldMap.find(fieldName).getType().isPrimitive()) {
				continue;
			}
			
			try {
				destFieldMap.set(fieldName, null);
			} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
				throw new IllegalFieldAccessException(e);
			}
		}
		
		return (C) this;
	}
	
	protected boolean captureField(String name, Object value) {
		return false;
	}
}
