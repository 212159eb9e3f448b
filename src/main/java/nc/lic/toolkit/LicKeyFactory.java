package nc.lic.toolkit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import nc.lic.model.LicKey;

/**
 * 硬件 key 与文本之间的转换, 用于许可申请文件的 hardKey 元素
 */
public class LicKeyFactory {

	/**
	 * 将硬件 key 序列化并以 Base64 编码为一行文本
	 * 
	 * @param key
	 *            硬件 key
	 * @return 文本
	 * @throws Exception
	 *             序列化失败时抛出
	 */
	public static String serializeLicKey(LicKey key) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(key);
		// Closing flushes the object stream. Reading bos before this could give incomplete bytes.
		oos.close();
		return Base64.getEncoder().encodeToString(bos.toByteArray());
	}

	/**
	 * 由 {@link #serializeLicKey(LicKey)} 生成的文本还原硬件 key
	 * 
	 * @param text
	 *            文本
	 * @return 硬件 key
	 * @throws Exception
	 *             文本不是硬件 key 时抛出
	 */
	public static LicKey createLicKey(String text) throws Exception {
		// Text that is not valid Base64 throws IllegalArgumentException here, before any object is
		// read.
		byte[] bytes = Base64.getDecoder().decode(text);
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			// A stream holding an object of another type fails here with ClassCastException.
			return (LicKey) ois.readObject();
		} finally {
			ois.close();
		}
	}
}
