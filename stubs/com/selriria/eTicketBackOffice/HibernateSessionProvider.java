/*
 * Stand-in for the e-ticket back office's Hibernate session provider (com.selriria
 * eTicketBackOffice product, outside code), written from its callers: it hands the managers the
 * session of the back office's database (set up by hibernate.cfg.xml), or, once
 * setHibernateUtilTest is called, the session of the test utility HibernateUtilTest.
 */
package com.selriria.eTicketBackOffice;

import com.selriria.eTicketBackOffice.session.StoredSession;
import com.selriria.eTicketBackOffice.user.StoredUserFilter;
import com.selriria.eTicketBackOffice.user.StoredUserLogin;
import com.selriria.eTicketBackOffice.user.StoredUserMethod;
import com.selriria.eTicketBackOffice.util.HibernateUtilTest;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HibernateSessionProvider
{
    private static boolean hibernateUtilTest;
    private static SessionFactory sessionFactory;

    public static void setHibernateUtilTest()
    {
        hibernateUtilTest = true;
    }

    /**
     * @return the session of the thread (of the test utility once set), in which the managers
     *         begin and commit their transactions
     */
    public static synchronized Session getSession()
    {
        if (hibernateUtilTest)
            return HibernateUtilTest.getSession();
        if (sessionFactory == null)
            sessionFactory = getConfiguration().configure()
                    .setProperty("hibernate.current_session_context_class", "thread").buildSessionFactory();
        return sessionFactory.getCurrentSession();
    }

    /**
     * @return the mapping of the stored classes, without connection settings
     */
    public static Configuration getConfiguration()
    {
        return new Configuration().addAnnotatedClass(StoredUserLogin.class).addAnnotatedClass(StoredUserFilter.class)
                .addAnnotatedClass(StoredUserMethod.class).addAnnotatedClass(StoredSession.class);
    }
}
