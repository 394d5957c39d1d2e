package edu.uk.reading.dm.functions;

/**
 * Thrown when a boolean expression can't be compiled for the given params.
 */
public class EvaluationException extends Exception {

    public EvaluationException(String message) {
        super(message);
    }

    public EvaluationException(Throwable cause) {
        super(cause);
    }
}
