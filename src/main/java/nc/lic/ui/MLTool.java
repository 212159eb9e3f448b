/*
 * Keeps one lazily created instance that looks up display strings through an MLService set by
 * setMlService. When no service is set, or the service throws, the caller's default string is
 * returned, so labels still show in their default language.
 */
package nc.lic.ui;

/**
 * 
 * 国际化转换工具类
 *
 */
public class MLTool {
	
	private static MLTool instance = null;
	
	/**
	 * 返回此类的唯一实例，使用单例模式单实例
	 * @return
	 */
	public static MLTool getInstance(){
		if(instance == null){
			synchronized(MLTool.class){
				if(instance == null){
					instance = new MLTool();
				}
			}
		}
		return instance;
	}
	
	private MLService mlService = null;
	
	private MLTool(){
		
	}
	
	public MLService getMlService() {
		return mlService;
	}
	
	public void setMlService(MLService mlService) {
		this.mlService = mlService;
	}
	
	public String getMLString(String resId, String defStr){
		MLService ml = getMlService();
		if(ml != null){
			try{
				return ml.getStrByID(resId, defStr);
			} catch(Exception e){
				return defStr;
			}
		}
		return defStr;
	}
	
	/**If mlService equals NULL, return defStr*/
	public static String getStrByID(String resId, String defStr){
		return getInstance().getMLString(resId, defStr);
	}
}
