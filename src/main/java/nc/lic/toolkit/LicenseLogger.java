/*
 * Eager singleton that reports each exception by printing its stack trace to standard error.
 */
package nc.lic.toolkit;

/**
 * 许可日志, 输出到标准错误
 */
public class LicenseLogger {

	private static final LicenseLogger instance = new LicenseLogger();

	private LicenseLogger() {
	}

	public static LicenseLogger getInstance() {
		return instance;
	}

	/**
	 * 记录异常
	 * 
	 * @param th
	 *            异常
	 */
	public void log(Throwable th) {
		th.printStackTrace();
	}
}
