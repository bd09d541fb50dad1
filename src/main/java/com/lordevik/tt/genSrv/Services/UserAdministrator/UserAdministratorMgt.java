/*
 * Management bean for the user administration service. It counts sessions flagged connected and
 * reports per-user connection time in whole seconds over two windows. The instant window runs from
 * m_instantDate and restarts after each successful getConnectionDurationPerUser read. The
 * cumulated window runs from m_resetDate until resetCounters. Durations of ended sessions are
 * pushed in through the two update methods and stored in milliseconds per username. Live sessions
 * are measured at read time by getCurrentConnectionTime, and both are clipped so that no time
 * before a window's start is counted.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

public class UserAdministratorMgt extends StandardServiceMgt implements UserAdministratorMBean{
    private UserAdministrator m_userAdmin;
    /**
     * Milliseconds of ended sessions per username within the cumulated window. Filled by
     * updateCumulatedConnectionTime and cleared only by resetCounters.
     */
    private Map <String,Long> m_userVsCumulatedConnectionTerminatedDuration;
    /**
     * Milliseconds of ended sessions per username within the instant window. Filled by
     * updateInstantConnectionTime and cleared after each successful getConnectionDurationPerUser.
     */
    private Map <String,Long> m_userVsInstantConnectionTerminatedDuration;
    /**
     * Start of the cumulated window; time before it is never counted.
     */
    private Date m_resetDate;
    /**
     * Start of the instant window; moved to the read time after each successful instant read.
     */
    private Date m_instantDate;
    
    
    public UserAdministratorMgt(UserAdministrator service)throws NotCompliantMBeanException {
        super(service, UserAdministratorMBean.class);
        m_userAdmin = service;
        // Collections.synchronizedMap makes each single get, put or clear atomic. The get followed
        // by a put in the update methods are still two separate steps.
        m_userVsCumulatedConnectionTerminatedDuration = Collections.synchronizedMap(new HashMap <String,Long>());
        m_userVsInstantConnectionTerminatedDuration = Collections.synchronizedMap(new HashMap <String,Long>());
        m_resetDate = new Date();
        m_instantDate = new Date();
    }

    /**
     * Counts only entries flagged connected among the returned sessions. On any exception it
     * returns -1, so a failure can be told apart from zero users.
     */
    public int getNbUserConnected() {
        int nbUsersConnected = 0;
        try{
            Collection<UserSessionInfo> ListOfUserSessionInfo = m_userAdmin.getAllConnectedUsersSessionInfo();
            Iterator it = ListOfUserSessionInfo.iterator();
            while (it.hasNext())
            {
                UserSessionInfo sessionInfo = (UserSessionInfo)it.next();
                if (sessionInfo.isConnected())
                    ++nbUsersConnected;
            }
            return nbUsersConnected;
         }catch (Exception e){
            m_userAdmin.debug("Error in getting nb Of users connected in UserAdministratorMgt : "+e.getMessage());
            return -1;
        }
    }

    public Map<String,Long> getConnectionDurationPerUser() {
        Map <String,Long> result = new HashMap <String,Long>();
        try{
            Collection<UserSessionInfo> ListOfUserSessionInfo = m_userAdmin.getAllConnectedUsersSessionInfo();
            Iterator it = ListOfUserSessionInfo.iterator();
            while (it.hasNext())
            {
                UserSessionInfo sessionInfo = (UserSessionInfo)it.next();

                //Retrieve all information if an user disconnected to add with the current connection time.
                 Long cumulatedTime = m_userVsInstantConnectionTerminatedDuration.get(sessionInfo.getUsername());
                // Worked example: login 30 s after m_instantDate, now 90 s after it, and 20000 ms
                // recorded from an earlier ended session gives 60000 + 20000 = 80000 ms, reported
                // as 80. Integer division truncates, so 1999 ms is reported as 1.
                if (sessionInfo.isConnected()){
                    Long currentTime = getCurrentConnectionTime(sessionInfo,m_instantDate);
                        if (cumulatedTime != null)
                            currentTime += cumulatedTime;
                        result.put(sessionInfo.getUsername(),Long.valueOf(currentTime/1000));
                }else 
                {
                    // A disconnected user appears only if an ended session was recorded for them
                    // in this window; otherwise they are left out of the result.
                    if (cumulatedTime != null)
                        result.put(sessionInfo.getUsername(),Long.valueOf(cumulatedTime/1000));
                        }
            }
             //Reset after getting info
             m_instantDate = new Date();
             // The window and its recorded durations restart only after a successful pass. On
             // exception, null is returned and nothing is reset.
             m_userVsInstantConnectionTerminatedDuration.clear();
            return result;
         }catch (Exception e){
            m_userAdmin.debug("Error in getting instant connection duration per users in UserAdministratorMgt : "+ e.getMessage());
            return null;
        }
    }

    public Map <String,Long>getCumulatedConnectionDurationPerUser() {
        Map <String,Long> result = new HashMap <String,Long>();
        try{
            Collection<UserSessionInfo> ListOfUserSessionInfo = m_userAdmin.getAllConnectedUsersSessionInfo();
            Iterator it = ListOfUserSessionInfo.iterator();
            while (it.hasNext())
            {
                UserSessionInfo sessionInfo = (UserSessionInfo)it.next();
                
                //Retrieve info if a user disconnected to add with the current one.
                Long cumulatedTime = m_userVsCumulatedConnectionTerminatedDuration.get(sessionInfo.getUsername());
                if (sessionInfo.isConnected()){
                    // Same computation against m_resetDate, but nothing is reset, so repeated
                    // reads keep growing until resetCounters.
                    Long currentTime = getCurrentConnectionTime(sessionInfo,m_resetDate);
                        if (cumulatedTime != null)
                            currentTime += cumulatedTime;
                        result.put(sessionInfo.getUsername(),Long.valueOf(currentTime/1000));
                }else 
                {
                    if (cumulatedTime != null)
                        result.put(sessionInfo.getUsername(),Long.valueOf(cumulatedTime/1000));
                }
            }
            //Do not reset counter to keep cumulative time since last reset
            return result;
         }catch (Exception e){
            m_userAdmin.debug("Error in getting cumulated Connection duration per user in UserAdministratorMgt : "+ e.getMessage());
            return null;
        }
    }
    public void resetCounters(){
        // Only the cumulated window restarts; the instant window and its map are untouched.
        m_userVsCumulatedConnectionTerminatedDuration.clear();
        m_resetDate = new Date();
    }
    
    //Stores the duration of a terminated session since the last reset.
    public void updateCumulatedConnectionTime(UserSessionInfo sessionInfo)
    {
        long currentTime = 0;
     
        // Clips the ended session to the window. Example: reset at 100 s, login at 40 s, logout at
        // 160 s gives 160000 - 100000 = 60000 ms; with login at 120 s it gives 40000 ms. Login and
        // logout dates must both be set.
        if (m_resetDate.getTime()<sessionInfo.getLoginDate().getTime())
            currentTime = sessionInfo.getLogoutDate().getTime() - sessionInfo.getLoginDate().getTime();
        else
            currentTime = sessionInfo.getLogoutDate().getTime() - m_resetDate.getTime();
        
        //Add previous value if exist.
        Long cumulatedTime = m_userVsCumulatedConnectionTerminatedDuration.get(sessionInfo.getUsername());
        if (cumulatedTime != null)
             currentTime += cumulatedTime;
         m_userVsCumulatedConnectionTerminatedDuration.put(sessionInfo.getUsername(),Long.valueOf(currentTime));
    }

    //Stores the duration of a terminated session since the last instant read.
    public void updateInstantConnectionTime(UserSessionInfo sessionInfo)
    {
        long currentTime = 0;
     
        // Same clipping against m_instantDate, so a session that ends after the last instant read
        // but began before it contributes only the part after that read.
        if (m_instantDate.getTime()<sessionInfo.getLoginDate().getTime())
            currentTime = sessionInfo.getLogoutDate().getTime() - sessionInfo.getLoginDate().getTime();
        else
            currentTime = sessionInfo.getLogoutDate().getTime() - m_instantDate.getTime();
        
        //Add previous value if exist.
        Long cumulatedTime = m_userVsInstantConnectionTerminatedDuration.get(sessionInfo.getUsername());
        if (cumulatedTime != null)
             currentTime += cumulatedTime;
         m_userVsInstantConnectionTerminatedDuration.put(sessionInfo.getUsername(),Long.valueOf(currentTime));
    }
    
    /**
     * Live counterpart of the update methods: it clips at dateRef and measures up to the current
     * clock time in milliseconds, and the long is boxed to Long on return.
     */
    private Long getCurrentConnectionTime(UserSessionInfo sessionInfo,Date dateRef){
        long currentTime = 0;
     
        if (dateRef.getTime()<sessionInfo.getLoginDate().getTime())
            currentTime = System.currentTimeMillis() - sessionInfo.getLoginDate().getTime() ;
        else
            currentTime = System.currentTimeMillis() - dateRef.getTime() ;
        
        return currentTime;
    }
}
