/*
 * Builds the machine key that licenses are matched against. It records the OS name, the NC home
 * and the network interfaces, then a subclass turns the interfaces into a hardware string. The
 * Base64 digest of that string becomes the stored hard info. getInstance picks the Windows or Unix
 * subclass once, by platform; generateLicKey reads the interfaces itself, while
 * generateLicKeyByNetworkInfos takes them as given.
 */
package nc.lic.keygen;

import java.util.List;

import nc.lic.model.LicKey;
import nc.lic.model.NetworkItfInfo;
import nc.lic.toolkit.Encode;
import nc.lic.toolkit.LicToolKit;

public abstract class LicKeyGenerator {

    private static volatile LicKeyGenerator instance = null;

    public static LicKeyGenerator getInstance() {

        if(instance == null) {
            synchronized(LicKeyGenerator.class) {
                if(instance == null) {
                    if (LicToolKit.isWindows())
                        instance = new WindowsLicKeyGenerator();
                    else
                        instance = new UnixLicKeyGenerator();
                }
            }
        }
        return instance;
    }

    public LicKey generateLicKey() {
        LicKey key = new LicKey();

        key.setOsName(LicToolKit.getOSName());
        key.setNcHome(LicToolKit.getNcHome());
        List<NetworkItfInfo> networkInfos = null;
        try {
            networkInfos = LicToolKit.getAvailableNetworkList();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        key.setNetworkItfInfos(networkInfos);
        String originHardInfo = getHardInfo(networkInfos);
        key.setOriginHardInfo(originHardInfo);

        String hardInfo = originHardInfo;
        // If digesting fails, the raw hardware string is kept as the hard info, so the key still
        // gets a value.
        try {
            hardInfo = Encode.getBase64MsgDigest(hardInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        key.setHardInfo(hardInfo);
        return key;
    }

    public LicKey generateLicKeyByNetworkInfos(List<NetworkItfInfo> networkInfos) {
        LicKey key = new LicKey();

        key.setOsName(LicToolKit.getOSName());
        key.setNcHome(LicToolKit.getNcHome());

        key.setNetworkItfInfos(networkInfos);

        String originHardInfo = getHardInfo(networkInfos);
        key.setOriginHardInfo(originHardInfo);

        String hardInfo = originHardInfo;
        try {
            hardInfo = Encode.getBase64MsgDigest(hardInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        key.setHardInfo(hardInfo);
        return key;
    }

    /**
     * Package-private, so only subclasses in this package supply the hardware string.
     */
    abstract String getHardInfo(List<NetworkItfInfo> list);
}
