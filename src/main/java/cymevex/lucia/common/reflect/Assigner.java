/*
 * Collects field assignments for one target object, then writes them all by reflection in assign.
 * Each name gets either a fixed value or a Helper that computes the value. A name may be
 * registered only once across both kinds. Names that match no writable field of the object are
 * skipped silently.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.string.UStrings;

public class Assigner<T> {
	public static interface Helper<T> {
		Object buildNewValue(T object);
	}
	
	public static class DuplicatedFieldNameException extends RuntimeException {
		private static final long serialVersionUID = 6856154346342699006L;
		
		public DuplicatedFieldNameException(String fieldName) {
			super(UStrings.concat("Duplicated Field Name Exception : ", fieldName));
		}
	}
	
	private T object;
	private PropertyMap fields;
	private HashMap<String, Helper<T>> helpers;
	
	private Assigner(T object) {
		this.fields = new PropertyMap();
		this.helpers = new HashMap<>();
		this.object = object;
	}
	
	public Assigner<T> prepare(String name, Object value)
			throws DuplicatedFieldNameException {
		assertFieldNameNotRegistered(name);
		fields.put(name, value);
		return this;
	}
	
	/**
	 * Entries are registered one at a time, so a duplicate partway through throws after the
	 * earlier names are already kept.
	 */
	public Assigner<T> prepare(PropertyMap fields) {
		for (String name: fields.keySet()) {
			prepare(name, fields.get(name));
		}
		return this;
	}
	
	public Assigner<T> prepare(String name, Helper<T> helper)
			throws DuplicatedFieldNameException {
		assertFieldNameNotRegistered(name);
		helpers.put(name, helper);
		return this;
	}
	
	public Assigner<T> prepare(Map<String, Helper<T>> helpers) {
		for (String name: helpers.keySet()) {
			prepare(name, helpers.get(name));
		}
		return this;
	}
	
	private void assertFieldNameNotRegistered(String name) {
		if (fields.containsKey(name) || helpers.containsKey(name)) {
			throw new DuplicatedFieldNameException(name);
		}
	}
	
	/**
	 * Fixed values are written before any helper runs, so each helper sees the object with those
	 * values already set. Helpers run in hash order, not in registration order. A value of the
	 * wrong type makes Field.set throw IllegalArgumentException, and a null object returns null.
	 */
	public T assign() throws IllegalArgumentException, IllegalAccessException {
		if (object == null) {
			return null;
		}
		final ObjectFieldMap objectFieldMap = UReflects.buildObjectFieldMap(object);
		Field field;
		
		for (String fieldName: fields.keySet()) {
			field = objectFieldMap.find(fieldName);
			if (field != null) {
				field.set(object, fields.get(fieldName));
			}
		}
		
		for (String helperName: helpers.keySet()) {
			field = objectFieldMap.find(helperName);
			if (field != null) {
				field.set(object, helpers.get(helperName).buildNewValue(object));
			}
		}
		
		return object;
	}
	
	public static <T> Assigner<T> of(T object) {
		return new Assigner<T>(object);
	}
}
