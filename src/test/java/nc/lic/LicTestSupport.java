package nc.lic;

import nc.lic.keygen.LicKeyGenerator;
import nc.lic.model.LicData;
import nc.lic.model.LicKey;
import nc.lic.model.License;
import nc.lic.model.LicenseContainer;
import nc.lic.model.LicenseRequest;
import nc.lic.toolkit.LicToolKit;

/**
 * Builds licenses for the tests' own use, the way the license issuer would from a request.
 */
public class LicTestSupport {

	/**
	 * One day is 86,400,000 ms. The long literal keeps products like 30 * DAY = 2,592,000,000 from
	 * overflowing int.
	 */
	public static final long DAY = 24L * 3600 * 1000;

	public static LicData data(String key, String type, String value, long expireDate) {
		LicData data = new LicData();
		data.setKey(key);
		data.setType(type);
		data.setValue(value);
		data.setExpireDate(expireDate);
		return data;
	}

	public static LicData intData(String key, int value) {
		// Long.MAX_VALUE as the expiry means the data never expires.
		return data(key, LicData.DATA_TYPE_INT, String.valueOf(value), Long.MAX_VALUE);
	}

	public static License license(LicKey key, LicData... datas) {
		LicenseRequest request = new LicenseRequest();
		request.setProductSN("SN-TEST");
		request.setLicKey(key);
		return new License(request, datas);
	}

	/** A full license for this machine. */
	public static License license(LicData... datas) {
		// Uses this machine's key so imports pass the hardware match.
		return license(LicKeyGenerator.getInstance().generateLicKey(), datas);
	}

	/** A license for this machine that is not a full one, so that several stand together. */
	public static License partial(LicData... datas) {
		LicData[] all = new LicData[datas.length + 1];
		System.arraycopy(datas, 0, all, 0, datas.length);
		// The extra 1000BINC of 1 makes the license partial, so importing it does not replace
		// licenses already present.
		all[datas.length] = intData("1000BINC", 1);
		return license(all);
	}

	/** A license whose request came from another home folder. */
	public static License foreign(LicData... datas) {
		LicKey key = LicKeyGenerator.getInstance().generateLicKey();
		// Changing only the home is enough to make the hardware match fail on import.
		key.setNcHome(key.getNcHome() + "-elsewhere");
		return license(key, datas);
	}

	/** Imports the licenses into a new license file, then refreshes LicenseControl. */
	public static void install(License... lics) throws Exception {
		// Starts from an empty container, so licenses from earlier tests are dropped. refresh
		// makes LicenseControl reread the file.
		LicenseContainer lc = new LicenseContainer();
		for (License lic : lics) {
			lc.importLicense(lic);
		}
		LicToolKit.storeLicenseContainerToFile(lc, LicToolKit.getLicenseFile());
		LicenseControl.getInstance().refresh();
	}
}
