/*
 * Builds a non-opaque support page with two stacked sections in a GridBagLayout: a hotline block
 * with a mail link, and a license-information block with a product chooser and two action buttons.
 * Both buttons assemble the same text: the upgrade information for the selected product's
 * protection key (when a product is selected), two newlines, then the general support information.
 * The "show" button displays that text in a ShowTextDialog, the email button passes it to
 * MailUtil.mailString, and a LicenseServiceException in either case is reported through
 * LicenseServiceExceptionUtil. A weighted filler row beneath the sections takes up the remaining
 * space.
 */
package ag.leonardo.license.admin.tool.gui.support;

import ag.leonardo.license.admin.tool.LicenseAdminToolLicenseServiceConfiguration;
import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.license.admin.tool.util.LicenseManagerToolUIConfiguration;
import ag.leonardo.license.admin.tool.util.LicenseServiceExceptionUtil;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.Product;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;
import ag.leonardo.licensefacade.api.ui.dialogs.ShowTextDialog;
import ag.leonardo.licensefacade.api.ui.dialogs.components.JLinkLabel;
import ag.leonardo.licensefacade.api.ui.util.FrameUtils;
import ag.leonardo.licensefacade.api.ui.util.MailUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SupportInfoPanel extends JPanel {

	/**
	 * Created lazily by getShowLicenseInfoInDialogButton; after initialisation
	 * showLicenseInfoInDialogButton refers to the same button.
	 */
	private JButton showLicenseInfoButton;
	private JButton supportInformationEmailButton;
	private JPanel lizenzInformationPanel;
	private JPanel hotlinePanel;
	private JPanel mainPanel;
	/**
	 * Holds the button that getShowLicenseInfoInDialogButton returned, so it and
	 * showLicenseInfoButton are one object.
	 */
	private AbstractButton showLicenseInfoInDialogButton;

	/**
	 * Lists the products returned by getUpdatableProducts when the panel is built; both button
	 * actions read its current selection.
	 */
	private JComboBox<Product> productCombo;

	public SupportInfoPanel() {
		logger.info("Initialize SupportInfoPanel....");

		// Must run first because it creates mainPanel, which the following three calls receive and
		// add into; calling them earlier would pass null.
		configureSupportInfoPanel();
		configureHotlinePanel(mainPanel);
		configureLicenseInformationPanel(mainPanel);
		configurePlaceholder(mainPanel);
	}

	private void configureSupportInfoPanel() {
		mainPanel = new JPanel();
		mainPanel.setOpaque(false);
		mainPanel.setLayout(new GridBagLayout());
		// Both the outer panel and mainPanel are non-opaque, so the container's background is
		// painted behind the page.
		setOpaque(false);
		this.setLayout(new BorderLayout());
		this.add(mainPanel, BorderLayout.CENTER);
	}

	private JPanel initHotlinePanel() {
		hotlinePanel = new JPanel(new GridBagLayout());
		hotlinePanel.setOpaque(false);

		JLabel titleLabel = new JLabel(LicenseAdminToolMessages.getString("hotline.title"));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT);
		// A JLabel paints its background only when opaque, so this is needed for the gray title
		// bar to show.
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_titleLabel.insets = new Insets(0, 0, 5, 0);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.weightx = 1;
		// Spans three grid columns so the title bar runs across the full width of the hotline
		// block.
		gbc_titleLabel.gridwidth = 3;
		hotlinePanel.add(titleLabel, gbc_titleLabel);

		JLabel support = new JLabel(LicenseAdminToolMessages.getString("hotline.support"));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(10, 15, 5, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 3;
		hotlinePanel.add(support, gbc);

		JLinkLabel linkLabel = new JLinkLabel(LicenseManagerToolUIConfiguration.getMailLinkColor(),
				LicenseManagerToolUIConfiguration.getMailHoverColor(), LicenseManagerToolUIConfiguration.getMailPressColor());
		linkLabel.setText(LicenseAdminToolMessages.getString("hotlineLabelEmail"));
		linkLabel.setFont(LicenseUIConfiguration.NORMAL_FONT);
		// The link's action passes the localized hotline email text and the literal "problem" to
		// MailUtil.mailProblem each time it is clicked.
		linkLabel.addActionListener(e -> MailUtil.mailProblem(LicenseAdminToolMessages.getString("hotlineLabelEmail"), "problem"));
		GridBagConstraints gbc_linkLabelLabel = new GridBagConstraints();
		gbc_linkLabelLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_linkLabelLabel.insets = new Insets(0, 15, 0, 0);
		// Sits in column 1 of row 2, indented by a 15-pixel left inset, below the support line
		// that spans columns 0 to 2.
		gbc_linkLabelLabel.gridx = 1;
		gbc_linkLabelLabel.gridy = 2;
		gbc_linkLabelLabel.gridwidth = 1;
		hotlinePanel.add(linkLabel, gbc_linkLabelLabel);

		return hotlinePanel;
	}

	private void configureHotlinePanel(JPanel mainPanel) {
		hotlinePanel = initHotlinePanel();
		GridBagConstraints gbc_hotlinePanel = new GridBagConstraints();
		gbc_hotlinePanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_hotlinePanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_hotlinePanel.insets = new Insets(5, 25, 5, 5);
		gbc_hotlinePanel.gridx = 0;
		gbc_hotlinePanel.gridy = 0;
		mainPanel.add(hotlinePanel, gbc_hotlinePanel);
	}

	private JPanel initLicenseInformationPanel() {
		lizenzInformationPanel = new JPanel(new GridBagLayout());
		lizenzInformationPanel.setOpaque(false);

		JLabel titleLabel = new JLabel(LicenseAdminToolMessages.getString("SupportInfoPanel.LizenzInformationTitle"));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT);
		titleLabel.setOpaque(true);
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_titleLabel.insets = new Insets(10, 0, 0, 0);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.weightx = 1;
		// Spans four columns, matching the widest row below, where the combo covers columns 0 to 1
		// and the two buttons take columns 2 and 3.
		gbc_titleLabel.gridwidth = 4;
		lizenzInformationPanel.add(titleLabel, gbc_titleLabel);

		JLabel line1 = new JLabel();
		line1.setFont(LicenseUIConfiguration.NORMAL_FONT);
		line1.setText(LicenseAdminToolMessages.getString("SupportInfoPanel.lizenzInformationTextLine1"));
		GridBagConstraints gbc_line1 = new GridBagConstraints();
		gbc_line1.anchor = GridBagConstraints.NORTHWEST;
		gbc_line1.insets = new Insets(10, 15, 5, 0);
		gbc_line1.gridx = 0;
		gbc_line1.gridwidth = 4;
		gbc_line1.gridy = 1;
		gbc_line1.fill = GridBagConstraints.HORIZONTAL;
		lizenzInformationPanel.add(line1, gbc_line1);

		JLinkLabel linkLabel = new JLinkLabel(LicenseManagerToolUIConfiguration.getMailLinkColor(),
				LicenseManagerToolUIConfiguration.getMailHoverColor(), LicenseManagerToolUIConfiguration.getMailPressColor());
		linkLabel.setText(LicenseAdminToolMessages.getString("hotlineLabelEmail"));
		linkLabel.setFont(LicenseUIConfiguration.NORMAL_FONT);
		linkLabel.addActionListener(e -> MailUtil.mailProblem(LicenseAdminToolMessages.getString("hotlineLabelEmail"), "problem"));
		GridBagConstraints gbc_linkLabel = new GridBagConstraints();
		gbc_linkLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_linkLabel.insets = new Insets(0, 15, 0, 0);
		gbc_linkLabel.gridx = 0;
		gbc_linkLabel.gridy = 2;
		gbc_linkLabel.fill = GridBagConstraints.HORIZONTAL;
		lizenzInformationPanel.add(linkLabel, gbc_linkLabel);

		// Row 2 combines three cells: the mail link in column 0, this text in column 1 and a
		// spacer in column 2.
		JLabel line2 = new JLabel();
		line2.setFont(LicenseUIConfiguration.NORMAL_FONT);
		line2.setText(LicenseAdminToolMessages.getString("SupportInfoPanel.lizenzInformationTextLine2"));
		GridBagConstraints gbc_line2 = new GridBagConstraints();
		gbc_line2.anchor = GridBagConstraints.NORTHWEST;
		gbc_line2.insets = new Insets(0, 5, 5, 0);
		gbc_line2.gridx = 1;
		gbc_line2.gridy = 2;
		lizenzInformationPanel.add(line2, gbc_line2);

		JLabel placeHolder = new JLabel("  ");
		GridBagConstraints gbc_placeHolder = new GridBagConstraints();
		gbc_placeHolder.anchor = GridBagConstraints.NORTHWEST;
		gbc_placeHolder.insets = new Insets(0, 5, 0, 0);
		gbc_placeHolder.gridx = 2;
		gbc_placeHolder.gridy = 2;
		// Takes spare horizontal width in row 2 so the link and line2 stay packed to the left.
		gbc_placeHolder.weightx = 0.8;
		gbc_placeHolder.fill = GridBagConstraints.HORIZONTAL;
		lizenzInformationPanel.add(placeHolder, gbc_placeHolder);

		JLabel line3 = new JLabel();
		line3.setFont(LicenseUIConfiguration.NORMAL_FONT);
		line3.setText(LicenseAdminToolMessages.getString("SupportInfoPanel.lizenzInformationTextLine3"));
		GridBagConstraints gbc_line3 = new GridBagConstraints();
		gbc_line3.anchor = GridBagConstraints.NORTHWEST;
		gbc_line3.insets = new Insets(0, 15, 0, 0);
		gbc_line3.gridx = 0;
		gbc_line3.gridy = 3;
		gbc_line3.gridwidth = 4;
		lizenzInformationPanel.add(line3, gbc_line3);

		// The product list is read once here, so later changes to the updatable products are not
		// reflected until the panel is rebuilt.
		productCombo = new JComboBox<>(LicenseManagerToolLicenseFacade.getUpdatableProducts());
		productCombo.setRenderer(new BasicComboBoxRenderer() {

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// The superclass call sets colours and a default text taken from the value; for
				// Product values that text is then replaced with the product name. Any other
				// value, including null when nothing is selected, keeps the default. Returning
				// this works because BasicComboBoxRenderer is itself the label being drawn.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof Product product) {
					this.setText(product.getName());
				}
				return this;
			}
		});
		GridBagConstraints gbc_combo = new GridBagConstraints();
		gbc_combo.weightx = 0.8;
		gbc_combo.anchor = GridBagConstraints.NORTHWEST;
		gbc_combo.fill = GridBagConstraints.HORIZONTAL;
		gbc_combo.insets = new Insets(10, 15, 0, 0);
		// weightx 0.8 over columns 0 to 1 lets the combo grow while the two buttons to its right
		// keep their preferred size.
		gbc_combo.gridwidth = 2;
		gbc_combo.gridx = 0;
		gbc_combo.gridy = 4;
		lizenzInformationPanel.add(productCombo, gbc_combo);

		// Both getters create their button on the first call and return the same instance after
		// that, so each button gets exactly one listener.
		showLicenseInfoInDialogButton = getShowLicenseInfoInDialogButton();
		GridBagConstraints gbc_showLicenseInfoInDialogButton = new GridBagConstraints();
		gbc_showLicenseInfoInDialogButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_showLicenseInfoInDialogButton.insets = new Insets(15, 0, 0, 0);
		gbc_showLicenseInfoInDialogButton.gridx = 2;
		gbc_showLicenseInfoInDialogButton.gridy = 4;
		lizenzInformationPanel.add(showLicenseInfoInDialogButton, gbc_showLicenseInfoInDialogButton);

		supportInformationEmailButton = getSupportInformationEmailButton();
		GridBagConstraints gbc_supportInformationEmailButton = new GridBagConstraints();
		gbc_supportInformationEmailButton.anchor = GridBagConstraints.NORTHEAST;
		gbc_supportInformationEmailButton.insets = new Insets(15, 5, 0, 0);
		gbc_supportInformationEmailButton.gridx = 3;
		gbc_supportInformationEmailButton.gridy = 4;
		lizenzInformationPanel.add(supportInformationEmailButton, gbc_supportInformationEmailButton);

		return lizenzInformationPanel;
	}

	private void configureLicenseInformationPanel(JPanel mainPanel) {
		lizenzInformationPanel = initLicenseInformationPanel();
		GridBagConstraints gbc_licenseInfoPanel = new GridBagConstraints();
		gbc_licenseInfoPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_licenseInfoPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_licenseInfoPanel.insets = new Insets(5, 25, 5, 5);
		gbc_licenseInfoPanel.gridx = 0;
		gbc_licenseInfoPanel.gridy = 1;
		mainPanel.add(lizenzInformationPanel, gbc_licenseInfoPanel);
	}

	private void configurePlaceholder(JPanel mainPanel) {
		JPanel placeholder = new JPanel();
		placeholder.setOpaque(false);
		GridBagConstraints gbc_placeholder = new GridBagConstraints();
		gbc_placeholder.fill = GridBagConstraints.BOTH;
		gbc_placeholder.insets = new Insets(5, 25, 5, 5);
		gbc_placeholder.gridx = 0;
		// Rows 2 to 5 of mainPanel are empty and so take no height, which places this filler
		// directly under the license block. Because it is the only child of mainPanel with
		// weighty, it absorbs all extra height and keeps both sections at the top.
		gbc_placeholder.gridy = 6;
		gbc_placeholder.weightx = 1;
		gbc_placeholder.weighty = 1;
		mainPanel.add(placeholder, gbc_placeholder);
	}

	private JButton getShowLicenseInfoInDialogButton() {
		// The button is built and wired only while the field is still null; later calls return the
		// existing button.
		if (showLicenseInfoButton == null) {
			showLicenseInfoButton = new JButton(LicenseAdminToolMessages.getString("show"));
			showLicenseInfoButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					StringBuffer supportInfo;
					try {
						supportInfo = new StringBuffer();
						// With no selection, for example when the product list is empty, the
						// upgrade part is skipped. Otherwise the text becomes upgradeInfo + "\n\n"
						// + supportInfo.
						Object selectedItem = productCombo.getSelectedItem();
						if (selectedItem != null) {
							String protectionKeyId = ((Product) selectedItem).getProtectionKey();
							supportInfo.append(LicenseManagerToolLicenseFacade.getLicenseServiceStandard()
									.readLicenseUpgradeInformation(protectionKeyId) + "\n\n");
						}
						// If either read throws, control jumps to the catch block before any
						// dialog is built, so partial text is never shown.
						supportInfo.append(LicenseManagerToolLicenseFacade.getLicenseServiceStandard().readSupportInformation());
						// No file name is suggested; the remaining arguments pass "txt" as the
						// extension and ".txt" as the description key to ShowTextDialog.
						String suggestedFileName = null;
						String extension = "txt";
						String descriptionKey = ".txt";
						String title = LicenseAdminToolMessages.getString("SupportInfoPanel.SupportInformationTitledBorder");
						ShowTextDialog showTextDialog = new ShowTextDialog(title, supportInfo.toString(), suggestedFileName,
								extension, descriptionKey, new LicenseAdminToolLicenseServiceConfiguration());
						showTextDialog.setIconImage(
								Toolkit.getDefaultToolkit().getImage(getClass().getResource("/key.png")));
						FrameUtils.center(null, showTextDialog);
						showTextDialog.setVisible(true);

					} catch (LicenseServiceException e1) {
						// Reports the failure with localized message and title texts instead of
						// opening the dialog.
						LicenseServiceExceptionUtil.showLicenseServiceException(e1,
								LicenseAdminToolMessages.getString("SupportInfoPanel.failedToCreateSupportInformation.message"),
								LicenseAdminToolMessages.getString("SupportInfoPanel.failedToCreateSupportInformation.title"));
					}
				}
			});
		}
		return showLicenseInfoButton;
	}

	private JButton getSupportInformationEmailButton() {
		if (supportInformationEmailButton == null) {
			supportInformationEmailButton = new JButton(LicenseAdminToolMessages.getString("SupportInfoPanel.emailButton"));
			// Builds the same text as the show button, but hands it to MailUtil.mailString instead
			// of opening a dialog.
			supportInformationEmailButton.addActionListener(e -> {
				StringBuffer supportInfo;
				try {
					supportInfo = new StringBuffer();
					Object selectedItem = productCombo.getSelectedItem();
					if (selectedItem != null) {
						String protectionKeyId = ((Product) selectedItem).getProtectionKey();
						supportInfo.append(LicenseManagerToolLicenseFacade.getLicenseServiceStandard()
								.readLicenseUpgradeInformation(protectionKeyId) + "\n\n");
					}
					supportInfo.append(LicenseManagerToolLicenseFacade.getLicenseServiceStandard().readSupportInformation());

					// The mail subject reuses the localized title that the show button uses for
					// its dialog.
					String mailSubject = LicenseAdminToolMessages.getString("SupportInfoPanel.SupportInformationTitledBorder");
					MailUtil.mailString(supportInfo.toString(), mailSubject);

				} catch (LicenseServiceException e1) {
					// A failed read means no mail is started; the failure is reported with the
					// same localized texts as the show button.
					LicenseServiceExceptionUtil.showLicenseServiceException(e1,
							LicenseAdminToolMessages.getString("SupportInfoPanel.failedToCreateSupportInformation.message"),
							LicenseAdminToolMessages.getString("SupportInfoPanel.failedToCreateSupportInformation.title"));
				}
			});
		}
		return supportInformationEmailButton;
	}

	/**
	 * Static, so it is initialised when the class loads, before the constructor logs through it,
	 * even though it is declared last.
	 */
	private static final Logger logger = LogManager.getLogger(SupportInfoPanel.class);
}
