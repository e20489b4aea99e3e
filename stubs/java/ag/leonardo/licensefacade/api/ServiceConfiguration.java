/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api;

import java.awt.Color;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Settings the license services are created with.
 */
public interface ServiceConfiguration {

	String getEmsServerUrl();

	String getLicenseServerAddress();

	String getAccessibility();

	String getIdentificationFeatureName();

	Integer getLeaseTimeInDays();

	String getTermsString();

	Image getIconImage();

	Image getBackgroundImage();

	Color getButtonTextColor();

	Color getButtonBackgroundColor();

	Color getTextColor();

	String getProductNameSuffix();

	String getProductVersion();

	String getProductName();

	JPanel getAboutPanel();

	Color getMailLinkColor();

	Color getMailHoverColor();

	Color getMailPressColor();

	String getErrorLogFileName();

	String getApplicationInfoString(String productName);

	String getNotActivatedWarningDialogTitle();

	String getActivationTitle();

	String getNetworkTypeProperty();
}
