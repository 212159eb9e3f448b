/*
 * Displays the fields of a LicenseRequest and its LicKey read-only: product number, NC home, OS
 * name, hardware info and the multi-line original hardware info. doLayout is overridden, so the
 * panel's layout manager is bypassed. Instead, the five captions go in a left column and the five
 * value fields in a right column stretched to the panel's width. getPreferredSize computes a
 * matching size from the same two columns. setLicenseRequest replaces the shown request, and null
 * blanks every field.
 */
package nc.lic.ui.comp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import nc.lic.model.LicKey;
import nc.lic.model.LicenseRequest;
import nc.lic.ui.MLTool;

public class LicenseRequestContentPanel extends JPanel {

	private static final long serialVersionUID = 7964399504446273459L;

	
	private LicenseRequest lr = null;
	
	//大标签：[产品号]、[NCHome]、[操作系统]、[硬件信息]、[原始硬件信息]
	private JLabel lblProductSN = null;
	private JLabel lblNCHome = null;
	private JLabel lblOSName = null;
	private JLabel lblHardInfo = null;
	private JLabel lblOriginHardInfo = null;
	
	private JTextField tfProductSN = null;
	private JTextField tfNCHome = null;
	private JTextField tfOSName = null;
	private JTextField tfHardInfo = null;
	private JTextArea taOriginHardInfo = null;
	private JScrollPane spOriginHardInfo = null;
	
	
	public LicenseRequestContentPanel(){
		super();
		initialized();
	}
	
	private void initialized(){
		//设置5个标签
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		lblProductSN = new JLabel(MLTool.getStrByID("License-0015", "产品号："));
		lblNCHome = new JLabel(MLTool.getStrByID("License-0016", "NCHome："));
		lblOSName = new JLabel(MLTool.getStrByID("License-0017", "操作系统："));
		lblHardInfo = new JLabel(MLTool.getStrByID("License-0018", "硬件信息："));
		lblOriginHardInfo = new JLabel(MLTool.getStrByID("License-0032", "原始硬件信息："));
		
		
		tfProductSN = new ReadOnlyTextField();
		tfNCHome = new ReadOnlyTextField();
		tfOSName = new ReadOnlyTextField();
		tfHardInfo = new ReadOnlyTextField();
		
		taOriginHardInfo = new JTextArea();
		taOriginHardInfo.setEditable(false);
		spOriginHardInfo = new JScrollPane(taOriginHardInfo);
		// Fixes the scroll pane's preferred height at 90 so the last row has room for several
		// lines, unlike the one-line fields. Both doLayout and getPreferredSize read this height.
		spOriginHardInfo.setPreferredSize(new Dimension(200, 90));
		
		// Captions are added first and values second, but on-screen position comes from the arrays
		// in doLayout, not from this order.
		add(lblProductSN);
		add(lblNCHome);
		add(lblOSName);
		add(lblHardInfo);
		add(lblOriginHardInfo);
		
		add(tfProductSN);
		add(tfNCHome);
		add(tfOSName);
		add(tfHardInfo);
		add(spOriginHardInfo);

	}
	
	@Override
	public void doLayout(){

		//设置布局
		Dimension size = getSize();
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		
		
		int hgap = 10;
		int vgap = 10;
		
		int maxWidth = 0;
		//各个Compoment的高度，都用文本框的高度
		int lblHeight = tfProductSN.getPreferredSize().height;
		Component[] lblComps = new Component[]{lblProductSN, lblNCHome, lblOSName, lblHardInfo, lblOriginHardInfo};
		for(int i=0; i<lblComps.length; i++){
			Component comp = lblComps[i];
			Dimension preSize = comp.getPreferredSize();
			comp.setBounds(x, y, preSize.width, lblHeight);
			
			y += lblHeight;
			y += vgap;
			
			if(maxWidth < preSize.width){
				maxWidth = preSize.width;
			}
		}
		
		//换列
		y = insets.top;
		// The value column starts after the widest caption plus the gap. For example, a left inset
		// of 10 and captions 60 and 84 wide put it at x = 10 + 84 + 10 = 104.
		x += maxWidth;
		x += hgap;
		
		Component[] tfComps = new Component[]{tfProductSN, tfNCHome, tfOSName, tfHardInfo,spOriginHardInfo};
		for(int i=0; i<tfComps.length; i++){
			Component comp = tfComps[i];
			Dimension preSize = comp.getPreferredSize();
			
			// Each value takes the remaining width up to the right inset, so values grow and
			// shrink with the panel while captions keep their preferred width.
			int width = size.width - insets.right - x;
			comp.setBounds(x, y, width, preSize.height);
			
			y += preSize.height;
			y += vgap;
		}
		
	}
	
	@Override
	public Dimension getPreferredSize(){

		//计算总的宽度及总的高度
		int w = 0, h1 = 0, h2 = 0;
		
		//总的宽度
		Insets insets = getInsets();
		// Width and both column heights start from the insets; h1 then sums the caption column and
		// h2 the value column.
		w = insets.left + insets.right;
		h1 = insets.top + insets.bottom;
		h2 = insets.top + insets.bottom;
		
		int hgap = 10;
		int vgap = 10;
		
		int maxtfWidth = 0;
		int maxlblWidth = 0;
		
		Component[] lblComps = new Component[]{lblProductSN, lblNCHome, lblOSName, lblHardInfo, lblOriginHardInfo};
		for(int i=0; i<lblComps.length; i++){
			Component comp = lblComps[i];
			Dimension preSize = comp.getPreferredSize();
			
			// Here each caption's own preferred height is summed, whereas doLayout gives captions
			// the text field height.
			h1 += preSize.height;
			h1 += vgap;
			
			if(maxlblWidth < preSize.width){
				maxlblWidth = preSize.width;
			}
		}
		// Removes the gap added after the last row, so five rows count only four gaps.
		h1 -= vgap;
		
		Component[] tfComps = new Component[]{tfProductSN, tfNCHome, tfOSName, tfHardInfo,spOriginHardInfo};
		for(int i=0; i<tfComps.length; i++){
			Component comp = tfComps[i];
			Dimension preSize = comp.getPreferredSize();
			
			h2 += preSize.height;
			h2 += vgap;
			
			if(maxtfWidth < preSize.width){
				maxtfWidth = preSize.width;
			}
		}
		h2 -= vgap;
		
		//总的宽度计算
		w += maxlblWidth;
		w += hgap;
		// Uses the widest value's preferred width, while doLayout stretches values to whatever
		// width is left.
		w += maxtfWidth;
		
		//总的高度
		return new Dimension(w, h1 > h2 ? h1 : h2);
		
	}
	

	//设置显示的LicenseRequest
	public void setLicenseRequest(LicenseRequest lr){
		this.lr = lr;
		updateUIContent();
	}


	//update each text field content
	private void updateUIContent(){
		if(lr != null){
			tfProductSN.setText(lr.getProductSN());
			LicKey key = lr.getLicKey();
			// A non-null request is expected to carry a non-null LicKey, since its getters are
			// called without a check.
			tfNCHome.setText(key.getNcHome());
			tfOSName.setText(key.getOsName());
			tfHardInfo.setText(key.getHardInfo());
			taOriginHardInfo.setText(key.getOriginHardInfo());

		}else{

			tfProductSN.setText("");
			tfNCHome.setText("");
			tfOSName.setText("");
			tfHardInfo.setText("");
			taOriginHardInfo.setText("");
		}
		
		
	}
	
}
