/*
 * Static helpers for arrays, collections and lists: membership tests, emptiness checks that treat
 * null as empty, matching through a Matchable, and quick builders. contains compares with
 * UObjects.isEqual, so a null value matches a null element. matches and removeFirst stop at the
 * first hit. newList and toSet copy the varargs into a new ArrayList or HashSet, so the result can
 * be changed, while newArray returns the varargs array itself.
 */
package cymevex.lucia.common.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cymevex.lucia.common.UObjects;
import cymevex.lucia.common.support.Matchable;

/**
 * Null counts as empty; elements are compared with UObjects.isEqual or a Matchable.
 */
public abstract class UCollections {
	/**
	 * A null array throws here, unlike isEmpty, which treats null as empty.
	 */
	public static <T> boolean contains(T[] values, T value) {
		for (T v : values) {
			if (UObjects.isEqual(v, value)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isEmpty(Collection<?> values) {
		return values == null || values.isEmpty();
	}
	
	public static boolean isEmpty(Map<?, ?> values) {
		return values == null || values.isEmpty();
	}
	
	public static <T> boolean isEmpty(T[] values) {
		return values == null || values.length == 0;
	}
	
	public static <T> boolean matches(Collection<T> values, Matchable<T> matchable) {
		for (T value : values) {
			if (matchable.matches(value)) {
				return true;
			}
		}
		return false;
	}
	
	@SafeVarargs
	public static <T> T[] newArray(T... values) {
		return values;
	}
	
	@SafeVarargs
	public static <T> List<T> newList(T... values) {
		return new ArrayList<>(Arrays.asList(values));
	}
	
	/**
	 * Removes and returns the first element that matches the given one, or null when none does.
	 */
	public static <T extends Matchable<T>> T removeFirst(List<T> values, T value) {
		Iterator<T> iterator = values.iterator();
		while (iterator.hasNext()) {
			T v = iterator.next();
			// The stored element's matches is called with the given value as its argument, so the
			// stored element's rule decides the match.
			if (v.matches(value)) {
				iterator.remove();
				return v;
			}
		}
		return null;
	}
	
	@SafeVarargs
	public static <T> Set<T> toSet(T... values) {
		return new HashSet<>(Arrays.asList(values));
	}
}
