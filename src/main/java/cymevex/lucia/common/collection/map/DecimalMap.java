/*
 * String-keyed HashMap of BigDecimal values that sums and averages its values through UNumbers and
 * merges maps, with a later map's value replacing an earlier one for the same key.
 */
package cymevex.lucia.common.collection.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.number.UNumbers;

public class DecimalMap extends HashMap<String, BigDecimal> {
	private static final long serialVersionUID = -2789066983192540872L;
	
	/**
	 * Only the values take part; the keys are ignored.
	 */
	public BigDecimal average() {
		return UNumbers.average(this.values());
	}
	
	/**
	 * Same average, with the caller's scale and rounding mode passed through to UNumbers.
	 */
	public BigDecimal average(int scale, RoundingMode roundingMode) {
		return UNumbers.average(this.values(), scale, roundingMode);
	}
	
	public void merge(DecimalMap src) {
		if (!UCollections.isEmpty(src)) {
			this.putAll(src);
		}
	}
	
	public BigDecimal sum() {
		return UNumbers.sum(this.values());
	}
	
	/**
	 * Merges left to right into a new map, so {x=1} then {x=3} gives x=3.
	 */
	public static DecimalMap merge(DecimalMap... maps) {
		DecimalMap dest = new DecimalMap();
		if (UCollections.isEmpty(maps)) {
			return dest;
		}
		for (DecimalMap m : maps) {
			dest.merge(m);
		}
		return dest;
	}
	
	public static DecimalMap newInstance(String key, BigDecimal val) {
		DecimalMap m = new DecimalMap();
		m.put(key, val);
		return m;
	}
}
