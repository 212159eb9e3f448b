package nc.lic.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nc.lic.toolkit.LicKeyFactory;
import nc.lic.toolkit.LicenseLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 许可申请对象
 * <p>
 * 包含产品编号和硬件 key 编码，供应商利用许可申请生成正式有效的许可
 * </p>
 */
public class LicenseRequest implements Serializable {

	private static final long serialVersionUID = 321453866298317479L;

	/**
	 * 产品编号，唯一标识一个产品
	 */
	private String productSN = null;

	/**
	 * 硬件 key 编码
	 */
	private LicKey licKey = null;

	/**
	 * 构造函数
	 */
	public LicenseRequest() {
	}

	/**
	 * 得到产品编号,如果没有设置过，返回的就是 null
	 * 
	 * @return 产品编号
	 */
	public String getProductSN() {
		return productSN;
	}

	/**
	 * 设置产品编号
	 * 
	 * @param productSN
	 *            产品编号
	 */
	public void setProductSN(String productSN) {
		this.productSN = productSN;
	}

	/**
	 * 得到硬件key 编码
	 * 
	 * @return 硬件key编码
	 */
	public LicKey getLicKey() {
		return licKey;
	}

	/**
	 * 设置硬件 key 编码
	 * 
	 * @param licKey
	 *            硬件 key 编码
	 */
	public void setLicKey(LicKey licKey) {
		this.licKey = licKey;
	}

	/**
	 * 通过 xml 文件生成一个 License Request 对象
	 * <p>
	 * 如果解析失败,返回 null
	 * </p>
	 * 
	 * @param lrfFile
	 *            xml 文件
	 * @return License Request 对象
	 * @see #serializedToFile(LicenseRequest, File)
	 */
	public static LicenseRequest loadLicenseRequestFromFile(File lrfFile) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止 DOCTYPE，防止外部实体注入
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(lrfFile);
			Element root = doc.getDocumentElement();
			LicenseRequest lr = new LicenseRequest();
			NodeList list = root.getChildNodes();
			int count = list.getLength();
			for (int i = 0; i < count; i++) {
				Node child = list.item(i);
				String name = child.getNodeName();
				// Element names compare case-insensitively. Text nodes and unknown elements are
				// skipped; a missing element leaves its field null.
				if ("productSN".equalsIgnoreCase(name)) {
					// An empty element has no first child, so this throws and the whole load
					// returns null.
					lr.setProductSN(child.getChildNodes().item(0).getNodeValue()
							.trim());
				} else if ("hardKey".equalsIgnoreCase(name)) {
					String licKeyStr = child.getChildNodes().item(0)
							.getNodeValue().trim();
					// The hardKey text has been trimmed, so padding spaces around the serialized
					// key do not reach the factory.
					lr.setLicKey(LicKeyFactory.createLicKey(licKeyStr));
				}
			}
			return lr;
		} catch (Exception e) {
			LicenseLogger.getInstance().log(e);
			return null;
		}
	}

	/**
	 * 将 LicenseRequest 对象的内容序列化到文件
	 * <p>
	 * 生成的 xml 文件格式为:(注意内容的格式)
	 * 
	 * <pre>
	 *    &lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;
	 *    &lt;root&gt;
	 *    	&lt;productSN&gt;10&lt;/productSN&gt;
	 *    	&lt;hardKey&gt; serialized LicenseKey &lt;/hardKey&gt;
	 *    &lt;/root&gt;
	 * </pre>
	 * 
	 * </p>
	 * <p>
	 * 该 xml 文件可以通过
	 * {@link #loadLicenseRequestFromFile(File)} 从文件生成对象
	 * </p>
	 * 
	 * @param request
	 *            LicenseRequest 对象
	 * @param outFile
	 *            存储文件
	 * @see #loadLicenseRequestFromFile(File)
	 */
	public static void serializedToFile(LicenseRequest request, File outFile) {
		PrintWriter pw = null;
		try {
			FileOutputStream fos = new FileOutputStream(outFile);
			// PrintWriter uses the platform default charset, which can differ from the UTF-8 named
			// in the header.
			pw = new PrintWriter(fos);
			pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			pw.println("<root>");
			// Values are written without XML escaping; a null product number is written as the
			// text "null".
			pw.println("\t<productSN>" + request.getProductSN() + "</productSN>");
			pw.println("\t<hardKey>" + LicKeyFactory.serializeLicKey(request.getLicKey()) +
					"</hardKey>");
			pw.println("</root>");
			pw.flush();
		} catch (Exception e) {
			LicenseLogger.getInstance().log(e);
		} finally {
			if (pw != null) {
				try {
					pw.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 得到字符串表示
	 * 
	 * @return the string result
	 */
	public String toString() {
		String sep = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		sb.append("productSN = ").append(getProductSN()).append(sep);
		// Throws NullPointerException when no hardware key has been set.
		sb.append(licKey.toString());
		return sb.toString();
	}
}
