/*
 * Checked exceptions for intervention parsing: the outer type wraps general failures with an
 * optional cause; the nested ErrorInConfException, not a subtype of it, marks flagged
 * configurations or invalid names.
 */
package com.lordevik.tt.cmmtool.data.intervention;

public class InterventionParseException extends Exception {
    private static final long serialVersionUID = 3617290125554364978L;

    public InterventionParseException(String msg, Throwable cause) {
        super(msg, cause);
    } 
    
    public InterventionParseException(String msg) {
        super(msg);
    }
    
    public static class ErrorInConfException extends Exception {
        private static final long serialVersionUID = 3617290125554364978L;

        public ErrorInConfException(String msg) {
            super(msg);
        } 
    }
}
