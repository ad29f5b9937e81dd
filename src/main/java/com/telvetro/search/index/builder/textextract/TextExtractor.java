package com.telvetro.search.index.builder.textextract;

import com.telvetro.util.exception.TextExtractionException;

/**
 * An interface defining the methods of the object responsible for extracting 
 * text from specific formats.
 */
public interface TextExtractor
{
	/**
	 * Extracts the contents of a specific document format.
	 * 
	 * @param content the byte content of the document from which to extract the text
	 * @return string containing the text in that document
	 * @throws TextExtractionException
	 */
	public String getText(byte[] content) throws TextExtractionException;
}
