package nc.lic.ui;

/**
 * 
 * 多语言转换使用到的抽象服务接口
 *
 */
public interface MLService {
	/**
	 * 把资源ID对应的字符串返回，如果资源ID对应的字符串不存在，则返回缺省的字符串
	 * @param resId 资源ID
	 * @param defStr 缺省字符串
	 * @return
	 */
	String getStrByID(String resId, String defStr);
}
