/*
 * Lazily builds one Castor-backed XMLGenerator on first request and caches it statically, so later
 * getXMLGenerator calls reuse that instance.
 */
package com.telvetro.search.query.result.xml;

import com.telvetro.search.query.result.xml.castor.XMLParserCastorImpl;
import com.telvetro.util.exception.XMLException;

/**
 * Factory for creating the XMLGenerator instance.
 * 
 *
 */
public class XMLGeneratorFactory {
    
    /**
     * Null until the first getXMLGenerator call and never reset afterwards.
     */
    private static XMLGenerator xmlGenerator;

    /**
     * Returns XMLGenerator. 
     * 
     * @return XMLGenerator
     */
    public static XMLGenerator getXMLGenerator() throws XMLException {
        if(xmlGenerator == null) {
            xmlGenerator = new XMLParserCastorImpl();
        }
        return xmlGenerator;
    }
}
