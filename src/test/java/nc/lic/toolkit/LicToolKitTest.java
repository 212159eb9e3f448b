/*
 * Checks how LicToolKit builds MAC strings and what it falls back to for unreadable license files.
 */
package nc.lic.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.lic.model.NetworkItfInfo;

import org.junit.Test;

public class LicToolKitTest {

	@Test
	public void macAddressesAreSortedAndAnEmptySelectionIsRefused() throws Exception {
		List<NetworkItfInfo> nics = new ArrayList<NetworkItfInfo>();
		for (String mac : Arrays.asList("BB-01", "AA-02")) {
			NetworkItfInfo info = new NetworkItfInfo();
			info.setMacAddr(mac);
			nics.add(info);
		}
		// Input in the order BB-01, AA-02 comes out sorted.
		assertEquals("AA-02,BB-01", LicToolKit.getMacAddress(nics));
		try {
			LicToolKit.getMacAddress(new ArrayList<NetworkItfInfo>());
			fail();
		} catch (Exception e) {
		}
		for (NetworkItfInfo info : LicToolKit.getAvailableNetworkList()) {
			// Each real MAC must be pairs of uppercase hex digits joined by hyphens, as formatMac
			// produces.
			assertTrue(info.getMacAddr(), info.getMacAddr().matches("([0-9A-F]{2}-)*[0-9A-F]{2}"));
		}
	}

	@Test
	public void unreadableFilesGiveAnEmptyContainerOrNoLicenses() throws Exception {
		// The temporary file is created under target, which must exist in the working directory.
		File bad = File.createTempFile("bad", ".resp", new File("target"));
		Files.write(bad.toPath(), "no licenses".getBytes("UTF-8"));
		// Text that is not a serialized object gives an empty container, and so does a missing
		// file, while loadLicensefromFile gives null.
		assertEquals(0, LicToolKit.loadLicenseContainerFromFile(bad).getAllLicense().size());
		assertEquals(0, LicToolKit.loadLicenseContainerFromFile(new File(bad.getPath() + "-none")).getAllLicense().size());
		assertEquals(null, LicToolKit.loadLicensefromFile(bad));
	}
}
