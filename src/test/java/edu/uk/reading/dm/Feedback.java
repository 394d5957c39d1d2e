package edu.uk.reading.dm;

import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.messages.MessageFactory;
import edu.uk.reading.dm.messages.dialogue.FeedbackMessage;

import java.util.Set;

import javax.xml.bind.JAXBException;

/**
 * Reads params as a message brings them: inside a Spanish feedback message read by MessageFactory.
 */
public class Feedback {

    public static FeedbackMessage read(String params) throws JAXBException {
        return MessageFactory.fromXML("<feedbackMessage mID=\"f1\" requestType=\"request\" uID=\"u1\" priority=\"5\""
                + " language=\"spa\" timestamp=\"1000\">" + params + "</feedbackMessage>", FeedbackMessage.class);
    }

    public static Set<Param> inputParams(String params) throws JAXBException {
        return read(params).getInputParams();
    }
}
