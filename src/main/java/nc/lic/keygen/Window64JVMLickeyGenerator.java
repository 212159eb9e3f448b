/*
 * Deprecated generator that ignores the interface list and takes the hardware string from the
 * Windows MAC address lookup.
 */
package nc.lic.keygen;

import java.util.List;

import nc.lic.model.NetworkItfInfo;
import nc.lic.toolkit.LicToolKit;

@Deprecated
public class Window64JVMLickeyGenerator extends LicKeyGenerator {

	@Override
	String getHardInfo(List<NetworkItfInfo> list) {
		return LicToolKit.getWindowsMacAddress();
	}

}
