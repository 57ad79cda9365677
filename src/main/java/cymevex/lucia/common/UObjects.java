package cymevex.lucia.common;

import java.lang.reflect.Field;
import java.util.StringJoiner;

import cymevex.lucia.common.reflect.ObjectFieldMap;
import cymevex.lucia.common.reflect.UReflects;

public abstract class UObjects {
	/**
	 * Two nulls are equal; otherwise the first decides by its equals.
	 */
	public static boolean isEqual(Object object, Object other) {
		return object == null ? other == null : object.equals(other);
	}
	
	/**
	 * The simple class name, then each field found by UReflects.buildObjectFieldMap with its value,
	 * in the map's order, e.g. "Node{children=[], index=4}".
	 */
	public static String toString(Object object) {
		final ObjectFieldMap fieldMap = UReflects.buildObjectFieldMap(object);
		// A null object fails here at the latest, because getClass is called on it.
		final StringJoiner joiner = new StringJoiner(", ", object.getClass().getSimpleName() + "{", "}");
		for (Field field : fieldMap.findAll()) {
			// Values are looked up by name, so a shadowed field prints the subclass value. Nested
			// objects print through their own toString.
			joiner.add(field.getName() + "=" + fieldMap.getOrNull(field.getName()));
		}
		return joiner.toString();
	}
}
