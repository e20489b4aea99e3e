/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.ui.dialogs.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Label drawn as an underlined link in the link colour, the hover colour under the mouse and the
 * press colour while pressed. A click fires its ActionListeners.
 */
public class JLinkLabel extends JLabel {

	public JLinkLabel(Color linkColor, Color hoverColor, Color pressColor) {
		setForeground(linkColor);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent e) {
				setForeground(hoverColor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setForeground(linkColor);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				setForeground(pressColor);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				setForeground(contains(e.getPoint()) ? hoverColor : linkColor);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				ActionEvent event = new ActionEvent(JLinkLabel.this, ActionEvent.ACTION_PERFORMED, getText());
				for (ActionListener listener : listenerList.getListeners(ActionListener.class)) {
					listener.actionPerformed(event);
				}
			}
		});
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font == null ? null : font.deriveFont(Map.of(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
	}

	public void addActionListener(ActionListener listener) {
		listenerList.add(ActionListener.class, listener);
	}
}
