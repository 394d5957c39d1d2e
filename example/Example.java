/*
 * Parses a fixed Spanish feedback message, tests conditions against its input params, fills
 * templates from its output params, and prints XML replies built from it. The parsed message
 * supplies both the param set and the language code that every later step receives. The language
 * decides how multi-valued params are joined. The condition text compares $city with "Reading y
 * London", which matches only because Spanish joins the two city values with " y ".
 */
import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.common.util.StringUtils;
import edu.uk.reading.dm.functions.BooleanEvaluator;
import edu.uk.reading.dm.functions.CombinedBooleanEvaluator;
import edu.uk.reading.dm.functions.SimpleBooleanEvaluator;
import edu.uk.reading.dm.messages.MessageFactory;
import edu.uk.reading.dm.messages.dialogue.ErrorMessage;
import edu.uk.reading.dm.messages.dialogue.FeedbackMessage;
import edu.uk.reading.dm.messages.dialogue.UpdateMessage;

import java.util.Arrays;
import java.util.Set;

/**
 * One pass through the library as a dialogue manager uses it: read a feedback message, check its
 * conditions, fill its templates, and answer with an error or an update.
 */
public class Example {
    private static final String FEEDBACK =
            "<feedbackMessage mID=\"f1\" requestType=\"request\" uID=\"u1\" priority=\"5\" language=\"spa\" timestamp=\"1000\">"
            + "<outputParams name=\"item\" type=\"List\"><value title=\"Apple\">apple</value><value>pear</value></outputParams>"
            + "<inputParams name=\"age\" type=\"Number\"><value>42</value></inputParams>"
            + "<inputParams name=\"city\"><value>Reading</value><value>London</value></inputParams>"
            + "</feedbackMessage>";

    public static void main(String[] args) throws Exception {
        FeedbackMessage feedback = MessageFactory.fromXML(FEEDBACK, FeedbackMessage.class);
        LanguageCode language = feedback.getLanguageCode();
        Set<Param> inputs = feedback.getInputParams();

        // Construction checks the text against inputs: a $name with no matching param, or text
        // that does not compile, throws EvaluationException, which main lets propagate.
        BooleanEvaluator visitor = new SimpleBooleanEvaluator("$age > 40 && $city == \"Reading y London\"", inputs);
        BooleanEvaluator young = new SimpleBooleanEvaluator("$age < 18", inputs);
        // With age 42 and city "Reading y London", visitor is true and young false, so this or
        // gives true.
        BooleanEvaluator either = new CombinedBooleanEvaluator(CombinedBooleanEvaluator.Operator.or, visitor, young);
        for (BooleanEvaluator condition : Arrays.asList(visitor, young, either)) {
            System.out.println(condition + " -> " + condition.evaluate(inputs, language));
        }

        // item is a List param whose first value has the title Apple, so in Spanish this prints
        // "Items: Apple y pear."
        System.out.println(StringUtils.replaceAllInString("Items: $item.", "$", feedback.getOutputParams(), language));
        // No output param is named total, so the template cannot be filled and the result is null,
        // which leads into the error branch.
        if (StringUtils.replaceAllInString("Total: $total.", "$", feedback.getOutputParams(), language) == null) {
            ErrorMessage error = ErrorMessage.errorMessage(feedback.getTargetUserID(), feedback.getMessageID(),
                    ErrorMessage.ERROR_GENERAL, "no param for $total");
            error.setTimestamp(System.currentTimeMillis());
            System.out.println(MessageFactory.toXML(error));
        }

        // The update copies the feedback's message ID, user ID and input params, so later changes
        // to feedback do not reach it.
        System.out.println(MessageFactory.toXML(new UpdateMessage(feedback)));
    }
}
