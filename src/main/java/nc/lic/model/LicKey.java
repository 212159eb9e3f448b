package nc.lic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nc.lic.toolkit.LicToolKit;

/**
 * 机器硬级 key 对象
 * <p>
 *  <b> 许可硬件key 用来绑定运行环境</b><br>
 * 包括产品环境目录、硬件信息和网络接口信息
 * </p>
 */
public class LicKey implements Serializable {

	private static final long serialVersionUID = 1320410443288607677L;

	/**
	 * ncHome 产品环境目录
	 */
	private String ncHome = null;

	/**
	 * 操作系统名称
	 */
	private String osName = null;

	/**
	 * 硬件信息，参与 {@link #equals(Object)} 比较
	 */
	private String hardInfo = null;

	/**
	 * 原始的硬件信息
	 */
	private String originHardInfo = null;

	/**
	 * 网络接口的信息
	 */
	private List<NetworkItfInfo> networkList = null;

	/**
	 * Default constructor
	 */
	public LicKey() {
		initialize();
	}

	/**
	 * 初始化
	 */
	private void initialize() {
	}

	/**
	 * 得到网络接口信息列表，内部使用
	 * 
	 * @return not null value.
	 */
	private List<NetworkItfInfo> getNetworkList() {
		// Lazily created, so callers of this private getter never see null.
		if (networkList == null) {
			networkList = new ArrayList<NetworkItfInfo>();
		}
		return networkList;
	}

	/**
	 * 得到 NC Home 路径
	 * 
	 * @return NC Home 路径
	 */
	public String getNcHome() {
		return ncHome;
	}

	/**
	 * 设置 NC Home 路径
	 * <p>这个参数的设置对 {@link #equals(Object)} 和 {@link #isMatch(LicKey)} 有影响</p>
	 * 
	 * @param ncHome
	 *            产品运行环境路径
	 */
	public void setNcHome(String ncHome) {
		this.ncHome = ncHome;
	}

	/**
	 * 得到操作系统名称
	 * 
	 * @return 操作系统名称
	 */
	public String getOsName() {
		return osName;
	}

	/**
	 * 设置操作系统名称
	 * <p>注意，这个参数不参与 {@link #equals(Object)} 和 {@link #isMatch(LicKey)} 比较</p>
	 * 
	 * @param osName
	 *            操作系统名称
	 */
	public void setOsName(String osName) {
		this.osName = osName;
	}

	/**
	 * 得到硬件信息
	 * 
	 * @return 硬件信息
	 */
	public String getHardInfo() {
		return hardInfo;
	}

	/**
	 * 设置硬件信息
	 * 
	 * @param hardInfo
	 *            硬件信息
	 */
	public void setHardInfo(String hardInfo) {
		this.hardInfo = hardInfo;
	}

	/**
	 * 得到原始的硬件信息字符串
	 * 
	 * @return hard info
	 */
	public String getOriginHardInfo() {
		return originHardInfo;
	}

	/**
	 * 设置原始的硬件信息字符串
	 * <p>注意，这个参数不参与 {@link #equals(Object)} 和 {@link #isMatch(LicKey)} 比较</p>
	 * 
	 * @param originHardInfo
	 *            原始硬件信息
	 */
	public void setOriginHardInfo(String originHardInfo) {
		this.originHardInfo = originHardInfo;
	}

	/**
	 * 得到所有网络接口信息
	 * 
	 * @return 网络接口信息列表
	 */
	public List<NetworkItfInfo> getNetworkItfInfos() {
		// Returns a copy, so changes to the result do not touch this key's list.
		return new ArrayList<NetworkItfInfo>(getNetworkList());
	}

	/**
	 * 设置所有的网络接口
	 * 
	 * @param infos
	 *            网络接口列表
	 */
	public void setNetworkItfInfos(List<NetworkItfInfo> infos) {
		// Replaces the contents rather than the list reference; a null argument leaves the list
		// empty.
		getNetworkList().clear();
		if (infos != null) {
			getNetworkList().addAll(infos);
		}
	}

	/**
	 * 两两硬件key 对象比较
	 * <p>
	 * 这个方法的比较依赖了参数 {@link #ncHome},{@link #hardInfo}
	 * </p>
	 * 
	 * @return 两个硬件 key 对象的上述成员相同时返回 true，否则返回 false
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof LicKey) {
			LicKey o = (LicKey) obj;
			// Compares ncHome and hardInfo only; osName, originHardInfo and the network list take
			// no part.
			return LicToolKit.isEqual(getNcHome(), o.getNcHome())
					&& LicToolKit.isEqual(getHardInfo(), o.getHardInfo());
		}
		return false;
	}

	/**
	 * 进行硬件信息匹配
	 * <p>
	 * 当 NC Home 相同且参数的所有网络接口信息都包含在这个硬件 key 对象中时，返回 true, 否则返回 false
	 * </p>
	 * 
	 * @param other
	 *            另一个硬件 key 对象
	 * @return 匹配时返回 true，否则返回 false
	 */
	public boolean isMatch(LicKey other) {
		if (other == null) {
			return false;
		}
		boolean retr = LicToolKit.isEqual(getNcHome(), other.getNcHome());
		if (retr) {
			/* 检查网络接口信息是否匹配 */
			List<NetworkItfInfo> otherNetworkInfos = other.getNetworkItfInfos();
			// The null check never fires, because getNetworkItfInfos always returns a list.
			int count = otherNetworkInfos == null ? 0 : otherNetworkInfos
					.size();
			for (int i = 0; i < count; i++) {
				// Each call copies this key's list, so this loop makes one copy per element
				// checked. An other key with no interfaces matches as soon as ncHome is equal.
				if (!getNetworkItfInfos().contains(otherNetworkInfos.get(i))) {
					retr = false;
					break;
				}
			}
		}
		return retr;
	}

	/**
	 * 两个硬件 key 对象一样时返回的值必须一样
	 * 
	 * @return hash code
	 */
	public int hashCode() {
		StringBuilder sb = new StringBuilder();
		// Built from the same two fields that equals uses, so equal keys give equal hash codes. A
		// null field is appended as "null".
		sb.append(getNcHome()).append(getHardInfo());
		return sb.toString().hashCode();
	}

	/**
	 * 得到字符串表示
	 * 
	 * @return the local key info string.
	 */
	public String toString() {
		String sep = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		sb.append("NC Home = ").append(getNcHome()).append(sep);
		sb.append("os name = ").append(getOsName()).append(sep);
		sb.append("Hard Info = ").append(getHardInfo()).append(sep);
		sb.append("origin Hard Info = ").append(getOriginHardInfo()).append(sep);
		return sb.toString();
	}
}
