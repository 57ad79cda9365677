/*
 * BigDecimal sum and average over collections, where a null entry adds zero but still counts
 * toward the size. An empty collection returns ZERO before any division, so the divisor is never
 * zero. The first average divides to 34 digits with DECIMAL128, and the second divides to the
 * given scale and rounding.
 */
package cymevex.lucia.common.number;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * A null value counts as zero, and no values sum and average to zero.
 */
public abstract class UNumbers {
	public static BigDecimal average(Collection<BigDecimal> values) {
		return values.isEmpty() ? BigDecimal.ZERO
				: sum(values).divide(BigDecimal.valueOf(values.size()), MathContext.DECIMAL128);
	}
	
	public static BigDecimal average(Collection<BigDecimal> values, int scale, RoundingMode roundingMode) {
		// E.g. {10, 0, null} at scale 2 with HALF_UP sums to 10, and 10 / 3 gives 3.33.
		return values.isEmpty() ? BigDecimal.ZERO
				: sum(values).divide(BigDecimal.valueOf(values.size()), scale, roundingMode);
	}
	
	public static BigDecimal sum(Collection<BigDecimal> values) {
		BigDecimal sum = BigDecimal.ZERO;
		for (BigDecimal value : values) {
			sum = sum.add(toBigDecimal(value));
		}
		return sum;
	}
	
	public static BigDecimal toBigDecimal(BigDecimal value) {
		return value != null ? value : BigDecimal.ZERO;
	}
}
