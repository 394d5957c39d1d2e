/*
 * Reports changed input parameters for an earlier feedback message, mapped by JAXB to an
 * updateMessage element. Its ID, feedback ID, request type, user ID and timestamp are attributes,
 * and its inputs are a child element. The copying constructor derives most fields from a
 * FeedbackMessage and stamps a fresh ID and the current time. The no-argument constructor serves
 * JAXB and setter-based building, and equality and hashing use messageID alone.
 */
package edu.uk.reading.dm.messages.dialogue;

import edu.uk.reading.dm.common.RequestType;
import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.messages.GenericMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "updateMessage")
public class UpdateMessage implements GenericMessage {

    /**
     * The unique ID of this update message
     */
    @XmlAttribute(name = "mID", required = true)
    private String messageID;

    /**
     * The ID of the relevant feedback message
     */
    @XmlAttribute(name = "fID", required = true)
    private String feedbackMessageID;

    /**
     * The request type of the feedback message
     */
    @XmlAttribute(name = "requestType", required = true)
    private RequestType requestType;

    /**
     * The ID of the user instance for this message
     */
    @XmlAttribute(name = "uID", required = true)
    private String targetUserID;

    /**
     * The timestamp of the message
     */
    @XmlAttribute(name = "timestamp", required = true)
    private long timestamp;

    /**
     * The input parameters of the previous feedback message
     */
    @XmlElement(name = "inputParams", required = false)
    private Set<Param> inputParams;

    /**
     * Leaves every field unset, including messageID, which equals and hashCode rely on.
     */
    public UpdateMessage() {
    }

    public UpdateMessage(FeedbackMessage feedbackMessage) {
        // Each call yields a new random UUID, so two updates built from the same feedback message
        // get different IDs in practice and are not equal.
        this.messageID = UUID.randomUUID().toString();
        // fID links back to the feedback message's own ID; priority, language and output
        // parameters are not carried over.
        this.feedbackMessageID = feedbackMessage.getMessageID();
        this.requestType = feedbackMessage.getRequestType();
        this.targetUserID = feedbackMessage.getTargetUserID();
        // The timestamp is wall-clock milliseconds at construction, not the feedback message's
        // timestamp.
        this.timestamp = System.currentTimeMillis();
        // Copies the set into a new HashSet, so adding or removing entries here does not change
        // the feedback message's set. The Param objects themselves are shared, and a null input
        // set makes the HashSet constructor throw NullPointerException.
        this.inputParams = new HashSet<>(feedbackMessage.getInputParams());
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getFeedbackMessageID() {
        return feedbackMessageID;
    }

    public void setFeedbackMessageID(String feedbackMessageID) {
        this.feedbackMessageID = feedbackMessageID;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public String getTargetUserID() {
        return targetUserID;
    }

    public void setTargetUserID(String targetUserID) {
        this.targetUserID = targetUserID;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Set<Param> getInputParams() {
        return inputParams;
    }

    public void setInputParams(Set<Param> inputParams) {
        this.inputParams = inputParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UpdateMessage that = (UpdateMessage) o;
        // Requires messageID to be set; a null ID makes this and hashCode throw
        // NullPointerException.
        return messageID.equals(that.messageID);
    }

    @Override
    public int hashCode() {
        return messageID.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateMessage{" +
                "messageID='" + messageID + '\'' +
                ", feedbackMessageID='" + feedbackMessageID + '\'' +
                ", requestType=" + requestType +
                ", targetUserID='" + targetUserID + '\'' +
                ", timestamp=" + timestamp +
                ", inputParams=" + inputParams +
                '}';
    }
}
