package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgFrameParser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AbstractProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Provider of Parser
 */
public class ParserProvider extends AbstractProvider {

	/**
	 * Keys returned by getKeys for the two known parser classes.
	 */
	public static final String F5_PARSER_KEY = "F5FrameParser";
	public static final String F6_PARSER_KEY = "F6FrameParser";
	public static final String UNKNOWN_PARSER_KEY = "unknown parser key";
	
	private static final String F5_PARSER_CLASS_NAME = 
		"com.lordevik.tt.genSrv.ccf.Parking.frame.F5FrameParser";
	private static final String F6_PARSER_CLASS_NAME = 
		"com.lordevik.tt.genSrv.ccf.Parking.frame.F6FrameParser";

	
	
	/**
	 * @param pties Property Reader that contains class name information
	 * @param host Host of the object
	 */
	public ParserProvider(PropertyReader pties, String handlerType,  HostContext host) {
		super(pties, handlerType, host);
	}
	
	/**
	 * @param pties Property Reader that contains class name information
	 */
	public ParserProvider(PropertyReader pties, String handlerType) {
		super(pties, handlerType, new SimpleHostContext());
	}

	/**
	 * Provides keys associated to a Parser
	 * @param obj Parser key should be made for
	 * @return Parser key
	 */
	protected Object[] getKeys(final Object obj) {
		Object res;
		// Always a one-element array; the element is null for any class other than the two named
		// parsers.
		Object[] objs = new Object[1];
	
		if (obj.getClass().getName() == F5_PARSER_CLASS_NAME ){
			res = F5_PARSER_KEY;
		} else if (obj.getClass().getName() == F6_PARSER_CLASS_NAME ){
			res = F6_PARSER_KEY;
		} else {
			res = null;
		}
		objs[0] = res;
		return objs;
	}

	/**
	 * Gets an instance of required Parser
	 * @param parsClass Class of the Parser
	 * @return Instance generated
	 */
	protected Object getInstance(final Class parsClass) {
		PkgFrameParser objInstance = null;
		
		try {
			// Parser classes must expose a public constructor taking (HostContext,
			// PropertyReader), in that order.
			Class constructorArgTypes[] = { 
					Class.forName ("com.lordevik.tt.genSrv.Components.Utilities.HostContext"), 
					Class.forName("com.lordevik.tt.genSrv.Components.Utilities.PropertyReader")
					};
			Constructor objConstructor = parsClass.getConstructor (
					constructorArgTypes
					);
			Object constructorArgs[] = { 
				(Object) getHost(), 
				(Object) getPropertyReader()
				};

			// The created object must be a PkgFrameParser; a ClassCastException is not caught here
			// and reaches the caller.
			objInstance = (PkgFrameParser) objConstructor.newInstance (constructorArgs);
			
			String strDetail ="New Parser instantiated : \n    "
				+ objInstance.getClass().getName();
			ApplicationContext.debug(Log.DEBUG.getMask(), strDetail);
			 
		} catch(ClassNotFoundException e) {
			String strDetail = new String (getHandlerType() + " named " + 
				parsClass.getName()+"has not required creator (with null argument)");
			ApplicationContext.handleException(e, strDetail, 1);
		} catch(NoSuchMethodException e) {
			// Missing constructor is reported without a detail message.
			ApplicationContext.handleException(e, 1);
		} catch(IllegalAccessException e) {
			String strDetail = new String (
					"access to constructor object for " + 
					getHandlerType() + " named " + parsClass.getName() +
					" enforces Java language access control");
			ApplicationContext.handleException(e, strDetail, 1);
		} catch(InstantiationException e) {
			String strDetail = new String (getHandlerType() + " object named " + 
				parsClass.getName()+" is Abstract, can't be instanciated");
			ApplicationContext.handleException(e, strDetail, 1);
		} catch(InvocationTargetException e) {
			String strDetail = new String ("Constructor of " + 
					getHandlerType() + " object named "+
					parsClass.getName()+" throws exception when called");
			ApplicationContext.handleException(e, strDetail, 1);
		}
		
		// Null whenever any of the caught reflection failures occurred.
		return objInstance;
	}

	/**
	 * Initializes the Object created
	 * @param obj Object to be Initialized
	 * @param pties Property Reader providing initialization info...
	 */
	protected void initObject(final Object obj, final PropertyReader pties) {
		//nothing to do 
	}
}
