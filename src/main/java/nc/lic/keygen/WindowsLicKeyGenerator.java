/*
 * Takes the Windows hardware string from the MAC addresses in the interface list, and falls back
 * to the Windows-specific MAC lookup when that throws.
 */
package nc.lic.keygen;

import java.util.List;

import nc.lic.model.NetworkItfInfo;
import nc.lic.toolkit.LicToolKit;

class WindowsLicKeyGenerator extends LicKeyGenerator {

    @Override
    String getHardInfo(List<NetworkItfInfo> networkInfos) {
        try {
            return LicToolKit.getMacAddress(networkInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LicToolKit.getWindowsMacAddress();
    }

}
