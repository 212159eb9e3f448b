package nc.lic.toolkit;

import java.security.MessageDigest;
import java.util.Base64;

/**
 * 摘要编码工具
 */
public class Encode {

	/**
	 * 得到字符串 UTF-8 字节的 MD5 摘要, 以 Base64 编码
	 * 
	 * @param msg
	 *            原始字符串
	 * @return Base64 编码的摘要
	 * @throws Exception
	 *             摘要失败时抛出
	 */
	public static String getBase64MsgDigest(String msg) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		// Fixing UTF-8 makes the digest the same whatever the platform's default charset is.
		byte[] digest = md.digest(msg.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(digest);
	}
}
