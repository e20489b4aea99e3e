/*
 * Lists the updatable products inside a scroll pane, each as a gray title bar with update and
 * remove buttons above a grid of its features. configureLizenzInfoMainPanel rebuilds the whole
 * list from the license facade on every call; refresh calls it after a key is removed and before a
 * feature dialog opens. Updating a key runs in a SwingWorker off the event thread and reports the
 * outcome in a message box. Removal asks for confirmation and then runs directly on the event
 * thread.
 */
package ag.leonardo.license.admin.tool.gui.feature;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;
import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.Feature;
import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;
import ag.leonardo.licensefacade.api.model.Product;
import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LizenzInfoPanel extends JPanel {

	private final JFrame parentFrame;
	private final JPanel mainPanel;
	private static final Logger LOGGER = LogManager.getLogger(LizenzInfoPanel.class);

	/**
	 * The single scroll pane takes all extra width and height through weights of 1 and BOTH fill;
	 * the content is built here, so the panel is filled as soon as it is created.
	 */
	public LizenzInfoPanel(JFrame parentFrame) {
		this.parentFrame = parentFrame;
		setLayout(new GridBagLayout());
		mainPanel = new JPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;  // Expand to fill the space
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;  // Column 0
		gbc.gridy = 0;  // Row 0
		gbc.weightx = 1.0;  // Occupy horizontal space
		gbc.weighty = 1.0;  // Occupy vertical space

		add(new JScrollPane(mainPanel), gbc);
		configureLizenzInfoMainPanel();
    }

	private void configureLizenzInfoMainPanel() {
		LOGGER.debug("Configuring LizenzInfoPanel");
		// Clearing first lets this method serve as the refresh: every call replaces the previous
		// product panels instead of appending to them.
		mainPanel.removeAll();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
		List<Product> products = null;
		try {
			// List.of throws NullPointerException if the array or any element is null. On
			// LicenseServiceException the error is only logged and products stays null, which
			// shows the no-product label just like an empty list.
			products = List.of(LicenseManagerToolLicenseFacade.getUpdatableProducts());
	    } catch (LicenseServiceException e) {
			LOGGER.error(e.getLicenseServiceInfo());
	    }
		if(products != null && !products.isEmpty()) {
			int y = 0;
			for (Product p : products) {
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.insets = new Insets(5, 15, 5, 15);
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.gridx = 0;
				// Each product takes the next row, so y ends one past the last product and the
				// placeholder lands below all of them.
				gbc.gridy = y++;
				gbc.gridwidth = 4;
				gbc.weightx = 1.0;
				mainPanel.add(buildProductPanel(p), gbc);
			}
			// The placeholder has weighty 1 while the product rows have none, so it absorbs all
			// spare height and keeps the products at the top instead of centered.
			JLabel placeHolder = new JLabel("                  ");
			GridBagConstraints gbcPlaceholderLabel = new GridBagConstraints();
			gbcPlaceholderLabel.fill = GridBagConstraints.BOTH;
			gbcPlaceholderLabel.gridy = y;
			gbcPlaceholderLabel.weighty = 1;
			mainPanel.add(placeHolder, gbcPlaceholderLabel);
	    } else {
			JLabel label = new JLabel(LicenseAdminToolMessages.getString("LizenzInfoPanel.NoProduct.title"));
			label.setBorder(BorderFactory.createEmptyBorder(5, 5,5,5));
			label.setFont(LicenseUIConfiguration.BOLD_FONT);
			label.setOpaque(true);
			label.setBackground(Color.GRAY);
			label.setForeground(Color.ORANGE);
			GridBagConstraints gbcLabel = new GridBagConstraints();
			gbcLabel.anchor = GridBagConstraints.NORTHWEST;
			gbcLabel.insets = new Insets(5, 15, 5, 15);
			gbcLabel.fill = GridBagConstraints.HORIZONTAL;
			gbcLabel.gridx = 0;
			gbcLabel.gridy = 0;
			gbcLabel.weightx = 1.0;
			mainPanel.add(label, gbcLabel);
		}
		// Lays out and paints the rebuilt list at once, also behind a dialog that opens next.
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	/**
	 * Stacks the title bar in row 0 and the feature grid in row 1, indented 15 pixels; the grid is
	 * non-opaque so the product panel's background shows through.
	 */
	private Component buildProductPanel(Product p) {
		JPanel productInfoPanel = new JPanel(new GridBagLayout());
		JComponent label = createTitelPanel(p);
		GridBagConstraints gbcLabel = new GridBagConstraints();
		gbcLabel.anchor = GridBagConstraints.NORTHWEST;
		gbcLabel.fill = GridBagConstraints.HORIZONTAL;
		gbcLabel.gridx = 0;
		gbcLabel.gridy = 0;
		gbcLabel.gridwidth = 4;
		gbcLabel.weightx = 1.0;
		productInfoPanel.add(label, gbcLabel);

		JPanel licenseInfoGridPanel = buildFeaturesGridPanel(p);
		licenseInfoGridPanel.setOpaque(false);

		GridBagConstraints gbcLicenseInfoGridPanel = new GridBagConstraints();
		gbcLicenseInfoGridPanel.anchor = GridBagConstraints.NORTHWEST;
		gbcLicenseInfoGridPanel.insets = new Insets(0, 15,0,0);
		gbcLicenseInfoGridPanel.fill = GridBagConstraints.HORIZONTAL;
		gbcLicenseInfoGridPanel.weightx = 1.0;
		gbcLicenseInfoGridPanel.gridx = 0;
		gbcLicenseInfoGridPanel.gridy = 1;
		gbcLicenseInfoGridPanel.gridwidth = 4;

		productInfoPanel.add(licenseInfoGridPanel, gbcLicenseInfoGridPanel);

		return productInfoPanel;
	}

	private JPanel createTitelPanel(Product product) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(Color.GRAY);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10,5 , 10));
		JLabel label = new JLabel(product.getName() + " (" + product.getProtectionKey() + ")");
		label.setFont(LicenseUIConfiguration.BOLD_FONT);
		label.setForeground(Color.ORANGE);
		panel.add(label);
		panel.add(Box.createHorizontalGlue());
		JButton buttonUpdate = new JButton(LicenseAdminToolMessages.getString("LizenzInfoPanel.updateProtectionKey"));
		// Both listeners capture the product of this title bar; the update needs only its key,
		// while removal is passed the whole product.
		buttonUpdate.addActionListener(e -> updateProtectionKey(product.getProtectionKey()));
		panel.add(buttonUpdate);
		JButton buttonRemove = new JButton(LicenseAdminToolMessages.getString("RemoveLocalProtectionKeyPanel.removeProtectionKey"));
		buttonRemove.addActionListener(e -> removeProtectionKey(product));
		panel.add(buttonRemove);
		return panel;
	}

	/**
	 * doInBackground calls the facade off the event thread. done runs on the event thread, where
	 * get rethrows any background failure as ExecutionException, so the success message appears
	 * only when the update completed. The list is not rebuilt afterwards.
	 */
	private void updateProtectionKey(String protectionKey) {
		SwingWorker<Void, Void> swingWorker = new SwingWorker<>() {
			@Override
			protected Void doInBackground() {
				LicenseManagerToolLicenseFacade
                        .getLicenseServiceStandard()
                        .triggerV2CUpdate(protectionKey);
				return null;
			}

			@Override
			protected void done() {
				try {
					get(); // triggers any ExecutionExceptions if occurred
					JOptionPane.showMessageDialog(
						LizenzInfoPanel.this,
						LicenseAdminToolMessages.getString("LizenzInfoPanel.updateProtectionKeyDone")
					);
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt(); // properly handle interrupt
					LOGGER.error(() -> "Update interrupted for key: " + protectionKey, ex);
				} catch (ExecutionException ee) {
					LOGGER.error(() -> "Update failed for key: " + protectionKey, ee.getCause());
					JOptionPane.showMessageDialog(
						LizenzInfoPanel.this,
						LicenseAdminToolMessages.getString("LizenzInfoPanel.updateProtectionKeyFailed")
					);
				}
			}
		};
		swingWorker.execute();
	}

	/**
	 * Any answer other than Yes, including closing the confirm dialog, returns without change. On
	 * success the list is rebuilt so the removed product's panel disappears; on failure the status
	 * code and description from the exception are logged and appended to the error message.
	 */
	private void removeProtectionKey(Product product) {
		int result = JOptionPane.showConfirmDialog(
				LizenzInfoPanel.this, LicenseAdminToolMessages.getString("RemoveLocalProtectionKeyPanel.removeProtectionKeyMessage"),
				LicenseAdminToolMessages.getString("RemoveLocalProtectionKeyPanel.removeProtectionKey"),
				JOptionPane.YES_NO_OPTION);
		if(result != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			LicenseManagerToolLicenseFacade
					.getLicenseServiceStandard()
					.remove(product.getProtectionKey());
			refresh();
		} catch (LicenseServiceException e1) {
			LicenseServiceInfo licenseServiceInfo = e1.getLicenseServiceInfo();
			String message = licenseServiceInfo.getStatusCode() + " " + licenseServiceInfo.getStatusDescription();
			LOGGER.error(message);
			JOptionPane.showMessageDialog(
					LizenzInfoPanel.this,
					LicenseAdminToolMessages.getString("RemoveLocalProtectionKeyPanel.failedToRemoveKeyMessage") + "\n" + message
			);
		}
	}

	/**
	 * Create grid panel with the features of the given product.
	 */
	private JPanel buildFeaturesGridPanel(Product product) {
		// Each feature gets its product's protection key written into it, so FeaturesDialog can
		// show it as the protectionKey row; the list index becomes the grid row.
		JPanel panel = new JPanel(new GridBagLayout());

		List<Feature> features = product.getFeatures();
		for(int i = 0; i < features.size(); i++) {
			Feature feature =  features.get(i);
			feature.setProtectionKeyId(product.getProtectionKey());
			addFeatureToGrid(i, feature, panel);
		}
		return panel;
	}

	/**
	 * Lays out one feature per row in three columns: a name fixed at 100 by 21 pixels, a license
	 * type that takes all spare width through weightx 1, and a details button at its natural size.
	 * Reusing c between adds works because GridBagLayout keeps its own copy of the constraints on
	 * each add. Features that are not usable have their name and type drawn in red.
	 */
	private void addFeatureToGrid(int row, Feature feature, JPanel panel) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.insets = new Insets(5, 0, 5, 0);
		JLabel featureNameLabel = new JLabel(feature.getName());
		if(!feature.isUsable()) {
			featureNameLabel.setForeground(Color.RED); // Set text color to red
		}
		Dimension nameSize = new Dimension(100, 21);
		featureNameLabel.setMinimumSize(nameSize);
		featureNameLabel.setPreferredSize(nameSize);
		panel.add(featureNameLabel, c);

		c.gridx = 1;
		c.insets = new Insets(5, 25, 5, 0);
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		JLabel licenseTypeLabel = new JLabel(feature.getLicenseType());
		if(!feature.isUsable()) {
			licenseTypeLabel.setForeground(Color.RED); // Set text color to red
		}
		Dimension licenseTypeSize = new Dimension(180, 21);
		licenseTypeLabel.setMinimumSize(licenseTypeSize);
		licenseTypeLabel.setPreferredSize(licenseTypeSize);
		panel.add(licenseTypeLabel, c);

		c.gridx = 2;
		c.insets = new Insets(5, 5, 5, 0);
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		JButton detailsButton = new JButton(LicenseAdminToolMessages.getString("LizenzInfoPanel.details"));
		detailsButton.setOpaque(true);

		detailsButton.addActionListener(event -> {
			// refresh rebuilds the whole list, including the panel that holds this button, before
			// the modal dialog opens; the dialog still shows the feature captured here from the
			// earlier list.
			refresh();
			FeaturesDialog featuresDialog = new FeaturesDialog(parentFrame, feature);
			featuresDialog.setVisible(true);
		});
		panel.add(detailsButton, c);
	}

	/**
	 * Public entry for rebuilding the list from current facade data; it is also called after a
	 * removal and before feature details open.
	 */
	public void refresh() {
		configureLizenzInfoMainPanel();
	}
}
