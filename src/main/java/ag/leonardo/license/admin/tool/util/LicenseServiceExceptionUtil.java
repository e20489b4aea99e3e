package ag.leonardo.license.admin.tool.util;

import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for handling and displaying license service exceptions.
 * This class provides method to show error messages related to license service errors,
 * including a status code and description. It uses JOptionPane to display the error messages.
 */
public class LicenseServiceExceptionUtil {

	/** Logger for logging messages related to license service exception handling. */
	private final static Logger logger = LogManager.getLogger(LicenseServiceExceptionUtil.class);

	/**
     * Shows an error message with the provided message text and title, without any additional parameters.
     * The error message includes the status code and status description from the license service exception.
     *
     * @param e The LicenseServiceException that contains the error information.
     * @param messageText The message to be shown (can be a localized message).
     * @param title The title to be displayed in the error dialog.
     */
	public static void showLicenseServiceException(LicenseServiceException e, String messageText, String title) {
		showLicenseServiceException(e, messageText, title, null);
	}
	
	/**
     * Shows an error message with the provided message text, title, and optional parameter.
     * This method formats the message using the given parameter and includes the status code and status description
     * from the license service exception in the error message.
     *
     * @param e The LicenseServiceException that contains the error information.
     * @param messageText The message to be shown (can be a localized message).
     * @param title The title to be displayed in the error dialog.
     * @param param An optional parameter to be inserted into the message (can be null).
     */
	public static void showLicenseServiceException(LicenseServiceException e, String messageText, String title, String param) {
		// Logged before the dialog opens, because showMessageDialog blocks the calling thread
		// until the user closes it.
		logger.error(e);
		// The info is dereferenced below without a null check, so the exception must carry service
		// info.
		LicenseServiceInfo info = e.getLicenseServiceInfo();
		String firstMessage = messageText;
		// A null param leaves messageText untouched, so any {0} placeholder stays literal. With a
		// param, MessageFormat treats single quotes as escapes, so apostrophes must be doubled.
		// For example "License {0} expired" with "A1" gives "License A1 expired".
		if (param != null) {
			firstMessage = MessageFormat.format(firstMessage, param);
		}
		// For example "Import failed\nStatus Code: 404 - Not Found".
		final String message = firstMessage + "\nStatus Code: " + info.getStatusCode() + " - " + info.getStatusDescription();
		// A null parent centres the dialog on the screen.
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
	}
	
}
