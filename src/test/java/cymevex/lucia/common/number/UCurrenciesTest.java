/*
 * Checks currency symbols and amount formatting by currency code and locale, where a null amount
 * formats as zero.
 */
package cymevex.lucia.common.number;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class UCurrenciesTest {
	@Test
	void formatsSymbolAndValue() {
		assertEquals("$", UCurrencies.getSymbol("USD", Locale.US));
		assertEquals("$1,234.50", UCurrencies.stringify(new BigDecimal("1234.5"), "USD", Locale.US));
		assertEquals("$0.00", UCurrencies.stringify(null, "USD", Locale.US));

		Locale locale = Locale.getDefault();
		// The default locale is pinned to US for this assert and restored in finally, so the
		// expected text does not depend on the machine that runs it.
		Locale.setDefault(Locale.US);
		try {
			assertArrayEquals(new String[] {"€", "1,234.50"},
					UCurrencies.getSymbolAndValue(new BigDecimal("1234.5"), "EUR", Locale.GERMANY));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
