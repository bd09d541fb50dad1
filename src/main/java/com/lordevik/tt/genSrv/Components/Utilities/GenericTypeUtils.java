package com.lordevik.tt.genSrv.Components.Utilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection helpers on generic types.
 */
public class GenericTypeUtils {

    private GenericTypeUtils() {
    }

    /**
     * Reduces a type to its raw class: a Class is returned as is and a parameterized type gives
     * its raw type. Anything else, such as a type variable or wildcard, gives null.
     */
    private static Class<?> getClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        }
        return null;
    }

    /**
     * Gives the classes that a subclass binds to the type parameters of a generic base class.
     *
     * @param baseClass the generic base class
     * @param childClass a subclass of it
     * @return one entry per type parameter of the base class, in order: the class bound to it, or
     *         null where the subclass leaves it unresolved
     */
    public static <T> List<Class<?>> getTypeArguments(Class<T> baseClass, Class<? extends T> childClass) {
        Map<Type, Type> resolved = new HashMap<Type, Type>();
        Type type = childClass;
        // walk up from the child, recording the arguments each level binds, until the base class
        while (!baseClass.equals(getClass(type))) {
            Class<?> raw = getClass(type);
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                TypeVariable<?>[] params = raw.getTypeParameters();
                Type[] args = pt.getActualTypeArguments();
                for (int i = 0; i < params.length; i++) {
                    // Records each type variable of this level with the argument the level below
                    // supplied. For example, for Child extends Base<String>, T of Base maps to
                    // String.
                    resolved.put(params[i], args[i]);
                }
            }
            type = raw.getGenericSuperclass();
        }
        Type[] args;
        if (type instanceof ParameterizedType) {
            args = ((ParameterizedType) type).getActualTypeArguments();
        } else {
            // When the base is extended raw, its own type variables are used; they have no
            // binding, so each entry comes out null.
            args = baseClass.getTypeParameters();
        }
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (Type arg : args) {
            // Follows chains of bindings, e.g. Base's T bound to Mid's U bound to Integer, until
            // the argument is no longer a recorded variable.
            while (resolved.containsKey(arg)) {
                arg = resolved.get(arg);
            }
            result.add(getClass(arg));
        }
        return result;
    }
}
