/*
 * Loads hook classes listed under consecutive numeric property keys and creates one instance of
 * each. Every public method whose name starts with processHook is registered under the rest of its
 * name. hookProcess later calls, in registration order, each registered method whose name equals
 * the requested hook name, passing one argument. end calls end once per registered instance. init
 * must run first, since it fills the shared hook list and sets the host context used for debug and
 * error output.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;


public class HookDispatcher
{
        /**
         * HookReference entries in registration order: by class number, then in the order
         * getMethods returns. One instance appears once per processHook method it has.
         */
        private LinkedList m_hookList = null;
        private String m_hookProcessPrefix = "processHook";
        private HostContext m_hostContext;

        public HookDispatcher() {
                m_hookList = new LinkedList();
                 }

        public void init(HostContext host,
                              PropertyReader pr) throws Exception {
                m_hostContext=host;
                // Keys are read as "1", "2" and so on, and the loop stops at the first missing
                // key: with 1, 2 and 4 defined, only 1 and 2 are loaded.
                int i = 1;
                Class clHook;

                while (true) {
                      String strRoot = Integer.toString(i);
                      try {
                        clHook = pr.getAsClass(strRoot);
                      } catch (MissingPropertyException e) {
                        break;
                      }
                      // Each hook gets its own PropertyReader built from pr and its number.
                      addHookClass(clHook, new PropertyReader(pr, strRoot));
                      i++;
                }

        }

        /**
         * Non-public or abstract classes are only reported, and the class is still instantiated
         * with its no-argument constructor and cast to IHook. If creation fails nothing is
         * registered. If init fails the error is logged and the methods are still registered.
         */
        private void addHookClass(Class hookClass, PropertyReader pr) {
                    int modif = hookClass.getModifiers() ;
                    if (!Modifier.isPublic(modif) || Modifier.isAbstract(modif)) {
                        debug("Registering abstract or non public hook class " + hookClass);
                    }

                    Method[] methodList = hookClass.getMethods();


                    IHook hookInstance = null;
                    try { hookInstance = (IHook) hookClass.newInstance();
                    } catch (Exception e) { logEvent(e); }
                    if (hookInstance!=null) {
                        try {
                            hookInstance.init(m_hostContext, pr);
                        } catch (Exception e) {  logEvent(e); }

                        for (int i = 0; i < methodList.length; ++i)
                        {
                            String methName = methodList[i].getName();
                            // processHookLogin is registered as Login, and a method named exactly
                            // processHook is registered under an empty name.
                            if (!methName.regionMatches(0, m_hookProcessPrefix, 0, m_hookProcessPrefix.length()))
                                continue;

                            debug("registering hook " + hookClass + " " + methName);

                            // The modifier check only logs; the method is registered either way.
                            modif = methodList[i].getModifiers() ;
                            if (!Modifier.isPublic(modif) || Modifier.isAbstract(modif)) {
                                logEvent(new IllegalArgumentException("Registering abstract or non static hook method " + methName + " in " + hookClass));
                            }

                            m_hookList.add(new HookReference(hookInstance,
                                                             methName.substring(m_hookProcessPrefix.length()),
                                                             methodList[i]));

                        }
                    }
                    else {
                        logEvent(new IllegalArgumentException("Can't instantiate class " + hookClass)) ;
                    }

        }

        /**
         * Instances with no processHook method never entered the list, so their end is not called;
         * the set prevents ending an instance twice when it has several methods.
         */
        public void end() {

                HashSet endedHookSet = new HashSet();
                for(Iterator i = m_hookList.iterator(); i.hasNext(); ) {
                        HookReference ihr = (HookReference)i.next();

                        IHook hInstance = (IHook)ihr.getInstance();
                        if (endedHookSet.contains(hInstance)) {
                            continue;
                        }
                        try {
                                hInstance.end();
                        } catch (Exception e) {  logEvent(e); }
                        endedHookSet.add(hInstance);
                }
        }

        /**
         * An exception thrown inside a hook is unwrapped from InvocationTargetException and
         * logged, and the loop moves on to the next hook. A name with no registered method invokes
         * nothing.
         */
        public void hookProcess(String hookName, Object o) {
                for(Iterator i = m_hookList.iterator(); i.hasNext(); ) {
                        HookReference ihr = (HookReference)i.next();
                        if (!hookName.equals(ihr.getName()))
                                continue;
                        try {
                                debug("invoking method "+ihr+" on object "+o);
                                // a hook returning false stops the remaining hooks of this name
                                if (!ihr.invoke(o)) {
                                        break;
                                }
                        } catch (InvocationTargetException e) { logEvent(e.getTargetException()) ;
                        } catch (Exception e) { logEvent(e) ; }
                }
        }

        /**
         * Before init sets the host context, output goes to ApplicationContext instead.
         */
        private void debug(String d) {
            if (m_hostContext!=null)
                m_hostContext.debug(DebugMasks.HOOK_DISPATCHER,d);
            else
                ApplicationContext.debug(DebugMasks.HOOK_DISPATCHER,d);
        }

        /**
         * Without a host context the error is printed and sent only as debug text.
         */
        private void logEvent(Throwable e) {
            e.printStackTrace() ;
            if (m_hostContext!=null)
                m_hostContext.logEvent(e);
            else
                ApplicationContext.debug(DebugMasks.HOOK_DISPATCHER,e.toString());
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer("Hook list:");
            for(Iterator i = m_hookList.iterator(); i.hasNext(); ) {
                 buf.append("[");
                 HookReference ihr = (HookReference)i.next();
                 buf.append(ihr.toString());
                 buf.append("] ");
             }
             return buf.toString();
        }

        class HookReference
        {
                IHook  m_instance;
                Method m_method;
                String m_name;

                protected HookReference(IHook i, String n, Method m) {
                        m_instance = i; m_name = n; m_method = m;
                }

                /**
                 * The method must accept exactly one argument and return a Boolean; any other
                 * return value makes the cast throw, which hookProcess logs before continuing.
                 */
                protected boolean invoke(Object arg) throws Exception {

                        Object[] marg = { null };
                        marg[0] = arg;

                        boolean result = true;
                        Object wrapped_result = m_method.invoke(m_instance, marg);
                        result = ((Boolean)wrapped_result).booleanValue();

                        return result;
                }
                protected String getName() { return m_name; }
                protected Object getInstance() { return m_instance; }

                @Override
				public String toString() {
                    return m_instance.getClass().getName()+": "+m_name;
                }

        }

}
