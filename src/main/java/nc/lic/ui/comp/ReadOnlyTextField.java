/*
 * Swing text field made non-editable at construction, for showing values only.
 */
package nc.lic.ui.comp;

import javax.swing.JTextField;

/**
 * 只读文本框
 */
public class ReadOnlyTextField extends JTextField {

	private static final long serialVersionUID = -1466310957442738405L;

	public ReadOnlyTextField() {
		super();
		setEditable(false);
	}
}
