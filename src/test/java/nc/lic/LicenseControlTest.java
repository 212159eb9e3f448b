/*
 * Checks how LicenseControl combines the entries of several licenses in the license file: integer
 * sums, codes where the last value wins, the earlier expiry, and which licenses and entries are
 * skipped.
 */
package nc.lic;

import static nc.lic.LicTestSupport.DAY;
import static nc.lic.LicTestSupport.data;
import static nc.lic.LicTestSupport.install;
import static nc.lic.LicTestSupport.intData;
import static nc.lic.LicTestSupport.partial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import nc.lic.model.LicData;
import nc.lic.model.LicenseContainer;
import nc.lic.toolkit.LicToolKit;

import org.junit.Test;

/**
 * How LicenseControl merges the licenses of the license file.
 */
public class LicenseControlTest {

	private final LicenseControl control = LicenseControl.getInstance();

	@Test
	public void integerValuesSumExceptOnesForLongCodes() throws Exception {
		// A1 sums 2 + 1 = 3, and LONG3 also sums, 2 + 3 = 5. LONG1 and LONG2 take the later
		// license's value: 3 then 1 gives 1, and 1 then 4 gives 4, which rules out both min and
		// max.
		install(partial(intData("A1", 2), intData("LONG1", 3), intData("LONG2", 1), intData("LONG3", 2)),
				partial(intData("A1", 1), intData("LONG1", 1), intData("LONG2", 4), intData("LONG3", 3)));
		assertEquals(3, control.getInt("A1"));
		assertEquals(1, control.getInt("LONG1"));
		assertEquals(4, control.getInt("LONG2"));
		assertEquals(5, control.getInt("LONG3"));
	}

	@Test
	public void lastStringAndBooleanWinAndEarlierExpiryIsKept() throws Exception {
		long now = System.currentTimeMillis();
		install(partial(data("S1", LicData.DATA_TYPE_STRING, "first", now + 2 * DAY),
				data("B1", LicData.DATA_TYPE_BOOL, "true", Long.MAX_VALUE)),
				partial(data("S1", LicData.DATA_TYPE_STRING, "last", now + DAY),
						data("B1", LicData.DATA_TYPE_BOOL, "false", Long.MAX_VALUE)));
		assertEquals("last", control.getString("S1"));
		assertFalse(control.getBoolean("B1"));
		for (LicData data : control.getAllLicData()) {
			if ("S1".equals(data.getKey())) {
				// S1 keeps the earlier expiry, now + DAY, even though it came from the second
				// license.
				assertEquals(now + DAY, data.getExpireDate());
			}
		}
	}

	@Test
	public void expiredEntriesAndOtherMachinesLicensesAreSkipped() throws Exception {
		String home = System.getProperty("nc.home");
		File licenseFile = LicToolKit.getLicenseFile();
		LicenseContainer lc = new LicenseContainer();
		// The first license is built and imported while nc.home points elsewhere, so its key names
		// the other home. The finally restores the property, and System.setProperty rejects a null
		// value, so nc.home must be set when this runs.
		System.setProperty("nc.home", home + "-other");
		try {
			lc.importLicense(partial(intData("A1", 5)));
		} finally {
			System.setProperty("nc.home", home);
		}
		LicToolKit.storeLicenseContainerToFile(lc, licenseFile);
		lc = LicToolKit.loadLicenseContainerFromFile(licenseFile);
		lc.importLicense(partial(data("A1", LicData.DATA_TYPE_INT, "3", System.currentTimeMillis() - DAY)));
		LicToolKit.storeLicenseContainerToFile(lc, licenseFile);
		control.refresh();

		assertEquals(2, control.getAllLicenses().length);
		// Both licenses stay listed, but the other home's A1 and the expired A1 are dropped,
		// leaving only the 1000BINC code.
		assertEquals(Collections.singleton("1000BINC"), control.getAllProductCodes());

		install();
		// An empty license file counts as demo and as expired, and has no end date.
		assertTrue(control.isDemo());
		assertTrue(control.isExpired());
		assertNull(control.getEndDate());
	}
}
