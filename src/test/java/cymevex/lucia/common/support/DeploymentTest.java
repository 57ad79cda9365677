/*
 * Checks that Deployment.newInstance matches names to constants ignoring case, and returns
 * DEVELOPMENT for an unknown or null name.
 */
package cymevex.lucia.common.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DeploymentTest {
	@Test
	void newInstanceIgnoresCaseAndFallsBackToDevelopment() {
		assertEquals(Deployment.PRODUCTION, Deployment.newInstance("production"));
		assertEquals(Deployment.STAGING_BETA, Deployment.newInstance("Staging_Beta"));
		assertEquals(Deployment.DEVELOPMENT, Deployment.newInstance("unknown"));
		assertEquals(Deployment.DEVELOPMENT, Deployment.newInstance(null));
	}
}
