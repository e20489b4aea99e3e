/*
 * Test helper that sets up the program on a temporary storage file and then works its Swing UI
 * from the test thread. Reads and changes run on the event thread through onEdt, which waits for
 * them; clicks are queued with invokeLater, so the test thread stays free to wait for the modal
 * dialog the click opens with awaitDialog and then answer, approve or close it. until and
 * awaitDialog poll every 50 ms and fail the test after ten seconds.
 */
package ag.leonardo.license.admin.tool;

import static org.junit.jupiter.api.Assertions.fail;

import ag.leonardo.license.admin.tool.gui.LMTMainWindow;
import ag.leonardo.licensefacade.api.service.HaspService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program in tests: a temporary secure storage, the main window, its components, and
 * the modal dialogs it opens, which are answered here.
 */
public final class Gui {

	/**
	 * Shared by until and awaitDialog; a test fails once this many milliseconds pass without the
	 * condition or the dialog.
	 */
	private static final long TIMEOUT_MILLIS = 10_000;

	private Gui() {
	}

	/**
	 * Points the secure storage at dir/storage.xml, filled from the test resource storage.xml or
	 * left missing (empty), starts the license services and builds the main window.
	 */
	public static LMTMainWindow openWindow(Path dir, boolean withProducts) throws IOException {
		useStorage(dir, withProducts);
		// Built on the event thread, after the storage path is set and the services started.
		return onEdt(LMTMainWindow::new);
	}

	/**
	 * Points the secure storage at dir/storage.xml, as {@link #openWindow(Path, boolean)} does,
	 * and starts the license services.
	 */
	public static Path useStorage(Path dir, boolean withProducts) throws IOException {
		// A dialog that a failed test left open would be taken for the next test's dialog.
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					window.dispose();
				}
			}
			return null;
		});
		Path storage = dir.resolve("storage.xml");
		// Set before start() below, so the path is in place when the services start; the property
		// stays set for later tests in the same JVM.
		System.setProperty(HaspService.SECURE_STORAGE_PROPERTY, storage.toString());
		if (withProducts) {
			// Files.copy with no options throws FileAlreadyExistsException if storage.xml exists,
			// so a directory is filled only once; without products no file is written at all.
			try (InputStream in = Gui.class.getResourceAsStream("/storage.xml")) {
				Files.copy(in, storage);
			}
		}
		LicenseManagerToolLicenseFacade.start();
		return storage;
	}

	/**
	 * Runs the callable on the event thread and returns its result; any exception comes back
	 * wrapped in IllegalStateException. It must not be called on the event thread itself, where
	 * invokeAndWait throws an Error.
	 */
	public static <T> T onEdt(Callable<T> callable) {
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// invokeAndWait returns only after the callable ran, so the value set there is visible
		// here.
		return result.get();
	}

	/**
	 * Clicks the button later on the event thread, so that a modal dialog it opens can be answered.
	 */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Waits until the condition, read on the event thread, holds.
	 */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		// The condition is read on the event thread each round; fail throws, which ends the loop.
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			pause();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that sleep cleared, so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Depth first: each component, then its descendants, in getComponents order; the root itself
	 * is never a result, and no match gives an empty list.
	 */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component component : root.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container container) {
				found.addAll(findAll(container, type));
			}
		}
		return found;
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> predicate) {
		// The first match in findAll's order; none throws AssertionError, which fails the test.
		return findAll(root, type).stream().filter(predicate).findFirst()
				.orElseThrow(() -> new AssertionError("no " + type.getSimpleName() + " found"));
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	public static AbstractButton button(Container root, String text) {
		// Exact, case-sensitive match of the button's whole text.
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	public static List<String> labels(Container root) {
		// Every JLabel below root in findAll's order; a label without text gives a null entry.
		return findAll(root, JLabel.class).stream().map(JLabel::getText).toList();
	}

	/**
	 * Waits for a showing modal dialog.
	 */
	public static JDialog awaitDialog() {
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		while (true) {
			for (Window window : Window.getWindows()) {
				// The first showing JDialog in Window.getWindows() order; with several showing,
				// any of them can come back.
				if (window instanceof JDialog dialog && dialog.isShowing()) {
					return dialog;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("no dialog opened");
			}
			pause();
		}
	}

	/**
	 * Approves the showing file chooser with the given file.
	 */
	public static void chooseFile(File file) {
		JDialog dialog = awaitDialog();
		onEdt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			chooser.setSelectedFile(file);
			// approveSelection makes the showing chooser dialog return with the file set just
			// before.
			chooser.approveSelection();
			return null;
		});
		// Returns only when the chooser is gone, so the caller goes on after the program got the
		// file.
		until(() -> !dialog.isShowing());
	}

	/**
	 * Answers the showing option pane with the given value and returns it, closed.
	 */
	public static JOptionPane answer(Object value) {
		JDialog dialog = awaitDialog();
		JOptionPane pane = onEdt(() -> find(dialog, JOptionPane.class));
		onEdt(() -> {
			// The dialog built by JOptionPane closes when its value property changes, which the
			// wait below observes.
			pane.setValue(value);
			return null;
		});
		until(() -> !dialog.isShowing());
		// Returned closed, so the caller can still read its message.
		return pane;
	}

	/**
	 * Closes the showing dialog after reading it.
	 */
	public static <T> T readAndClose(Function<JDialog, T> reader) {
		JDialog dialog = awaitDialog();
		T result = onEdt(() -> reader.apply(dialog));
		onEdt(() -> {
			// Disposing the modal dialog lets the program's call that showed it return.
			dialog.dispose();
			return null;
		});
		return result;
	}
}
