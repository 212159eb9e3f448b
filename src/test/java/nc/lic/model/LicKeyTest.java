/*
 * Checks LicKey.isMatch against a local key. The home must be equal, and each request interface
 * must equal one local interface by name and MAC; IP addresses are ignored.
 */
package nc.lic.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class LicKeyTest {

	private static NetworkItfInfo nic(String name, String mac, String ip) {
		NetworkItfInfo info = new NetworkItfInfo();
		info.setName(name);
		info.setMacAddr(mac);
		info.setIpAddr(ip);
		return info;
	}

	private static LicKey key(String home, NetworkItfInfo... nics) {
		LicKey key = new LicKey();
		key.setNcHome(home);
		key.setNetworkItfInfos(Arrays.asList(nics));
		return key;
	}

	@Test
	public void matchesSameHomeWithRequestCardsAmongLocalOnes() {
		LicKey local = key("/home", nic("eth0", "00-11", "10.0.0.1"), nic("eth1", "00-22", "10.0.0.2"));
		assertTrue(local.isMatch(key("/home", nic("eth1", "00-22", "10.9.9.9"))));
		assertFalse(local.isMatch(key("/other", nic("eth1", "00-22", "10.0.0.2"))));
		assertFalse(local.isMatch(key("/home", nic("eth1", "00-33", "10.0.0.2"))));
		// Fails because eth2 carries 00-22 while the local 00-22 is named eth1, so the name and
		// the MAC must match together.
		assertFalse(local.isMatch(key("/home", nic("eth0", "00-11", null), nic("eth2", "00-22", null))));
	}
}
