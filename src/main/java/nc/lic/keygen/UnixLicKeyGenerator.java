/*
 * Supplies the Unix hardware string from the MAC addresses of the given interfaces, returning an
 * empty string if that lookup throws. It also has helpers that run hostid, or lanscan on HP-UX,
 * and read the command's output.
 */
package nc.lic.keygen;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import nc.lic.model.NetworkItfInfo;
import nc.lic.toolkit.LicToolKit;

class UnixLicKeyGenerator extends LicKeyGenerator {

    @Override
    String getHardInfo(List<NetworkItfInfo> networkInfos) {
        String hardInfo = "";
        try {

            hardInfo = LicToolKit.getMacAddress(networkInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hardInfo;
    }


public String gi()
{
    String strDefaultCmd = "hostid";
    String strOsName = System.getProperty("os.name");
    boolean bHpUx = false;

    // The assignment inside the condition records whether the OS is HP-UX and also switches the
    // command.
    if (bHpUx = "HP-UX".equals(strOsName))
        strDefaultCmd = "/usr/sbin/lanscan";


    StringBuffer sb = new StringBuffer();

    try {
        Process prc = Runtime.getRuntime().exec(strDefaultCmd);

        InputStream is = prc.getInputStream();

        // Output is read byte by byte, with each byte cast to a char, until the end of the stream.
        for (int c = is.read(); c != -1; c = is.read()) {
            sb.append((char) c);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    String strTemp = sb.toString();
    if (bHpUx)
        strTemp = getHpHW(strTemp);

    return strTemp;
}


public String getHpHW(String strTemp)
{
    StringBuffer sb = null;
    try {

        ByteArrayInputStream bais = new ByteArrayInputStream(strTemp.getBytes());
        BufferedReader br = new BufferedReader(new InputStreamReader(bais));

        // take the hardware address from the first lanscan line containing "0x"
        do {

            String str = br.readLine();

            // Lines are read until one has "0x" after its first character, and the address is
            // taken from that line's characters 12 through 22.
            if (str.indexOf("0x") > 0) {
                sb = new StringBuffer(str.substring(12, 23));
            }
        } while (sb == null);
    } catch (Exception e) {
    }

    return sb.toString();

}

}
