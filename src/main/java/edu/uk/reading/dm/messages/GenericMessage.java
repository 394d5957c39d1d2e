package edu.uk.reading.dm.messages;

/**
 * Common supertype so MessageFactory can marshal any message class to and from XML.
 */
public interface GenericMessage {

    /**
     * Returns the timestamp of the message
     * @return the timestamp in milliseconds
     */
    public long getTimestamp();

}
