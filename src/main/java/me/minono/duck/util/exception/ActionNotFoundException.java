/*
 * An unchecked exception that only carries a message, so callers need not declare it.
 */
package me.minono.duck.util.exception;

public class ActionNotFoundException extends RuntimeException {
    public ActionNotFoundException(String message) {
        super(message);
    }
}
