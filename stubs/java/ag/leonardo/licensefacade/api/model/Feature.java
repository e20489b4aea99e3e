/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

import java.util.Map;

/**
 * Feature of a product, read from the attributes of its hasp_info element. Time values are Unix
 * seconds as text, "null" when unset.
 */
public class Feature {

	private final Product parentProduct;
	private final Map<String, String> attributes;
	private String protectionKeyId;
	private int sortingIndex;

	public Feature(Product parentProduct, Map<String, String> attributes) {
		this.parentProduct = parentProduct;
		this.attributes = attributes;
	}

	public Product getParentProduct() {
		return parentProduct;
	}

	public String getName() {
		return attributes.get("name");
	}

	public String getLicenseType() {
		return attributes.get("licenseType");
	}

	public String getSeats() {
		return attributes.get("seats");
	}

	public String getCount() {
		return attributes.get("count");
	}

	public String getExport() {
		return attributes.get("export");
	}

	public String getValue() {
		return attributes.get("value");
	}

	public boolean isDetachable() {
		return Boolean.parseBoolean(attributes.get("detachable"));
	}

	public boolean isDisabled() {
		return Boolean.parseBoolean(attributes.get("disabled"));
	}

	public boolean isLocked() {
		return Boolean.parseBoolean(attributes.get("locked"));
	}

	public boolean isVmEnabled() {
		return Boolean.parseBoolean(attributes.get("vmEnabled"));
	}

	public String getTimeStart() {
		return String.valueOf(attributes.get("timeStart"));
	}

	public String getTotalTime() {
		return String.valueOf(attributes.get("totalTime"));
	}

	public String getExpirationDate() {
		return String.valueOf(attributes.get("expirationDate"));
	}

	/**
	 * Expired once its expiration date lies in the past.
	 */
	public boolean isExpired() {
		String expirationDate = attributes.get("expirationDate");
		return expirationDate != null
				&& Long.parseLong(expirationDate) < System.currentTimeMillis() / 1000L;
	}

	public boolean isUsable() {
		return !isDisabled() && !isExpired();
	}

	public String getProtectionKeyId() {
		return protectionKeyId;
	}

	public void setProtectionKeyId(String protectionKeyId) {
		this.protectionKeyId = protectionKeyId;
	}

	public int getSortingIndex() {
		return sortingIndex;
	}

	public void setSortingIndex(int sortingIndex) {
		this.sortingIndex = sortingIndex;
	}
}
