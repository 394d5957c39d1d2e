package edu.uk.reading.dm.functions;

import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;

import java.util.Set;

/**
 * The interface for a boolean evaluator
 */
public interface BooleanEvaluator {
    /**
     * languageCode is passed through so that string params are joined with that language's
     * separator.
     */
    boolean evaluate(Set<Param> paramSet, LanguageCode languageCode);
    String toString();
}
