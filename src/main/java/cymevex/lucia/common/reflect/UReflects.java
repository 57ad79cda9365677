/*
 * Reflection helpers that find fields across a class and its superclasses. buildObjectFieldMap
 * gathers the instance fields that are neither static nor final into an ObjectFieldMap, either all
 * of them or only the requested names. findObjectField looks up one field of any kind by name, and
 * the get and set helpers build on it.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.string.UStrings;

public abstract class UReflects {
	public static ObjectFieldMap buildObjectFieldMap(Object object) {
		// Passing null names means every eligible field is collected.
		return buildObjectFieldMap(object, object.getClass(), ObjectFieldMap.newInstance(object), null);
	}

	public static ObjectFieldMap buildObjectFieldMap(Object object, String... names) {
		return buildObjectFieldMap(object, UCollections.toSet(names));
	}

	public static ObjectFieldMap buildObjectFieldMap(Object object, Collection<String> names) {
		return buildObjectFieldMap(object, object.getClass(), ObjectFieldMap.newInstance(object), names);
	}

	/**
	 * Recurses from the runtime class upward until getSuperclass returns null, which happens after
	 * Object.
	 */
	private static ObjectFieldMap buildObjectFieldMap(Object object, Class<?> objectType, ObjectFieldMap objectFieldMap,
			Collection<String> names) {
		if (objectType == null) {
			return objectFieldMap;
		}

		final Field[] fields = objectType.getDeclaredFields();
		int mod;

		for (Field field : fields) {
			mod = field.getModifiers();
			if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
				if (names == null) {
					objectFieldMap.add(field);
				} else {
					if (names.contains(field.getName())) {
						objectFieldMap.add(field);
					}

					// Stops early once every requested name has been found; if any name is
					// missing, the walk goes all the way to the top. For example, names
					// {"id","name"} on a subclass that declares both returns before its superclass
					// is read.
					if (objectFieldMap.size() == names.size()) {
						return objectFieldMap;
					}
				}
			}
		}

		return buildObjectFieldMap(object, objectType.getSuperclass(), objectFieldMap, names);
	}

	public static Field findObjectField(Object object, String name) {
		final Field field = findObjectField(object, object.getClass(), name);
		if (field != null) {
			field.setAccessible(true);
		}
		return field;
	}

	/**
	 * Unlike buildObjectFieldMap, this also returns static and final fields. A SecurityException
	 * is treated like a miss, and the search moves up to the superclass.
	 */
	private static Field findObjectField(Object object, Class<?> objectType, String name) {
		if (objectType == null) {
			return null;
		}

		try {
			return objectType.getDeclaredField(name);
		} catch (NoSuchFieldException | SecurityException e) {
			return findObjectField(object, objectType.getSuperclass(), name);
		}
	}

	public static Object getObjectFieldValue(Object object, String name)
			throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		final Field field = findObjectField(object, name);
		assertFieldExists(field, name);
		
		return field.get(object);
	}

	/**
	 * Null here means no such field, an access failure or a stored null.
	 */
	public static Object getObjectFieldValueOrNull(Object object, String name) {
		try {
			return getObjectFieldValue(object, name);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
			return null;
		}
	}

	/**
	 * Matches exact classes only, so a subclass of BigDecimal gives false. A null object throws
	 * NullPointerException.
	 */
	public static boolean isSimpleValueType(Object object) {
		final Class<?> type = object.getClass();

		return ((type.isPrimitive() && type != void.class)
				|| (type == Boolean.class)
				|| (type == Byte.class)
				|| (type == Character.class)
				|| (type == String.class)
				|| (type == Short.class)
				|| (type == Integer.class)
				|| (type == Long.class)
				|| (type == Float.class)
				|| (type == Double.class)
				|| (type == BigInteger.class)
				|| (type == BigDecimal.class));
	}

	public static void setObjectFieldValue(Object object, String name, Object value)
			throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		final Field field = findObjectField(object, name);
		assertFieldExists(field, name);
		
		field.set(object, value);
	}

	private static void assertFieldExists(Field field, String name) throws NoSuchFieldException {
		if (field == null) {
			throw new NoSuchFieldException(UStrings.concat("Field ", name, " is not found."));
		}
	}
}
