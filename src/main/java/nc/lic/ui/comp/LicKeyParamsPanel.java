/*
 * Input panel for generating a hardware key: a product number field, a table of available network
 * interfaces to choose from, and a button that shows text about all interfaces. checkValidate
 * enforces the input rules, and the getters return the trimmed number and the chosen rows for
 * LicKeyParamDlg.
 */
package nc.lic.ui.comp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import nc.lic.model.NetworkItfInfo;
import nc.lic.toolkit.LicToolKit;
import nc.lic.ui.MLTool;

public class LicKeyParamsPanel extends JPanel {

    private static final long serialVersionUID = 3748930288633319767L;

    private JLabel lblInputProductSN = null;

    private JTextField tfProductSN = null;

    private NetworkInterfaceInfoTablePanel netWorkInfoTablePanel = null;
    
    private JButton btnShowAll = null;

    /**
     * This is the default constructor
     */
    public LicKeyParamsPanel() {
        super();
        initialized();
    }

    private void initialized() {

        this.setLayout(new BorderLayout());
        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 25, 10));
        lblInputProductSN = new JLabel(MLTool.getStrByID("License-0004","请输入产品号"));
        tfProductSN = new JTextField();
        tfProductSN.setPreferredSize(new Dimension(200, 30));
        btnShowAll = new JButton("显示所有网卡信息");
        btnShowAll.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                doShowAllNetworkInterface();
            }
        });
        
        northPanel.add(lblInputProductSN);
        northPanel.add(tfProductSN);
        northPanel.add(btnShowAll);

        netWorkInfoTablePanel = new NetworkInterfaceInfoTablePanel();
        // If listing the interfaces fails, including a null list, the stack trace is printed and
        // the table is not filled, but the panel is still built.
        try {
            List<NetworkItfInfo> networkInfos = LicToolKit.getAvailableNetworkList();
            netWorkInfoTablePanel.setNetworkItfInfos(networkInfos.toArray(new NetworkItfInfo[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String title = MLTool.getStrByID("License-0025","选择绑定硬件信息的网卡");
        netWorkInfoTablePanel.setBorder(BorderFactory.createTitledBorder(title));

        add(northPanel, BorderLayout.NORTH);
        add(netWorkInfoTablePanel, BorderLayout.CENTER);
    }

    /**
     * show all available network interface information
     */
    protected void doShowAllNetworkInterface() {
        try {
            // Shows every interface, not only the available ones, in a read-only scrollable
            // 600x200 area inside a message box; a failure is only printed.
            String allNetworkInfo = LicToolKit.getAllNetworkListTextInfo();
            JTextArea ta = new JTextArea(allNetworkInfo);
            ta.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            ta.setEditable(false);
            JScrollPane sp = new JScrollPane(ta);
            sp.setPreferredSize(new Dimension(600, 200));
            JOptionPane.showMessageDialog(this, sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProductSN() {
        // Trimmed, so " AB1 " becomes "AB1" and blank input becomes "", which checkValidate
        // rejects first.
        return tfProductSN.getText().trim();
    }

    public List<NetworkItfInfo> getSelectedNetworkInfos() {
        return netWorkInfoTablePanel.getSelectedNetworkInfos();
    }

    /**
     * check valide data, if invalide, throw a Exception
     * @throws Exception
     */
    public void checkValidate() throws Exception {
        String sn = this.getProductSN();
        if (sn.equals("")) {
            throw new Exception(MLTool.getStrByID("License-0028","请输入产品号"));
        }
        // only digits and Latin letters are allowed
        if(!sn.matches("[0-9a-zA-Z]+")){
            throw new Exception(MLTool.getStrByID("License-0029","产品号输入不合法，请输入数字或a~zA~Z"));
        }
        List<NetworkItfInfo> list = getSelectedNetworkInfos();
        // At least one interface is required, since the key is generated from the chosen ones.
        if(list.size() == 0){
            throw new Exception(MLTool.getStrByID("License-0030","请至少选择一个网卡"));
        }
    }

}
