/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.ui.dialogs;

import ag.leonardo.licensefacade.api.ServiceConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal dialog that shows a text read-only and saves it to a file with the given extension.
 */
public class ShowTextDialog extends JDialog {

	public ShowTextDialog(String title, String text, String suggestedFileName, String extension,
			String descriptionKey, ServiceConfiguration configuration) {
		setTitle(title);
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JTextArea textArea = new JTextArea(text);
		textArea.setEditable(false);
		textArea.setCaretPosition(0);
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setPreferredSize(new Dimension(700, 450));
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton saveButton = new JButton("Speichern...");
		saveButton.addActionListener(e -> save(text, suggestedFileName, extension, descriptionKey));
		buttons.add(saveButton);
		JButton closeButton = new JButton("Schliessen");
		closeButton.addActionListener(e -> dispose());
		buttons.add(closeButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private void save(String text, String suggestedFileName, String extension, String description) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(description, extension));
		if (suggestedFileName != null) {
			chooser.setSelectedFile(new File(suggestedFileName));
		}
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		if (!file.getName().endsWith("." + extension)) {
			file = new File(file.getPath() + "." + extension);
		}
		try {
			Files.writeString(file.toPath(), text);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Die Datei konnte nicht gespeichert werden: " + e.getMessage(),
					getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
