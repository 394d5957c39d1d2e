/*
 * Converts message objects to and from XML with JAXB. Reading goes through a StAX stream reader
 * built with DTD and external-entity support switched off, and writing marshals the message's
 * runtime class with indented output. The String variants only wrap the Reader and Writer
 * variants. Each call builds a fresh JAXBContext, so no state is shared between calls.
 */
package edu.uk.reading.dm.messages;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class MessageFactory {

    public static <T extends GenericMessage> T fromXML(String xmlMessage, Class<T> targetClass) throws JAXBException {
        StringReader reader = new StringReader(xmlMessage);
        // The StringReader is created here, so it is closed here; the Reader overload leaves
        // closing the reader to its caller.
        final T message = fromXML(reader, targetClass);
        reader.close();
        return message;
    }

    public static <T extends GenericMessage> T fromXML(Reader reader, Class<T> targetClass) throws JAXBException {
        JAXBContext xmlContext = JAXBContext.newInstance(targetClass);
        Unmarshaller unmarshaller = xmlContext.createUnmarshaller();
        // parse without DTDs or external entities
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        try {
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);
            // The cast is unchecked because of erasure, so a result of a different class only
            // fails where the caller uses it as T.
            return (T) unmarshaller.unmarshal(xmlReader);
        } catch (XMLStreamException e) {
            // Stream parsing failures are rethrown as JAXBException, so callers handle one
            // exception type.
            throw new JAXBException(e);
        }
    }

    public static String toXML(GenericMessage message) throws JAXBException {
        StringWriter writer = new StringWriter();
        toXML(message, writer);
        String result = writer.toString();
        try {
            writer.close();
        } catch (IOException e) {
            //ignore
        }
        return result;
    }

    public static void toXML(GenericMessage message, Writer writer) throws JAXBException {
        JAXBContext xmlContext = JAXBContext.newInstance(message.getClass());
        Marshaller m = xmlContext.createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.marshal(message, writer);
    }
}
