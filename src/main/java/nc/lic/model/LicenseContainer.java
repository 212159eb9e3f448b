package nc.lic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import nc.lic.keygen.LicKeyGenerator;

/**
 * 许可对象容器
 * <p>
 * 管理一个产品内所有的有效许可对象。代表了这个产品的所有的使用许可,包括同一个产品对应的多个 License 对象
 * </p>
 */
public class LicenseContainer implements Serializable {

	private static final long serialVersionUID = -4706464591901235728L;

	/**
	 * 按创建时间比较 License 对象
	 */
	private static class ComparatorHandler implements Comparator<License> {

		/**
		 * Default constructor
		 */
		public ComparatorHandler() {

		}

		/**
		 * 按创建时间比较 o1 与 o2 的大小
		 * 
		 * @param o1
		 *            参数1
		 * @param o2
		 *            参数2
		 * @return 比较int 值
		 */
		@Override
		public int compare(License o1, License o2) {
			// Autoboxed so compareTo can be used; ties keep their existing order because
			// Arrays.sort on objects is stable.
			Long l1 = o1.getCreateTime();
			Long l2 = o2.getCreateTime();
			return l1.compareTo(l2);
		}
	}

	/**
	 * 当前有效的许可对象
	 */
	private List<License> licenseList = new ArrayList<License>();

	/**
	 * 已经导入的许可对象的UUID列表
	 */
	private Set<UUID> uuidSet = new HashSet<UUID>();

	/**
	 * 标识当前环境的硬件唯一key
	 */
	private transient LicKey localKey = null;

	/**
	 * 构造函数
	 */
	public LicenseContainer() {
	}

	/**
	 * 得到当前环境的硬件密钥
	 * 
	 * @return the localKey
	 */
	public LicKey getLocalKey() {
		if (this.localKey == null) {
			// Generated once per instance and reused for every later import.
			this.localKey = LicKeyGenerator.getInstance().generateLicKey();
		}
		return localKey;
	}

	/**
	 * 得到当前环境所有的许可
	 * 
	 * @return
	 */
	public List<License> getAllLicense() {
		return new ArrayList<License>(this.licenseList);
	}

	/**
	 * 得到当前环境下所有的产品线代码
	 * 
	 * @return
	 */
	public Set<String> getAllProductCodes() {
		Set<String> set = new HashSet<String>();
		int count = this.licenseList.size();
		for (int i = 0; i < count; i++) {
			License lic = licenseList.get(i);
			Set<String> theSet = lic.getAllProductCodes();
			set.addAll(theSet);
		}
		return set;
	}

	/**
	 * 判断指定的许可 ID 是否在本地环境存在
	 * 
	 * @param license
	 *            许可对象
	 * @return true, 返回本地配置文件存在这个许可
	 */
	public boolean isExistLicense(License license) {
		UUID uuid = license.getUUID();
		if (this.uuidSet.contains(uuid)) {
			return true;
		}
		return false;
	}

	/**
	 * 查找是否存在 demo 许可
	 * 
	 * @return true 存在 demo 许可
	 */
	public boolean exsitDemoLicense() {
		boolean isDemo = false;
		for (int i = 0; i < this.licenseList.size(); i++) {
			License lic = this.licenseList.get(i);
			if (lic.isDemo()) {
				isDemo = true;
				break;
			}
		}
		return isDemo;
	}

	/**
	 * 向当前环境里导入一个许可，成功导入返回true, 否则抛出异常
	 * 
	 * @param license
	 *            新的许可
	 * @return 如果导入成功，返回true
	 * @throws Exception
	 *             throw exceptions
	 */
	public boolean importLicense(License license) throws Exception {
		// Duplicates are detected by UUID, not by content.
		if (isExistLicense(license)) {
			throw new Exception("license has imported.");
		}
		// Throws NullPointerException when the license has no request.
		if (!getLocalKey().isMatch(license.getLicRequest().getLicKey())) {
			throw new Exception("license hardware key is not match");
		}
		// Once a demo license is present, only another demo license or a full license can be
		// imported.
		if (exsitDemoLicense()
				&& (!license.isDemo() && !license.isFullLicense())) {
			throw new Exception(
					"current license is not a full license, can't import into demo license");
		}

		/*
		 * 导入 demo 许可、当前存在 demo 许可或导入完全许可时，先清空已有许可
		 */
		if (license.isDemo() || exsitDemoLicense() || license.isFullLicense()) {
			this.licenseList.clear();
			this.uuidSet.clear();
		}
		this.uuidSet.add(license.getUUID());
		this.licenseList.add(license);
		// Re-sorted after every import, so the list always stays in creation-time order, oldest
		// first.
		License[] lics = this.licenseList.toArray(new License[0]);
		Arrays.sort(lics, new ComparatorHandler());
		this.licenseList.clear();
		this.licenseList.addAll(Arrays.asList(lics));
		return true;
	}

	/**
	 * 通过UUID 找到一个License
	 * 
	 * @param uuid
	 *            标识许可的UUID
	 * @return 找到的许可对象，如果没有找到，则返回 null
	 */
	private License findLicenseByUUID(UUID uuid) {
		License theLic = null;
		int count = this.licenseList == null ? 0 : this.licenseList.size();
		for (int i = 0; i < count; i++) {
			License lic = this.licenseList.get(i);
			if (lic.getUUID().equals(uuid)) {
				theLic = lic;
				break;
			}
		}
		return theLic;
	}

	/**
	 * 从本地License 容器里删除许可
	 * 
	 * @param lics
	 *            要删除的许可列表
	 */
	public void removeLicense(License[] lics) {
		int count = lics == null ? 0 : lics.length;
		for (int i = 0; i < count; i++) {
			License license = lics[i];
			UUID uuid = license.getUUID();
			// Found again by UUID, so a different object with the same UUID is also removed. Null
			// elements throw NullPointerException.
			license = findLicenseByUUID(uuid);
			if (license != null) {
				this.licenseList.remove(license);
				this.uuidSet.remove(uuid);
			}
		}
	}
}
