/*
 * Draws one number per line of a text component in a panel as tall as that component, so that a
 * scroll pane's row header scrolls it along with the text. Caret moves only repaint; document
 * changes also revalidate, later on the event thread, so the width follows the digit count. Each
 * paint asks the text component where every line starts and draws the number at that line's top
 * plus the font ascent, in the highlight colour for the caret's line.
 */
package ag.leonardo.license.admin.tool.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Column with the line numbers of a text component, meant as the row header of its scroll pane.
 * The number of the caret's line is drawn in its own colour.
 */
public class TextLineNumber extends JPanel {

	/** The text component whose lines are numbered. */
	private final JTextComponent component;

	/** Colour of the caret line's number. */
	private Color currentLineForeground;

	/** Horizontal position of the numbers: 0 left, 0.5 centred, 1 right. */
	private float digitAlignment;

	/**
	 * Creates the line numbers for the given text component; they follow its text and caret.
	 *
	 * @param component the numbered text component
	 */
	public TextLineNumber(JTextComponent component) {
		this.component = component;
		// Starts equal to the normal foreground, so the caret line looks like the others until a
		// colour is set.
		currentLineForeground = getForeground();
		// The gap becomes the left and right insets that getPreferredSize and paintComponent
		// subtract.
		setBorderGap(5);
		component.addCaretListener(e -> repaint());
		component.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				documentChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				documentChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				documentChanged();
			}
		});
	}

	/**
	 * The text's height and the width of its numbers are known only after it is laid out again.
	 */
	private void documentChanged() {
		// Deferred to a later event-thread turn, so it runs only after this document event has
		// reached every listener.
		SwingUtilities.invokeLater(() -> {
			revalidate();
			repaint();
		});
	}

	public void setCurrentLineForeground(Color currentLineForeground) {
		this.currentLineForeground = currentLineForeground;
	}

	public void setDigitAlignment(float digitAlignment) {
		this.digitAlignment = digitAlignment;
	}

	/**
	 * Sets the space left and right of the numbers.
	 */
	public void setBorderGap(int borderGap) {
		setBorder(BorderFactory.createEmptyBorder(0, borderGap, 0, borderGap));
	}

	/**
	 * Sets the background of the numbered text area.
	 */
	public void setLogAreaBackground(Color c) {
		// Changes the text component, not this panel.
		component.setBackground(c);
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fontMetrics = component.getFontMetrics(component.getFont());
		int lines = component.getDocument().getDefaultRootElement().getElementCount();
		int digits = Math.max(2, String.valueOf(lines).length());
		Insets insets = getInsets();
		return new Dimension(insets.left + insets.right + digits * fontMetrics.charWidth('0'), component.getHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(component.getFont());
		FontMetrics fontMetrics = g.getFontMetrics();
		Insets insets = getInsets();
		int availableWidth = getWidth() - insets.left - insets.right;
		Element root = component.getDocument().getDefaultRootElement();
		// Index of the root element holding the caret offset, counted from 0 like the loop below.
		int caretLine = root.getElementIndex(component.getCaretPosition());
		// Every line is drawn, also those scrolled out of view; a bad offset or a null position
		// ends the whole paint, leaving later lines unnumbered.
		for (int line = 0; line < root.getElementCount(); line++) {
			Rectangle2D lineStart;
			try {
				// Position of the line's first character in the text component's coordinates, used
				// as this panel's own since both are equally tall.
				lineStart = component.modelToView2D(root.getElement(line).getStartOffset());
			} catch (BadLocationException e) {
				return;
			}
			// modelToView2D gives null while the text component has no positive size.
			if (lineStart == null) {
				return;
			}
			String number = String.valueOf(line + 1);
			// Spreads the free width by the alignment: width 20, number width 8 and alignment 0.5
			// put it 6 pixels after the left inset; the default 0 left-aligns.
			int x = insets.left + Math.round((availableWidth - fontMetrics.stringWidth(number)) * digitAlignment);
			g.setColor(line == caretLine ? currentLineForeground : getForeground());
			g.drawString(number, x, (int) lineStart.getY() + fontMetrics.getAscent());
		}
	}
}
