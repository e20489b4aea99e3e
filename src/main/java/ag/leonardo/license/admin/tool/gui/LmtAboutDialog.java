/*
 * Modal "about" dialog that shows the version and build panel above a right-aligned close button.
 * initialize lays out the content and packs it, and only then is the dialog centered on its
 * parent, so centering uses the packed size. Closing it disposes only this dialog, not the owning
 * frame.
 */
package ag.leonardo.license.admin.tool.gui;

import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.licensefacade.api.ui.util.FrameUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class LmtAboutDialog extends JDialog {

	private LmtAboutPanel lmtAboutPanel;

	public LmtAboutDialog(JFrame rootFrame) {
		super(rootFrame);

		// Being modal, setVisible(true) blocks the caller until the dialog is closed.
		setModal(true);

		initialize();

		FrameUtils.center(getParent(), this);
	}

	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		setTitle(LicenseAdminToolMessages.getString("help.info.title"));

		getContentPane().setLayout(new BorderLayout());

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(getLmtAboutPanel(), BorderLayout.CENTER);

		// An empty titled border gives a framed outline without a caption; the inner 5-pixel empty
		// border keeps the text off that frame.
		northPanel.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		getContentPane().add(northPanel, BorderLayout.NORTH);

		getContentPane().add(getButtonsPanel(), BorderLayout.SOUTH);

		// Sizes the dialog to the preferred size of its content; it has to run before the dialog
		// is centered.
		pack();
	}

	private LmtAboutPanel getLmtAboutPanel() {
		if (lmtAboutPanel == null) {
			lmtAboutPanel = new LmtAboutPanel();
		}
		return lmtAboutPanel;
	}

	private JPanel getButtonsPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton closeButton = new JButton(LicenseAdminToolMessages.getString("closeButton"));
		closeButton.addActionListener(ae -> dispose());

		panel.add(closeButton);

		return panel;
	}
}
