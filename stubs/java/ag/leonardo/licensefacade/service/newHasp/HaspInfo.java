/*
 * Stand-in for the maker's license facade library (ag.leonardo.licensefacade), which can't be had.
 */
package ag.leonardo.licensefacade.service.newHasp;

import ag.leonardo.licensefacade.api.LicenseServiceException;
import ag.leonardo.licensefacade.api.model.LicenseServiceInfo;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parsed hasp_info document: the secure storage, a V2C or a C2V. It holds product elements
 * (attributes name and protectionKey) with their feature elements.
 */
public class HaspInfo {

	/** Status of a document that is not a hasp_info document. */
	public static final int STATUS_MALFORMED = 400;

	private final Document document;

	/**
	 * An empty hasp_info document.
	 */
	public HaspInfo() {
		this("<hasp_info/>");
	}

	public HaspInfo(String xml) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			// The layout is dropped; toString() indents anew.
			NodeList blanks = (NodeList) XPathFactory.newInstance().newXPath()
					.evaluate("//text()[normalize-space()='']", document, XPathConstants.NODESET);
			for (int i = 0; i < blanks.getLength(); i++) {
				blanks.item(i).getParentNode().removeChild(blanks.item(i));
			}
		} catch (ParserConfigurationException | SAXException | IOException | XPathExpressionException e) {
			throw malformed(e.getMessage());
		}
		if (!"hasp_info".equals(document.getDocumentElement().getTagName())) {
			throw malformed("root element is not hasp_info");
		}
		document.setXmlStandalone(true);
	}

	private static LicenseServiceException malformed(String reason) {
		return new LicenseServiceException(
				new LicenseServiceInfo(STATUS_MALFORMED, "Malformed hasp_info document: " + reason));
	}

	/**
	 * The product elements directly under hasp_info.
	 */
	public List<Element> getProduct() {
		List<Element> products = new ArrayList<>();
		for (Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element element && "product".equals(element.getTagName())) {
				products.add(element);
			}
		}
		return products;
	}

	/**
	 * Appends a copy of the element, taken from any document, under hasp_info.
	 */
	public void add(Element element) {
		document.getDocumentElement().appendChild(document.importNode(element, true));
	}

	/**
	 * Appends a new empty element under hasp_info and returns it.
	 */
	public Element addElement(String name) {
		return (Element) document.getDocumentElement().appendChild(document.createElement(name));
	}

	/**
	 * The document as XML text, with its declaration.
	 */
	@Override
	public String toString() {
		StringWriter xml = new StringWriter();
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(document), new StreamResult(xml));
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
		return xml.toString();
	}
}
