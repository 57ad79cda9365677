/*
 * Checks UTimes date and time helpers: comparisons that skip nulls, string validation with default
 * and custom patterns, parsing and formatting, zone conversion, and conversion between solar and
 * lunar dates.
 */
package cymevex.lucia.common.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class UTimesTest {
	private static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");

	@Test
	void comparisons() {
		LocalDate day = LocalDate.of(2024, 3, 1), next = day.plusDays(1);

		// isBeforeOrEqual accepts equal values, and isContained includes the start but excludes
		// the end, so next lies outside the range from day to next.
		assertTrue(UTimes.isBeforeOrEqual(day, day));
		assertFalse(UTimes.isBeforeOrEqual(next, day));
		assertTrue(UTimes.isContained(day, day, next));
		assertFalse(UTimes.isContained(next, day, next));
		// max and min skip nulls and return null when given no values.
		assertEquals(next, UTimes.max(null, day, null, next));
		assertEquals(day, UTimes.min(next, null, day));
		assertNull(UTimes.max(new LocalTime[0]));
	}

	@Test
	void validation() {
		// Dates are checked strictly, so 29 February passes only in a leap year.
		assertTrue(UTimes.isValidDate("2024-02-29"));
		assertFalse(UTimes.isValidDate("2023-02-29"));
		assertTrue(UTimes.isValidDate("29/02/2024", "dd/MM/uuuu"));
		// Quoted literals are allowed in the pattern, and year 0000 passes with uuuu.
		assertTrue(UTimes.isValidDate("day 01/02/0000", "'day' dd/MM/uuuu"));
		assertTrue(UTimes.isValidDate("29/02/2024", "dd/MM/yyyy"));
		assertTrue(UTimes.isValidDateTime("2024-02-29 10:00 +09:00", "yyyy-MM-dd HH:mm XXX"));
		assertTrue(UTimes.isValidTime("23:59:59"));
		// 24:00 is rejected, so 23:59:59 is the latest valid time of day.
		assertFalse(UTimes.isValidTime("24:00"));
		assertTrue(UTimes.isValidDateTime("2020-01-01T10:00:00+09:00"));
		// A date-time without an offset fails the default check.
		assertFalse(UTimes.isValidDateTime("2020-01-01T10:00:00"));

		// A date duration needs its start strictly before its end and accepts a null end, while a
		// time duration allows equal ends. The date-time pair fails because 10:00+09:00 is 01:00Z,
		// which equals the end.
		assertFalse(UTimes.isValidDateDuration("2024-01-01", "2024-01-01"));
		assertTrue(UTimes.isValidDateDuration("2024-01-01", null));
		assertFalse(UTimes.isValidDateDuration("2024-01-01", "2024-13-01"));
		assertTrue(UTimes.isValidTimeDuration("10:00", "10:00"));
		assertFalse(UTimes.isValidTimeDuration("11:00", "10:00"));
		assertFalse(UTimes.isValidDateTimeDuration("2020-01-01T10:00:00+09:00", "2020-01-01T01:00:00Z"));

		assertTrue(UTimes.isValidYearAndMonth("2024-02"));
		assertTrue(UTimes.isValidMonthAndDay("02-29"));
		// Month-day checks accept 02-29, since it exists in leap years, and reject 02-30.
		assertFalse(UTimes.isValidMonthAndDay("02-30"));
	}

	@Test
	void parseStringifyAndZones() {
		ZonedDateTime utc = UTimes.parseDateTime("2024-03-01T20:30:00Z");

		// 20:30Z is 05:30 the next day at +09:00, so the Seoul date is 2 March and its start of
		// day is midnight on that date.
		assertEquals("2024-03-02T05:30:00+09:00", UTimes.stringify(UTimes.with(utc, SEOUL)));
		assertEquals(LocalDate.of(2024, 3, 2), UTimes.toLocalDate(utc, SEOUL));
		assertEquals("2024-03-02T00:00+09:00[Asia/Seoul]", UTimes.atStartOfDay(utc, SEOUL).toString());
		assertEquals("01.03.2024", UTimes.stringify(UTimes.parseDate("2024-03-01"), "dd.MM.uuuu"));
		assertEquals(LocalTime.of(9, 5), UTimes.parseTime("09:05"));
	}

	@Test
	void lunarDates() {
		// A Thai default locale must not switch the solar side to Buddhist years.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("th-TH"));
		try {
			// Solar 2024-02-10 is expected to be lunar 2024-01-01, and converting back gives the
			// same solar date.
			assertEquals(LocalDate.of(2024, 1, 1), UTimes.toLunarDate(LocalDate.of(2024, 2, 10)));
			assertEquals(LocalDate.of(2024, 2, 10), UTimes.toSolarDate(LocalDate.of(2024, 1, 1)));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
