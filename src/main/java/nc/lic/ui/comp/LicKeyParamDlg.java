/*
 * Modal dialog around LicKeyParamsPanel with OK and Cancel buttons. openDialog resets isOK, shows
 * the dialog, which blocks until it is hidden, and returns whether OK passed validation. After a
 * true result the caller reads the product number and the chosen network interfaces through
 * getters that pass through to the panel.
 */
package nc.lic.ui.comp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.lic.model.NetworkItfInfo;
import nc.lic.ui.MLTool;

public class LicKeyParamDlg extends JDialog {

    private static final long serialVersionUID = -4273230205277348202L;

    private LicKeyParamsPanel licKeyParamPanel = null;

    private JButton btnOK = null;

    private JButton btnCancel = null;

    /**
     * True only after a successful OK in the current opening.
     */
    private boolean isOK = false;

    public LicKeyParamDlg(Window owner) {
        super(owner);
        initialized();
    }

    private void initialized() {
        setModal(true);
        setTitle(MLTool.getStrByID("License-0031","生成硬件锁对话框"));
        setSize(600, 400);
        this.setLayout(new BorderLayout());
        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 10));
        btnOK = new JButton(MLTool.getStrByID("License-0026","确定"));
        btnOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        btnCancel = new JButton(MLTool.getStrByID("License-0027","取消"));
        btnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        southPanel.add(btnOK);
        southPanel.add(btnCancel);
        licKeyParamPanel = new LicKeyParamsPanel();
        this.add(licKeyParamPanel, BorderLayout.CENTER);
        this.add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * cancel 
     */
    protected void doCancel() {
        isOK = false;
        this.setVisible(false);
    }

    /**
     * ok
     */
    protected void doOK() {
        // Invalid input keeps the dialog open; the reason is shown by checkValidate.
        if (!checkValidate()) {
            return;
        }
        isOK = true;
        this.setVisible(false);
    }

    /**
     * open dialog. return if click on ok button
     * @return
     */
    public boolean openDialog() {
        // Reset so that closing by the window's close box returns false, even after an earlier OK.
        isOK = false;
        setLocationRelativeTo(this.getOwner());
        setVisible(true);
        return isOK;
    }

    /**
     * Turns the panel's exception into a message box and a false result.
     */
    private boolean checkValidate() {
        try {
            licKeyParamPanel.checkValidate();
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return false;
        }
    }
    
    public String getProductSN(){
        return licKeyParamPanel.getProductSN();
    }
    
    public List<NetworkItfInfo> getSelectedNetworkInfos(){
        return licKeyParamPanel.getSelectedNetworkInfos();
    }
    
}
