/*
 * Main window of the tool. It holds a menu bar and three tabs: license management, license
 * information and support. A close button sits at the bottom. Selecting the license information
 * tab refreshes that panel each time. Because dispose is overridden to end the JVM, the close
 * button, the window's close box and every other dispose call shut the whole application down.
 */
package ag.leonardo.license.admin.tool.gui;

import ag.leonardo.license.admin.tool.gui.feature.LizenzInfoPanel;
import ag.leonardo.license.admin.tool.gui.support.SupportInfoPanel;
import ag.leonardo.license.admin.tool.gui.upgrade.LicenseManagementPanel;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.licensefacade.api.ui.util.FrameUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class LMTMainWindow extends JFrame {

	private LmtMenuBar lmtMenuBar;

	/**
	 * Standard constructor for the Tabbed Pane
	 */
	public LMTMainWindow() {
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/key.png")));
		// Builds the content first, so the fixed 850 by 850 size set afterwards applies to a
		// window that already has its children; centering comes last so it uses that final size.
		this.initialize();
		this.setResizable(true);
		this.setSize(new Dimension(850, 850));
		FrameUtils.center(null, this);
	}

	/**
	 * initialize this window
	 */
	private void initialize() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(LicenseAdminToolMessages.getString("LicenseAdminTool.titel"));
		setJMenuBar(getLmtMenuBar());
		Container contentPane = getContentPane();
		contentPane.add(getCenterPane(), BorderLayout.CENTER);
		contentPane.add(getButtonPane(), BorderLayout.PAGE_END);
	}

	/**
	 * creates the container to display the different tabs in.
	 * 
	 * @return component containing the tabbed pane
	 */
	private JPanel getCenterPane() {
		JPanel centerPane = new JPanel();
		centerPane.setLayout(new BoxLayout(centerPane, BoxLayout.PAGE_AXIS));
		JTabbedPane tabbedPane = new JTabbedPane();
		// Registered before the tabs are added. Adding the first tab selects index 0 and fires
		// this listener with the management panel, which is not refreshed.
		tabbedPane.addChangeListener(e -> {
			JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
			int index = sourceTabbedPane.getSelectedIndex();
			// getComponent uses child order, which matches tab order here because the pane holds
			// only the three tab contents.
			Component component = sourceTabbedPane.getComponent(index);
			// Refreshing on every selection shows current data whenever the information tab is
			// opened again, not only the first time.
			if (component instanceof LizenzInfoPanel lizenzInfoPanel) {
				lizenzInfoPanel.refresh();
			}
		});
		tabbedPane.setOpaque(false);
		// Both license panels get this frame as their parent; the support panel takes none.
		tabbedPane.addTab("Lizenzmanagement", new LicenseManagementPanel(this));
		tabbedPane.addTab("Lizenzinformation", new LizenzInfoPanel(this));
		tabbedPane.addTab("Support", new SupportInfoPanel());
		centerPane.add(tabbedPane, BorderLayout.CENTER);
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return centerPane;
	}

	/**
	 * creates the container for the buttons at the bottom
	 * 
	 * @return component containing the buttons (the close button)
	 */
	private Component getButtonPane() {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(Box.createHorizontalGlue());
		JButton closeButton = new JButton("Schliessen");
		closeButton.addActionListener(ae -> dispose());
		buttonPane.add(closeButton);
		buttonPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return buttonPane;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Exits with status 0 right after releasing the frame, so nothing runs after the main
		// window is closed.
		System.exit(0);
	}

	private LmtMenuBar getLmtMenuBar() {
		if (lmtMenuBar == null) {
			lmtMenuBar = new LmtMenuBar(this);
		}
		return lmtMenuBar;
	}
}
