/*
 * Builds a fixed, single-column test workflow form: four step panels, a shared output text area
 * and a detach panel stacked top to bottom in rows 0 to 5 of a GridBagLayout. The one JTextArea is
 * created first and handed to each of the four step panels' constructors, so all four hold the
 * same output component, which is placed below them in row 4. After everything is added, the
 * constructor switches the panel and the four step panels to non-opaque through setOpaqueness.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import ag.leonardo.license.admin.tool.gui.upgrade.DetachPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SoftwareTestWorkflowPanel extends JPanel {
	/**
	 * A single instance is passed to all four step panels and is also laid out in this panel, so
	 * it must be created before any of them.
	 */
	private JTextArea textArea;
	private HasFeaturePanel hasFeaturePanel;
	private LoginPanel loginPanel;
	private CheckFeaturePanel checkFeaturePanel;
	private LogoutPanel logoutPanel;
	private DetachPanel detachPanel;

	public SoftwareTestWorkflowPanel() {
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Software Test Workflow", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		
		this.setLayout(new GridBagLayout());

		textArea = new JTextArea();
		textArea.setRows(5);
		textArea.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Hasp Service Output", TitledBorder.LEADING, TitledBorder.TOP, null, null));

		hasFeaturePanel = new HasFeaturePanel(textArea);
		// One constraints object is reused for every child, which works because GridBagLayout
		// stores a copy of the constraints on add; of the fields set, only gridy changes between
		// children.
		GridBagConstraints gbc_SoftwareTestWorkflowPanel = new GridBagConstraints();
		gbc_SoftwareTestWorkflowPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_SoftwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
		gbc_SoftwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_SoftwareTestWorkflowPanel.gridx = 0;
		gbc_SoftwareTestWorkflowPanel.gridy = 0;
		add(hasFeaturePanel, gbc_SoftwareTestWorkflowPanel);

		loginPanel = new LoginPanel(textArea);
		gbc_SoftwareTestWorkflowPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_SoftwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
		gbc_SoftwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_SoftwareTestWorkflowPanel.gridx = 0;
		gbc_SoftwareTestWorkflowPanel.gridy = 1;
		add(loginPanel, gbc_SoftwareTestWorkflowPanel);

		checkFeaturePanel = new CheckFeaturePanel(textArea);
		gbc_SoftwareTestWorkflowPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_SoftwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
		gbc_SoftwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_SoftwareTestWorkflowPanel.gridx = 0;
		gbc_SoftwareTestWorkflowPanel.gridy = 2;
		add(checkFeaturePanel, gbc_SoftwareTestWorkflowPanel);

		logoutPanel = new LogoutPanel(textArea);
		gbc_SoftwareTestWorkflowPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_SoftwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
		gbc_SoftwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_SoftwareTestWorkflowPanel.gridx = 0;
		gbc_SoftwareTestWorkflowPanel.gridy = 3;
		add(logoutPanel, gbc_SoftwareTestWorkflowPanel);
		
		gbc_SoftwareTestWorkflowPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_SoftwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
		gbc_SoftwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_SoftwareTestWorkflowPanel.gridx = 0;
		gbc_SoftwareTestWorkflowPanel.gridy = 4;
		// The text area itself gets row 4, between the logout step and the detach panel, stretched
		// horizontally like the panels above it.
		add(textArea, gbc_SoftwareTestWorkflowPanel);

		// Unlike the step panels, DetachPanel is built without the shared text area.
		detachPanel = new DetachPanel();
		gbc_SoftwareTestWorkflowPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_SoftwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
		gbc_SoftwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_SoftwareTestWorkflowPanel.gridx = 0;
		gbc_SoftwareTestWorkflowPanel.gridy = 5;
		add(detachPanel, gbc_SoftwareTestWorkflowPanel);

		
		// Has to stay after all step panels are constructed, because setOpaqueness dereferences
		// each of their fields.
		setOpaqueness(false);
	}

	/**
	 * Applies the flag to this panel and the four step panels only; the text area and the detach
	 * panel keep their own opacity.
	 */
	public void setOpaqueness(boolean opaque) {
		super.setOpaque(opaque);
		logoutPanel.setOpaque(opaque);
		loginPanel.setOpaque(opaque);
		hasFeaturePanel.setOpaque(opaque);
		checkFeaturePanel.setOpaque(opaque);
	}

}
