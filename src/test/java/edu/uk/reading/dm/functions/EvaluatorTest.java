/*
 * Tests the boolean condition evaluators against params read from a Spanish feedback message. A
 * simple condition is built from expression text and a param set, which is used to check its
 * variable names, and is then evaluated with a param set and a language that may differ. Combined
 * conditions apply and or or over other evaluators and render themselves with parentheses.
 */
package edu.uk.reading.dm.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.uk.reading.dm.Feedback;
import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

public class EvaluatorTest {

    private static final String PARAMS = "<inputParams name=\"city\"><value>Reading</value><value>London</value></inputParams>"
            + "<inputParams name=\"item\" type=\"List\"><value>apple</value><value>pear</value></inputParams>";

    /**
     * A fresh set is built on each call, so each case can change only the age.
     */
    private static Set<Param> params(int age) throws Exception {
        return Feedback.inputParams(PARAMS + "<inputParams name=\"age\" type=\"Number\"><value>" + age + "</value></inputParams>");
    }

    @Test
    public void simpleConditionTypesNumberStringAndListParams() throws Exception {
        // params(42) is given only to check the names. Each evaluate call supplies its own params.
        BooleanEvaluator condition = new SimpleBooleanEvaluator(
                "$age > 40 && $city == \"Reading y London\" && $item.contains(\"pear\")", params(42));
        assertTrue(condition.evaluate(params(42), LanguageCode.ES));
        assertFalse(condition.evaluate(params(30), LanguageCode.ES));
        // Same params, but English joins the city values as "Reading and London", so the string
        // comparison fails.
        assertFalse(condition.evaluate(params(42), LanguageCode.EN));
        // Missing params at evaluation time give false rather than an exception, unlike at
        // construction.
        assertFalse(condition.evaluate(Collections.<Param>emptySet(), LanguageCode.ES));
    }

    @Test
    public void conditionWithoutVariablesEvaluates() throws Exception {
        assertTrue(new SimpleBooleanEvaluator("1 < 2", params(42)).evaluate(params(42), LanguageCode.EN));
        assertFalse(new SimpleBooleanEvaluator("1 > 2", params(42)).evaluate(params(42), LanguageCode.EN));
    }

    @Test(expected = EvaluationException.class)
    public void variableWithoutParamFailsConstruction() throws Exception {
        // $age has a param but $height does not, and one missing name is enough to fail.
        new SimpleBooleanEvaluator("$age > 40 && $height > 2", params(42));
    }

    @Test(expected = EvaluationException.class)
    public void textThatDoesNotCompileFailsConstruction() throws Exception {
        new SimpleBooleanEvaluator("$age > ", params(42));
    }

    @Test
    public void combinedConditionsApplyAndOr() throws Exception {
        BooleanEvaluator young = new SimpleBooleanEvaluator("$age < 18", params(42));
        // Each operand is wrapped in parentheses and joined with the operator's symbol;
        // TrueBooleanEvaluator prints as "always true".
        BooleanEvaluator and = new CombinedBooleanEvaluator(CombinedBooleanEvaluator.Operator.and, TrueBooleanEvaluator.instance, young);
        // An or over a single operand gives that operand's result. With age 42, young is false, so
        // and is false and so is or; with age 10, both are true.
        BooleanEvaluator or = new CombinedBooleanEvaluator(CombinedBooleanEvaluator.Operator.or, Collections.singletonList(and));
        assertEquals("(always true) && ($age < 18)", and.toString());
        assertFalse(and.evaluate(params(42), LanguageCode.EN));
        assertFalse(or.evaluate(params(42), LanguageCode.EN));
        assertTrue(and.evaluate(params(10), LanguageCode.EN));
        assertTrue(or.evaluate(params(10), LanguageCode.EN));
        assertEquals("((always true) && ($age < 18))", or.toString());
    }
}
