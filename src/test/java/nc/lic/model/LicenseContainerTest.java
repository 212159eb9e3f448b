/*
 * Checks LicenseContainer's import rules on an in-memory container: duplicates, demo and full
 * licenses replacing the others, and ordering.
 */
package nc.lic.model;

import static nc.lic.LicTestSupport.intData;
import static nc.lic.LicTestSupport.license;
import static nc.lic.LicTestSupport.partial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

public class LicenseContainerTest {

	private final LicenseContainer lc = new LicenseContainer();

	private void assertRefused(License license, String message) {
		try {
			lc.importLicense(license);
			fail();
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void aLicenseIsImportedOnceUntilRemoved() throws Exception {
		License lic = partial(intData("A1", 1));
		lc.importLicense(lic);
		// Importing the same license again is refused until it has been removed.
		assertRefused(lic, "license has imported.");
		lc.removeLicense(new License[] { lic });
		lc.importLicense(lic);
		assertEquals(1, lc.getAllLicense().size());
	}

	@Test
	public void demoAndFullLicensesReplaceTheOthers() throws Exception {
		lc.importLicense(partial(intData("A1", 1)));
		lc.importLicense(partial(intData("B1", 1)));
		// A "*" code makes a demo license. Importing it leaves it alone in the container, and a
		// partial license cannot then be added on top of it.
		License demo = license(intData("*", 2));
		lc.importLicense(demo);
		assertEquals(1, lc.getAllLicense().size());
		assertRefused(partial(intData("C1", 1)), "current license is not a full license, can't import into demo license");

		License full = license(intData("D1", 1));
		// A full license then replaces the demo.
		lc.importLicense(full);
		List<License> all = lc.getAllLicense();
		assertEquals(1, all.size());
		assertEquals(full, all.get(0));
	}

	@Test
	public void licensesStayInCreationOrder() throws Exception {
		License older = partial(intData("A1", 1));
		// The pause makes the two creation times differ, so the expected order shows the container
		// sorts by creation time, not by import order.
		Thread.sleep(5);
		License newer = partial(intData("B1", 1));
		lc.importLicense(newer);
		lc.importLicense(older);
		List<License> all = lc.getAllLicense();
		assertEquals(older, all.get(0));
		assertEquals(newer, all.get(1));
	}
}
