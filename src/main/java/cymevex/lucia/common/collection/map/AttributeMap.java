/*
 * String-to-string HashMap with merge helpers; putAll replaces existing entries, so keys from
 * later maps overwrite earlier ones.
 */
package cymevex.lucia.common.collection.map;

import java.util.HashMap;

import cymevex.lucia.common.collection.UCollections;

public class AttributeMap extends HashMap<String, String> {
	private static final long serialVersionUID = 9194852589660022146L;
	
	public void merge(AttributeMap src) {
		if (!UCollections.isEmpty(src)) {
			this.putAll(src);
		}
	}
	
	/**
	 * Folds the maps left to right into a new map, so {a=1} then {a=2} gives a=2.
	 */
	public static AttributeMap merge(AttributeMap... maps) {
		AttributeMap dest = new AttributeMap();
		if (UCollections.isEmpty(maps)) {
			return dest;
		}
		for (AttributeMap m : maps) {
			dest.merge(m);
		}
		return dest;
	}
	
	public static AttributeMap newInstance(String key, String val) {
		AttributeMap m = new AttributeMap();
		m.put(key, val);
		return m;
	}
}
