/*
 * Holds one network interface as plain fields, filled by LicToolKit from the platform's interface
 * list and compared inside hardware keys. Only the name and the MAC address take part in equality
 * and hashing.
 */
package nc.lic.model;

import java.io.Serializable;

import nc.lic.toolkit.LicToolKit;

/**
 * 网络接口信息
 * <p>
 * 随硬件 key 一起序列化; 只有名称和 MAC 地址参与 {@link #equals(Object)} 比较, IP 地址可能变化
 * </p>
 */
public class NetworkItfInfo implements Serializable {

	/**
	 * Changing this value makes serialized keys written earlier fail to deserialize, because the
	 * class version in the stream would no longer match.
	 */
	private static final long serialVersionUID = 5093410870284372951L;

	/**
	 * 网络接口名称
	 */
	private String name = null;

	/**
	 * 显示名称
	 */
	private String displayName = null;

	/**
	 * IP 地址, 多个以逗号分隔
	 */
	private String ipAddr = null;

	/**
	 * MAC 地址
	 */
	private String macAddr = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	/**
	 * 名称和 MAC 地址相同时相等
	 */
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (obj instanceof NetworkItfInfo) {
			NetworkItfInfo o = (NetworkItfInfo) obj;
			return LicToolKit.isEqual(getName(), o.getName())
					&& LicToolKit.isEqual(getMacAddr(), o.getMacAddr());
		}
		return false;
	}

	public int hashCode() {
		StringBuilder sb = new StringBuilder();
		// A null field is appended as the text "null". Equal objects still hash alike because both
		// fields feed the hash: name "eth0" and MAC "00-11" hash the string "eth000-11".
		sb.append(getName()).append(getMacAddr());
		return sb.toString().hashCode();
	}
}
