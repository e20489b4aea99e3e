/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Product on a protection key, with its features.
 */
public class Product {

	private final String name;
	private final String protectionKey;
	private final List<Feature> features = new ArrayList<>();

	public Product(String name, String protectionKey) {
		this.name = name;
		this.protectionKey = protectionKey;
	}

	public String getName() {
		return name;
	}

	public String getProtectionKey() {
		return protectionKey;
	}

	/**
	 * The protection key, its id the same number as {@link #getProtectionKey()}.
	 */
	public Hasp getHasp() {
		return new Hasp(Long.valueOf(protectionKey));
	}

	public List<Feature> getFeatures() {
		return features;
	}
}
