package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.util.Collection;
import java.util.HashMap;

/**
 * This class will collect all the errors added by the input field. The collector will be informed as soon as a TextField is not valid.
 * This will allow to update the context of this error and to remove all the error from the same context.
 * 
 */
public class ErrorCollector {

        /**
         * The error collector
         */
        private HashMap<Object, String> m_error = new HashMap<Object, String>();

        /**
         * the parent to fire change event
         */
        private CreationScreen m_parent;

        // Singleton attributes
        static ErrorCollector m_errorCollector = null;

        /**
         * Private constructor. Shared instances come from getInstance, which is not synchronised,
         * so it must only be called from one thread, such as the Swing event thread.
         */
        private ErrorCollector() {
        }

        /**
         * Get the ErrorCollector instance
         * 
         * @return the ErrorCollector instance
         */
        public static ErrorCollector getInstance() {
                if (m_errorCollector == null) {
                        m_errorCollector = new ErrorCollector();
                }
                return m_errorCollector;
        }

        /**
         * Set the parent window to fireInputChanged on real input changes.
         * 
         * @param parent
         *            the parent window to fire the change event
         */
        public void setParent(CreationScreen parent) {
                m_parent = parent;
        }

        /**
         * Add a new error message
         * 
         * @param sender
         *            who add this message
         * @param message
         *            the message to add
         */
        public void addError(Object sender, String message) {
                // Errors are keyed by sender, so each field holds at most one message and a new
                // one replaces the old. Only adding an error notifies the parent; removing one
                // does not.
                m_error.put(sender, message);
                if (m_parent != null)
                        m_parent.fireInputChanges();
        }

        /**
         * get the collection of the error messages.
         * 
         * @return the collection of the error messages
         */
        public Collection<String> getErrors() {
                // The returned collection is a live view of the map and changes whenever errors
                // are added or removed.
                return m_error.values();
        }

        /**
         * remove the message added by sender
         * 
         * @param sender
         */
        public void removeError(Object sender) {
                m_error.remove(sender);
        }

        /**
         * clean the list of error.
         */
        public void clean() {
                m_error.clear();
        }

}
