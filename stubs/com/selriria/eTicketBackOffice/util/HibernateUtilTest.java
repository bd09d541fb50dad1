/*
 * Stand-in for the e-ticket back office's Hibernate test utility (com.selriria eTicketBackOffice
 * product, outside code), written from its callers: createConnection opens a session on a new,
 * empty in-memory HSQLDB database of the stored classes; closeSession closes it and drops the
 * database.
 */
package com.selriria.eTicketBackOffice.util;

import com.selriria.eTicketBackOffice.HibernateSessionProvider;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class HibernateUtilTest
{
    private static SessionFactory sessionFactory;
    private static Session session;

    public static synchronized void createConnection()
    {
        sessionFactory = HibernateSessionProvider.getConfiguration()
                .setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbc.JDBCDriver")
                .setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:eTicketBackOfficeTest")
                .setProperty("hibernate.connection.username", "SA")
                .setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect")
                .setProperty("hibernate.hbm2ddl.auto", "create-drop").buildSessionFactory();
        session = sessionFactory.openSession();
    }

    public static synchronized Session getSession()
    {
        return session;
    }

    public static synchronized void closeSession()
    {
        session.close();
        sessionFactory.close();
    }
}
