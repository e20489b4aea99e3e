/*
 * Panel that shows the application version and the build information from the "build" resource
 * bundle. Both labels are created lazily, once, and use a 14-point plain sans-serif font. They are
 * stacked in a single left-aligned grid column with a small fixed gap between them.
 */
package ag.leonardo.license.admin.tool.gui;

import ag.leonardo.commons.build.ApplicationInfoService;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LmtAboutPanel extends JPanel {

	public static final String BUILD_BUNDLE = "build";

	public static final Font BIG_PLAIN_FONT = new Font("sansserif", Font.PLAIN, 14);

	private JLabel versionLabel;
	private JLabel buildInfoLabel;

	public LmtAboutPanel() {
		initialize();
	}

	private void initialize() {

		setOpaque(false);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		setLayout(new GridBagLayout());
		// One constraints object is reused: each add copies its current values, so gridy is raised
		// between adds to move down a row.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(getVersionLabel(), gridBagConstraints);
		gridBagConstraints.gridy++;
		// A 10 by 3 rigid area in row 1 gives the 3-pixel vertical gap below the version text.
		add(Box.createRigidArea(new Dimension(10, 3)), gridBagConstraints);
		gridBagConstraints.gridy++;
		// Row 2 is left empty; GridBagLayout gives an empty row no height, so the build info in
		// row 3 sits right after the gap.
		gridBagConstraints.gridy++;
		add(getBuildInfoLabel(), gridBagConstraints);
	}

	private JLabel getVersionLabel() {
		if (versionLabel == null) {
			// A missing bundle or "version" key throws MissingResourceException here while the
			// panel is being built.
			String versionText = "Version: " + ResourceBundle.getBundle(BUILD_BUNDLE).getString("version");
			versionLabel = new JLabel(versionText);
			versionLabel.setFont(BIG_PLAIN_FONT);
		}
		return versionLabel;
	}

	private JLabel getBuildInfoLabel() {
		if (buildInfoLabel == null) {
			buildInfoLabel = new JLabel();
			buildInfoLabel.setOpaque(false);
			buildInfoLabel.setFont(BIG_PLAIN_FONT);
			buildInfoLabel.setText(getBuildInfoText());
		}
		return buildInfoLabel;
	}

	private String getBuildInfoText() {
		ResourceBundle buildInfoBundle = ResourceBundle.getBundle(BUILD_BUNDLE);
		// The whole bundle is passed on, so the build text is made from whatever keys
		// ApplicationInfoService reads from it.
		return ApplicationInfoService.buildApplicationInfo(buildInfoBundle);
	}
}
