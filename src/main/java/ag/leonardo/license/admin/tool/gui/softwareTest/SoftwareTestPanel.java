/*
 * Stacks a license server info panel and a software test workflow panel in one GridBag column
 * inside a BorderLayout centre, with a blank label below them that absorbs leftover space. The
 * rows are: 0 info panel, 1 workflow panel, 2 placeholder. The configure methods must follow
 * configureMainPanel, which creates the shared mainPanel. setOpaqueness must come after all of
 * them because it reaches into both child panels.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import ag.leonardo.license.admin.tool.gui.license.server.LicenseServerInfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SoftwareTestPanel extends JPanel {

    private JPanel mainPanel;


    private LicenseServerInfoPanel licenseManagerInfoPanel;
    private SoftwareTestWorkflowPanel softwareTestWorkflowPanel;

    public SoftwareTestPanel() {
        setLayout(new BorderLayout(0, 0));

        configureMainPanel();
        configureCurrentLicenseManagerPanel(mainPanel);
        configureSoftwareTestWorkflowPanel(mainPanel);

        configurePlaceholder(mainPanel);
        setOpaqueness(false);
    }

    private void setOpaqueness(boolean opaque) {
        setOpaque(opaque);
        mainPanel.setOpaque(opaque);
        licenseManagerInfoPanel.setOpaque(opaque);
        softwareTestWorkflowPanel.setOpaque(opaque);
    }

    private void configureMainPanel() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.setBackground(Color.YELLOW);
        add(mainPanel, BorderLayout.CENTER);
    }

    private void configureCurrentLicenseManagerPanel(final JPanel mainPanel) {

        licenseManagerInfoPanel = new LicenseServerInfoPanel();


        // HORIZONTAL only, so the info panel stretches across the column but keeps its preferred
        // height, while the workflow panel below fills BOTH.
        final GridBagConstraints gbc_currentLicenseManagerPanel = new GridBagConstraints();
        gbc_currentLicenseManagerPanel.fill = GridBagConstraints.HORIZONTAL; // macht die Panel größer
        gbc_currentLicenseManagerPanel.insets = new Insets(5, 5, 5, 0);
        gbc_currentLicenseManagerPanel.anchor = GridBagConstraints.NORTHWEST;
        gbc_currentLicenseManagerPanel.gridx = 0;
        gbc_currentLicenseManagerPanel.gridy = 0;
        mainPanel.add(licenseManagerInfoPanel, gbc_currentLicenseManagerPanel);
    }

    private void configureSoftwareTestWorkflowPanel(final JPanel mainPanel) {
        softwareTestWorkflowPanel = new SoftwareTestWorkflowPanel();
        final GridBagConstraints gbc_softwareTestWorkflowPanel = new GridBagConstraints();
        gbc_softwareTestWorkflowPanel.fill = GridBagConstraints.BOTH;
        gbc_softwareTestWorkflowPanel.insets = new Insets(5, 5, 5, 5);
        gbc_softwareTestWorkflowPanel.anchor = GridBagConstraints.NORTHEAST;
        gbc_softwareTestWorkflowPanel.gridx = 0;
        gbc_softwareTestWorkflowPanel.gridy = 1;
        mainPanel.add(softwareTestWorkflowPanel, gbc_softwareTestWorkflowPanel);
    }

    private void configurePlaceholder(final JPanel mainPanel) {
        // A one-space label gives the placeholder row a non-zero preferred height.
        JLabel placeholder = new JLabel(" ");

        final GridBagConstraints gbc_placeholder = new GridBagConstraints();
        gbc_placeholder.fill = GridBagConstraints.BOTH;
        gbc_placeholder.gridx = 0;
        gbc_placeholder.gridy = 2;
        // These are the only nonzero weights in the grid, so row 2 takes all spare height and
        // column 0 all spare width. Rows 0 and 1 stay at their preferred height at the top, and
        // both panels widen to the column.
        gbc_placeholder.weightx = 1;
        gbc_placeholder.weighty = 1;
        mainPanel.add(placeholder, gbc_placeholder);
    }

}
