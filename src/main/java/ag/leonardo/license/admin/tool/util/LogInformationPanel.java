package ag.leonardo.license.admin.tool.util;

import ag.leonardo.licensefacade.api.ui.LicenseUIConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;

/**
 * A panel that displays log information in a text area with line numbers.
 * This panel includes a text area to show log information and a line number area for better readability.
 * It features an orange title header for the log information section.
 */
public class LogInformationPanel extends JPanel {

	/** Text area where log information is displayed. */
	private JTextArea logInfoTextArea;
	
	/** Line numbering area for displaying line numbers alongside the log information */
	private TextLineNumber lineNumber;

	/**
	 * Constructor to initialize the panel with layout and components.
	 */
	public LogInformationPanel() {
		setLayout(new GridBagLayout());
		
		JLabel titleLabel = new JLabel("Log Information");
		titleLabel.setBackground(Color.GRAY);
		titleLabel.setForeground(Color.ORANGE);
		titleLabel.setFont(LicenseUIConfiguration.BOLD_FONT);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// Without opacity the gray background set above would not be painted.
		titleLabel.setOpaque(true);
		GridBagConstraints gbc_titleLabel = new GridBagConstraints();
		gbc_titleLabel.insets = new Insets(0,0,5,0);
		gbc_titleLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_titleLabel.gridx = 0;
		gbc_titleLabel.gridy = 0;
		gbc_titleLabel.gridheight = 1;
		// Spans two columns, while the log area below occupies only column 0.
		gbc_titleLabel.gridwidth = 2;
		gbc_titleLabel.weightx = 1;
		add(titleLabel, gbc_titleLabel);
		
		logInfoTextArea = new JTextArea();
		logInfoTextArea.setEditable(false);
		// Sets only the preferred height of three lines. The scroll pane lets the content grow
		// beyond it.
		logInfoTextArea.setRows(3);
		logInfoTextArea.setLineWrap( true );
		logInfoTextArea.setWrapStyleWord( true );
		DefaultCaret caret = (DefaultCaret)logInfoTextArea.getCaret();
		// ALWAYS_UPDATE moves the caret on every document change, including changes made off the
		// event thread, so the view follows newly appended text.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		
		JScrollPane logInfoScroll = new JScrollPane(logInfoTextArea);
		logInfoScroll.setBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.gray));
		// Must be created before setLogAreaOpaque runs, since that method dereferences lineNumber.
		lineNumber = new TextLineNumber(logInfoTextArea);
		lineNumber.setCurrentLineForeground(Color.BLACK);
		lineNumber.setDigitAlignment(Component.CENTER_ALIGNMENT);
		lineNumber.setBorderGap(2);
		logInfoScroll.setRowHeaderView(lineNumber);
		lineNumber.setBackground(Color.GRAY);
		logInfoScroll.setBackground(Color.GRAY);
		setLogAreaOpaque(logInfoScroll, false);
		logInfoScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		logInfoScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		GridBagConstraints gbc_LoggingArea = new GridBagConstraints();
		gbc_LoggingArea.insets = new Insets(10,15,0,0);
		gbc_LoggingArea.fill = GridBagConstraints.BOTH;
		gbc_LoggingArea.gridx = 0;
		gbc_LoggingArea.gridy = 1;
		gbc_LoggingArea.gridheight = 1;
		gbc_LoggingArea.weightx = 1;
		// The only non-zero weighty, so the log area takes all extra vertical space while the
		// title keeps its preferred height.
		gbc_LoggingArea.weighty = 1;
		add(logInfoScroll, gbc_LoggingArea);
	}
	
	/**
     * Retrieves the document associated with the log text area.
     * This document can be used to modify the content of the log text area.
     *
     * @return The Document object associated with the log text area.
     */
	protected Document getLogTextAreaDocument() {
		return logInfoTextArea.getDocument();
	}
	
	/**
     * Sets the opacity of the log information scroll pane and its line numbers.
     * The viewport is always made transparent.
     *
     * @param logInfoScroll The JScrollPane associated with the log text area.
     * @param opaque Whether the scroll pane and line numbers are opaque (true) or transparent (false).
     */
	private void setLogAreaOpaque(JScrollPane logInfoScroll, boolean opaque) {
		// The viewport is made transparent regardless of the opaque argument.
		logInfoScroll.getViewport().setOpaque(false);
		logInfoScroll.setOpaque(opaque);
		lineNumber.setOpaque(opaque);
	}

	/**
     * Passes the log area background color on to the line number component.
     * 
     * @param c The Color of the log area background.
     */
	public void setLogAreaBackground(Color c) {
		lineNumber.setLogAreaBackground(c);
	}
	
	/**
     * Appends text to the log text area on a new line, prefixed with a space,
     * and moves the caret to the end of the text.
     * 
     * @param txt The text to be added to the log text area.
     */
	public void setLogInfoText(String txt) {
		// setText replaces the whole document, so each append copies all existing text and costs
		// time proportional to the log size.
		StringBuffer newText = new StringBuffer(logInfoTextArea.getText());
		// The newline goes only between entries, so the first entry has no leading blank line. For
		// example, appending "a" then "b" gives " a\n b".
		if (newText.length() > 0) {
			newText.append("\n");
		}
		newText.append(" "+ txt);
		logInfoTextArea.setText(newText.toString());
		// Moving the caret to the end scrolls the view to the newest entry.
		logInfoTextArea.setCaretPosition(logInfoTextArea.getDocument().getLength());
		this.repaint();
	}
	
	/**
     * Retrieves the current text content of the log text area.
     * 
     * @return The current text content of the log text area.
     */
	public String getLogInfoText() {
		return logInfoTextArea.getText();
	}
}
