/*
 * Shows one License read-only: a north strip holds its UUID, a disabled full-license checkbox and
 * its creation time, the center holds the per-module data table, and the south holds the request
 * details. setLicense stores the object and pushes its fields into these child components, and
 * passing null resets every field to its empty state.
 */
package nc.lic.ui.comp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nc.lic.model.License;
import nc.lic.toolkit.LicToolKit;
import nc.lic.ui.MLTool;

public class LicenseContentPanel  extends JPanel {

	private static final long serialVersionUID = -530575685636734547L;

	private License license = null;
	//申请license请求的参数显示：包括软件信息、授权加密的key等
	private LicenseRequestContentPanel lrPanel = null;
	//给各个模块分配的授权模数信息展示：模块名称+授权模数的table列表
	private LicDatasTablePanel licDatasPanel = null;
	
	//是否完整授权
	private JCheckBox isFullLicenseCB = null;
	//license UUID
	private JLabel uuidLbl = null;
	//创建时间
	private JLabel createTimeLbl = null;
	
	
	public LicenseContentPanel(){
		super();
		initialized();
	}
	
	
	private void initialized(){

		setLayout(new BorderLayout());
		
		lrPanel = new LicenseRequestContentPanel();
		licDatasPanel = new LicDatasTablePanel();
		
		//北部分显示：license UUID、是否完整授权、创建时间
		JPanel northPanel = new JPanel(new FlowLayout());
		uuidLbl = new JLabel();
		isFullLicenseCB = new JCheckBox(MLTool.getStrByID("License-0012", "是否完整授权"));
		// Disabled so the box only mirrors isFullLicense() and the user cannot toggle it.
		isFullLicenseCB.setEnabled(false);
		createTimeLbl = new JLabel();
		northPanel.add(uuidLbl);
		northPanel.add(isFullLicenseCB);
		northPanel.add(createTimeLbl);
		
		lrPanel.setBorder(BorderFactory.createTitledBorder(MLTool.getStrByID("License-0013", "授权请求")));
		
		add(northPanel, BorderLayout.NORTH);
		add(lrPanel, BorderLayout.SOUTH);
		add(licDatasPanel, BorderLayout.CENTER);
	}
	
	
	//设置要显示的license对象显示界面
    public void setLicense(License license){
    	this.license = license;
    	updateUIContent();
    }
	
	private void updateUIContent(){

		if(this.license != null){

			lrPanel.setLicenseRequest(license.getLicRequest());
			licDatasPanel.setLicDatas(license.getAllLicDatas());
			// getUUID() must not return null for a shown license, because toString is called on it
			// directly.
			uuidLbl.setText("UUID:" +  license.getUUID().toString());
			isFullLicenseCB.setSelected(license.isFullLicense());
			createTimeLbl.setText(MLTool.getStrByID("License-0014", "创建时间：") + LicToolKit.formatTime(license.getCreateTime()));

		}else {
			//清空：license对象为空
			lrPanel.setLicenseRequest(null);
			// The child panels receive null rather than empty data, and each treats null as its
			// signal to clear.
			licDatasPanel.setLicDatas(null);
			uuidLbl.setText("UUID:");
			isFullLicenseCB.setSelected(false);
			// Keeps the localized caption but drops the time, so the label stays in place with no
			// value after it.
			createTimeLbl.setText(MLTool.getStrByID("License-0014", "创建时间：") );
		}
		
	}
}
