package com.telvetro.search.index.builder.textextract;

import com.telvetro.util.exception.TextExtractionException;

import java.io.ByteArrayInputStream;

import org.textmining.extraction.word.WordTextExtractorFactory;

/**
 * Class which extracts text from a microsoft word document.
 */
public class MSWordTextExtractor implements TextExtractor
{
	/**
	 * The factory chooses an extractor from the stream contents. Catching Exception wraps every
	 * failure, unchecked ones included, as TextExtractionException.
	 */
	public String getText(byte[] content) throws TextExtractionException
	{
		// Load the .doc into a InputStream
		ByteArrayInputStream inputStream = new ByteArrayInputStream(content);

		// Set up the factory
		WordTextExtractorFactory factory = new WordTextExtractorFactory();

		try
		{
			// Get the appropriate TextExtractor (according to the document type)
			org.textmining.extraction.TextExtractor extractor =  
					factory.textExtractor(inputStream);

			// Extract the text from the word document
			return extractor.getText();
		}
		catch(Exception e)
		{
			throw new TextExtractionException(
					"Failed to extract text from word document",e);
		}
	}
}
