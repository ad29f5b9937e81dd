package com.telvetro.search.query.result.xml;

import com.telvetro.util.exception.XMLException;

/**
 * Generates XML data.
 * 
 *
 */
public interface XMLGenerator {
    
    /**
     * Generate XML. 
     * 
     */
    public String generate(Object bObject) throws XMLException;

}
