package com.telvetro.search.query.customj;

import com.telvetro.search.customj.SearchEngineService;
import com.telvetro.search.query.result.SearchResult;
import com.telvetro.search.query.result.SearchResultCollection;
import com.telvetro.search.query.result.xml.XMLGeneratorFactory;
import com.telvetro.util.exception.XMLException;
import com.sonicsw.xq.XQEnvelope;
import com.sonicsw.xq.XQMessage;
import com.sonicsw.xq.XQMessageException;
import com.sonicsw.xq.XQPart;
import com.sonicsw.xq.XQServiceContext;
import com.sonicsw.xq.XQServiceException;

import java.io.IOException;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.MultiFieldQueryParser;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * Contains QueryService which takes a query string and returns a result set
 * containing paths to files which matched this query.
 */
public class QueryService extends SearchEngineService
{
	/**
	 * Content type of the reply part, which holds either the generated XML or an error message.
	 */
	private static final String TEXT_CONTENT_TYPE = "text";
	
	public QueryService()
	{
		super("QueryService");
	}
	
	protected void processPart(XQServiceContext ctx, XQEnvelope env,
			XQMessage msg, XQPart part, int partIndex)
			throws XQServiceException, XQMessageException
	{
		if (partIndex == 0)
		{
			// The query text is the content's toString, so the part must hold a string value.
			String query = part.getContent().toString();
			
			m_xqLog.logInformation("QueryString="+query);
			
			String result = null;
			
			try
			{
				// The index is opened afresh on each request, so documents added since the last
				// query are visible.
				Directory index = FSDirectory.getDirectory(searchEngineConfig.getIndexStorageLocation());
				Searcher searcher = new IndexSearcher(index);
				
				try
				{
					result = XMLGeneratorFactory.getXMLGenerator().generate(
							search(searcher, query));
				}
				finally
				{
					searcher.close();
					index.close();
				}
			}
			catch (ParseException e)
			{				
				// Parse, IO and XML errors are not thrown. Their message becomes the reply body in
				// place of XML.
				result = e.getMessage();
			}
			catch (IOException e)
			{
				result = e.getMessage();
			}
			catch (XMLException e)
			{
				result = e.getMessage();
			}			
			
			// Reuses the request part and message as the reply.
			part.setContent(result, TEXT_CONTENT_TYPE);
			msg.replacePart(part, 0);
		}
	}	

	
	/**
	 * Runs the query string against the given index and returns 
	 * SearchResultCollection which contains the paths of the files and their 
	 * relevance to the search.
	 * 
	 * @param searcher the searcher over the lucene index
	 * @param queryString the search query
	 * @return the result
	 * @throws ParseException
	 * @throws IOException
	 */
	private SearchResultCollection search(Searcher searcher, String queryString) 
			throws ParseException, IOException
	{
		// Searches title and content only, since the path is not indexed. The analyzer must match
		// the StandardAnalyzer used at index time, or terms will not line up.
		MultiFieldQueryParser parser = new MultiFieldQueryParser(
				new String[]{TITLE_FIELD, CONTENT_FIELD},
				new StandardAnalyzer());
		Query query = parser.parse(queryString);
		
		// Hits come in descending score order.
		Hits hits = searcher.search(query);
		SearchResultCollection searchResultCollection = new SearchResultCollection();
		
		for (int i = 0; i < hits.length(); i++)
		{
			Document doc = hits.doc(i);
			SearchResult result = new SearchResult();
			result.setTitle(doc.get(TITLE_FIELD));
			result.setPath(doc.get(PATH_FIELD));
			
			// Rounds floating point value to an integer
			result.setRelevance(Math.round(hits.score(i) * 100));
			searchResultCollection.addSearchResult(result);
		}
		return searchResultCollection;
	}
}
