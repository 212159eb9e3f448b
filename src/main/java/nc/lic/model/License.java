package nc.lic.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 许可对象
 * <p>
 * 代表了许可的最小单位, 包含一个许可申请和若干许可单元数据
 * </p>
 */
public class License implements Serializable {

	private static final long serialVersionUID = -6801130354551738367L;

	/**
	 * 当前许可的申请来源
	 */
	private LicenseRequest licRequest = null;

	/**
	 * 该许可包含的许可单元数据
	 */
	private Map<String, LicData> licDataMap = new HashMap<String, LicData>();

	/**
	 * 标示该许可内容唯一的 ID
	 */
	private UUID uuid = null;

	/**
	 * 是否是完全许可
	 */
	private boolean isFullLicenes = true;

	/**
	 * Lazily computed cache for isFullLicense; null means not yet computed.
	 */
	private Boolean isFullLicenes2 = null;

	/**
	 * 创建时间
	 */
	private final long createTime;

	/**
	 * 构造方法
	 * 
	 * @param licRequest
	 *            产品申请
	 * @param datas
	 *            许可内容
	 * @see #License(LicenseRequest, LicData[], boolean)
	 */
	public License(LicenseRequest licRequest, LicData[] datas) {
		this(licRequest, datas, false);
	}

	/**
	 * 构造方法
	 * 
	 * @param licRequest
	 *            产品申请
	 * @param datas
	 *            许可内容
	 * @param isFullLicense
	 *            是否是完全许可
	 */
	public License(LicenseRequest licRequest, LicData[] datas,
			boolean isFullLicense) {
		// Captured once, so the creation time is fixed for this object; the container orders
		// licenses by it.
		this.createTime = System.currentTimeMillis();
		// A new random UUID for every object, so two licenses built from the same data still
		// differ.
		this.uuid = UUID.randomUUID();
		this.licRequest = licRequest;
		this.licDataMap.clear();
		int len = datas == null ? 0 : datas.length;
		for (int i = 0; i < len; i++) {
			// A later unit with the same key replaces an earlier one; a null element throws
			// NullPointerException.
			this.licDataMap.put(datas[i].getKey(), datas[i]);
		}
	}

	/**
	 * 创建时间
	 * 
	 * @return
	 */
	public long getCreateTime() {
		return this.createTime;
	}

	/**
	 * 是否是完全许可
	 * <p>
	 * 当许可单元 "1000BINC" 的值为 "1" 时不是完全许可
	 * </p>
	 * 
	 * @return
	 */
	public boolean isFullLicense() {
		// Computed once and cached, so units changed after the first call are not seen here.
		if (this.isFullLicenes2 == null) {
			this.isFullLicenes2 = Boolean.TRUE;
			if (this.licDataMap.containsKey("1000BINC")) {
				LicData data = getLicData("1000BINC");
				// Only the exact string "1" marks a partial license; any other value, or no such
				// unit, counts as full.
				if ("1".equals(data.getValue())) {
					this.isFullLicenes2 = Boolean.FALSE;
				}
			}
		}
		return this.isFullLicenes2.booleanValue();
	}

	/**
	 * 得到该许可内容唯一的ID值
	 * 
	 * @return UUID
	 */
	public UUID getUUID() {
		return uuid;
	}

	/**
	 * 设置时间期限
	 * 
	 * @param expireDate
	 *            过期时间
	 */
	public void setExpireData(long expireDate) {
		// Sets the same expiry on every unit, replacing any expiry each unit had.
		Iterator<String> iter = licDataMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			LicData data = licDataMap.get(key);
			data.setExpireDate(expireDate);
		}
	}

	/**
	 * 通过 key 值得到该许可的许可单元对象
	 * 
	 * @param key
	 *            key 值，可以为 *
	 * @return 许可单元
	 */
	public LicData getLicData(String key) {
		return licDataMap.get(key);
	}

	/**
	 * 得到所有的许可单元
	 * 
	 * @return the LicData Array.
	 */
	public LicData[] getAllLicDatas() {
		return licDataMap.values().toArray(new LicData[0]);
	}

	/**
	 * 得到原始的许可申请
	 * 
	 * @return 许可申请对象
	 */
	public LicenseRequest getLicRequest() {
		return licRequest;
	}

	/**
	 * 得到该许可的产品编号
	 * 
	 * @return 产品编号
	 */
	public String getLicenseProductSN() {
		if (getLicRequest() != null) {
			return getLicRequest().getProductSN();
		}
		return null;
	}

	/**
	 * 得到该许可所有包含的产品代码
	 * 
	 * @return 产品代码
	 */
	public Set<String> getAllProductCodes() {
		Set<String> keySet = this.licDataMap.keySet();
		// The live key view of the internal map; removing from it removes units from this license.
		return keySet;
	}

	/**
	 * 得到对于产品代码的许可数量
	 * 
	 * @param productCode
	 *            产品代码
	 * @return 许可查询数量
	 */
	public int getProductLicense(String productCode) {
		if (isDemo()) {
			// A demo license answers every product code with its "*" unit.
			productCode = "*";
		}
		LicData data = licDataMap.get(productCode);
		if (data != null) {
			if (LicData.DATA_TYPE_INT.equalsIgnoreCase(data.getType())) {
				// Throws NumberFormatException when the Integer unit's value is null or not
				// numeric.
				return ((Integer) data.getValueWithType()).intValue();
			}
			return 0;
		}
		return 0;
	}

	/**
	 * 是否该产品的许可过期
	 * 
	 * @param productCode
	 *            产品代码
	 * @return true, 如果过期, 否则false
	 */
	public boolean isExpired(String productCode) {
		LicData data = licDataMap.get(productCode);
		if (data != null) {
			long time = System.currentTimeMillis();
			// A unit whose expireDate equals the current millis counts as expired here, although
			// LicData.isValidateTime treats the same value as valid. An unknown code counts as
			// expired.
			if (data.getExpireDate() > time) {
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * 是否是 demo 许可
	 * <p>
	 * 包含 key 为 * 的许可单元时为 demo 许可
	 * </p>
	 * 
	 * @return
	 */
	public boolean isDemo() {
		return licDataMap.containsKey("*");
	}

	/**
	 * 得到其自字符串表示
	 * 
	 * @return the string value.
	 */
	public String toString() {
		String lineSep = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		if (licRequest != null) {
			sb.append("license request:").append(lineSep);
			sb.append(licRequest.toString());
		}
		sb.append("===================license content:").append(lineSep);
		Iterator<String> iter = licDataMap.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			LicData licData = licDataMap.get(key);
			sb.append(licData.toString()).append(lineSep);
		}
		return sb.toString();
	}
}
