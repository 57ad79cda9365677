/*
 * Looks up ICU currencies by code and formats amounts with them, either as full localized text or
 * split into a symbol and a bare number. The overloads without a locale use the JVM default.
 */
package cymevex.lucia.common.number;

import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.Currency;

import java.math.BigDecimal;
import java.util.Locale;

import cymevex.lucia.common.collection.UCollections;

public class UCurrencies {
	public static Currency getCurrency(final String currencyCode) {
		return Currency.getInstance(currencyCode);
	}
	
	public static String getSymbol(final String currencyCode) {
		return getSymbol(currencyCode, Locale.getDefault());
	}
	
	public static String getSymbol(final String currencyCode, final Locale locale) {
		return getCurrency(currencyCode).getSymbol(locale);
	}
	
	public static String[] getSymbolAndValue(final BigDecimal value, final String currencyCode) {
		return getSymbolAndValue(value, currencyCode, Locale.getDefault());
	}
	
	public static String[] getSymbolAndValue(final BigDecimal value, final String currencyCode, final Locale locale) {
		return UCollections.newArray(
				getSymbol(currencyCode, locale),
				stringifyValue(value, currencyCode));
	}
	
	public static String stringify(final BigDecimal value, final String currencyCode) {
		return stringify(value, currencyCode, Locale.getDefault());
	}
	
	public static String stringify(final BigDecimal value, final String currencyCode, final Locale locale) {
		// The locale sets the layout and separators, and setCurrency makes the requested
		// currency's symbol appear instead of the locale's own.
		final NumberFormat formatter = NumberFormat.getCurrencyInstance(locale);
		formatter.setCurrency(getCurrency(currencyCode));
		
		return formatter.format(UNumbers.toBigDecimal(value));
	}
	
	public static String stringifyValue(final BigDecimal value, final String currencyCode) {
		// Everything except digits, dots and commas is stripped, so "$1,234.50" becomes
		// "1,234.50".
		return stringify(value, currencyCode).replaceAll("[^0-9\\.\\,]+", "");
	}
}
