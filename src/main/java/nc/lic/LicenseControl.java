/*
 * Keeps one lazily created instance that builds the local hardware key when constructed and prints
 * it. On the first query it loads the license file and keeps only licenses whose request key
 * matches the local key. Their product entries that are valid now are merged into one map keyed by
 * product code. Typed getters read that map and fall back to 0, null or false when a code is
 * missing or has another type. The container, the map and the serial set are all filled by
 * initLicDataMap under the class lock, and refresh reruns it to reload the file.
 */
package nc.lic;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.lic.keygen.LicKeyGenerator;
import nc.lic.model.LicData;
import nc.lic.model.LicKey;
import nc.lic.model.License;
import nc.lic.model.LicenseContainer;
import nc.lic.toolkit.LicToolKit;

public class LicenseControl {

	/**
	 * Declared volatile so the double-checked creation in getInstance hands other threads a fully
	 * built instance.
	 */
	private static volatile LicenseControl instance = null;

	private LicenseContainer	lc	= null;

	private LicKey				localKey	= null;
	
	private Set<String>				productSNSet	= null;

	/**
	 * Holds one merged entry per product code, and its key set is what getAllProductCodes returns.
	 */
	private Map<String, LicData>	licDataMap	= null;
	
	private LicenseControl() {
		initialize();
	}

	
	public static LicenseControl getInstance() {
		
		if(instance == null){
			
			synchronized (LicenseControl.class){
				if(instance == null)
				instance = new LicenseControl();
			}
			
		}
		
		return instance;
	}

	private static void outputKey(LicKey key) {
		System.out
				.println("=============local license key info======================");
		System.out.println(key.toString());
		System.out
				.println("===================================");
	}

	
	private void initialize() {
		localKey = LicKeyGenerator.getInstance().generateLicKey();
		outputKey(localKey);
	}


	/**
	 * Each lazy getter checks only its own field, but one initLicDataMap call sets all three, so
	 * whichever getter runs first loads everything.
	 */
	private LicenseContainer getLicenseconContainer() {
		if (lc == null) {
			synchronized (LicenseControl.class) {
				if(lc == null)
					initLicDataMap();
			}
		}
		return lc;
	}


	private Map<String, LicData> getLicDataMap() {
		if (licDataMap == null) {
			synchronized (LicenseControl.class) {
				if(licDataMap == null)
					initLicDataMap();
			}
		}
		return licDataMap;
	}


	private Set<String> getProductSNSet() {
		if (productSNSet == null) {
			synchronized (LicenseControl.class) {
				if(productSNSet == null)
					initLicDataMap();
			}
		}
		return productSNSet;
	}

	public License[] getAllLicenses() {
		return getLicenseconContainer().getAllLicense().toArray(new License[0]);
	}

	public LicData[] getAllLicData() {
		return getLicDataMap().values().toArray(new LicData[0]);
	}

	public void refresh() {
		synchronized (LicenseControl.class) {
			initLicDataMap();
		}
	}

	
	private void initLicDataMap() {
		
		lc = LicToolKit.loadLicenseContainerFromFile(LicToolKit.getLicenseFile());

		
		// New collections replace the old ones, so a refresh drops codes that are no longer
		// licensed instead of adding to them.
		licDataMap = new HashMap<String, LicData>();
		productSNSet = new HashSet<String>();
		
		List licenses =	getLicenseconContainer().getAllLicense();
		long time = System.currentTimeMillis();
		
		for (int i = 0; i < licenses.size(); i++) {
			License lic = (License) licenses.get(i);
			// Licenses issued for a key that does not match this machine are skipped.
			if(!localKey.isMatch( lic.getLicRequest().getLicKey()) )
				continue;
			
			String [] codes = lic.getAllProductCodes().toArray(new String[0]);
			
			for(int j = 0; j < codes.length; j++) {
				String code = codes[j];
				if (code == null) 
					continue;
				LicData licData = lic.getLicData(code);
				// Entries outside their valid time at this moment are skipped, and they add no
				// serial number.
				if(!licData.isValidateTime(time))
					continue;
				
				productSNSet.add(lic.getLicenseProductSN());
				
				// The first license that carries a code creates the merged entry with its type's
				// default value, and later licenses combine into it.
				LicData theLicData = licDataMap.get(code);
				if(theLicData == null) {
					theLicData = new LicData();
					theLicData.setKey(licData.getKey());
					theLicData.setType(licData.getType());
					theLicData.setDefaultValueWithType();
					licDataMap.put(code, theLicData);
				}
				
				if ("Integer".equalsIgnoreCase(theLicData.getType())) {
					int oldValue = theLicData.getIntValue();
					int deltaValue = licData.getIntValue();
					int newValue = oldValue + deltaValue;
					// for codes of four or more characters a value of 1 is not summed up
					if(code.length()>=4){
						if(oldValue==1 && deltaValue==1)
							newValue = 1;
						else if(oldValue!=1 && deltaValue==1)
							newValue = 1;
						else if(oldValue==1 && deltaValue!=1)
							newValue = deltaValue;
						else  if(oldValue!=1 && deltaValue!=1)
							newValue = oldValue + deltaValue;
					}
					theLicData.setValue(String.valueOf(newValue));
				} else if ("String"
						.equalsIgnoreCase(theLicData.getType())) {
					// For String and Boolean entries, the license processed last wins.
					String newValue = licData.getStringValue();
					theLicData.setValue(newValue);
				} else if ("Boolean"
						.equalsIgnoreCase(theLicData.getType())) {
					boolean newValue = licData.getBooleanValue();
					theLicData.setValue(Boolean.toString(newValue));
				}
				
				// The merged expiry becomes the earlier of the entry's current expiry and this
				// license's expiry.
				long t1 = theLicData.getExpireDate();
				long t2 = licData.getExpireDate();
				long t = t1;
				if(t1 > t2)
					t = t2;
				   
				theLicData.setExpireDate(t);
			}

		}
	}
 

	public Set<String> getAllProductCodes() {
		return getLicDataMap().keySet();
	}
	
	
	public int getProductLicense (String productCode) {
		return getInt(productCode);
	}
	

	public int getInt(String key) {
		LicData licData = (LicData) getLicDataMap().get(key);
		if (licData != null && "Integer".equalsIgnoreCase(licData.getType())) {
			return licData.getIntValue();
		} else {
			return 0;
		}
	}

	public String getString(String key) {
		LicData licData = (LicData) getLicDataMap().get(key);
		if (licData != null
				&& "String".equalsIgnoreCase(licData.getType())) {
			return licData.getStringValue();
		} else {
			return null;
		}
	}

	public boolean getBoolean(String key) {
		LicData licData = (LicData) getLicDataMap().get(key);
		if (licData != null
				&& "Boolean".equalsIgnoreCase(licData.getType())) {
			return licData.getBooleanValue();
		} else {
			return false;
		}
	}

	public boolean isDemo() {
		// Demo mode is reported when the wildcard code "*" is licensed or when no matching,
		// currently valid entry was loaded.
		return (getLicDataMap().containsKey("*") || getLicDataMap().size() == 0);
	}
	
	public String[] getProductSN() {
		return getProductSNSet().toArray(new String[0]);
	}
	
	public Date getEndDate() {

		// The date comes from one entry, the first the HashMap iterates, so it stands for all
		// products only if they share an expiry.
		LicData licdata = getOneLicData();

		if (null != licdata)
			return new Date(licdata.getExpireDate());
		return null;

	}

	public LicData getOneLicData() {
		Map<String, LicData> map = getLicDataMap();

		LicData licdata = null;
		for (Map.Entry<String, LicData> entry : map.entrySet()) {
			if (null != entry.getValue()) {
				licdata = entry.getValue();
				break;
			}
		}

		return licdata;
	}

	public boolean isExpired() {

		// Starts as expired, so an empty map counts as expired.
		boolean isexpired = true;

		LicData licdata = getOneLicData();

		if (licdata != null) {
			long time = System.currentTimeMillis();

			isexpired = !licdata.isValidateTime(time);
		}

		return isexpired;

	}

}
