/*
 * Reads and writes fields and calls methods by name through reflection, reaching private members
 * and walking up the superclass chain. A field path is given as several names, each looked up on
 * the object the previous name produced, and getF both finds the field and makes it accessible. A
 * method call takes the classes of the runtime arguments and looks for the first declared method,
 * in the class and then its superclasses, whose parameters accept them; boxed arguments match the
 * primitive types they wrap through the wrapper map.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class AccessUtility {

	/**
	 * Maps each primitive type to its wrapper.
	 */
	private static final Map<Class<?>, Class<?>> map = new HashMap<Class<?>, Class<?>>();
	static {
		map.put(int.class, Integer.class);
		map.put(short.class, Short.class);
		map.put(long.class, Long.class);
		map.put(byte.class, Byte.class);
		map.put(float.class, Float.class);
		map.put(double.class, Double.class);
		map.put(char.class, Character.class);
		map.put(boolean.class, Boolean.class);
	}
	
	
	
	/**
	 * Every name but the last is read to move one object down the path, and the last field is set
	 * on the object reached, so (x, v, "a", "b") does x.a.b = v; each lookup uses the runtime
	 * class of the current object.
	 */
	public static void setField(Object object,Object value,String ... fields) throws Exception
	{
		Field f=null;
		for(int i=0;i<fields.length;++i)
		{
			f = getF(fields[i], object.getClass());
			if(i!=fields.length-1)
			{
				object=f.get(object);
			}
		}
		// f stays null here only when no field names are passed.
		if(f==null)
		{
			throw new NullPointerException("Unable to find field(s) :"+fields);
		}
		f.set(object, value);
	}

	public static void setStaticField(Class<?> classToSet,Object value,String field) throws Exception
	{
		Field f = getF(field, classToSet);
		f.set(null, value);
	}


	/**
	 * Reads each name in turn from the current object's runtime class; with no names the object
	 * itself comes back, and the cast is unchecked, so a wrong T fails only at the caller's
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getField(Object object,String ... fields) throws Exception
	{
		for(String field:fields)
		{
			object = getF(field, object.getClass()).get(object);
		}
		return (T) object;
	}

	/**
	 * getDeclaredField sees private fields of this one class only, so on a miss the search moves
	 * up to the superclass and stops at the first class that declares the name.
	 */
	private static Field getFieldInClass(String field,Class<?> classInstance) throws Exception
	{
		Field f=null;
		try
		{
			f=classInstance.getDeclaredField(field);
		}catch(NoSuchFieldException e)
		{
			f = getFieldInClass(field,classInstance.getSuperclass());
		}
		return f;
	}

	private static Field getF(String field,Class<?> classToSet) throws Exception
	{
		Field f = getFieldInClass(field, classToSet);
		// Needed so private and protected fields can be read and written.
		f.setAccessible(true);
		return f;
	}


	/**
	 * Returns null both when no method matches and when the method found returns null or is void.
	 */
	public static <T> T call(Object objectToInvoke,String methodName) throws Exception
	{
		return call(objectToInvoke, methodName, new Object[]{});
	}
	public static <T> T call(Object objectToInvoke,String methodName,Object ... parameters) throws Exception
	{
		return callMethod(objectToInvoke, objectToInvoke.getClass(), methodName, parameters);
	}

	public static <T> T callStaticMethod(Class<?> classToInvoke,String methodName,Object ... parameters) throws Exception
	{
		return callMethod(null,classToInvoke,methodName, parameters);
	}

	@SuppressWarnings("unchecked")
	private static <T> T callMethod(Object objectToInvoke,Class classToInvoke,String methodName,Object ... parameters) throws Exception
	{
		Class<?>[] parametersClasses = new Class[parameters.length];
		for(int i=0;i<parameters.length;++i)
		{
			// A null argument has no class; a null entry is accepted for any parameter type during
			// matching.
			parametersClasses[i] = parameters[i]==null?null:parameters[i].getClass();
		}
		// Arguments are matched by their runtime classes; a boxed value also matches the
		// primitive parameter type it wraps.
		Method m = findMethodInClass(classToInvoke, methodName, parametersClasses);
		if(m!=null)
		{
			m.setAccessible(true);
			return (T) m.invoke(objectToInvoke, parameters);
		}else
		{
			return null;
		}
	}



	/**
	 * A class's own declared methods are tried before its superclass's, so a subclass method wins
	 * over an inherited one with the same fit.
	 */
	private static Method findMethodInClass(Class<?> classInstance,String method,Class<?>...parameterTypes)
	{
		Method m = findMethodWithSimilarKindOfParameters(classInstance, method, parameterTypes);
		if(m==null && classInstance.getSuperclass()!=null)
		{
			m=findMethodInClass(classInstance.getSuperclass(), method, parameterTypes);
		}
		return m;
	}

	/**
	 * Takes the first method with the right name and parameter count whose parameters each accept
	 * the argument class; getDeclaredMethods has no fixed order, so when several overloads fit,
	 * which one is chosen is not predictable.
	 */
	private static Method findMethodWithSimilarKindOfParameters(Class<?> classInstance,String method,Class<?>...parameterTypes)
	{
		Method[] ms = classInstance.getDeclaredMethods();
		Method mReturned = null;
		for(Method m: ms)
		{
			if(m.getName().equals(method))
			{

				Class<?>[] ptypes = m.getParameterTypes();
				if(ptypes.length==parameterTypes.length)
				{
					boolean isgood  = true;
					int i=0;
					for(Class<?> pt: parameterTypes)
					{
						isgood=isgood && ((pt==null) || ptypes[i].isAssignableFrom(pt) || isPrimitiveTypeAndItsObjectType(ptypes[i], pt));
						++i;
					}
					if(isgood)
					{
						mReturned = m;
						break;
					}
				}
			}
		}
		return mReturned;
	}
	
	/**
	 * True only when class1 is primitive and class2 is its wrapper, e.g. int and Integer; the
	 * reverse pair gives false.
	 */
	private static boolean isPrimitiveTypeAndItsObjectType(Class<?> class1, Class<?> class2) {
		
		if(class1.isPrimitive() && class2.equals(map.get(class1))) 
		{
			return true;
		}
		
		return false;
	}

}
