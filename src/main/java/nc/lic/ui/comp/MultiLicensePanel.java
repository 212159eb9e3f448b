/*
 * Lists several License objects on the left of a split pane and shows the selected one in a
 * LicenseContentPanel on the right. setLicenses refills the list model and selects the first
 * entry. The selection listener then pushes each selection change into the detail panel, and an
 * empty list clears that panel instead. Callers fill the button strip above the list through
 * addBtnToBtnPanel, and getSelectedLicense returns every selected entry.
 */
package nc.lic.ui.comp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.lic.model.License;
import nc.lic.toolkit.LicToolKit;

//多license展示界面：左边是license列表，右边是当前选中license的详细信息
public class MultiLicensePanel extends JPanel {


	private static final long serialVersionUID = -3602323842087367321L;

	//license列表的JList对象
	private JList licenseList = null;
	
	private DefaultListModel listModel = null;
	
	private LicenseContentPanel licensePanel = null;
	
	private JPanel btnPanel = null;
	
	public MultiLicensePanel(){
		super();
		initialized();
	}
	
	private void initialized(){
		
		setLayout(new BorderLayout());
		
		JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		
		listModel = new DefaultListModel();
		licenseList = new JList(listModel);
		// The renderer casts every value to License, so the model must hold only License objects.
		licenseList.setCellRenderer(new DefaultListCellRenderer(){
			
			private static final long serialVersionUID = 304006447901068045L;
			//设置显示格式：license[时间]
			@Override
			public Component getListCellRendererComponent(JList list, Object value,  int index,  boolean isSelected,  boolean cellHasFocus){
				
				Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if(comp instanceof JLabel){
					JLabel lbl = (JLabel)comp;
					License lic = (License)value;
					// Labels each entry by its creation time in the form license[formatted time]
					// instead of using the object's toString.
					lbl.setText("license["+ LicToolKit.formatTime(lic.getCreateTime()) + "]");
				}
				return comp;
			}
		});
		

		
		//list选中一个License，则在右边详细展示界面中显示相关信息
		licenseList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

			public void valueChanged(ListSelectionEvent e) {
				Object lic = licenseList.getSelectedValue();
				// getSelectedValue gives the selected item with the lowest index, or null once the
				// selection is empty, which clears the detail panel.
				licensePanel.setLicense((License)lic);
			}});
		
		//btnPanel添加一些功能操作按钮
		btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		//左边容器里面是多license list列表
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.add(new JScrollPane(licenseList), BorderLayout.CENTER);
		leftPanel.add(btnPanel, BorderLayout.NORTH);
		sp.setLeftComponent(leftPanel);
		
		// The listener above refers to licensePanel before it is created here; this works because
		// no selection can happen before the constructor finishes.
		licensePanel = new LicenseContentPanel();
		sp.setRightComponent(licensePanel);
		
		sp.setDividerLocation(200);
		add(sp, BorderLayout.CENTER);
		
		
	}

	//获取选择的license
	public License[] getSelectedLicense(){
		// Selected values come back in index order and are copied into a typed array, which is
		// empty when nothing is selected.
		Object[] objs = licenseList.getSelectedValues();
		int count = objs == null ? 0 : objs.length;
		List<License> list = new ArrayList<License>();
		for(int i=0; i<count; i++){
			list.add((License)objs[i]);
		}
		return list.toArray(new License[0]);
	}


	//设置多个license：在界面上显示
	public void setLicenses(License[] lices){
		// If an entry was selected, removing all entries empties the selection, and the listener
		// passes null to the detail panel before the new entries arrive.
		listModel.removeAllElements();
		if(lices != null){
			for(int i=0; i<lices.length; i++){
				listModel.addElement(lices[i]);
			}
		}
		
		if(listModel.getSize() > 0){
			// Selecting the first entry fires the listener, which shows that license on the right.
			licenseList.setSelectedIndex(0);
		}else {
			//清空页面
			licensePanel.setLicense(null);
		}
		
	}
	
	
	public void addBtnToBtnPanel(JButton btn){
		btnPanel.add(btn);
	}
}
