/*
 * Stand-in for org.textmining.extraction, which no registry serves. It hands the work on to
 * the served tm-extractors 0.4 (org.textmining.text.extraction.WordExtractor).
 */
package org.textmining.extraction;

/** Gives the text of one document. */
public interface TextExtractor {

    String getText() throws Exception;
}
