/*
 * Replaces each ${name} in a template with the string form of the value the map holds for name,
 * scanning the characters once with a three-state machine: 0 for plain text, 1 just after a '$', 2
 * inside braces. The array overload pairs keys and values by index into a map and hands off to the
 * map overload. Failures are reported as subclasses of the checked SubstitutionException.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Allow substituting value name in Template into ${Value} with true value
 * coming from Map or array
 */

public class VariableSubstitutor {

    public static String substitute(String template, Map data) 
    	throws SubstitutionException {
        int state = 0;
        StringBuffer sbRes = new StringBuffer();
        StringBuffer sbVar = new StringBuffer();
        char[] chars = template.toCharArray();
        for (int i=0;i<chars.length;i++) {
            char c = chars[i];
            switch (state) {
                case 0:
                    if (c == '$') {
                        state = 1;
                    } else {
                        sbRes.append(c);
                    }
                    break;
                case 1:
                    if (c == '{') {
                        sbVar.setLength(0);
                        state=  2;
                    } else {
                        // A '$' not followed by '{' is copied as is; a second '$' stays in state
                        // 1, so "$${a}" gives "$" followed by the value of a.
                        sbRes.append('$');
                        if (c == '$') {
                            state=  1;
                        } else {
                            sbRes.append(c);
                            state= 0;
                        }
                    }
                    break;
                case 2:
                    if (c == '}') {
                        String key = sbVar.toString();
                        Object value = data.get(key);
                        // A key that is absent, or mapped to null, throws ValueNotFoundException
                        // with the key as its message.
                        if (value == null) {
                            throw new ValueNotFoundException(key);
                        }
                        sbRes.append(value.toString());
                        state= 0;
                    } else {
                        sbVar.append(c);
                    }
                    break;
            }
        }
        // Input that ends inside braces, such as "a${b", throws InvalidTemplateException holding
        // the whole template.
        if (state == 2) {
            throw new InvalidTemplateException(template);
        }
        return sbRes.toString();
    }

    public static String substitute(
            String template, Object[] keys, Object[] values) 
    	throws SubstitutionException, IllegalArgumentException {
        if (keys.length != values.length) {
            throw new IllegalArgumentException("key,value array length mismatch");
        }
        // If a key appears twice, the later value wins because put overwrites the earlier one.
        Map m = new HashMap();
        for (int i=0;i<keys.length;i++) {
            m.put(keys[i],values[i]);
        }
        return substitute(template, m);
    }

    /**
     * One catch of this abstract type covers both failures; its package-private constructors let
     * only this package create them.
     */
    public abstract static class SubstitutionException extends Exception {
        SubstitutionException(String msg) {
            super(msg);
        }
    }
    public static class ValueNotFoundException extends SubstitutionException {
        ValueNotFoundException(String key) {
            super(key);
        }
    }

    public static class InvalidTemplateException extends SubstitutionException {
        InvalidTemplateException(String template) {
            super(template);
        }
    }
}
