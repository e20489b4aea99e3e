/*
 * Builds an options view whose GridBag main panel stacks, in one column, a protection-key removal
 * panel in row 0, an empty spacer label in row 1 and a log panel spanning rows 2 and 3. The
 * constructor creates mainPanel first and the log panel second, because the removal panel is given
 * the log panel when it is built. The log panel sits in a static field, so other code can push
 * text to it through setLogInfo without holding this panel.
 */
package ag.leonardo.license.admin.tool.gui.options;

import ag.leonardo.license.admin.tool.gui.license.server.RemoveLocalProtectionKeyPanel;
import ag.leonardo.license.admin.tool.util.LogInformationPanel;
import ag.leonardo.licensefacade.api.LicenseService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionsPanel extends JPanel {

    private JPanel mainPanel;

    /**
     * Static, so each new OptionsPanel replaces it and setLogInfo writes to the panel built last;
     * it stays null until the first constructor runs.
     */
    private static LogInformationPanel logInfoPanel;
    private RemoveLocalProtectionKeyPanel protectionKeyFeatureTablePanel;
    private LicenseService licenseService = null;


    public OptionsPanel(JFrame owner) {
        setLayout(new BorderLayout());
        configureOptionsPanel();
        // Must run before configureProtectionKeyProductPanel, which reads logInfoPanel; on the
        // first construction that field would otherwise still be null.
        configureLogInfoPanel(owner, mainPanel);
        configureProtectionKeyProductPanel(mainPanel);
        configurePlaceholder(mainPanel);

        // Makes this panel, mainPanel and the log panel transparent so the parent's background
        // shows through; the removal panel is not included here.
        setOpaqueness(false);
    }

    private void configureOptionsPanel() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());

        add(mainPanel, BorderLayout.CENTER);
    }

    private void configureProtectionKeyProductPanel(final JPanel mainPanel) {

        protectionKeyFeatureTablePanel  = new RemoveLocalProtectionKeyPanel(licenseService, logInfoPanel);


        final GridBagConstraints gbc_protectionKeyFeatureTablePanel = new GridBagConstraints();
        gbc_protectionKeyFeatureTablePanel.fill = GridBagConstraints.BOTH;
        gbc_protectionKeyFeatureTablePanel.insets = new Insets(5, 25, 5, 5);
        gbc_protectionKeyFeatureTablePanel.anchor = GridBagConstraints.NORTHEAST;
        gbc_protectionKeyFeatureTablePanel.gridx = 0;
        gbc_protectionKeyFeatureTablePanel.gridy = 0;
        mainPanel.add(protectionKeyFeatureTablePanel, gbc_protectionKeyFeatureTablePanel);
    }

    private void setOpaqueness(boolean opaque) {
        setOpaque(opaque);
        mainPanel.setOpaque(opaque);
        logInfoPanel.setOpaque(opaque);
    }

    private void configureLogInfoPanel(final JFrame owner, final JPanel mainPanel) {

        logInfoPanel = new LogInformationPanel();
        logInfoPanel.setLogAreaBackground(Color.LIGHT_GRAY.brighter());
        final GridBagConstraints gbc_logInfoPanel = new GridBagConstraints();
        gbc_logInfoPanel.fill = GridBagConstraints.BOTH;
        gbc_logInfoPanel.insets = new Insets(5, 25, 5, 5);
        gbc_logInfoPanel.anchor = GridBagConstraints.SOUTHWEST;
        gbc_logInfoPanel.gridx = 0;
        gbc_logInfoPanel.gridy = 2;
        gbc_logInfoPanel.gridheight = 2;
        // weighty 1 gives this cell all spare vertical space; the other cells keep weighty 0, so
        // rows 0 and 1 stay at their preferred heights.
        gbc_logInfoPanel.weighty = 1;
        mainPanel.add(logInfoPanel, gbc_logInfoPanel);
    }

    private void configurePlaceholder(final JPanel mainPanel) {
        JLabel placeholder = new JLabel("   ");

        final GridBagConstraints gbc_placeholder = new GridBagConstraints();
        gbc_placeholder.fill = GridBagConstraints.BOTH;
        gbc_placeholder.gridx = 0;
        gbc_placeholder.gridy = 1;
        // This is the only horizontal weight in the grid, so column 0 takes all extra width and,
        // since every cell fills BOTH, the removal and log panels stretch across it.
        gbc_placeholder.weightx = 1;
        mainPanel.add(placeholder, gbc_placeholder);
    }


    /**
     * Precondition: an OptionsPanel must already exist, otherwise logInfoPanel is null and this
     * throws NullPointerException.
     */
    public static void setLogInfo(String txt){
        logInfoPanel.setLogInfoText(txt);
    }
}
