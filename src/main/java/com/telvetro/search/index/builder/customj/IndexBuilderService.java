package com.telvetro.search.index.builder.customj;

import com.telvetro.search.customj.SearchEngineService;
import com.telvetro.search.index.builder.textextract.TextExtractor;
import com.telvetro.util.exception.TextExtractionException;
import com.telvetro.util.file.FileUtil;
import com.sonicsw.xq.XQEnvelope;
import com.sonicsw.xq.XQMessage;
import com.sonicsw.xq.XQMessageException;
import com.sonicsw.xq.XQPart;
import com.sonicsw.xq.XQServiceContext;
import com.sonicsw.xq.XQServiceException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;

/**
 * Contains IndexBuilder which takes a file name, message headers and file contents 
 * and creates or updates an index by adding "content", "title" and "path" 
 * fields to the Lucene document.
 * <P>
 * It uses what matches format listed in searchEngineConfig to get the text
 * contents of a doc to be put in under the "content" field.
 * <P>
 * Note that this service creates an index in append mode which means that if
 * you feed it the same doc twice, it will be in the index twice.
 */
public class IndexBuilderService extends SearchEngineService
{
	/**
	 * Headers that must be on the message. The full path supplies the stored path. The file name
	 * supplies the extension and the title.
	 */
	private static final String FULL_PATH_HEADER = "SonicESB_FullPath";
	private static final String FILE_NAME_HEADER = "SonicESB_FileName";
	private static final String FILE_SIZE_HEADER = "SonicESB_FileSize";
	/** 10 mb */
	private static final long FILE_SIZE_LIMIT = 10*1024*1024;
	
	public IndexBuilderService()
	{
		super("IndexBuilderService");
	}
	
	protected void processPart(XQServiceContext ctx, XQEnvelope env,
			XQMessage msg, XQPart part, int partIndex)
			throws XQServiceException, XQMessageException
	{
		// Only the first part carries the file. Any other part is ignored.
		if(partIndex ==  0)
		{
			String fullPath = msg.getStringHeader(FULL_PATH_HEADER);
			String fileName = msg.getStringHeader(FILE_NAME_HEADER);
			long fileSize = msg.getLongHeader(FILE_SIZE_HEADER);
			String fileExtension = FileUtil.getFileExtension(fileName);
			fileName = FileUtil.getFileNameWithoutExtension(fileName);
			
			m_xqLog.logInformation("Processing the following file:");
			m_xqLog.logInformation("\tFullPath="+fullPath);
			m_xqLog.logInformation("\tFileSize="+fileSize);
			m_xqLog.logInformation("\tFileExtension="+fileExtension);
			m_xqLog.logInformation("\tFileName="+fileName);
			
			// The limit is inclusive, so a file of exactly 10*1024*1024 = 10485760 bytes is still
			// indexed. The size comes from the header, not from the part content.
			if(fileSize <= FILE_SIZE_LIMIT)
			{
				TextExtractor textExtractor = searchEngineConfig.getFormatTextExtractorMap()
							.get(fileExtension);
				// An unsupported extension is only logged, so the message goes on without an
				// error.
				if(textExtractor != null)
				{
					try
					{
						// IndexWriter with create set to true starts a new index and discards any
						// existing one. It is set only when the directory is absent.
						boolean createNewIndex = true;
					
						if(indexExists(searchEngineConfig.getIndexStorageLocation()))
						{
							m_xqLog.logInformation("It appears that the index " +
									"exists and should not be created");
							createNewIndex = false;
						}					

						Directory index = FSDirectory.getDirectory(searchEngineConfig.getIndexStorageLocation());
						// Opening the writer takes the index write lock. If another writer holds
						// it, LockObtainFailedException is raised and mapped below.
						IndexWriter writer = new IndexWriter(index, new StandardAnalyzer(), createNewIndex);					
						try
						{
							writer.addDocument(createDocument(fullPath, fileName, 
									textExtractor.getText((byte[])part.getContent())));
							// Merges the index after every added document. The cost grows with the
							// size of the index.
							writer.optimize();
						}
						finally
						{
							// Releases the write lock even when extraction or adding fails.
							writer.close();
							index.close();
						}
					}
					catch (TextExtractionException e)
					{
						throw new XQServiceException("Failed extract text from a file", e);
					}
					catch (CorruptIndexException e)
					{
						// CorruptIndexException and LockObtainFailedException extend IOException,
						// so their catches must stay ahead of the IOException one.
						throw new XQServiceException("Index appears to be corrupted", e);
					}
					catch (LockObtainFailedException e)
					{
						throw new XQServiceException("Failed to obtain lock", e);
					}
					catch (IOException e)
					{
						throw new XQServiceException("IO problem occured", e);
					}
				}
				else
					m_xqLog.logInformation("Files with extension " + fileExtension
							+" are not supported and will be ignored");
			}
			else
			{
				m_xqLog.logInformation("Files greater than "+FILE_SIZE_LIMIT+
						" will be ignored");
			}
		}
	}
	
	/**
	 * Verifies if the index already exists.
	 * 
	 * @param location the index location
	 * @return true if the index directory exists, false otherwise
	 */
	private boolean indexExists(String location)
	{
		// Checks only that the path exists, not that it holds a Lucene index.
		File indexDirectory = new File(location);		
		return indexDirectory.exists();
	}
	
	/**
	 * Creates a new Lucene document from the given parameters.
	 * 
	 * @param path the path of the document
	 * @param title the title of the document
	 * @param content the contents of the document
	 * @return the created document
	 */
	private Document createDocument(String path, String title, String content)
	{
		Document doc = new Document();
		// The title is stored and tokenized, so it is both searchable and returned with hits. The
		// path is stored but not indexed, so it is returned and never matched.
		doc.add(new Field(TITLE_FIELD, title, Field.Store.YES, Field.Index.TOKENIZED));
	    doc.add(new Field(PATH_FIELD, path, Field.Store.YES, Field.Index.NO));
	    // A Reader-based field is tokenized but not stored, so content can be searched but never
	    // read back from a hit.
	    doc.add(new Field(CONTENT_FIELD, new StringReader(content)));
	    return doc;
	}
}
