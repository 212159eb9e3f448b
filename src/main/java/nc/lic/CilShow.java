/*
 * Prints each product code held by the license singleton with its integer value on its own
 * CRLF-ended line, then the expiry date, to standard output.
 */
package nc.lic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;


public class CilShow {
	public CilShow() {
		super();

	}

	
	public static void main(String[] args) {
		
		StringBuilder  sb = new StringBuilder();
		Set<String> set = LicenseControl.getInstance().getAllProductCodes();
		Iterator<String> iter = set.iterator();
		
		while (iter.hasNext()) {
			String code = iter.next();
			// Codes whose merged value is not typed Integer print as 0, because getInt falls back
			// to 0.
			int value = LicenseControl.getInstance().getInt(code);
			sb.append(code).append(" > ").append(value).append("\r\n");
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		Date endDate = LicenseControl.getInstance().getEndDate();
		// The expiry comes from whichever entry the map yields first; with no entries the date is
		// left blank.
		sb.append("ExpireDate > ").append(endDate == null ? "" : dateFormat.format(endDate)).append("\r\n");
		
		System.out.println("license data :");
		System.out.println(sb.toString());
	}
	
	

}
