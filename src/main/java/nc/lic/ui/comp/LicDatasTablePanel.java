/*
 * Shows an array of LicData in a read-only four-column table: product name with code, value, type
 * and expiry. setLicDatas sorts the given array by key and fires a data change; the inner model
 * reads the shared datas field on every call, so the table shows whichever array was set last.
 */
package nc.lic.ui.comp;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import nc.lic.model.LicData;
import nc.lic.toolkit.LicToolKit;
import nc.lic.toolkit.ProductCodeToName;
import nc.lic.ui.MLTool;

public class LicDatasTablePanel extends JPanel {

    private static final long serialVersionUID = -2130845453639486461L;
    
    /**
     * Names are resolved once per panel, through MLTool; the model takes its column count and
     * headers from this array.
     */
    private String[] colNames = {
            MLTool.getStrByID("License-0007","名称(编码)"),
            MLTool.getStrByID("License-0008","值"),
            MLTool.getStrByID("License-0009","类型"),
            MLTool.getStrByID("License-0010","有效期")
            };

	private JTable datasTable = null;
	
	private LicDatasTableModel datasTableModel = null;
	
	private LicData [] datas = null;

	/**
	 * This is the default constructor
	 */
	public LicDatasTablePanel() {
		super();
		initialized();
	}
	
	private class LicDatasTableModel extends DefaultTableModel {

        private static final long serialVersionUID = 6309535477225167791L;

        @Override
        public int getColumnCount() {
            return colNames.length;
        }
        
        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }
        
        @Override
        public int getRowCount() {
            // A null array gives zero rows.
            return datas == null ? 0 : datas.length;
        }
        
        @Override
        public Object getValueAt(int row, int column) {
        	// Guards against rows that are out of range when the data changes between a repaint
        	// and this call, and against null elements. An empty string is returned for them.
        	if(row < getRowCount() && datas[row] != null){
        		LicData data = datas[row];
        		switch(column){
        		case 0:
        			String code = data.getKey();
        			// For a key such as ABC the cell reads the looked-up product name followed by
        			// (ABC).
        			return ProductCodeToName.getInstance().getProductNameFromCode(code)+"("+code+")";
        		case 1:
        			return data.getValue();
        		case 2:
        			return data.getType();
        		case 3:
        			long time = data.getExpireDate();
        			// Long.MAX_VALUE marks a license that never expires, shown as text instead of
        			// a date.
        			if(time == Long.MAX_VALUE){
        				return MLTool.getStrByID("License-0011","永不过期");
        			}
        			return LicToolKit.formatDate(time);
        		}
        	}
            return ""; //$NON-NLS-1$
        }
        
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

    }
	
	private void initialized(){
		setLayout(new BorderLayout());
		datasTableModel = new LicDatasTableModel();
		datasTable = new JTable(datasTableModel);
		
		add(new JScrollPane(datasTable));
	}
	
	public void setLicDatas(LicData datas[]){
		this.datas = datas;
		if(this.datas != null){
		    // Sorts the caller's own array in place, since this.datas is the same reference. Null
		    // elements come first, then items with a null key, then keys in String order. For
		    // example, [B, null, key null, A] becomes [null, key null, A, B].
		    Arrays.sort(this.datas,new Comparator<LicData>(){
                @Override
                public int compare(LicData o1, LicData o2) {
                    if(o1 == null){
                        return o2 == null ? 0 : -1;
                    }
                    if(o2 == null){
                        return 1;
                    }
                    String code1 = o1.getKey();
                    String code2 = o2.getKey();
                    if(code1 == null){
                        return code2 == null ? 0 : -1;
                    }
                    if(code2 == null){
                        return 1;
                    }
                    return code1.compareTo(code2);
                }
		        
		    });
		}
		// Fired even for null so that the table clears.
		datasTableModel.fireTableDataChanged();
	}
	
	

}
