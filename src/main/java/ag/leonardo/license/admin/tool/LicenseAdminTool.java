/*
 * Entry point of the license administration tool. A static initializer picks the folder holding
 * the log configuration, and main applies that configuration before anything else logs. It then
 * sets the platform look and feel, creates the license services through
 * LicenseManagerToolLicenseFacade.start and opens the main window. The services must exist before
 * the window opens, because the window's panels reach them through the facade's static getters.
 */
package ag.leonardo.license.admin.tool;

import ag.leonardo.commons.ui.UICommons;

import java.io.File;
import java.nio.file.Path;

import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;

/**
 * Main class for the License-Administration-Tool
 */
public class LicenseAdminTool {

    /** Logger **/
    private static final Logger LOGGER = LogManager.getLogger(LicenseAdminTool.class);

    /** Folder, where the log4j-configure-file is located **/
    private static File log4jConfigDir;

    static {
        // Prefers a "conf" subfolder of the working directory and falls back to the working
        // directory itself; for a working directory "app" the file looked up is
        // app/conf/log4j2.xml when app/conf exists, otherwise app/log4j2.xml.
        String currentDir = System.getProperty("user.dir");
        log4jConfigDir = new File(currentDir + File.separator + "conf");
        if (!log4jConfigDir.exists()) {
        	log4jConfigDir = new File(currentDir);
        }
    }

    private LicenseAdminTool() {
        super();
    }

    static void main() {

        // Runs first so that the startup message below already uses the file-based configuration.
        configureLogging();
        LOGGER.info("Starting LMT...");

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UICommons.applyUIWorkaroundForLEO2449();
            // Must precede the dialog launch: start fills the facade's static service fields that
            // the window's panels read.
            LicenseManagerToolLicenseFacade.start();
            LicenseManagerToolLicenseFacade.launchLicenseDataDialog();
        } catch (Exception e) {
            // Any startup failure is only logged; main then returns without a window being shown.
            LOGGER.error(e);
        }

    }

    /**
     * Configures the loggings
     */
    private static void configureLogging() {
        Path configFilePath = log4jConfigDir.toPath().resolve("log4j2.xml");
        // getContext(false) returns the shared context, so setting its config location
        // reconfigures the loggers that were created before this call, LOGGER included.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        context.setConfigLocation(configFilePath.toUri());
        LOGGER.info(() -> "Log configuration completed");
    }

}
