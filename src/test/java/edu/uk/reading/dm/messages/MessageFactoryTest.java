/*
 * Tests that each message type keeps its fields through marshalling to XML and back, that
 * MessageFactory refuses documents with external entities or broken markup, and that feedback
 * messages sort by priority and then recency. Params are compared through a sorted text form,
 * because they are held in sets whose iteration order is not fixed. Round trips unmarshal into the
 * runtime class of the original message, so one helper serves every subclass of GenericMessage.
 */
package edu.uk.reading.dm.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uk.reading.dm.Feedback;
import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.RequestType;
import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.common.param.ParamType;
import edu.uk.reading.dm.common.param.ParamValue;
import edu.uk.reading.dm.messages.dialogue.ErrorMessage;
import edu.uk.reading.dm.messages.dialogue.FeedbackMessage;
import edu.uk.reading.dm.messages.dialogue.ReplyMessage;
import edu.uk.reading.dm.messages.dialogue.UpdateMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import org.junit.Test;

public class MessageFactoryTest {

    private static final String PARAMS = "<outputParams name=\"item\" type=\"List\">"
            + "<value title=\"Apple\">apple</value><value>pear</value></outputParams>"
            + "<inputParams name=\"age\" type=\"Number\"><value>42</value></inputParams>";

    /**
     * The cast is unchecked, but fromXML is asked for message.getClass(), so the result has the
     * same class as the input.
     */
    private static <T extends GenericMessage> T roundTrip(T message) throws JAXBException {
        return (T) MessageFactory.fromXML(MessageFactory.toXML(message), message.getClass());
    }

    /**
     * Each param becomes "name:Type value/title ...", with an absent title printed as null. The
     * entries are sorted so that set order cannot change the result.
     */
    private static String describe(Set<Param> params) {
        List<String> result = new ArrayList<String>();
        for (Param param : params) {
            StringBuilder sb = new StringBuilder(param.getName()).append(':').append(param.getType());
            for (ParamValue value : param.getValue()) {
                sb.append(' ').append(value.getValue()).append('/').append(value.getTitle());
            }
            result.add(sb.toString());
        }
        Collections.sort(result);
        return result.toString();
    }

    @Test
    public void feedbackMessageKeepsItsParamsThroughXml() throws Exception {
        FeedbackMessage read = roundTrip(Feedback.read(PARAMS));
        assertEquals("f1", read.getMessageID());
        assertEquals(RequestType.request, read.getRequestType());
        assertEquals("u1", read.getTargetUserID());
        assertEquals(5, read.getPriority());
        assertEquals(LanguageCode.ES, read.getLanguageCode());
        assertEquals(1000, read.getTimestamp());
        // Output and input params stay in separate sets: item appears only among the outputs and
        // age only among the inputs.
        assertEquals("[item:List apple/Apple pear/null]", describe(read.getOutputParams()));
        assertEquals("[age:Number 42/null]", describe(read.getInputParams()));
        // The message's toString ends with its input params rendered through Param's and
        // ParamValue's own toString formats.
        assertTrue(read.toString().endsWith(
                ", inputParams=[Param{name='age', type=Number, values=[ParamValue{value='42', title='null'}]}]}"));
    }

    @Test
    public void replyMessageKeepsItsNlgIdsThroughXml() throws Exception {
        ReplyMessage reply = new ReplyMessage();
        reply.setMessageID("r1");
        reply.setTaskID("t1");
        reply.setFeedbackMessageID("f1");
        reply.setRequestType(RequestType.reply);
        reply.setTargetUserID("u1");
        reply.setLanguageCode(LanguageCode.DE);
        reply.setTimestamp(2000);
        reply.setNlgTemplateIDs(new HashSet<String>(Arrays.asList("n1", "n2")));
        ReplyMessage read = roundTrip(reply);
        // The two messages are compared through toString, which covers every field set above,
        // including the NLG IDs.
        assertEquals(reply.toString(), read.toString());
        // The NLG template IDs are written inside an NLG element.
        assertTrue(MessageFactory.toXML(reply).contains("<NLG>"));
    }

    @Test
    public void updateMessageCarriesACopyOfTheFeedbackInputParams() throws Exception {
        FeedbackMessage feedback = Feedback.read(PARAMS);
        UpdateMessage update = new UpdateMessage(feedback);
        // Clearing the feedback's params after the update was built leaves the update's params
        // intact, which shows it holds its own copy.
        feedback.getInputParams().clear();
        UpdateMessage read = roundTrip(update);
        assertEquals(update, read);
        assertEquals("f1", read.getFeedbackMessageID());
        assertEquals("u1", read.getTargetUserID());
        assertEquals(RequestType.request, read.getRequestType());
        // The update's timestamp, whatever it was set to, survives the round trip unchanged.
        assertEquals(update.getTimestamp(), read.getTimestamp());
        assertEquals("[age:Number 42/null]", describe(read.getInputParams()));
    }

    @Test
    public void errorMessageWithoutFeedbackIdLeavesItOut() throws Exception {
        // This form of errorMessage takes no feedback message ID. Its toString puts the user ID in
        // brackets and the error type in parentheses.
        ErrorMessage error = ErrorMessage.errorMessage("u1", ErrorMessage.ERROR_FAILED_TO_SELECT, "no task");
        assertEquals("[u1](2) no task", error.toString());
        // A null feedback ID is left out of the XML entirely rather than written as an empty
        // attribute, and it reads back as null.
        assertFalse(MessageFactory.toXML(error).contains("fID"));
        ErrorMessage read = roundTrip(error);
        assertNull(read.getFeedbackMessageID());
        assertEquals(error.toString(), read.toString());
    }

    @Test
    public void externalEntitiesAndBrokenDocumentsAreRefused() throws Exception {
        File secret = File.createTempFile("secret", ".txt");
        secret.deleteOnExit();
        Files.write(secret.toPath(), "secret".getBytes("UTF-8"));
        // The first document declares an external entity that points at the temporary file; the
        // second has a mismatched closing tag. fromXML must throw JAXBException for both. Success
        // throws an AssertionError, which the catch does not trap, so the test fails.
        String[] documents = {
                "<!DOCTYPE errorMessage [<!ENTITY xxe SYSTEM \"" + secret.toURI() + "\">]>"
                        + "<errorMessage uID=\"u1\" errorType=\"0\" timestamp=\"0\"><message>&xxe;</message></errorMessage>",
                "<errorMessage uID=\"u1\" errorType=\"0\" timestamp=\"0\"><message>no task</errorMessage>"
        };
        for (String document : documents) {
            try {
                MessageFactory.fromXML(document, ErrorMessage.class);
                throw new AssertionError("accepted: " + document);
            } catch (JAXBException expected) {
            }
        }
    }

    @Test
    public void feedbackMessagesSortByPriorityThenNewest() {
        List<FeedbackMessage> messages = new ArrayList<FeedbackMessage>();
        // Each ID encodes "priority:timestamp", so one string sets up a message and names it in
        // the assertions.
        for (String id : new String[] {"3:1000", "5:1000", "5:2000"}) {
            FeedbackMessage message = new FeedbackMessage();
            message.setMessageID(id);
            message.setPriority(Integer.parseInt(id.split(":")[0]));
            message.setTimestamp(Long.parseLong(id.split(":")[1]));
            messages.add(message);
        }
        // The natural order puts higher priority first and, within equal priority, the larger
        // timestamp first: 5:2000, then 5:1000, then 3:1000.
        Collections.sort(messages);
        assertEquals("5:2000", messages.get(0).getMessageID());
        assertEquals("5:1000", messages.get(1).getMessageID());
        assertEquals("3:1000", messages.get(2).getMessageID());
    }
}
