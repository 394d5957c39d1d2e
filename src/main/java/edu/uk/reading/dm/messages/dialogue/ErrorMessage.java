/*
 * Carries an error report for one user instance as a JAXB-mapped errorMessage element. The user
 * ID, optional feedback message ID and integer error type become attributes, and the text becomes
 * a nested message element. Instances come from the constructors or the static errorMessage
 * factories, and field access lets JAXB read and write the fields directly.
 */
package edu.uk.reading.dm.messages.dialogue;

import edu.uk.reading.dm.messages.GenericMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "errorMessage")
public class ErrorMessage implements GenericMessage {

    /**
     * These are values for errorType; the field is a plain int, so nothing restricts it to these
     * three.
     */
    public static final int ERROR_GENERAL = 0;
    public static final int ERROR_FAILED_TO_START = 1;
    public static final int ERROR_FAILED_TO_SELECT = 2;
    
    /**
     * The ID of the user instance for this message
     */
    @XmlAttribute(name = "uID", required = true)
    private String userID;

    /**
     * The ID of the feedback message for this error
     */
    @XmlAttribute(name = "fID", required = false)
    private String feedbackMessageID;

    /**
     * An integer denoting the type of error
     */
    @XmlAttribute(name = "errorType", required = true)
    private int errorType;

    /**
     * The timestamp of the message
     */
    @XmlAttribute(name = "timestamp", required = true)
    private long timestamp;

    /**
     * The message associated with this error
     */
    @XmlElement(name = "message", required = true)
    private String errorMessage;

    /**
     * JAXB needs this no-argument constructor to create instances while unmarshalling.
     */
    public ErrorMessage() {
    }

    /**
     * No constructor sets timestamp, so it stays 0 and is written as 0 unless setTimestamp is
     * called first.
     */
    public ErrorMessage(String userID, int errorType, String errorMessage) {
        this.userID = userID;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    /**
     * Links the error to a feedback message through fID; the shorter constructor leaves it null,
     * and JAXB then omits the optional attribute.
     */
    public ErrorMessage(String userID, String feedbackMessageID, int errorType, String errorMessage) {
        this.userID = userID;
        this.feedbackMessageID = feedbackMessageID;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFeedbackMessageID() {
        return feedbackMessageID;
    }

    public void setFeedbackMessageID(String feedbackMessageID) {
        this.feedbackMessageID = feedbackMessageID;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // For userID u7 and type 1 this produces "[u7](1) could not start"; the feedback ID and
        // timestamp are left out.
        return new StringBuilder()
                .append('[').append(userID).append(']')
                .append('(').append(errorType).append(") ")
                .append(errorMessage)
                .toString();
    }

    public static ErrorMessage errorMessage() {
        return new ErrorMessage();
    }
    
    public static ErrorMessage errorMessage(String userID, int errorType, String errorMessage) {
        return new ErrorMessage(userID, errorType, errorMessage);
    }

    public static ErrorMessage errorMessage(String userID, String feedbackMessageID, int errorType, String errorMessage) {
        return new ErrorMessage(userID, feedbackMessageID, errorType, errorMessage);
    }

    /**
     * Returns the same object as errorMessage, typed as GenericMessage so it can be passed where
     * only the interface is expected.
     */
    public static GenericMessage gErrorMessage(String userID, String feedbackMessageID, int errorType, String errorMessage) {
        return errorMessage(userID, feedbackMessageID, errorType, errorMessage);
    }

}
