package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleHostContext;

/**
 * Provider registering analysers under their handled class names and object handlers under their
 * keys. Objects are created with their constructor with no argument.
 */
public class BasicProvider extends AbstractProvider {

	/**
	 * @param pties property reader holding the groups of the handler type
	 * @param handlerType key of the groups (e.g. "analyser")
	 */
	public BasicProvider(PropertyReader pties, String handlerType) {
		super(pties, handlerType, new SimpleHostContext());
	}

	protected Object[] getKeys(Object obj) {
		// Handlers are tested first, so an object that is both a handler and an analyser is keyed
		// only by its own getKeys.
		if (obj instanceof IObjectHandler)
			return ((IObjectHandler) obj).getKeys();
		if (obj instanceof IObjectAnalyser)
			return ((IObjectAnalyser) obj).getHandledClassNames().toArray();
		if (obj instanceof AbstractEditorGUI)
			return ((AbstractEditorGUI) obj).getHandledClassNames().toArray();
		// With no keys, such an object is created but never reachable through getObject.
		return new Object[0];
	}

	protected Object getInstance(Class objClass) {
		return newInstance(objClass, new Class[0], new Object[0]);
	}

	protected void initObject(Object obj, PropertyReader pties) {
		if (obj instanceof IObjectHandler)
			((IObjectHandler) obj).init(pties);
	}

	/**
	 * Creates an object with the constructor taking the given argument types.
	 * @return the object, or null if it could not be created
	 */
	protected Object newInstance(Class objClass, Class[] argTypes, Object[] args) {
		try {
			// getConstructor finds public constructors only. Any failure, including an exception
			// thrown by the constructor, is reported and gives null.
			return objClass.getConstructor(argTypes).newInstance(args);
		} catch (Exception e) {
			ApplicationContext.handleException(e, getHandlerType() + " named " + objClass.getName()
					+ " could not be created", 1);
			return null;
		}
	}
}
