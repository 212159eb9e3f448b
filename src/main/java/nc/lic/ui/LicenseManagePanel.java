/*
 * Builds the license management screen: a row of action buttons on top, and a vertical split with
 * a table of license data items above a list of licenses that also holds the delete button. The
 * panel is its own listener and routes each click by comparing the event source with the lazily
 * created buttons. Import and delete both load the license container from the license file, change
 * it, store it back, then call doReadLicFile, which refreshes LicenseControl and fills both lower
 * panels again. Generating a key writes a license request file plus a timestamped backup copy.
 */
package nc.lic.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import nc.lic.LicenseControl;
import nc.lic.keygen.LicKeyGenerator;
import nc.lic.model.LicData;
import nc.lic.model.LicKey;
import nc.lic.model.License;
import nc.lic.model.LicenseContainer;
import nc.lic.model.LicenseRequest;
import nc.lic.model.NetworkItfInfo;
import nc.lic.toolkit.LicToolKit;
import nc.lic.ui.comp.LicDatasTablePanel;
import nc.lic.ui.comp.LicKeyParamDlg;
import nc.lic.ui.comp.LicenseRequestContentPanel;
import nc.lic.ui.comp.MultiLicensePanel;

public class LicenseManagePanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = -7788523862320863759L;

    private JButton genLicKeyBtn = null; // 生成硬件锁

	private JButton readLicFileBtn = null; // 读取License
	
	private JButton importLicenseBtn = null; // 导入授权
	
	private JButton delLicenseBtn = null; //删除授权
	
	private JButton showLicKeyBtn = null; //查看硬件锁信息
	
	private JPanel btnsPanel = null;
	
	private LicDatasTablePanel licDatasTablePanel = null;
	
	private MultiLicensePanel licensesPanel = null;

	/**
	 * This is the default constructor
	 */
	public LicenseManagePanel() {
		super();
		initialize();
	}

	/**
	 * The delete button is not placed in this row; initialize puts it in the license list panel
	 * instead. The order of the adds sets the left-to-right order: read, generate, import, show.
	 */
	private JPanel getBtnsPanel(){
		if(btnsPanel == null){
			btnsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
			btnsPanel.add(getReadLicFileBtn());
			btnsPanel.add(getGenLicKeyBtn());
			btnsPanel.add(getImportLicenseBtn());
			
			btnsPanel.add(getShowLicKeyBtn());
		}
		return btnsPanel;
	}
	
	private JButton getGenLicKeyBtn() {
		if (genLicKeyBtn == null) {
			genLicKeyBtn = new JButton(MLTool.getStrByID("License-0000","生成硬件锁"));
			genLicKeyBtn.addActionListener(this);
		}
		return genLicKeyBtn;
	}
	
	private JButton getShowLicKeyBtn() {
		if (showLicKeyBtn == null) {
			showLicKeyBtn = new JButton(MLTool.getStrByID("License-0020",
					"查看硬件锁信息"));
			showLicKeyBtn.addActionListener(this);
		}
		return showLicKeyBtn;
	}

	private JButton getReadLicFileBtn() {
		if (readLicFileBtn == null) {
			readLicFileBtn = new JButton(MLTool.getStrByID("License-0001","读取授权"));
			readLicFileBtn.addActionListener(this);
		}
		return readLicFileBtn;
	}
	
	private JButton getImportLicenseBtn(){
		if(importLicenseBtn == null){
			importLicenseBtn = new JButton(MLTool.getStrByID("License-0002","导入授权"));
			importLicenseBtn.addActionListener(this);
		}
		return importLicenseBtn;
	}
	
	private JButton getDelLicenseBtn(){
		if(delLicenseBtn == null){
			String btnText = MLTool.getStrByID("License-0019","删除");
			delLicenseBtn = new JButton(btnText);
			delLicenseBtn.addActionListener(this);
		}
		return delLicenseBtn;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Nothing is loaded here, so both lower panels stay empty until a button leads to
		// doReadLicFile. Both panel fields must be set before any action runs, because
		// doReadLicFile writes into them.
		this.setLayout(new BorderLayout());
		add(getBtnsPanel(),BorderLayout.NORTH);
		licDatasTablePanel = new LicDatasTablePanel();
		licensesPanel = new MultiLicensePanel();
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT,licDatasTablePanel,licensesPanel);
		// Gives the data table the top 200 pixels and the license list the rest.
		sp.setDividerLocation(200);
		add(sp, BorderLayout.CENTER);
		licensesPanel.addBtnToBtnPanel(getDelLicenseBtn());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// After initialize every button already exists, so each getter just returns its field, and
		// JButton equality is identity.
		if (getGenLicKeyBtn().equals(source)) {
			doGenLicKey();
		}else if(getReadLicFileBtn().equals(source)){
			doReadLicFile();
		}else if(getImportLicenseBtn().equals(source)){
			importLicense();
		} else if (getDelLicenseBtn().equals(source)) {
			deleteSelLicense();
		} else if(getShowLicKeyBtn().equals(source)){
			showLicKeyInfo();
		}
	}

	/**
	 * The chooser starts in the bin folder under the NC home, else in the NC home itself, else in
	 * the working directory. Only .req files and folders are listed. If the chosen file does not
	 * load as a LicenseRequest, the method returns without any message.
	 */
	private void showLicKeyInfo() {
		JFileChooser chooser = new JFileChooser();
		String ncHome = LicToolKit.getNcHome();
		File ncHomeFile = new File(ncHome);
		File binDir = new File(ncHome, "bin");
		if (binDir.exists()) {
			chooser.setCurrentDirectory(binDir);
		} else if (ncHomeFile.exists()) {
			chooser.setCurrentDirectory(ncHomeFile);
		} else {
			chooser.setCurrentDirectory(new File("."));
		}
		chooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return (f.isDirectory() || f.getName().toLowerCase().endsWith(
						".req"));
			}

			@Override
			public String getDescription() {
				return "*.req";
			}
		});
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			LicenseRequest licReq = LicenseRequest.loadLicenseRequestFromFile(file);
			if (licReq == null) {
				return;
			}
			LicenseRequestContentPanel panel = new LicenseRequestContentPanel();
			panel.setLicenseRequest(licReq);

			JDialog dlg = new JDialog(JOptionPane.getFrameForComponent(this));
			dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE); 
			dlg.getContentPane().setLayout(new BorderLayout());
			dlg.getContentPane().add(panel, BorderLayout.CENTER);
			dlg.setSize(500, 300);
			// Being modal, setVisible blocks until the dialog closes, and DISPOSE_ON_CLOSE
			// releases it then.
			dlg.setModal(true);
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
		}
	}
	
	
	/**
	 * One .resp file may hold several licenses; each is imported into the container read fresh
	 * from the license file, and the container is then written back.
	 */
	private void importLicense(){
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(LicToolKit.getNcHome()));
		fileChooser.setFileFilter(new FileFilter(){

			@Override
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().toLowerCase().endsWith(".resp");
			}

			@Override
			public String getDescription() {
				return MLTool.getStrByID("License-0003","NC授权文件(*.resp)");
			}
			
		});
		if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
			File file = fileChooser.getSelectedFile();
			License [] licenses = LicToolKit.loadLicensefromFile(file);
			// A null array counts as zero licenses, so the container is still stored and the view
			// refreshed.
			int count = licenses == null ? 0 : licenses.length;
			File licenseFile = LicToolKit.getLicenseFile();
			LicenseContainer lc = LicToolKit.loadLicenseContainerFromFile(licenseFile);
			for(int i = 0; i < count; i++){
				License license = licenses[i];
				// A failing license shows its own message and the loop goes on. For example, with
				// three licenses where the second throws, one message appears and the first and
				// third are imported and saved.
				try {
					lc.importLicense(license);
				} catch(Exception e){
					JOptionPane.showMessageDialog(this, "import license error:"+e.getMessage());
				}
			}
			LicToolKit.storeLicenseContainerToFile(lc,licenseFile);
			doReadLicFile();
		}
	}
	
	/**
	 * With no selection nothing happens. After OK, all selected licenses are removed in one call
	 * from the container read from the file, which is then stored and shown again.
	 */
	private void deleteSelLicense(){
		License [] lics = licensesPanel.getSelectedLicense();
		int count = lics == null ? 0 : lics.length;
		if(count > 0){
			if(JOptionPane.showConfirmDialog(this, "confirm delete?","hint",JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION){
				File licenseFile = LicToolKit.getLicenseFile();
				LicenseContainer lc = LicToolKit.loadLicenseContainerFromFile(licenseFile);
				lc.removeLicense(lics);
				LicToolKit.storeLicenseContainerToFile(lc,licenseFile);
				doReadLicFile();
			}
		}
	}

	private void doReadLicFile() {
		try {
			// refresh must run before the getters so they return what the license file holds now.
			LicenseControl.getInstance().refresh();
			LicData[] data = LicenseControl.getInstance().getAllLicData();
			licDatasTablePanel.setLicDatas(data);

			License[] lics = LicenseControl.getInstance().getAllLicenses();
			licensesPanel.setLicenses(lics);
		} catch (Throwable th) {
			th.printStackTrace();
			JOptionPane.showMessageDialog(this, th.getClass().getName() + ":"
					+ th.getMessage());
		}
	}

	/**
	 * Work starts only when the dialog returns true, meaning OK was pressed with valid input. The
	 * key is built from the chosen network interfaces and written, with the product number, into
	 * the standard request file.
	 */
	private void doGenLicKey() {
		LicKeyParamDlg dlg = new LicKeyParamDlg(
				JOptionPane.getFrameForComponent(this));
		if (dlg.openDialog()) {
			String productSN = dlg.getProductSN();
			List<NetworkItfInfo> netWorkItfInfos = dlg
					.getSelectedNetworkInfos();
			File file = LicToolKit.getLicRequestFile();
			LicKey licKey = LicKeyGenerator.getInstance()
					.generateLicKeyByNetworkInfos(netWorkItfInfos);
			LicToolKit.generatorLicenseRequestFile(productSN, licKey, file);
			
			// keep a timestamped backup copy of the request file
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String date = sdf.format(new Date());
			// The backup name has the form licRequst-<yyyy-MM-dd-HH-mm-ss>[<productSN>].req. The
			// product number contains only letters and digits, as LicKeyParamsPanel requires. Two
			// runs within the same second give the same name.
			File bakFile = new File(LicToolKit.getLicRequestBAKDir(),"licRequst-"+date+"["+productSN+"].req");
			// Creates the backup folder on first use.
			if(!bakFile.getParentFile().exists()){
				bakFile.getParentFile().mkdirs();
			}
			LicToolKit.generatorLicenseRequestFile(productSN, licKey, bakFile);
			
			// The message lists the request file's absolute path, then the key text, each on its
			// own line using the platform line separator.
			String lineSep = System.getProperty("line.separator");
			StringBuilder sb = new StringBuilder(MLTool.getStrByID("License-0005","License请求文件生成完毕，文件位于")).append(file.getAbsolutePath())
					.append(lineSep);
			sb.append(MLTool.getStrByID("License-0006","硬件锁信息")).append(lineSep).append(licKey.toString());
			JOptionPane.showMessageDialog(this, sb.toString());
		}
	}

	/**
	 * Shows the panel alone in an 800x600 frame.
	 */
	public static void main(String... args) {
		JFrame frame = new JFrame("LicenseManageFrame");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new LicenseManagePanel(), BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
