/*
 * An evaluator that ignores its parameters and language and returns true; toString reads "always
 * true".
 */
package edu.uk.reading.dm.functions;

import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;

import java.util.Set;

/**
 * Always return true each time is invoked.
 */
public class TrueBooleanEvaluator implements BooleanEvaluator {
    /**
     * The class holds no state, so this one shared object can serve every caller.
     */
    public final static TrueBooleanEvaluator instance = new TrueBooleanEvaluator();
    @Override
    public boolean evaluate(Set<Param> paramSet, LanguageCode languageCode) {
        return true;
    }

    public String toString() {
        return "always true";
    }
}
