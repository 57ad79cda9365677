/*
 * Binds one object to its fields, made accessible and keyed by name, so their values can be read
 * and written by name. UReflects fills it through the package-private add. get and set throw
 * NoSuchFieldException for unknown names. getOrNull returns null both for unknown names and for
 * stored nulls.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.string.UStrings;

public class ObjectFieldMap extends UObject {
	private Object object;
	private Map<String, Field> fields;

	private ObjectFieldMap(Object object) {
		this.object = object;
		this.fields = new HashMap<>();
	}

	/**
	 * The first field added under a name wins. UReflects adds subclass fields before superclass
	 * ones, so a field that shadows an inherited one hides it.
	 */
	void add(Field field) {
		if (field == null) {
			return;
		}

		final String fieldName = field.getName();
		if (!has(fieldName)) {
			field.setAccessible(true);
			fields.put(fieldName, field);
		}
	}

	void clear() {
		fields.clear();
	}

	public boolean has(String fieldName) {
		return fields.containsKey(fieldName);
	}

	public boolean isEmpty() {
		return fields.isEmpty();
	}

	public Object get(String fieldName) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
		assertFieldExists(fieldName);
		return fields.get(fieldName).get(object);
	}

	/**
	 * Like findAll, this returns a live view of the map, not a copy.
	 */
	public Set<String> getFieldNames() {
		return fields.keySet();
	}

	public Object getOrNull(String fieldName) {
		try {
			return get(fieldName);
		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
			return null;
		}
	}

	public Collection<Field> findAll() {
		return fields.values();
	}

	public Field find(String fieldName) {
		return has(fieldName) ? fields.get(fieldName) : null;
	}

	public void set(String fieldName, Object value)
			throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
		assertFieldExists(fieldName);
		fields.get(fieldName).set(object, value);
	}

	public int size() {
		return fields.size();
	}

	private void assertFieldExists(String fieldName) throws NoSuchFieldException {
		if (!has(fieldName)) {
			throw new NoSuchFieldException(UStrings.concat(fieldName, " cannot be found."));
		}
	}
	
	static ObjectFieldMap newInstance(Object object) {
		return new ObjectFieldMap(object);
	}
}
