/*
 * Checks ProductKeyFormat: a mixed-case key is accepted, while a dot placeholder, a 7-5 grouping,
 * a non-hex G, a key without dashes and null are all refused.
 */
package ag.leonardo.license.admin.tool.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProductKeyFormatTest {

	@Test
	void acceptsOnlyAComplete8_4_4_4_12HexKey() {
		assertTrue(ProductKeyFormat.isComplete("01234567-89ab-CDEF-0123-456789ABCDEF"));
		assertFalse(ProductKeyFormat.isComplete("01234567-89AB-CDEF-0123-456789ABCDE."));
		assertFalse(ProductKeyFormat.isComplete("0123456-789AB-CDEF-0123-456789ABCDEF"));
		assertFalse(ProductKeyFormat.isComplete("0123456G-89AB-CDEF-0123-456789ABCDEF"));
		assertFalse(ProductKeyFormat.isComplete("0123456789ABCDEF0123456789ABCDEF"));
		assertFalse(ProductKeyFormat.isComplete(null));
	}
}
