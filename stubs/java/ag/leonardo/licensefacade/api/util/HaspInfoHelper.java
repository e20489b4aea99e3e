/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.api.util;

import ag.leonardo.licensefacade.api.model.Feature;
import ag.leonardo.licensefacade.api.model.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Turns the elements of a hasp_info document into model objects.
 */
public class HaspInfoHelper {

	private HaspInfoHelper() {
	}

	/**
	 * One {@link Product} for each product element, with a {@link Feature} for each of its feature
	 * elements that knows its product.
	 */
	public static List<Product> convertProductList(List<Element> productElements) {
		List<Product> products = new ArrayList<>();
		for (Element productElement : productElements) {
			Product product = new Product(productElement.getAttribute("name"),
					productElement.getAttribute("protectionKey"));
			NodeList featureElements = productElement.getElementsByTagName("feature");
			for (int i = 0; i < featureElements.getLength(); i++) {
				NamedNodeMap attributes = featureElements.item(i).getAttributes();
				Map<String, String> featureAttributes = new HashMap<>();
				for (int j = 0; j < attributes.getLength(); j++) {
					featureAttributes.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
				}
				product.getFeatures().add(new Feature(product, featureAttributes));
			}
			products.add(product);
		}
		return products;
	}
}
