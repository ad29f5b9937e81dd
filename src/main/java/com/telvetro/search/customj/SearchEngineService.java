package com.telvetro.search.customj;

import com.telvetro.search.config.SearchEngineConfig;
import com.telvetro.util.customj.AbstractXQService;
import com.sonicsw.xq.XQInitContext;
import com.sonicsw.xq.XQParameters;
import com.sonicsw.xq.XQServiceException;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * An abstract base class for all custom j services used by the search engine.  
 * This class reads the configuration of the search engine.
 */
public abstract class SearchEngineService extends AbstractXQService
{
	/** Field name used in the Lucene document to store title of the document */	
	protected static final String TITLE_FIELD = "title";
	/** Field name used in the Lucene document to store contents of the document */	
	protected static final String CONTENT_FIELD = "content";
	/** Field name used in the Lucene document to store path of the document */	
	protected static final String PATH_FIELD = "path";
	
	/** This will contain the search engine configuration */
	protected SearchEngineConfig searchEngineConfig;
	/**
	 * Must match the bean id in the Spring configuration file, or no configuration is loaded.
	 */
	private static final String SEARCH_ENGINE_CONFIG_BEAN = "searchEngineConfig";
	
	/**
	 * Constructor of the class which takes the name of the service.
	 * 
	 * @param serviceName the service name
	 */
	public SearchEngineService(String serviceName)
	{
		super (serviceName); 
	}	
	
	/**
	 * Loads searchEngineConfig once at startup. The subclasses read it in processPart on every
	 * message.
	 */
	public void init(XQInitContext ctx) throws XQServiceException
	{
		super.init(ctx);
		
		// Read the search engine configuration file
		XQParameters params = ctx.getParameters();
		// FileSystemXmlApplicationContext resolves this as a file system path, so a relative value
		// is taken from the working directory.
		String configFile = params.getParameter("configFile", 1);
		
		m_xqLog.logInformation("Reading configuration file " + configFile);

		ApplicationContext context = new FileSystemXmlApplicationContext(configFile);
		// getBean fails if no bean has this id, and the cast fails if that bean is some other
		// type. Either way init does not complete.
		searchEngineConfig = (SearchEngineConfig) context.getBean(
				SEARCH_ENGINE_CONFIG_BEAN);
		m_xqLog.logInformation("Initialized with the following information " + searchEngineConfig);
	}

}
