/*
 * Finds the license, request and backup paths under the nc.home directory and reads the machine's
 * network interfaces into NetworkItfInfo lists and MAC strings. It also moves license containers
 * and license arrays to and from files with Java serialization, and writes request files. The
 * three load and store helpers catch their exceptions, log them through LicenseLogger and fall
 * back to a new container, null or nothing instead of throwing. Every path is recomputed from the
 * system properties on each call, so a change to nc.home takes effect at once.
 */
package nc.lic.toolkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nc.lic.model.LicKey;
import nc.lic.model.License;
import nc.lic.model.LicenseContainer;
import nc.lic.model.LicenseRequest;
import nc.lic.model.NetworkItfInfo;

/**
 * 许可工具类: 产品环境的文件位置、网络接口信息和许可文件的读写
 */
public class LicToolKit {

	public static String getOSName() {
		return System.getProperty("os.name");
	}

	public static boolean isWindows() {
		return getOSName().startsWith("Windows");
	}

	/**
	 * 得到产品环境目录: 系统属性 nc.home, 未设置时为当前工作目录
	 * 
	 * @return 绝对路径
	 */
	public static String getNcHome() {
		// Example: with nc.home unset and the working directory /work, the home is /work and the
		// license file is /work/bin/license.lic.
		return new File(System.getProperty("nc.home", System.getProperty("user.dir"))).getAbsolutePath();
	}

	private static File getBinDir() {
		return new File(getNcHome(), "bin");
	}

	public static File getLicenseFile() {
		return new File(getBinDir(), "license.lic");
	}

	public static File getLicRequestFile() {
		return new File(getBinDir(), "licRequest.req");
	}

	public static File getLicRequestBAKDir() {
		return new File(getBinDir(), "licRequestBAK");
	}

	/**
	 * 两个 null 相等
	 */
	public static boolean isEqual(String s1, String s2) {
		// NetworkItfInfo.equals uses this for null-safe comparison; null and "" are not equal.
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	public static String formatDate(long time) {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads; the default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private static String formatMac(byte[] mac) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length; i++) {
			if (i > 0)
				sb.append('-');
			// The 0xff mask gives a value in 0..255, so each byte prints as two uppercase hex
			// digits: bytes 0x00, 0x1A, 0xFF give "00-1A-FF".
			sb.append(String.format("%02X", mac[i] & 0xff));
		}
		return sb.toString();
	}

	private static String joinSorted(List<String> macs) {
		// Sorts the caller's list in place so the result does not depend on the order interfaces
		// are listed in: [BB-01, AA-02] gives "AA-02,BB-01", and an empty list gives "".
		Collections.sort(macs);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < macs.size(); i++) {
			if (i > 0)
				sb.append(',');
			sb.append(macs.get(i));
		}
		return sb.toString();
	}

	private static String getIpAddrs(NetworkInterface ni) {
		StringBuilder sb = new StringBuilder();
		// Addresses keep the platform's order and are not sorted; an interface without addresses
		// yields "".
		for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(addr.getHostAddress());
		}
		return sb.toString();
	}

	/**
	 * 得到可用的网络接口: 已启用、非回环、非虚拟且有硬件地址
	 * 
	 * @return 网络接口列表
	 * @throws Exception
	 *             读取网络接口失败时抛出
	 */
	public static List<NetworkItfInfo> getAvailableNetworkList() throws Exception {
		List<NetworkItfInfo> list = new ArrayList<NetworkItfInfo>();
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = ni.getHardwareAddress();
			// A null hardware address also excludes an interface, so the result can be an empty
			// list.
			if (!ni.isUp() || ni.isLoopback() || ni.isVirtual() || mac == null)
				continue;
			NetworkItfInfo info = new NetworkItfInfo();
			info.setName(ni.getName());
			info.setDisplayName(ni.getDisplayName());
			info.setMacAddr(formatMac(mac));
			info.setIpAddr(getIpAddrs(ni));
			list.add(info);
		}
		return list;
	}

	/**
	 * 得到网络接口的 MAC 地址, 排序后以逗号连接
	 * 
	 * @throws Exception
	 *             列表为空时抛出
	 */
	public static String getMacAddress(List<NetworkItfInfo> networkInfos) throws Exception {
		// An empty selection is refused here rather than turned into an empty MAC string.
		if (networkInfos == null || networkInfos.isEmpty()) {
			throw new Exception("no network interface");
		}
		List<String> macs = new ArrayList<String>();
		for (NetworkItfInfo info : networkInfos) {
			macs.add(info.getMacAddr());
		}
		return joinSorted(macs);
	}

	/**
	 * 直接读取本机所有有硬件地址的网络接口的 MAC 地址, 失败时返回空字符串
	 */
	public static String getWindowsMacAddress() {
		// Unlike getAvailableNetworkList, this does not skip interfaces that are down, loopback or
		// virtual; only a missing hardware address excludes one, so the two MAC strings can differ
		// on the same machine.
		List<String> macs = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null)
					macs.add(formatMac(mac));
			}
		} catch (Exception e) {
			LicenseLogger.getInstance().log(e);
			return "";
		}
		return joinSorted(macs);
	}

	/**
	 * 本机所有网络接口的文本信息
	 */
	public static String getAllNetworkListTextInfo() throws Exception {
		String sep = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		// Lists every interface without filtering, one block of seven lines per interface followed
		// by a blank line, so the flags show why an interface was left out of
		// getAvailableNetworkList.
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = ni.getHardwareAddress();
			sb.append("name = ").append(ni.getName()).append(sep);
			sb.append("display name = ").append(ni.getDisplayName()).append(sep);
			sb.append("MAC = ").append(mac == null ? "" : formatMac(mac)).append(sep);
			sb.append("IP = ").append(getIpAddrs(ni)).append(sep);
			sb.append("up = ").append(ni.isUp()).append(sep);
			sb.append("loopback = ").append(ni.isLoopback()).append(sep);
			sb.append("virtual = ").append(ni.isVirtual()).append(sep);
			sb.append(sep);
		}
		return sb.toString();
	}

	private static Object readObject(File file) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	private static void makeParentDir(File file) {
		File dir = file.getAbsoluteFile().getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private static void writeObject(Object obj, File file) throws Exception {
		// Parent directories are created first, so writing into bin works on a fresh nc.home.
		makeParentDir(file);
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
		try {
			oos.writeObject(obj);
		} finally {
			oos.close();
		}
	}

	/**
	 * 从文件读取许可容器; 文件不存在或不能读取时返回新的空容器
	 */
	public static LicenseContainer loadLicenseContainerFromFile(File file) {
		if (file.exists()) {
			try {
				// A file holding another type fails the cast with ClassCastException, which the
				// catch also handles, so the caller gets an empty container just as for a missing
				// file.
				return (LicenseContainer) readObject(file);
			} catch (Exception e) {
				LicenseLogger.getInstance().log(e);
			}
		}
		return new LicenseContainer();
	}

	public static void storeLicenseContainerToFile(LicenseContainer lc, File file) {
		try {
			// Failures are only logged, so the caller is not told whether the file was written.
			writeObject(lc, file);
		} catch (Exception e) {
			LicenseLogger.getInstance().log(e);
		}
	}

	/**
	 * 读取许可响应文件 (.resp), 其中为序列化的 License[]; 不能读取时返回 null
	 */
	public static License[] loadLicensefromFile(File file) {
		try {
			// Callers must check for null; a file holding anything other than a License[] also
			// gives null.
			return (License[]) readObject(file);
		} catch (Exception e) {
			LicenseLogger.getInstance().log(e);
			return null;
		}
	}

	/**
	 * 生成许可申请文件
	 */
	public static void generatorLicenseRequestFile(String productSN, LicKey key, File file) {
		LicenseRequest request = new LicenseRequest();
		request.setProductSN(productSN);
		request.setLicKey(key);
		// Creates the target directory, such as licRequestBAK, before LicenseRequest writes the
		// file.
		makeParentDir(file);
		LicenseRequest.serializedToFile(request, file);
	}
}
