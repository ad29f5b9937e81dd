/*
 * Stand-in for org.textmining.extraction, which no registry serves. It hands the work on to
 * the served tm-extractors 0.4 (org.textmining.text.extraction.WordExtractor).
 */
package org.textmining.extraction.word;

import java.io.InputStream;

import org.textmining.extraction.TextExtractor;
import org.textmining.text.extraction.WordExtractor;

/** Makes a TextExtractor for a Word .doc stream. */
public class WordTextExtractorFactory {

    public TextExtractor textExtractor(final InputStream inputStream) {
        return () -> new WordExtractor().extractText(inputStream);
    }
}
