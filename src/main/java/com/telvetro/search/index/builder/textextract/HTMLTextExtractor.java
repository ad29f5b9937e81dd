package com.telvetro.search.index.builder.textextract;

import com.telvetro.util.exception.TextExtractionException;

import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Class which extracts text from content containing html.  It uses the 
 * ParserDelegator class from javax.swing.text.html.parser to do all of the magic.
 */
public class HTMLTextExtractor implements TextExtractor
{

	/**
	 * Collects only text nodes, so tags and attributes are dropped. The bytes are decoded with the
	 * platform default charset.
	 */
	public String getText(byte[] content) throws TextExtractionException
	{
		final StringBuffer s = new StringBuffer();
		try
		{
			Reader in = new StringReader(new String(content));
	        ParserDelegator delegator = new ParserDelegator();
	
	        delegator.parse(in, new HTMLEditorKit.ParserCallback()
	        {
	            public void handleText(char[] text, int pos)
	            {
	                // A space separates text runs, so words in neighbouring elements stay apart.
	                s.append(text).append(' ');
	            }
	        }, Boolean.TRUE);	        
	        in.close();
		}
		catch(Exception e)
		{
			throw new TextExtractionException("Failed to extract text from html",e);
		}
		// Every '>' left in the extracted text becomes a space.
		return s.toString().replace('>',' ');
	}
}
