/*
 * Builds a bordered panel with a LicenseManagerSetzenPanel across the first row and a second row
 * of three label and button pairs for detach, attach and remove. Detach calls detach on the
 * network license service with fixed arguments, and remove calls remove on the standard license
 * service. Failures from those two calls are shown in a modal message dialog with status
 * description and code, whereas ApplyUpdatePanel writes to a log panel. configureFirstRow has to
 * run before setOpaqueness, which uses the panel it creates.
 */
package ag.leonardo.license.admin.tool.gui.upgrade;

import ag.leonardo.license.admin.tool.LicenseManagerToolLicenseFacade;
import ag.leonardo.license.admin.tool.gui.license.server.LicenseManagerSetzenPanel;
import ag.leonardo.licensefacade.api.LicenseServiceException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Diese Klasse stellt Detach, Attach und Remove einer Lizenz bereit.
 */
public class DetachPanel extends JPanel {

	/**
	 * Buttons of row 1, created and wired to their apply methods in configureSecondRow.
	 */
	private JButton detachButton;
	private JButton attachButton;
	private JButton removeButton;
	
	/**
	 * Created in configureFirstRow and null until then; setOpaqueness dereferences it.
	 */
	private LicenseManagerSetzenPanel lmSetzenPanel;
	
	
	private static Logger logger = LogManager.getLogger(DetachPanel.class);
	
	
	
	/**
	 * <div class="static_text_de">
	 * 
	 * Konstruktor für die Klasse {@link DetachPanel}.
	 * 
	 * </div>
	 */
	public DetachPanel() {
	    setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Lizenz Detach / Attach", TitledBorder.LEADING, TitledBorder.TOP, null, null)); //$NON-NLS-1$
		
		setLayout(new GridBagLayout());
		
		
		// The call order only fixes creation order; the grid position of each component comes from
		// its own gridx and gridy.
		configureFirstRow();
		
		configureSecondRow();
		
		
		JLabel placeHolder = new JLabel("  "); //$NON-NLS-1$
		
		// The placeholder in row 2 is the only component with weighty, so it absorbs all extra
		// height and keeps rows 0 and 1 at the top.
		GridBagConstraints gbc_placeHolder = new GridBagConstraints();
		gbc_placeHolder.anchor = GridBagConstraints.NORTHWEST;
		gbc_placeHolder.gridx = 2;
		gbc_placeHolder.gridy = 2;
		gbc_placeHolder.gridwidth=2;
		gbc_placeHolder.weighty = 1.0; 
		gbc_placeHolder.fill = GridBagConstraints.BOTH;
		add(placeHolder, gbc_placeHolder);
		
		// Must stay after configureFirstRow, since setOpaqueness calls lmSetzenPanel.setOpaqueness
		// and would throw NullPointerException on a panel not yet created.
		setOpaqueness(false);
	}

	/**
	 * Row 1 uses six columns, a label in each even column and its button in the next one; the
	 * buttons carry weightx 1.0, so extra width is split evenly among columns 1, 3 and 5.
	 */
	private void configureSecondRow() {


		JLabel lizenzDetachLabel = new JLabel("Detach Lizenz: "); //$NON-NLS-1$
		lizenzDetachLabel.setHorizontalAlignment(JLabel.CENTER);
		
		GridBagConstraints gbc_detachLabel = new GridBagConstraints();
		gbc_detachLabel.anchor = GridBagConstraints.WEST;
		gbc_detachLabel.gridx = 0;
		gbc_detachLabel.gridy = 1;
		gbc_detachLabel.insets = new Insets(5, 5, 5, 5);
		add(lizenzDetachLabel, gbc_detachLabel);
		
		detachButton = new JButton("detach"); //$NON-NLS-1$
		
		GridBagConstraints gbc_detachButton = new GridBagConstraints();
		gbc_detachButton.anchor = GridBagConstraints.NORTHWEST;
		gbc_detachButton.gridx = 1;
		gbc_detachButton.gridy = 1;
		gbc_detachButton.weightx = 1.0;
		gbc_detachButton.insets = new Insets(5, 10, 5, 5);
		add(detachButton, gbc_detachButton);
		detachButton.addActionListener(e -> applyDetach());
		
		
		
		JLabel lizenzattachLabel = new JLabel("Attach Lizenz: "); //$NON-NLS-1$
		lizenzattachLabel.setHorizontalAlignment(JLabel.CENTER);
		
		GridBagConstraints gbc_attachLabel = new GridBagConstraints();
		gbc_attachLabel.anchor = GridBagConstraints.EAST;
		gbc_attachLabel.gridx = 2;
		gbc_attachLabel.gridy = 1;
		gbc_attachLabel.insets = new Insets(5, 5, 5, 5);
		add(lizenzattachLabel, gbc_attachLabel);
	
		attachButton = new JButton("attach"); //$NON-NLS-1$
		
		GridBagConstraints gbc_attachButton = new GridBagConstraints();
		gbc_attachButton.anchor = GridBagConstraints.EAST;
		gbc_attachButton.gridx = 3;
		gbc_attachButton.gridy = 1;
		gbc_attachButton.weightx = 1.0;
		gbc_attachButton.insets = new Insets(5, 10, 5, 5);
		add(attachButton, gbc_attachButton);
		attachButton.addActionListener(e -> applyAttach());
		
		
		JLabel lizenzRemoveLabel = new JLabel("Remove Lizenz: "); //$NON-NLS-1$
		lizenzRemoveLabel.setHorizontalAlignment(JLabel.CENTER);
		
		GridBagConstraints gbc_removeLabel = new GridBagConstraints();
		gbc_removeLabel.anchor = GridBagConstraints.WEST;
		gbc_removeLabel.gridx = 4;
		gbc_removeLabel.gridy = 1;
		gbc_removeLabel.insets = new Insets(5, 5, 5, 5);
		add(lizenzRemoveLabel, gbc_removeLabel);
		
		removeButton = new JButton("remove"); //$NON-NLS-1$
		
		GridBagConstraints gbc_removeButton = new GridBagConstraints();
		gbc_removeButton.anchor = GridBagConstraints.NORTHWEST;
		gbc_removeButton.gridx = 5;
		gbc_removeButton.gridy = 1;
		gbc_removeButton.weightx = 1.0;
		gbc_removeButton.insets = new Insets(5, 10, 5, 5);
		add(removeButton, gbc_removeButton);
		removeButton.addActionListener(e -> applyRemove());
	}

	/**
	 * Row 0 holds the license manager panel across columns 0 to 3, stretched horizontally with a
	 * small margin on top and sides.
	 */
	private void configureFirstRow() {
		// LizenzSetzen Panel erstellen:
		


		lmSetzenPanel = new LicenseManagerSetzenPanel();

		GridBagConstraints gbc_lmSetzenPanel = new GridBagConstraints();
		gbc_lmSetzenPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_lmSetzenPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lmSetzenPanel.gridx = 0;
		gbc_lmSetzenPanel.gridy = 0;
		
		gbc_lmSetzenPanel.gridwidth = 4;

		gbc_lmSetzenPanel.weightx = 1.0;
		
		// Ränder: oben, links, unten, rechts
		gbc_lmSetzenPanel.insets = new Insets(5, 5, 0, 5);

		
		add(lmSetzenPanel, gbc_lmSetzenPanel);
	}
	
	/**
	 * Sets the flag on this panel and forwards it to the embedded panel's own setOpaqueness; the
	 * buttons and labels keep their defaults.
	 */
	private void setOpaqueness(boolean isOpaque) {

		setOpaque(isOpaque);
		lmSetzenPanel.setOpaqueness(isOpaque);
	}
	/**
	 * <div class="static_text_de">
	 * 
	 * Detach Button wurde geklickt.
	 * 
	 * </div>
	 */
	protected void applyDetach() {

		try {
			
			// Both arguments are fixed literals; on success nothing is shown or logged.
			LicenseManagerToolLicenseFacade.getLicenseServiceNetwork().detach(10L, "leonardo-15"); //$NON-NLS-1$
			
		
		} catch (LicenseServiceException  e1) {
			
			// The dialog is parented to this panel and blocks until the user dismisses it.
			JOptionPane.showMessageDialog(this, e1.getLicenseServiceInfo().getStatusDescription()+" "+e1.getLicenseServiceInfo().getStatusCode()); //$NON-NLS-1$
		}
		
	}
	
	


	protected void applyAttach() {

	
		
	}
	
	protected void applyRemove() {
	
		// The info log line is reached only when remove returns without throwing; otherwise the
		// catch shows the status in a dialog.
		try {
				// Remove Funktionsaufruf
		
		LicenseManagerToolLicenseFacade.getLicenseServiceStandard().remove();
		
		logger.info("license remove was successful."); //$NON-NLS-1$
		
		} catch (LicenseServiceException e1) {
			
			JOptionPane.showMessageDialog(this, e1.getLicenseServiceInfo().getStatusDescription()+" "+e1.getLicenseServiceInfo().getStatusCode()); //$NON-NLS-1$
		}
		
	}
	

	
	
}
