/*
 * Shows an array of NetworkItfInfo in a read-only four-column table (name, IP, MAC, display name)
 * and returns the rows the user picked. The inner table model stores no rows of its own but reads
 * the panel's networkInfos array directly. So setNetworkItfInfos swaps the array and then fires a
 * data-changed event to make the table read it again.
 */
package nc.lic.ui.comp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import nc.lic.model.NetworkItfInfo;
import nc.lic.ui.MLTool;

//用于显示网卡信息内容的panel
public class NetworkInterfaceInfoTablePanel extends JPanel {

	
	private static final long serialVersionUID = -975622636682085409L;

	private String[] colNames = new String[]{ 
			MLTool.getStrByID("License-0021", "名称"), 
			MLTool.getStrByID("License-0022", "IP地址"),  
			MLTool.getStrByID("License-0023", "MAC地址"),
			MLTool.getStrByID("License-0024", "显示名称")};


	private JTable networkInfoTable = null;
	private NetworkInfosTableModel networkInfoTableModel = null;

	
	//子类：网络信息table的model对象
	private class NetworkInfosTableModel extends DefaultTableModel{
		
		private static final long serialVersionUID = 6309535477225167791L;

		public int getColumnCount(){
			return colNames.length;
		}
		
		public String getColumnName(int column){
			return colNames[column];
		}
		
		public int getRowCount(){
			return  networkInfos == null ? 0 : networkInfos.length;
		}
		
		//编辑属性
		public boolean isCellEditable(int row, int column){
			return false;
		}
		
		public Object getValueAt(int row, int column){
			
			// Rows beyond the current array length yield an empty string instead of an index
			// error.
			if(row < getRowCount()){

				NetworkItfInfo info = networkInfos[row];
				switch (column) {
				//名称
				case 0:
					return info.getName();
				case 1://ip地址
					return info.getIpAddr();
				case 2://Mac地址
					return info.getMacAddr();
				case 3://显示名称
					return info.getDisplayName();
				default:
					return "";
				}
			}
			return "";
		}
		
	}
	

	/**
	 * Declared after the inner class but shared with it; null means the table has no rows.
	 */
	private NetworkItfInfo[] networkInfos = null;
	
	public NetworkInterfaceInfoTablePanel(){
		initialized();
	}

	
	private void initialized(){
		setLayout(new BorderLayout());
		networkInfoTableModel = new NetworkInfosTableModel();
		networkInfoTable = new JTable(networkInfoTableModel);
		// Several rows may be selected, including separate ranges.
		networkInfoTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		add(new JScrollPane(networkInfoTable));
		
	}
	
	
	
	//设置网卡信息
	public void setNetworkItfInfos(NetworkItfInfo[] newInfos){
		this.networkInfos = newInfos;
		// Without this event the table would keep its old row count and painted values.
		this.networkInfoTableModel.fireTableDataChanged();
	}
	
	
	//获取选中的网卡信息列表
	public List<NetworkItfInfo> getSelectedNetworkInfos(){
		List<NetworkItfInfo> selList = new ArrayList<NetworkItfInfo>();
		
		int[] rows = networkInfoTable.getSelectedRows();
		int count = rows == null ? 0 : rows.length;
		
		for(int i=0; i<count; i++){
			// Selected row indices map straight to array positions because no sorter or filter is
			// set on the table here. The result keeps table order.
			selList.add(this.networkInfos[rows[i]]);
			
		}
		return selList;
		
	}


}
