/*
 * Menu bar of the main window, with a file menu that exits the application and a help menu that
 * opens the about dialog. Each menu and item is built lazily on first request and cached in a
 * field. The constructor requests both menus right away, so everything is built when the bar is
 * created. The owner frame is kept only to parent the about dialog.
 */
package ag.leonardo.license.admin.tool.gui;

import ag.leonardo.license.admin.tool.util.LicenseAdminToolMessages;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class LmtMenuBar extends JMenuBar {

	private JMenu fileMenu;
	private JMenu helpMenu;
	private JMenuItem quitItem;
	private JMenuItem infoItem;
	private JFrame ownerFrame;


	public LmtMenuBar(JFrame ownerFrame) {
		super();
		this.ownerFrame = ownerFrame;
		add(getFileMenu());
		add(getHelpMenu());
	}

	/**
	 * This method initializes fileMenu, response for the content
	 *
	 * @return JMenu
	 */
	JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setName("FileMenu");
			fileMenu.setText(LicenseAdminToolMessages.getString("filemenu"));
			fileMenu.add(getQuitItem());
		}
		return fileMenu;
	}

	@Override
	public JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setName("HelpMenu");
			helpMenu.setText(LicenseAdminToolMessages.getString("help.title"));
			helpMenu.setActionCommand("");
			helpMenu.add(getInfoItem());
		}
		return helpMenu;
	}

	public JMenuItem getQuitItem() {
		if (quitItem == null) {
			quitItem = new JMenuItem();
			quitItem.setName("QuitItem");
			quitItem.setText(LicenseAdminToolMessages.getString("filemenu.quit"));
			// Ends the JVM directly with status 0, without calling the frame's dispose.
			quitItem.addActionListener(ae -> System.exit(0));
		}
		return quitItem;
	}

	JMenuItem getInfoItem() {
	    if (infoItem == null) {
	        infoItem = new JMenuItem();
	        infoItem.setName("InfoItem");
	        infoItem.setText(LicenseAdminToolMessages.getString("help.info"));
	        // Loads the same key image used as the main window icon and shrinks it to menu size.
	        ImageIcon imageIcon = new ImageIcon(getClass().getResource("/key.png"));
			imageIcon = scaleImage(imageIcon, 20, 20);
	        infoItem.setIcon(imageIcon);
	        infoItem.setHorizontalTextPosition(SwingConstants.RIGHT);
	        // A new modal dialog is built on each click, owned by the frame given to the
	        // constructor.
	        infoItem.addActionListener(ae -> new LmtAboutDialog(ownerFrame).setVisible(true));
	    }
	    return infoItem;
	}

	private static ImageIcon scaleImage(ImageIcon imageIcon, int width, int height) {
		Image img = imageIcon.getImage();
		// Scales to exactly the given width and height, so an image that is not square is
		// stretched; SCALE_SMOOTH favors quality over speed.
		Image scaledImage = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		return new ImageIcon(scaledImage);
	}

}
