/*
 * Checks that a V2C block is cut from "<?xml" through the first "</hasp_info>", ignoring the text
 * around it and any later block, and that text without the declaration or the end tag, an empty
 * string or null gives an empty Optional.
 */
package ag.leonardo.license.admin.tool.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class V2cExtractorTest {

	@Test
	void extractsOnlyTheFirstBlock() {
		String first = "<?xml version=\"1.0\"?>\n<hasp_info><product/></hasp_info>";
		assertEquals(Optional.of(first),
				V2cExtractor.extract("Ihr Update:\n" + first + "\n<?xml?><hasp_info></hasp_info>"));
	}

	@Test
	void findsNothingWithoutACompleteBlock() {
		assertEquals(Optional.empty(), V2cExtractor.extract("<hasp_info></hasp_info>"));
		assertEquals(Optional.empty(), V2cExtractor.extract("<?xml version=\"1.0\"?><hasp_info>"));
		assertEquals(Optional.empty(), V2cExtractor.extract(""));
		assertEquals(Optional.empty(), V2cExtractor.extract(null));
	}
}
