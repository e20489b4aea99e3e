package ag.leonardo.license.admin.tool.util;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for extracting V2C XML blocks from a String document.
 * This class provides a static method to search for and extract the V2C block that is enclosed by specific XML tags.
 * The block is matched using a regular expression.
 */
public final class V2cExtractor {

    /** The regular expression pattern used to match V2C blocks in the input content. */
    private static final Pattern V2C_BLOCK =
            Pattern.compile("<\\?xml[\\s\\S]*?</hasp_info>");

    /**
     * Private constructor to prevent instantiation of this utility class.
     * This class contains only static methods.
     */
    private V2cExtractor() {}

    /**
     * Extracts a V2C block from the given content.
     * The method searches the input string for the first block of XML that starts with "<?xml"
     * and ends with the nearest following "</hasp_info>". If found, the block is returned as a String.
     *
     * @param content The input content, which may contain a V2C block.
     * @return An Optional containing the extracted V2C block as a String if found, or an empty Optional if no block is found.
     */
    public static Optional<String> extract(String content) {

        // Null and empty input return an empty Optional without running the regex.
        if (content == null || content.isEmpty()) {
            return Optional.empty();
        }

        Matcher matcher = V2C_BLOCK.matcher(content);

        // Only the first match is returned and later blocks are ignored. [\s\S] also matches
        // newlines without DOTALL. The lazy quantifier stops at the first following
        // "</hasp_info>". If no closing tag follows "<?xml", nothing matches.
        if (matcher.find()) {
            // The returned text includes both the "<?xml" opening and the closing tag.
            return Optional.of(matcher.group());
        }

        return Optional.empty();
    }
}
