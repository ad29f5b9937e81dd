package com.telvetro.search.query.result.xml.castor;

import com.telvetro.search.query.result.xml.XMLGenerator;
import com.telvetro.util.exception.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

/**
 * Castor-based XMLGenerator. The mapping file is read from the classpath on first use and then
 * held in static fields, so all instances share one loaded mapping.
 */
public class XMLParserCastorImpl implements XMLGenerator {

    /**
     * Name of mapping xml file.
     */
    private static final String MAPPING_FILE_NAME = "CastorMapping.xml";

    /**
     * Mapper
     */
    private static Mapping mapping;
    
    /**
     * Flag that is used to initialize the mapper once (lazy initialization).
     */
    private static volatile boolean initialized;

    /**
     * Loads the Mapping object, which is used for converting a Java object
     * to an XML string.
     * 
     * @throws XMLException
     *             if the mapping cannot be loaded.
     */
    private void init() throws XMLException {
        try {
            Mapping newMapping = new Mapping();
            InputStream inputStream = XMLParserCastorImpl.class.getClassLoader().getResourceAsStream(
                    MAPPING_FILE_NAME);
            // getResourceAsStream returns null instead of throwing when the resource is absent, so
            // a missing mapping file is reported here.
            if (inputStream == null) {
                throw new XMLException("Resource " + MAPPING_FILE_NAME + " not found in classpath");
            }
            try {
                newMapping.loadMapping(new InputSource(inputStream));
            } finally {
                inputStream.close();
            }
            // Set only after loadMapping succeeds, so a failed load leaves the flag false and the
            // next generate() call loads the mapping again. The mapping is published before the
            // flag, so a concurrent call never marshals with an empty one.
            mapping = newMapping;
            initialized = true;
        } catch (IOException e) {
            e.printStackTrace();
            // Each failure is printed and rethrown as XMLException with the original cause
            // attached.
            throw new XMLException("Failed to create mapping from file " + MAPPING_FILE_NAME, e);
        } catch (MappingException e) {
            e.printStackTrace();
            throw new XMLException("Failed to create mapping from file " + MAPPING_FILE_NAME, e);
        }
    }

    /**
     * Converts a Java object to XML.
     * 
     * @return XML string
     * @throws XMLException
     *             if an error occurs during conversion.
     */
    public String generate(Object bObject) throws XMLException {
        try {
            if (!initialized) {
                init();
            }
            // A new writer and Marshaller are built for every call. Only the loaded mapping is
            // shared between calls.
            StringWriter stringWriter = new StringWriter();
            Marshaller marshaller = new Marshaller(stringWriter);
            marshaller.setMapping(mapping);
            marshaller.marshal(bObject);
            return stringWriter.toString();
        } catch (MarshalException e) {
            e.printStackTrace();
            throw new XMLException("Failed to marshal a java object", e);
        } catch (MappingException e) {
            e.printStackTrace();
            throw new XMLException("A mapping error detected while marshalling a java object", e);
        } catch (ValidationException e) {
            e.printStackTrace();
            throw new XMLException("A validation error detected while marshalling a java object",
                    e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new XMLException("An IO error detected while marshalling a java object", e);
        }
    }

}
