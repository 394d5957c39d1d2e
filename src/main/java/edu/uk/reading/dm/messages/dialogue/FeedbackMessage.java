/*
 * Describes one prompt addressed to a user instance, mapped by JAXB to a feedbackMessage element.
 * Its IDs, request type, priority, language and timestamp are attributes, and its input and output
 * parameter sets are child elements. It has only the implicit no-argument constructor, so it is
 * filled either by unmarshalling or through setters. Identity rests on messageID alone, while the
 * natural ordering uses priority and timestamp, so the two do not agree.
 */
package edu.uk.reading.dm.messages.dialogue;

import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.RequestType;
import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.messages.GenericMessage;

import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "feedbackMessage")
public class FeedbackMessage implements GenericMessage, Comparable<FeedbackMessage> {

    /**
     * The unique ID of this feedback message
     */
    @XmlAttribute(name = "mID", required = true)
    private String messageID;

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
     * The priority of the message
     */
    @XmlAttribute(name = "priority", required = true)
    private int priority;

    /**
     * The language code for this message
     */
    @XmlAttribute(name = "language", required = true)
    private LanguageCode languageCode;

    /**
     * The timestamp of the message
     */
    @XmlAttribute(name = "timestamp", required = true)
    private long timestamp;

    /**
     * The output parameters of the feedback message
     */
    @XmlElement(name = "outputParams", required = false)
    private Set<Param> outputParams;

    /**
     * The input parameters of the feedback message
     */
    @XmlElement(name = "inputParams", required = false)
    private Set<Param> inputParams;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public LanguageCode getLanguageCode() {
        // An absent language attribute leaves the field null; the getter then reports
        // LanguageCode.DEFAULT, whereas toString shows the raw null.
        return languageCode == null ? LanguageCode.DEFAULT : languageCode;
    }

    public void setLanguageCode(LanguageCode languageCode) {
        this.languageCode = languageCode;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Set<Param> getOutputParams() {
        return outputParams;
    }

    public void setOutputParams(Set<Param> outputParams) {
        this.outputParams = outputParams;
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
        FeedbackMessage that = (FeedbackMessage) o;
        // Only messageID is compared, so two instances with the same ID are equal even if every
        // other field differs. messageID must be set, since a null ID here or in hashCode throws
        // NullPointerException.
        return messageID.equals(that.messageID);
    }

    @Override
    public int hashCode() {
        return messageID.hashCode();
    }

    @Override
    public int compareTo(FeedbackMessage other) {
        // Higher priority sorts first: with priority 5 here and 3 in other, cmp is 3 - 5 = -2, so
        // this message comes first.
        int cmp = other.priority - priority;
        if (cmp == 0) {
            // Ties go to the newer message: timestamps of 200 here and 100 in other give
            // Long.compare(100, 200) = -1, so this message comes first.
            cmp = Long.compare(other.timestamp, timestamp);
        }
        // Zero means equal priority and timestamp, even for different message IDs, so a sorted set
        // or map keyed on this ordering keeps only one of them.
        return cmp;
    }

    @Override
    public String toString() {
        return "FeedbackMessage{" +
                "messageID='" + messageID + '\'' +
                ", requestType=" + requestType +
                ", targetUserID='" + targetUserID + '\'' +
                ", priority=" + priority +
                ", languageCode=" + languageCode +
                ", timestamp=" + timestamp +
                ", outputParams=" + outputParams +
                ", inputParams=" + inputParams +
                '}';
    }
}
