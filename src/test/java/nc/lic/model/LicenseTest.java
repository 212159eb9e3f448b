/*
 * Checks License and LicData behaviour: demo answers, the full-license test, expiry per code and
 * value access by type.
 */
package nc.lic.model;

import static nc.lic.LicTestSupport.DAY;
import static nc.lic.LicTestSupport.data;
import static nc.lic.LicTestSupport.intData;
import static nc.lic.LicTestSupport.license;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LicenseTest {

	@Test
	public void demoLicenseAnswersEveryCodeWithItsStarUnit() {
		License demo = license(intData("*", 3), intData("A1", 9));
		assertTrue(demo.isDemo());
		// A demo license answers any code with its "*" value, so A1 reads 3, not its own 9.
		assertEquals(3, demo.getProductLicense("A1"));
		License plain = license(intData("A1", 9), data("S1", LicData.DATA_TYPE_STRING, "x", Long.MAX_VALUE));
		assertFalse(plain.isDemo());
		assertEquals(9, plain.getProductLicense("A1"));
		// A code that is not an integer, or is not present, answers 0.
		assertEquals(0, plain.getProductLicense("S1"));
		assertEquals(0, plain.getProductLicense("B1"));
	}

	@Test
	public void onlyA1000BINCOfOneIsNotFull() {
		// A 1000BINC entry with value 1 marks a license as not full; value 2, or A1 alone, is
		// full.
		assertFalse(license(intData("1000BINC", 1)).isFullLicense());
		assertTrue(license(intData("1000BINC", 2)).isFullLicense());
		assertTrue(license(intData("A1", 1)).isFullLicense());
	}

	@Test
	public void expiryOfACode() {
		long now = System.currentTimeMillis();
		License lic = license(data("OLD", LicData.DATA_TYPE_INT, "1", now - DAY),
				data("NEW", LicData.DATA_TYPE_INT, "1", now + DAY));
		assertTrue(lic.isExpired("OLD"));
		assertFalse(lic.isExpired("NEW"));
		// A code the license does not hold counts as expired.
		assertTrue(lic.isExpired("NONE"));
	}

	@Test
	public void licDataValuesFollowTheirType() {
		// Type names match regardless of case, as "integer" and "BOOLEAN" show.
		LicData number = data("A1", "integer", "42", 100L);
		assertEquals(Integer.valueOf(42), number.getValueWithType());
		assertEquals(42, number.getIntValue());
		assertNull(number.getStringValue());
		assertFalse(number.getBooleanValue());
		assertTrue(number.isValidateTime(100L));
		// isValidateTime holds up to and including the expiry time: for expiry 100, time 100 is
		// valid and 101 is not.
		assertFalse(number.isValidateTime(101L));

		LicData flag = data("B1", "BOOLEAN", "TRUE", Long.MAX_VALUE);
		assertEquals(Boolean.TRUE, flag.getValueWithType());
		assertEquals(0, flag.getIntValue());

		LicData text = data("S1", LicData.DATA_TYPE_STRING, "7", Long.MAX_VALUE);
		assertEquals("7", text.getValueWithType());
		// Resetting to defaults gives null for a string, "false" for a boolean and "0" for an
		// integer.
		text.setDefaultValueWithType();
		assertNull(text.getValue());
		flag.setDefaultValueWithType();
		assertEquals("false", flag.getValue());
		number.setDefaultValueWithType();
		assertEquals("0", number.getValue());
	}
}
