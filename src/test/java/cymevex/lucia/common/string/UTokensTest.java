/*
 * Checks random token issuing: each type draws from its own character set, and the timestamp form
 * starts with the current date.
 */
package cymevex.lucia.common.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UTokensTest {
	@Test
	void issuesTokensFromEachTypesAlphabet() {
		// Forty characters per type make it almost certain that a wrong alphabet would show up.
		// ALPHANUMERIC uses digits and uppercase letters only.
		Map<UTokens.Type, String> patterns = Map.of(
				UTokens.Type.NUMBER, "[0-9]{40}",
				UTokens.Type.UPPERCASE, "[A-Z]{40}",
				UTokens.Type.ALPHABETIC, "[A-Za-z]{40}",
				UTokens.Type.ALPHANUMERIC, "[0-9A-Z]{40}",
				UTokens.Type.ENTIRE, "[0-9A-Za-z]{40}");
		patterns.forEach((type, pattern) -> {
			String token = UTokens.issue(type, 40);
			assertTrue(token.matches(pattern), type + ": " + token);
		});
		assertEquals(0, UTokens.issue(0).length());
	}

	@Test
	void timestampPrefixIsCutToLength() {
		// With a timestamp, 20 characters split into 14 digits and 6 random characters, and a
		// length of 8 keeps just today's date, with the timestamp cut to fit.
		String token = UTokens.issue(20, true);
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

		assertEquals(20, token.length());
		assertTrue(token.matches("[0-9]{14}[0-9A-Za-z]{6}"), token);
		assertEquals(today, UTokens.issue(8, true));
	}
}
