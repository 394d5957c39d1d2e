/*
 * Represents a reply tied to a task and to the feedback message it answers, mapped by JAXB to a
 * replyMessage element. It carries the same attributes and parameter sets as a feedback message,
 * plus a task ID, a feedback message ID and a set of NLG template IDs. There is no explicit
 * constructor, so instances come from unmarshalling or from the implicit constructor followed by
 * setters. Equality and hashing depend on messageID only, and unlike the feedback message it
 * defines no ordering.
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
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "replyMessage")
public class ReplyMessage implements GenericMessage {

    /**
     * The unique ID of this reply message
     */
    @XmlAttribute(name = "mID", required = true)
    private String messageID;

    /**
     * The task ID
     */
    @XmlAttribute(name = "tID", required = true)
    private String taskID;

    /**
     * The feedback message identifier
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

    /**
     * The NLG template IDs
     */
    @XmlElementWrapper(name = "NLG")
    @XmlElement(name = "nlgID", required = false)
    private Set<String> nlgTemplateIDs;

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    /**
     * Returns the fID attribute; nothing in this class checks it against an existing feedback
     * message.
     */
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

    /**
     * Priority is carried as given, since this class defines no ordering on it.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public LanguageCode getLanguageCode() {
        // A missing language attribute leaves the field null, and this getter falls back to
        // LanguageCode.DEFAULT; toString prints the raw field instead.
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
        // The set is returned as is, not copied, so changes a caller makes to it show up in this
        // message and in any later marshalling.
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

    /**
     * JAXB reads and writes these IDs inside an NLG wrapper element, one nlgID child per ID. When
     * the set is null, no wrapper element is written at all.
     */
    public Set<String> getNlgTemplateIDs() {
        return nlgTemplateIDs;
    }

    public void setNlgTemplateIDs(Set<String> nlgTemplateIDs) {
        // Stores the given set itself, so the caller can still change it afterwards.
        this.nlgTemplateIDs = nlgTemplateIDs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReplyMessage that = (ReplyMessage) o;
        // Only messageID decides equality; a reply with a null messageID throws
        // NullPointerException here and in hashCode.
        return messageID.equals(that.messageID);
    }

    @Override
    public int hashCode() {
        return messageID.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field, including the task, feedback and NLG template IDs; each set is
        // rendered through its own toString.
        return "ReplyMessage{" +
                "messageID='" + messageID + '\'' +
                ", taskID='" + taskID + '\'' +
                ", feedbackMessageID='" + feedbackMessageID + '\'' +
                ", requestType=" + requestType +
                ", targetUserID='" + targetUserID + '\'' +
                ", priority=" + priority +
                ", languageCode=" + languageCode +
                ", timestamp=" + timestamp +
                ", outputParams=" + outputParams +
                ", inputParams=" + inputParams +
                ", nlgTemplateIDs=" + nlgTemplateIDs +
                '}';
    }
}
