package com.telvetro.util.customj;

import com.sonicsw.xq.XQEnvelope;
import com.sonicsw.xq.XQInitContext;
import com.sonicsw.xq.XQLog;
import com.sonicsw.xq.XQMessage;
import com.sonicsw.xq.XQMessageException;
import com.sonicsw.xq.XQPart;
import com.sonicsw.xq.XQService;
import com.sonicsw.xq.XQServiceContext;
import com.sonicsw.xq.XQServiceException;

import java.util.Iterator;

/**
 * This class is designed to simplify the task of writing a service
 * that processes message parts of an <code>XQEnvelope</code> individually.
 * It provides a default implementation of the XQService interface that gets
 * each <code>XQPart</code> in <code>service()</code> and calls processPart() with
 * the part index, and leaves it up to the sub-class to handle the business logic.
 * The sub-class can override the destroy method, if necessary.  If the sub-class
 * overrides the init() or <code>service()</code> method, it should call the super
 * method as well.
 *
 */
public abstract class AbstractXQService implements XQService {

	private String name;
	private XQInitContext initialContext;
    /**
    * Provides access to the logging functionality
    */
    protected XQLog m_xqLog;

	public AbstractXQService(String name) {
		this.name = name;
	}

	/**
     * This method is called by the container to initialize the service.
     * It stores the initial context and obtains the log from it.
     *
     * @param initialContext
     * 
     * @throws XQServiceException
     * 
     * @see com.sonicsw.xq.XQService#init(com.sonicsw.xq.XQInitContext)
     */
	public void init(XQInitContext initialContext) throws XQServiceException {
		this.initialContext = initialContext;
		// m_xqLog stays null until init runs. service() logs through it, so init must be called
		// first.
		m_xqLog = initialContext.getLog();
		m_xqLog.logInformation("[" + name + "] Initializing ...");
	}

	
    /**
     * This method is called by the container to let the subclass perform
     * the service request on the XQServiceContext.
     * This default implementation processes all parts individually, and
     * the sub-class can override processPart() and treat the individual
     * messages parts.
     *
     * @param ctx
     * 
     * @throws XQServiceException
     * 
     * @see com.sonicsw.xq.XQService#service(com.sonicsw.xq.XQServiceContext)
     */
	public void service(XQServiceContext ctx) throws XQServiceException {
		if (ctx == null) {
			throw new XQServiceException("Service Context cannot be null."); 
		}
		
		// Drains every incoming envelope. A null envelope is skipped and never forwarded.
		while ( ctx.hasNextIncoming() ) { 
			XQEnvelope xqEnv = ctx.getNextIncoming(); 
			
			if (xqEnv != null) { 
				try {
					m_xqLog.logInformation("[" + name + "] Processing message ..."); 
					// The whole-message hook runs before any part hook. The message is fetched
					// only afterwards, so the part loop sees what processMessage left in the
					// envelope.
					processMessage(ctx, xqEnv);
					
					XQMessage xqMsg = xqEnv.getMessage(); 
					int partCount = xqMsg.getPartCount();
					
					if ( partCount > 0 ) {
						m_xqLog.logInformation("[" + name + "] Processing message parts...");
						
						// process each part with its zero relative index
						for( int i = 0; i < xqMsg.getPartCount(); i++) { 
							// getPartCount() is re-read in the loop condition, so parts added or
							// removed by processPart change how many passes this loop makes.
							XQPart part = xqMsg.getPart(i);
							
							m_xqLog.logInformation("[" + name + "] Processing message part " + i); 
							processPart(ctx, xqEnv, xqMsg, part, i);
						}
					} else {
						m_xqLog.logInformation("[" + name + "] Processing message with no parts...");

						processPartless(ctx, xqEnv, xqMsg);
					}
				} catch (XQMessageException me) {
					// A message access error ends the whole call. Envelopes not yet taken from the
					// context are left unprocessed, and this envelope is not forwarded.
					throw new XQServiceException("Exception accessing XQMessage: " + me.getMessage(), me);
				}	
				
				// Only envelopes with at least one address are sent on. An envelope with no
				// address is consumed here.
				Iterator addressList = xqEnv.getAddresses(); 
				if(addressList.hasNext()) { 
					ctx.addOutgoing(xqEnv); 
				}
			} // end outer if		
		} // end while
	}

	/**
	 * Process the entire Message.  This is the first method called in the <code>service()</code> operation, in case
	 * the sub-class wishes to process the message in its entirety rather than part-by-part.  This is called before
	 * either processPartless() or processPart() is invoked.
	 * 
	 * @param ctx the XQServiceContext
	 * @param env the XQEnvelope
	 * 
	 * @throws XQServiceException
	 * @throws XQMessageException
	 */
	protected void processMessage(XQServiceContext ctx, XQEnvelope env)
			throws XQServiceException, XQMessageException {
		// do nothing	
	}

	/**
	 * The abstract part-processing operation.  Must be overridden by the sub-class to do anything beyond pass through the message.
	 * This is only called if the message includes a part.  If the message contains no part, processPartless() is called instead.
	 * 
	 * @param ctx the current XQServiceContext
	 * @param env the XQEnvelope
	 * @param msg the current XQMessage
	 * @param part an XQPart from the current message
	 * @param partIndex the zero-based index of the part in the message
	 * 
	 * @throws XQServiceException
	 * @throws XQMessageException
	 */
	protected abstract void processPart(XQServiceContext ctx, XQEnvelope env, XQMessage msg, XQPart part, int partIndex)
			throws XQServiceException, XQMessageException;

	/**
	 * Called if the message contains no parts (e.g. a String message). 
	 * Default behavior is to do nothing with the message other than pass it through the service.
	 * Sub-classes should override this to do anything else with a message containing no parts.
	 * @param ctx
	 * @param env
	 * @param msg
	 * 
	 * @throws XQServiceException
	 * @throws XQMessageException
	 */
	protected void processPartless(XQServiceContext ctx, XQEnvelope env, XQMessage msg)
		throws XQServiceException, XQMessageException {
			// do nothing	
			
	}
	
	/**
     * This method is called by the container to destroy the service.
     * The default implementation does nothing.
     * 
     */
    public void destroy() {
    }
    
    /**
     * Return the initial context.
     * 
     * @return XQInitContext returns the initial context
     */
    public XQInitContext getInitialContext() {
    	// Null until init has been called.
    	return initialContext;
    }
    
    /**
     * Return the log object.
     * 
     * @return XQLog returns the log object
     */
    public XQLog getLog() {
        return m_xqLog;
    }
    
    /**
     * Return the name of the service
     * 
     * @return String returns the name of the service
     */
    public String getName() {
        return name;
    }	
}
