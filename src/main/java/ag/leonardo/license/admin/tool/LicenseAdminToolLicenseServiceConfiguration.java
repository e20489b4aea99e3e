/*
 * Supplies the fixed settings the license services are built with. The two server values come from
 * the shared configuration loader and are null when the property is missing. The access mode is
 * always "network", and the product version comes from the "version" key of the "build" resource
 * bundle. Every other branding, color, text and image value is null or an empty string.
 * LicenseManagerToolLicenseFacade.start passes one instance of this class to the network service,
 * the standard service and the HASP service.
 */
package ag.leonardo.license.admin.tool;

import ag.leonardo.commons.config.ConfigLoader;
import ag.leonardo.licensefacade.api.ServiceConfiguration;

import java.awt.Color;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class LicenseAdminToolLicenseServiceConfiguration implements ServiceConfiguration {

    @Override
	public String getEmsServerUrl() {
		// Read on every call rather than cached, so a changed configuration value is picked up the
		// next time it is asked for.
		return ConfigLoader.fetchConfigureConfigInstance().findProperty("emsServerUrl").orElse(null);
	}

	@Override
	public String getLicenseServerAddress() {
		return ConfigLoader.fetchConfigureConfigInstance().findProperty("licenseServerAddress").orElse(null);
	}

	@Override
	public String getAccessibility() {
		return "network";
	}

	@Override
	public String getIdentificationFeatureName() {
		return null;
	}

	@Override
	public Integer getLeaseTimeInDays() {
		return null;
	}

	@Override
	public String getTermsString() {
		return "";
	}

	@Override
	public Image getIconImage() {
		return null;
	}

	@Override
	public Image getBackgroundImage() {
		return null;
	}

	@Override
	public Color getButtonTextColor() {
		return null;
	}

	@Override
	public Color getButtonBackgroundColor() {
		return null;
	}

	@Override
	public Color getTextColor() {
		return null;
	}

	@Override
	public String getProductNameSuffix() {
		return "";
	}

	@Override
	public String getProductVersion() {
		// getBundle throws MissingResourceException if the "build" bundle or its "version" key
		// cannot be found; the about panel reads the same key.
		ResourceBundle build = ResourceBundle.getBundle("build");
		return build.getString("version");
	}

    @Override
    public String getProductName() {
        return "LMT";
    }

	@Override
	public JPanel getAboutPanel() {
		return null;
	}

	@Override
	public Color getMailLinkColor() {
		return null;
	}

	@Override
	public Color getMailHoverColor() {
		return null;
	}

	@Override
	public Color getMailPressColor() {
		return null;
	}

	@Override
	public String getErrorLogFileName() {
		return null;
	}

	@Override
	public String getApplicationInfoString(String productName) {
		return null;
	}

	@Override
	public String getNotActivatedWarningDialogTitle() {
		return null;
	}

	@Override
	public String getActivationTitle() {
		return null;
	}

   @Override
    public String getNetworkTypeProperty() {
        return null;
    }

}
