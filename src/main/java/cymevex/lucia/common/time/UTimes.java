/*
 * Static helpers for java.time values: comparisons with inclusive or half-open bounds,
 * null-skipping min and max, parsing and formatting with ISO defaults, and validation that
 * reparses text under STRICT resolution. Zone changes go through the instant, and solar and lunar
 * dates are converted with ICU Gregorian and Chinese calendars. String-pattern overloads build a
 * DateTimeFormatter and delegate to the formatter overloads, which do the work. The duration
 * checks first validate each non-null text, then parse and compare, treating a null bound as open.
 * Overloads without a zone read the JVM default TimeZone on each call.
 */
package cymevex.lucia.common.time;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.GregorianCalendar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.util.TimeZone;

import cymevex.lucia.common.string.UStrings;

public abstract class UTimes {
  /*********************************************************************************************
   * [FACTORIZATION METHOD] 기능 메소드를 정의
   *********************************************************************************************/
  private static final int EXTENDED_YEAR_OFFSET = 2637;

  public static ZonedDateTime atStartOfDay(ZonedDateTime value) {
    return atStartOfDay(value, value.getZone());
  }

  /**
   * The instant is first moved into timezone and its time dropped, then the first moment of that
   * date is taken: 2024-03-10T22:00Z with Asia/Seoul is 07:00 on 03-11 there, giving
   * 2024-03-11T00:00+09:00.
   */
  public static ZonedDateTime atStartOfDay(ZonedDateTime value, ZoneId timezone) {
    return toZonedDateTime(toLocalDate(value, timezone), timezone);
  }

  /**
   * Read on every call, so a later TimeZone.setDefault changes what the zone-less conversions
   * produce.
   */
  public static ZoneId getTimezone() {
    return TimeZone.getDefault().toZoneId();
  }

  public static boolean isBeforeOrEqual(LocalTime value, LocalTime other) {
    return !value.isAfter(other);
  }

  public static boolean isBeforeOrEqual(LocalDate value, LocalDate other) {
    return !value.isAfter(other);
  }

  public static boolean isBeforeOrEqual(LocalDateTime value, LocalDateTime other) {
    return !value.isAfter(other);
  }

  public static boolean isBeforeOrEqual(ZonedDateTime value, ZonedDateTime other) {
    return !value.isAfter(other);
  }

  /**
   * Half-open range in each overload: value equal to start counts, value equal to end does not.
   */
  public static boolean isContained(LocalTime value, LocalTime start, LocalTime end) {
    return isEqualOrAfter(value, start) && value.isBefore(end);
  }

  public static boolean isContained(LocalDate value, LocalDate start, LocalDate end) {
    return isEqualOrAfter(value, start) && value.isBefore(end);
  }

  public static boolean isContained(LocalDateTime value, LocalDateTime start, LocalDateTime end) {
    return isEqualOrAfter(value, start) && value.isBefore(end);
  }

  public static boolean isContained(ZonedDateTime value, ZonedDateTime start, ZonedDateTime end) {
    return isEqualOrAfter(value, start) && value.isBefore(end);
  }

  public static boolean isEqualOrAfter(LocalTime value, LocalTime other) {
    return !value.isBefore(other);
  }

  public static boolean isEqualOrAfter(LocalDate value, LocalDate other) {
    return !value.isBefore(other);
  }

  public static boolean isEqualOrAfter(LocalDateTime value, LocalDateTime other) {
    return !value.isBefore(other);
  }

  public static boolean isEqualOrAfter(ZonedDateTime value, ZonedDateTime other) {
    return !value.isBefore(other);
  }

  /**
   * STRICT replaces whatever resolver style the formatter had; any exception, including a null
   * text, gives false.
   */
  public static boolean isValidTime(String text, DateTimeFormatter formatter) {
    try {
// resolverStyle : SMART, LENIENT, STRICT
      parseTime(text, formatter.withResolverStyle(ResolverStyle.STRICT));
      return true;
    } catch(Exception e) {
      return false;
    }
  }

  public static boolean isValidTime(String text, String pattern) {
    // Uses ofPattern directly, without the era default that the date and date-time pattern
    // overloads add through ofValidationPattern.
    return isValidTime(text, DateTimeFormatter.ofPattern(pattern));
  }

  public static boolean isValidTime(String text) {
    return isValidTime(text, DateTimeFormatter.ISO_LOCAL_TIME);
  }

  /**
   * Invalid text returns false before parsing, so the parse calls below cannot throw; a null text
   * becomes a null, open bound.
   */
  public static boolean isValidTimeDuration(String startText, String endText) {
    if((startText != null && !isValidTime(startText)) || (endText != null && !isValidTime(endText))) {
      return false;
    }

    return isValidTimeDuration(startText != null ? parseTime(startText) : null, endText != null ? parseTime(endText) : null);
  }

  public static boolean isValidTimeDuration(LocalTime start, LocalTime end) {
    // Equal times count as valid (09:00 to 09:00 is true), unlike the date and date-time checks,
    // which need start strictly before end.
    return start == null || end == null || !start.isAfter(end);
  }

  public static boolean isValidDate(String text, DateTimeFormatter formatter) {
    try {
// resolverStyle : SMART, LENIENT, STRICT
      parseDate(text, formatter.withResolverStyle(ResolverStyle.STRICT));
      return true;
    } catch(Exception e) {
      return false;
    }
  }

  public static boolean isValidDate(String text, String pattern) {
    // Goes through ofValidationPattern so a "yyyy" pattern can still resolve under STRICT.
    return isValidDate(text, ofValidationPattern(pattern));
  }

  public static boolean isValidDate(String text) {
    return isValidDate(text, DateTimeFormatter.ISO_LOCAL_DATE);
  }

  public static boolean isValidDateDuration(String startText, String endText) {
    if((startText != null && !isValidDate(startText)) || (endText != null && !isValidDate(endText))) {
      return false;
    }

    return isValidDateDuration(startText != null ? parseDate(startText) : null, endText != null ? parseDate(endText) : null);
  }

  public static boolean isValidDateDuration(LocalDate start, LocalDate end) {
    // Strictly before: 2024-01-01 to 2024-01-01 gives false.
    return start == null || end == null || start.isBefore(end);
  }

  public static boolean isValidDateTime(String text, DateTimeFormatter formatter) {
    try {
// resolverStyle : SMART, LENIENT, STRICT
      parseDateTime(text, formatter.withResolverStyle(ResolverStyle.STRICT));
      return true;
    } catch(Exception e) {
      return false;
    }
  }

  public static boolean isValidDateTime(String text, String pattern) {
    return isValidDateTime(text, ofValidationPattern(pattern));
  }

  public static boolean isValidDateTime(String text) {
    // The default format needs an offset, e.g. "2024-01-01T09:00:00+09:00"; text without one is
    // invalid.
    return isValidDateTime(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }

  public static boolean isValidDateTimeDuration(String startText, String endText) {
    if((startText != null && !isValidDateTime(startText)) || (endText != null && !isValidDateTime(endText))) {
      return false;
    }

    return isValidDateTimeDuration(startText != null ? parseDateTime(startText) : null
                                 , endText != null ? parseDateTime(endText) : null);
  }

  public static boolean isValidDateTimeDuration(ZonedDateTime start, ZonedDateTime end) {
    // ZonedDateTime.isBefore compares instants, so bounds in different zones are ordered by the
    // moment they denote.
    return start == null || end == null || start.isBefore(end);
  }

  public static boolean isValidYearAndMonth(String text) {
    // Appends day 01, so "2024-02" is checked as 2024-02-01 against ISO_LOCAL_DATE.
    return isValidDate(UStrings.concat(text, "-01"));
  }

  public static boolean isValidMonthAndDay(String text) {
    // Year 2000 is a leap year, so "02-29" passes while "02-30" fails.
    return isValidDate(UStrings.concat("2000-", text));
  }

  public static LocalTime max(LocalTime... values) {
    LocalTime extreme = null;
    for(LocalTime value : values) {
      // A null extreme is replaced by the next element, and later nulls are skipped; max(null,
      // 10:00, null, 09:00) gives 10:00. The result is null only for an empty array or all nulls,
      // and on ties the first value is kept.
      if(extreme == null || (value != null && value.isAfter(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static LocalDate max(LocalDate ... values) {
    LocalDate extreme = null;
    for(LocalDate value : values) {
      if(extreme == null || (value != null && value.isAfter(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static LocalDateTime max(LocalDateTime... values) {
    LocalDateTime extreme = null;
    for(LocalDateTime value : values) {
      if(extreme == null || (value != null && value.isAfter(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static ZonedDateTime max(ZonedDateTime ... values) {
    ZonedDateTime extreme = null;
    for(ZonedDateTime value : values) {
      if(extreme == null || (value != null && value.isAfter(extreme))) {
        // Ordering is by instant, and the returned object keeps its own zone.
        extreme = value;
      }
    }

    return extreme;
  }

  public static LocalTime min(LocalTime... values) {
    LocalTime extreme = null;
    for(LocalTime value : values) {
      // Same null handling as max, with isBefore choosing the earliest value.
      if(extreme == null || (value != null && value.isBefore(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static LocalDate min(LocalDate... values) {
    LocalDate extreme = null;
    for(LocalDate value : values) {
      if(extreme == null || (value != null && value.isBefore(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static LocalDateTime min(LocalDateTime... values) {
    LocalDateTime extreme = null;
    for(LocalDateTime value : values) {
      if(extreme == null || (value != null && value.isBefore(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static ZonedDateTime min(ZonedDateTime ... values) {
    ZonedDateTime extreme = null;
    for(ZonedDateTime value : values) {
      if(extreme == null || (value != null && value.isBefore(extreme))) {
        extreme = value;
      }
    }

    return extreme;
  }

  public static LocalTime parseTime(String text, DateTimeFormatter formatter) {
    // Throws DateTimeParseException on text the formatter rejects; the isValid methods catch it.
    return LocalTime.parse(text, formatter);
  }

  public static LocalTime parseTime(String text, String pattern) {
    return parseTime(text, DateTimeFormatter.ofPattern(pattern));
  }

  public static LocalTime parseTime(String text) {
    return parseTime(text, DateTimeFormatter.ISO_LOCAL_TIME);
  }

  public static LocalDate parseDate(String text, DateTimeFormatter formatter) {
    return LocalDate.parse(text, formatter);
  }

  public static LocalDate parseDate(String text, String pattern) {
    return parseDate(text, DateTimeFormatter.ofPattern(pattern));
  }

  public static LocalDate parseDate(String text) {
    return parseDate(text, DateTimeFormatter.ISO_LOCAL_DATE);
  }

  public static ZonedDateTime parseDateTime(String text, DateTimeFormatter formatter) {
    // The formatter must yield a zone or offset, otherwise ZonedDateTime.parse fails.
    return ZonedDateTime.parse(text, formatter);
  }

  public static ZonedDateTime parseDateTime(String text, String pattern) {
    return parseDateTime(text, DateTimeFormatter.ofPattern(pattern));
  }

  public static ZonedDateTime parseDateTime(String text) {
    return parseDateTime(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }

  public static ZoneId parseZoneId(String text) {
    // Accepts region ids such as "Asia/Seoul" and offsets such as "+09:00"; other text throws
    // DateTimeException.
    return ZoneId.of(text);
  }

  public static String stringify(LocalTime value, DateTimeFormatter formatter) {
    return value.format(formatter);
  }

  public static String stringify(LocalTime value, String pattern) {
    return stringify(value, DateTimeFormatter.ofPattern(pattern));
  }

  public static String stringify(LocalTime value) {
    return stringify(value, DateTimeFormatter.ISO_LOCAL_TIME);
  }

  public static String stringify(LocalDate value, DateTimeFormatter formatter) {
    return value.format(formatter);
  }

  public static String stringify(LocalDate value, String pattern) {
    return stringify(value, DateTimeFormatter.ofPattern(pattern));
  }

  public static String stringify(LocalDate value) {
    return stringify(value, DateTimeFormatter.ISO_LOCAL_DATE);
  }

  public static String stringify(ZonedDateTime value, DateTimeFormatter formatter) {
    return value.format(formatter);
  }

  public static String stringify(ZonedDateTime value, String pattern) {
    return stringify(value, DateTimeFormatter.ofPattern(pattern));
  }

  public static String stringify(ZonedDateTime value) {
    // ISO_OFFSET_DATE_TIME writes only the offset, so parsing this output back gives a
    // fixed-offset zone, not the original region.
    return stringify(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }

  public static LocalDate toLocalDate(ZonedDateTime value) {
    return toLocalDate(value, value.getZone());
  }

  public static LocalDate toLocalDate(ZonedDateTime value, ZoneId timezone) {
    // The date is the one seen in timezone: 2024-01-01T23:30Z with +09:00 gives 2024-01-02.
    return with(value, timezone).toLocalDate();
  }

  public static LocalDateTime toLocalDateTime(ZonedDateTime value) {
    return with(value, value.getZone()).toLocalDateTime();
  }

  public static LocalDateTime toLocalDateTime(ZonedDateTime value, ZoneId timezone) {
    return with(value, timezone).toLocalDateTime();
  }

  public static ZonedDateTime toZonedDateTime(LocalDate value) {
    return toZonedDateTime(value, getTimezone());
  }

  public static ZonedDateTime toZonedDateTime(LocalDate value, ZoneId timezone) {
    // The first valid time of the date in that zone, which is midnight unless a daylight-saving
    // gap starts the day.
    return value.atStartOfDay(timezone);
  }

  public static ZonedDateTime toZonedDateTime(LocalDateTime value) {
    return toZonedDateTime(value, getTimezone());
  }

  public static ZonedDateTime toZonedDateTime(LocalDateTime value, ZoneId timezone) {
    // Local fields are kept; a time in a daylight-saving gap is moved forward, and in an overlap
    // the earlier offset is chosen.
    return ZonedDateTime.of(value, timezone);
  }

  public static LocalDate toLunarDate(LocalDate solarDate) {
    // The Gregorian calendar keeps the current time of day and default zone; only year, month and
    // day are overwritten.
    Calendar solarCalendar = new GregorianCalendar();
    solarCalendar.set(Calendar.YEAR, solarDate.getYear());
    // ICU months are zero-based, so January is 0.
    solarCalendar.set(Calendar.MONTH, solarDate.getMonthValue() - 1);
    solarCalendar.set(Calendar.DAY_OF_MONTH, solarDate.getDayOfMonth());

    ChineseCalendar lunarCalendar = new ChineseCalendar();
    // The same instant read in the Chinese calendar, whose fields then hold the lunar date.
    lunarCalendar.setTimeInMillis(solarCalendar.getTimeInMillis());

    // EXTENDED_YEAR minus EXTENDED_YEAR_OFFSET gives a Gregorian-aligned year; MONTH is
    // zero-based, hence +1, and the leap-month flag is not carried into the result.
    return LocalDate.of(lunarCalendar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET
                      , lunarCalendar.get(ChineseCalendar.MONTH) + 1
                      , lunarCalendar.get(ChineseCalendar.DAY_OF_MONTH));
  }

  public static LocalDate toSolarDate(LocalDate lunarDate) {
    // A new calendar starts at the current moment, so fields not set below, including the time of
    // day, keep their current values.
    ChineseCalendar lunarCalendar = new ChineseCalendar();
    // Adds the same offset back so toSolarDate reverses toLunarDate for non-leap months.
    lunarCalendar.set(ChineseCalendar.EXTENDED_YEAR, lunarDate.getYear() + EXTENDED_YEAR_OFFSET);
    lunarCalendar.set(Calendar.MONTH, lunarDate.getMonthValue() - 1);
    lunarCalendar.set(Calendar.DAY_OF_MONTH, lunarDate.getDayOfMonth());
    // Cleared so a leap month of the current date does not carry over.
    lunarCalendar.set(ChineseCalendar.IS_LEAP_MONTH, 0);

    Calendar solarCalendar = new GregorianCalendar();
    // The Gregorian calendar takes the lunar calendar's instant, so its fields give the solar
    // date; MONTH is zero-based, hence +1 below.
    solarCalendar.setTimeInMillis(lunarCalendar.getTimeInMillis());

    return LocalDate.of(solarCalendar.get(Calendar.YEAR)
                      , solarCalendar.get(Calendar.MONTH) + 1, solarCalendar.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * For "yyyy-MM-dd" the pattern has a y, so ERA defaults to 1 and STRICT accepts "2024-02-29" but
   * rejects "2024-02-30"; "uuuu-MM-dd" has no y and is built unchanged, and the y inside a quoted
   * literal such as 'day' is ignored.
   */
  private static DateTimeFormatter ofValidationPattern(String pattern) {
    DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder().appendPattern(pattern);
    // Strict checking resolves a year-of-era ("yyyy") only with an era, so the current era is
    // assumed when the text gives none. Quoted literal text is not a pattern letter and is skipped.
    return (pattern.replaceAll("'[^']*'", "").indexOf('y') < 0
        ? builder : builder.parseDefaulting(ChronoField.ERA, 1)).toFormatter();
  }

  public static ZonedDateTime with(ZonedDateTime value, ZoneId timezone) {
    // The instant stays fixed while local fields change: 09:00+09:00 moved to UTC becomes 00:00Z
    // the same day.
    return ZonedDateTime.ofInstant(value.toInstant(), timezone);
  }
}
