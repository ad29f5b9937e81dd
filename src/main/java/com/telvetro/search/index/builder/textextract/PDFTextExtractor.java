/*
 * Turns the bytes of a PDF into plain text with PDFBox: it loads a PDDocument from an in-memory
 * stream, strips its text, and wraps any IOException in a TextExtractionException.
 */
package com.telvetro.search.index.builder.textextract;

import com.telvetro.util.exception.TextExtractionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;

/**
 * Class which extracts text from content containing a PDF.  It uses 
 * PDFBox do all of the magic.
 */
public class PDFTextExtractor implements TextExtractor
{
	public String getText(byte[] content) throws TextExtractionException
	{
		try
		{
			PDFTextStripper textStripper = new PDFTextStripper();
			InputStream inputStream = new ByteArrayInputStream(content);
			PDDocument document = PDDocument.load(inputStream);
			try
			{
				return textStripper.getText(document);
			}
			finally
			{
				// Closing in finally releases the loaded document even when text stripping throws.
				document.close();
				inputStream.close();
			}
		}
		catch(IOException e)
		{
			throw new TextExtractionException(
					"Unable to extract text from input stream", e);
		}
	}
}
