package com.telvetro.search.index.builder.textextract;

import com.telvetro.util.exception.TextExtractionException;

/**
 * Class which extracts text from content containing text.  Since the 
 * packaged file is already text, it is a null operation.
 */
public class NullTextExtractor implements TextExtractor
{
	/**
	 * The text passes through unchanged. The bytes are decoded with the platform default charset.
	 */
	public String getText(byte[] content) throws TextExtractionException
	{
		return new String(content);
	}
}
