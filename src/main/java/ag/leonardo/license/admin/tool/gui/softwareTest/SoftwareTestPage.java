/*
 * Wraps a SoftwareTestPanel in a scroll pane that fills the page's single GridBag cell, with the
 * page, the scroll pane and its viewport made non-opaque. Listeners can be registered and removed
 * through a plain list, and actionPerformed only logs the event.
 */
package ag.leonardo.license.admin.tool.gui.softwareTest;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoftwareTestPage extends JPanel implements ActionListener {


  private static final Logger logger = LogManager.getLogger(SoftwareTestPage.class);
  /**
   * Kept in registration order; duplicates are kept, and remove drops only the first matching
   * entry.
   */
  private List<ActionListener> actionListeners = new ArrayList<>();

  public SoftwareTestPage() {
    logger.info("initialize SoftwareTestPage");
    this.setLayout(new GridBagLayout());

    SoftwareTestPanel softwareTestPanel = new SoftwareTestPanel();

    JScrollPane scrollPane = new JScrollPane(softwareTestPanel);
    this.setOpaque(false);
    scrollPane.setOpaque(false);
    scrollPane.getViewport().setOpaque(false);
    scrollPane.getViewport().setBackground(Color.BLUE);

    GridBagConstraints gbc_softwareTestPanel = new GridBagConstraints();
    gbc_softwareTestPanel.anchor = GridBagConstraints.NORTHWEST;
    gbc_softwareTestPanel.fill = GridBagConstraints.BOTH;
    gbc_softwareTestPanel.gridx = 0;
    gbc_softwareTestPanel.gridy = 0;
    // Weights of 1 on both axes let the scroll pane take all of the page's space; with weights of
    // 0 GridBag would centre it at its preferred size.
    gbc_softwareTestPanel.weightx = 1;
    gbc_softwareTestPanel.weighty = 1;

    this.add(scrollPane, gbc_softwareTestPanel);


  }

  public void addActionListener(final ActionListener l) {
    actionListeners.add(l);
  }

  public void removeActionListener(final ActionListener l) {

    actionListeners.remove(l);
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    logger.info("ACTION PERFORMED");


  }

  public void refresh() {
    System.out.println("GUGUS REFRESH!!");
  }
}
