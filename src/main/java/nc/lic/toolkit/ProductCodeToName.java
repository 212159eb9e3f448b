/*
 * Lazily loads product names from a UTF-8 properties resource that sits beside this class, once,
 * and answers code lookups from it. If the resource is absent or unreadable, every lookup returns
 * an empty string.
 */
package nc.lic.toolkit;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 产品代码到产品名称的转换, 数据来自资源 productcode.properties
 */
public class ProductCodeToName {

	/**
	 * volatile so that the double-checked null test in getInstance sees a fully built instance.
	 */
	private static volatile ProductCodeToName instance = null;

	private Properties names = new Properties();

	private ProductCodeToName() {
		InputStream in = ProductCodeToName.class.getResourceAsStream("productcode.properties");
		if (in != null) {
			try {
				names.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (Exception e) {
				LicenseLogger.getInstance().log(e);
			}
		}
	}

	public static ProductCodeToName getInstance() {
		if (instance == null) {
			synchronized (ProductCodeToName.class) {
				if (instance == null)
					instance = new ProductCodeToName();
			}
		}
		return instance;
	}

	/**
	 * 得到产品代码对应的名称
	 * 
	 * @param code
	 *            产品代码
	 * @return 产品名称, 未知的代码返回空字符串
	 */
	public String getProductNameFromCode(String code) {
		return code == null ? "" : names.getProperty(code, "");
	}
}
