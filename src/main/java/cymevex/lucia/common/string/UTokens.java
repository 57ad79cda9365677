/*
 * Builds random strings from a fixed character set, optionally prefixed with a timestamp. Each
 * Type picks a contiguous slice of SOURCE. The full issue overload draws characters from that
 * slice with one shared SecureRandom to fill the space after the stamp, then cuts the result to
 * exactly length characters.
 */
package cymevex.lucia.common.string;

import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import cymevex.lucia.common.time.UTimes;

public abstract class UTokens {

  /*********************************************************************************************
   * [ATTRIBUTES] 클래스 변수 선언
   *********************************************************************************************/
  private static final SecureRandom RANDOM = new SecureRandom();
  /**
   * Ordered as digits, then uppercase, then lowercase; every Type range indexes into this order,
   * so reordering it changes all of them.
   */
  private static final String SOURCE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
  private static final DateTimeFormatter FORMATTER_TIMESTAMP = DateTimeFormatter.ofPattern("uuuuMMddHHmmss");

  /*********************************************************************************************
   * [TOKEN ENUM] 토큰 해당 enum 선언
   *********************************************************************************************/
  public enum Type {
    /**
     * Half-open [begin, end) index ranges: NUMBER is 0-9, UPPERCASE is A-Z, ALPHABETIC is both
     * letter cases, ALPHANUMERIC is digits plus uppercase only, and ENTIRE is all 62 characters.
     */
    NUMBER(0, 10),
    UPPERCASE(10, 36),
    ALPHABETIC(10, SOURCE.length()),
    ALPHANUMERIC(0, 36),
    ENTIRE(0, SOURCE.length());

    private int begin, end;

    Type(int begin, int end) {
      this.begin = begin;
      this.end = end;
    }

    private String getSource() {
      return SOURCE.substring(begin, end);
    }
  }

  /*********************************************************************************************
   * [TOKEN METHOD] 토큰 발급 메소드 선언
   *********************************************************************************************/
  public static String issue(int length) {
    return issue(Type.ENTIRE, length);
  }

  public static String issue(Type type, int length) {
    return issue(type, length, false);
  }

  public static String issue(int length, boolean timestamp) {
    return issue(Type.ENTIRE, length, timestamp);
  }

  public static String issue(Type type, int length, boolean timestamp) {
    String source = type.getSource();
    int radix = source.length();
    // 타임스탬프를 앞에 붙이고 나머지 길이를 임의 문자로 채운 뒤 length 만큼 자름
    String stamp = timestamp ? UTimes.stringify(ZonedDateTime.now(), FORMATTER_TIMESTAMP) : "";
    StringBuilder builder = new StringBuilder(stamp);
    // The stamp is 14 characters (uuuuMMddHHmmss), so the loop adds length minus 14 random
    // characters; with length 20 that is 6.
    for(int index=stamp.length();index<length;index++) {
      builder.append(source.charAt(RANDOM.nextInt(radix)));
    }
    // When length is below 14 the loop does not run and the stamp itself is cut, e.g. length 8
    // leaves only the uuuuMMdd date part.
    return builder.toString().substring(0, length);
  }
}
