/*
 * Combines child evaluators under one operator and evaluates them in list order, passing the same
 * parameter set and language to each. Children can themselves be combinations, so conditions form
 * a tree. toString renders it with each child in parentheses, for example "(a) && (b)".
 */
package edu.uk.reading.dm.functions;

import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A combination of boolean evaluators. Allows recursive OR and AND combinations of boolean evaluators.
 */
public class CombinedBooleanEvaluator implements BooleanEvaluator {
    public enum Operator {
        and("&&"),
        or("||");

        private String operator;

        Operator(String operator) {
            this.operator = operator;
        }

        public String toString() {
            return operator;
        }
    }

    private List<BooleanEvaluator> booleanEvaluatorList;
    private Operator operator;

    /**
     * Constructor for a combination
     * @param operator AND or OR
     * @param booleanEvaluatorList
     */
    public CombinedBooleanEvaluator(Operator operator, Collection<BooleanEvaluator> booleanEvaluatorList) throws EvaluationException {
        this.operator = operator;
        // Copied into a new list, so later changes to the caller's collection do not reach this
        // evaluator.
        this.booleanEvaluatorList = new LinkedList<BooleanEvaluator>(booleanEvaluatorList);
    }

    public CombinedBooleanEvaluator(Operator operator, BooleanEvaluator... evaluators) throws EvaluationException {
        this.operator = operator;
        // Arrays.asList wraps the varargs array without copying it, and the resulting list has a
        // fixed size.
        this.booleanEvaluatorList = Arrays.asList(evaluators);
    }

    @Override
    public boolean evaluate(Set<Param> paramSet, LanguageCode languageCode) {
        // Both branches stop at the first child that decides the result, so later children are not
        // evaluated. With no children, or yields false and and yields true.
        if (operator == Operator.or) {
            for (BooleanEvaluator booleanEvaluator : booleanEvaluatorList) {
                if (booleanEvaluator.evaluate(paramSet, languageCode)) {
                    return true;
                }
            }
            return false;
        } else if (operator == Operator.and) {
                for (BooleanEvaluator booleanEvaluator : booleanEvaluatorList) {
                    if (!booleanEvaluator.evaluate(paramSet, languageCode)) {
                        return false;
                    }
                }
                return true;
        } else {
            // Reached only when operator is null.
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for(BooleanEvaluator booleanEvaluator : booleanEvaluatorList) {
            if (sb.length() > 0) {
                sb.append(" ").append(operator).append(" ");
            }
            sb.append("(").append(booleanEvaluator.toString()).append(")");
        }
        return sb.toString();
    }
}
