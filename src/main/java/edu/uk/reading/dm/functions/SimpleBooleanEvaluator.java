/*
 * Compiles a Java boolean expression once with Janino, where each "$name" token stands for a
 * parameter of that name. Construction scans the expression, gives every distinct name a position
 * in first-seen order, takes each name's type from the given parameters and compiles. evaluate
 * later reads values for the same names from a parameter set, puts them in those positions and
 * runs the compiled code. It gives false when a value is missing or the run fails.
 */
package edu.uk.reading.dm.functions;

import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.common.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.codehaus.commons.compiler.CompileException;
import org.codehaus.janino.ExpressionEvaluator;

public class SimpleBooleanEvaluator implements BooleanEvaluator {
    private String expression;
    private ExpressionEvaluator expressionEvaluator;
    /**
     * Maps each variable name, without its "$", to its position. The names, types and values
     * arrays are all filled by this index, which keeps them aligned with the compiled parameter
     * list.
     */
    private Map<String, Integer> paramOrderMap = new HashMap<String,Integer>();

    /**
     * Constructor
     * @param expression
     */
    public SimpleBooleanEvaluator(String expression, Set<Param> params) throws EvaluationException {
        this.expression = expression;
        compileExpression(expression, params);
    }

    protected void extractVariables(String expression) {
        int index = expression.indexOf('$');
        while(index >= 0) {
            // The name ends at the first space, punctuation mark or other character from the
            // shared lookup list, or at the end of the text. Characters outside that list, such as
            // < or >, stay in the name, so "$age>18" yields the name "age>18".
            int endIndex = StringUtils.nextIndexOf(expression, index + 1);
            String variableName = expression.substring(index + 1, endIndex);
            if (!paramOrderMap.containsKey(variableName)) {
                paramOrderMap.put(variableName, paramOrderMap.size());
            }
            index = expression.indexOf('$', endIndex);
        }
    }

    /**
     * Names keep the "$", which is legal in Java identifiers, so the expression text compiles
     * unchanged. Returns an empty array when there are no variables.
     */
    protected String [] getVariableNames() {
        if (paramOrderMap.isEmpty()) {
            return new String[0];
        }
        String [] result = new String[paramOrderMap.size()];
        for(Map.Entry<String, Integer> entry : paramOrderMap.entrySet()) {
            result[entry.getValue()] = "$" + entry.getKey();
        }
        return result;
    }

    protected Class[] getVariableTypes(Set<Param> params) throws EvaluationException {
        if (paramOrderMap.isEmpty()) {
            return new Class[0];
        }
        Class[] result = new Class[paramOrderMap.size()];
        for(Map.Entry<String, Integer> entry : paramOrderMap.entrySet()) {
            result[entry.getValue()] = getVariableType(entry.getKey(), params);
        }
        return result;
    }

    private Class getVariableType(String name, Set<Param> params) throws EvaluationException {
        for (Param param : params)  {
            if (param.getName().equals(name)) {
                return param.getType().getJavaPrimitiveClass();
            }
        }
        // An expression that names a parameter absent from params makes construction fail here.
        throw new EvaluationException("Invalid variable type for given variable: " + name);
    }

    protected Object[] getVariableValues(Set<Param> params, LanguageCode languageCode) {
        if (paramOrderMap.isEmpty()) {
            return new String[0];
        }
        Object[] result = new Object[paramOrderMap.size()];
        for(Map.Entry<String, Integer> entry : paramOrderMap.entrySet()) {
            Object paramValue = StringUtils.getParamValue(entry.getKey(), params, languageCode);
            if (paramValue == null) {
                // A missing parameter, a string parameter with no values, or a number that does
                // not parse each give null. The whole array is then dropped, so evaluate returns
                // false.
                return null;
            } else {
                result[entry.getValue()] = paramValue;
            }
        }
        return result;
    }

    private void compileExpression(String expression, Set<Param> params) throws EvaluationException {
        if (expression != null) {
            extractVariables(expression);
            try {
                // Compile errors and runtime failures are printed and rethrown as
                // EvaluationException, so the constructor fails.
                expressionEvaluator = new ExpressionEvaluator(expression, Boolean.TYPE, getVariableNames(), getVariableTypes(params));
            } catch (CompileException ce) {
                ce.printStackTrace();
                throw new EvaluationException(ce);
            } catch (RuntimeException rte) {
                rte.printStackTrace();
                throw new EvaluationException(rte);
            }
        }
    }

    /**
     * Evaluate the expression to boolean
     * @param paramSet assumed not null
     * @param languageCode
     * @return the result of the expression, false if it can't be evaluated
     */
    @Override
    public boolean evaluate(Set<Param> paramSet, LanguageCode languageCode) {
        Object[] values = getVariableValues(paramSet, languageCode);
        if (values == null) {
            return false;
        }
        try {
            // The expression is compiled with a boolean result type, so the returned object is a
            // Boolean. An exception thrown inside the expression arrives as
            // InvocationTargetException and, like an argument of the wrong type, yields false.
            return (Boolean)expressionEvaluator.evaluate(values);
        } catch (InvocationTargetException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }


    public String toString() {
        return expression;
    }
}
