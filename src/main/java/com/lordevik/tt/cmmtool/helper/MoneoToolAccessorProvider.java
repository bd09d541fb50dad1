/*
 * Hands out one shared IMoneoToolAccessor, loaded by reflection on first request. If the
 * implementation class is absent or cannot be built, the user is told once and every later call
 * returns null without retrying.
 */
package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.log.UserLogger;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MoneoToolAccessorProvider
{
    /**
     * Passed as the only argument to the implementation's getInstance, so that method must accept
     * this type. Only this class can create one, because the constructor is private.
     */
    private static final MoneoToolAccessorProvider ACCES_KEY = new MoneoToolAccessorProvider();
    private static IMoneoToolAccessor m_mtaRef = null;
    /**
     * Cleared after the first attempt, whether it worked or failed, so a failed load is never
     * repeated.
     */
    private static boolean m_initNotDone = true;
    
    private MoneoToolAccessorProvider(){
    }
    
    public static IMoneoToolAccessor getAccessor(){
        if(m_mtaRef == null && m_initNotDone){
        	//l'implementation est chargee par reflection : si elle est absente,
        	//seule la connexion au MoneoTool est indisponible
        	try
            {
            	Class mtaClass = Class.forName("com.lordevik.tt.cmmtool.helper.MoneoToolAccessorImpl");
                
                Class[] param = new Class[]{ACCES_KEY.getClass()};
                Method getInstance = mtaClass.getMethod("getInstance", param);
                Object[] arg = new Object[]{ACCES_KEY};
                // The Method object is passed as the receiver; this works when getInstance is
                // static, because the receiver is then ignored.
                m_mtaRef = (IMoneoToolAccessor)getInstance.invoke(getInstance, arg);
            }
            catch(Throwable e) {
                UserLogger.LOGGER.userPopError("Le composant pour la connexion au MoneoTool est absent.");
                Logger.global.log(Level.SEVERE,"Can't get MoneoToolAccessorImpl instance",e);
            }
        	//pour ne tenter cette création qu'une fois raté
        	m_initNotDone = false;
        }
        return m_mtaRef;
    }
    
    /**
     * Leaves m_mtaRef and the flag unchanged, so a later getAccessor returns the same
     * de-initialised instance.
     */
    public static void  stopAccessor(){
    	if(m_mtaRef != null){
    		m_mtaRef.desinit();
    	}
    }
}
