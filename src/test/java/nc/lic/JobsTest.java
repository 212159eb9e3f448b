/*
 * Runs each user job end to end against the real license file under nc.home/bin and the
 * LicenseControl singleton: the console summary, reading licenses into the panels, writing and
 * reading a request, importing a response, deleting a license, viewing a stored request and
 * answering the host's value queries. All tests share that file and that singleton, so each test
 * that reads licenses first installs its own set through LicTestSupport.install, which overwrites
 * the file and refreshes the control.
 */
package nc.lic;

import static nc.lic.LicTestSupport.DAY;
import static nc.lic.LicTestSupport.data;
import static nc.lic.LicTestSupport.foreign;
import static nc.lic.LicTestSupport.install;
import static nc.lic.LicTestSupport.intData;
import static nc.lic.LicTestSupport.license;
import static nc.lic.LicTestSupport.partial;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import nc.lic.keygen.LicKeyGenerator;
import nc.lic.model.LicData;
import nc.lic.model.LicKey;
import nc.lic.model.License;
import nc.lic.model.LicenseContainer;
import nc.lic.model.LicenseRequest;
import nc.lic.toolkit.LicToolKit;
import nc.lic.ui.comp.LicDatasTablePanel;
import nc.lic.ui.comp.LicKeyParamsPanel;
import nc.lic.ui.comp.LicenseContentPanel;

import org.junit.Test;

/**
 * One test for each job, through the calls that the window's buttons and CilShow make.
 */
public class JobsTest {

	/**
	 * Expects one line per code in the form "code > value" and the expiry date in formatDate form;
	 * with an empty license file, the expiry line has no date and ends in CR LF.
	 */
	@Test
	public void consoleSummaryPrintsCodesAndExpiry() throws Exception {
		long expire = System.currentTimeMillis() + 30 * DAY;
		install(license(data("A100", LicData.DATA_TYPE_INT, "5", expire)));
		String text = consoleOutput();
		assertTrue(text, text.contains("A100 > 5"));
		assertTrue(text, text.contains("ExpireDate > " + LicToolKit.formatDate(expire)));

		install();
		text = consoleOutput();
		assertTrue(text, text.contains("license data :"));
		assertTrue(text, text.contains("ExpireDate > \r\n"));
	}

	private static String consoleOutput() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Captures CilShow output as UTF-8 with autoflush; the finally restores the real stream
		// even if main throws, so later tests print normally.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			CilShow.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void readLicensesSeesTheChangedFile() throws Exception {
		// The first install is overwritten, so A1 reads 3, not 2 + 3. The two partial licenses
		// hold four entries (A1, B2 and two 1000BINC), which getAllLicData is expected to merge
		// into three keys.
		install(partial(intData("A1", 2)));
		License[] lics = { partial(intData("A1", 3)), partial(intData("B2", 4)) };
		install(lics);
		License[] shown = LicenseControl.getInstance().getAllLicenses();
		assertEquals(2, shown.length);
		assertEquals(lics[1].getUUID(), shown[1].getUUID());
		LicData[] datas = LicenseControl.getInstance().getAllLicData();
		assertEquals(3, datas.length);
		assertEquals(3, LicenseControl.getInstance().getInt("A1"));

		LicenseContentPanel panel = new LicenseContentPanel();
		// The north panel's second component is expected to be unchecked for a partial license and
		// checked for a full one.
		JPanel north = (JPanel) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		panel.setLicense(shown[1]);
		assertFalse(((JCheckBox) north.getComponent(1)).isSelected());
		panel.setLicense(license(intData("A1", 3)));
		assertTrue(((JCheckBox) north.getComponent(1)).isSelected());

		LicDatasTablePanel datasPanel = new LicDatasTablePanel();
		// For the array {B2, null}, the first column is expected to read "" in row 0 and "(B2)" in
		// row 1.
		datasPanel.setLicDatas(new LicData[] { intData("B2", 4), null });
		JTable table = (JTable) ((JScrollPane) datasPanel.getComponent(0)).getViewport().getView();
		assertEquals("", table.getValueAt(0, 0));
		assertEquals("(B2)", table.getValueAt(1, 0));
	}

	@Test
	public void generateRequestWritesAFileThatReadsBack() throws Exception {
		// The key is built from the filtered interface list; after the request round trip, a key
		// rebuilt from the machine must still match it.
		LicKey key = LicKeyGenerator.getInstance().generateLicKeyByNetworkInfos(
				LicToolKit.getAvailableNetworkList());
		File file = LicToolKit.getLicRequestFile();
		LicToolKit.generatorLicenseRequestFile("SN01", key, file);
		LicenseRequest request = LicenseRequest.loadLicenseRequestFromFile(file);
		assertEquals("SN01", request.getProductSN());
		assertEquals(key, request.getLicKey());
		assertTrue(LicKeyGenerator.getInstance().generateLicKey().isMatch(request.getLicKey()));
		try {
			// A fresh panel has no product number, so validation must fail with the Chinese prompt
			// asking for one.
			new LicKeyParamsPanel().checkValidate();
			fail();
		} catch (Exception e) {
			assertEquals("请输入产品号", e.getMessage());
		}
	}

	@Test
	public void importStoresThisMachinesLicenseAndRefusesAnother() throws Exception {
		install();
		// The response file is created under target, relative to the working directory, so that
		// directory must already exist.
		File resp = File.createTempFile("lic", ".resp", new File("target"));
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(resp));
		// The foreign license's key names another home, so only its import fails, with the message
		// checked below; the local license still goes in.
		oos.writeObject(new License[] { foreign(intData("X1", 9)), license(intData("A1", 7)) });
		oos.close();

		License[] licenses = LicToolKit.loadLicensefromFile(resp);
		File licenseFile = LicToolKit.getLicenseFile();
		LicenseContainer lc = LicToolKit.loadLicenseContainerFromFile(licenseFile);
		List<String> errors = new ArrayList<String>();
		for (License license : licenses) {
			try {
				lc.importLicense(license);
			} catch (Exception e) {
				errors.add(e.getMessage());
			}
		}
		LicToolKit.storeLicenseContainerToFile(lc, licenseFile);
		// refresh makes LicenseControl reread the file just stored; a code that was never licensed
		// reads 0.
		LicenseControl.getInstance().refresh();

		assertEquals("[license hardware key is not match]", errors.toString());
		assertEquals(7, LicenseControl.getInstance().getInt("A1"));
		assertEquals(0, LicenseControl.getInstance().getInt("X1"));
	}

	@Test
	public void deleteLeavesTheOtherLicenses() throws Exception {
		install(partial(intData("A1", 1)), partial(intData("B2", 2)));
		License[] shown = LicenseControl.getInstance().getAllLicenses();
		File licenseFile = LicToolKit.getLicenseFile();
		LicenseContainer lc = LicToolKit.loadLicenseContainerFromFile(licenseFile);
		// Removes the first shown license; after storing and refreshing, only the second remains
		// and A1 drops to 0.
		lc.removeLicense(new License[] { shown[0] });
		LicToolKit.storeLicenseContainerToFile(lc, licenseFile);
		LicenseControl.getInstance().refresh();
		License[] left = LicenseControl.getInstance().getAllLicenses();
		assertEquals(1, left.length);
		assertEquals(shown[1].getUUID(), left[0].getUUID());
		assertEquals(0, LicenseControl.getInstance().getInt("A1"));
	}

	@Test
	public void viewRequestReadsARequestAndNotOtherFiles() throws Exception {
		File file = new File(LicToolKit.getLicRequestBAKDir(), "view.req");
		LicKey key = LicKeyGenerator.getInstance().generateLicKey();
		LicToolKit.generatorLicenseRequestFile("SN02", key, file);
		LicenseRequest request = LicenseRequest.loadLicenseRequestFromFile(file);
		assertEquals("SN02", request.getProductSN());
		assertEquals(key.getOriginHardInfo(), request.getLicKey().getOriginHardInfo());

		File other = new File(LicToolKit.getLicRequestBAKDir(), "other.req");
		// A request file whose hardKey text does not deserialize to a key must load as null.
		Files.write(other.toPath(),
				"<root><productSN>1</productSN><hardKey>bm90IGEga2V5</hardKey></root>".getBytes("UTF-8"));
		assertNull(LicenseRequest.loadLicenseRequestFromFile(other));
	}

	@Test
	public void hostQueriesAnswerFromTheLicenses() throws Exception {
		long expire = System.currentTimeMillis() + 10 * DAY;
		install(license(data("A1", LicData.DATA_TYPE_INT, "12", expire),
				data("S1", LicData.DATA_TYPE_STRING, "text", expire),
				data("B1", LicData.DATA_TYPE_BOOL, "true", expire)));
		LicenseControl control = LicenseControl.getInstance();
		assertEquals(12, control.getInt("A1"));
		assertEquals(12, control.getProductLicense("A1"));
		// Each getter answers only for its own data type: getInt on a string code gives 0,
		// getString on an integer code gives null, and getBoolean on a string code gives false.
		assertEquals(0, control.getInt("S1"));
		assertEquals("text", control.getString("S1"));
		assertNull(control.getString("A1"));
		assertTrue(control.getBoolean("B1"));
		assertFalse(control.getBoolean("S1"));
		assertFalse(control.isDemo());
		assertFalse(control.isExpired());
		assertEquals(new Date(expire), control.getEndDate());
		// The product number comes from the request that LicTestSupport.license builds.
		assertArrayEquals(new String[] { "SN-TEST" }, control.getProductSN());
	}
}
