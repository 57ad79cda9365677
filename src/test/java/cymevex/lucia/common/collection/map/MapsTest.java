/*
 * Checks merging in AttributeMap and DecimalMap, and the sum and average of a DecimalMap.
 */
package cymevex.lucia.common.collection.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.jupiter.api.Test;

class MapsTest {
	@Test
	void attributeMapMergeLetsLaterMapsWin() {
		AttributeMap a = AttributeMap.newInstance("k", "a");
		a.put("only", "a");
		// The null map is skipped, a key seen again takes the later map's value, keys found only
		// in earlier maps stay, and merging nothing gives an empty map.
		AttributeMap merged = AttributeMap.merge(a, null, AttributeMap.newInstance("k", "b"));

		assertEquals("b", merged.get("k"));
		assertEquals("a", merged.get("only"));
		assertTrue(AttributeMap.merge().isEmpty());
	}

	@Test
	void decimalMapSumsAndAveragesValues() {
		DecimalMap m = DecimalMap.merge(DecimalMap.newInstance("a", new BigDecimal("10")),
				DecimalMap.newInstance("b", BigDecimal.ZERO), DecimalMap.newInstance("a", new BigDecimal("10")));
		// Key a given twice keeps one value of 10, so with b = 0 and c = null the sum is 10 and
		// the average is 10 / 3 over three entries.
		m.put("c", null);

		assertEquals(0, new BigDecimal("10").compareTo(m.sum()));
		assertTrue(m.average().toPlainString().startsWith("3.3333333333"));
		assertEquals(new BigDecimal("3.33"), m.average(2, RoundingMode.HALF_UP));
		assertEquals(BigDecimal.ZERO, new DecimalMap().average());
	}
}
