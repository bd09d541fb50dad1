/*
 * Management object for one transport mode. The transport mode updates the counters and dates
 * through the incr, decr and set methods, and management clients read them through the bean
 * getters. The force operations are handed on to the transport mode. All updates except
 * setMsgQueueSending take a private lock, so concurrent increments from several threads are not
 * lost.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.util.Date;

import javax.management.NotCompliantMBeanException;

public class TransportModeMgt extends AbstractGenSrvManageableObject implements TransportModeMBean
{
	/**
	 * Private monitor that serialises counter and date updates, so outside code cannot block them.
	 */
	private Object m_lock = new Object();
	private String m_strName;

	private Date m_lastDateSent;
	private Date m_lastDateRecv;

	private long m_lMsgQueueSending;
	private long m_lMsgQueued;
	private long m_lMsgSent;
	private long m_lMsgRecv;
	private long m_lFailureDelivery;
	private AbstractTransportMode m_tm;
	
	public TransportModeMgt( AbstractTransportMode tm ) throws NotCompliantMBeanException
	{
		this( tm, TransportModeMBean.class );
	}

	public TransportModeMgt( 
			AbstractTransportMode tm, Class beanClass
			) throws NotCompliantMBeanException
	{
		// Registered under the "Component" type, using the transport mode's alias name and class.
		super( "Component", tm.getAliasName(), tm.getClass(), beanClass );
		m_strName = tm.getAliasName();
		m_tm = tm;
	}
	
	public void forceReceiving() 
	{
		// Any exception from checkMessages is discarded, so a management caller of this operation
		// gets no error back.
		try
		{
			m_tm.checkMessages();
		}
		catch (Exception e)
		{
		}
	}
	
	public void forceSending()
	{
		m_tm.forceSending();
	}

	public Date getLastDateMsgRcvd()
	{
		return m_lastDateRecv;
	}

	public Date getLastDateMsgSent()
	{
		return m_lastDateSent;
	}

	public long getNbMessagesInQueueForSending()
	{
		return m_lMsgQueueSending;
	}

	public long getNbTotalFailureDelivery()
	{
		return m_lFailureDelivery;
	}
	public long getNbTotalMessageQueued()
	{
		return m_lMsgQueued;
	}

	public long getNbTotalMessageReceived()
	{
		return m_lMsgRecv;
	}

	public long getNbTotalMessageSent()
	{
		return m_lMsgSent;
	}
	
	/**
	 * Sets both dates to the reset time and zeroes the totals. The count of messages waiting to be
	 * sent is left alone, because it reflects the current queue rather than a running total.
	 */
	public void resetCounters()
	{
		synchronized ( m_lock )
		{
			m_lastDateSent = new java.util.Date();
			m_lastDateRecv = new java.util.Date();
			m_lMsgQueued = 0;
			m_lMsgSent = 0;
			m_lMsgRecv = 0;
			m_lFailureDelivery = 0;
		}
	}

	public String getName()
	{
		return m_strName;
	}
	
	public void setLastDateRecv( Date lastDateRecv )
	{
		synchronized ( m_lock )
		{
			m_lastDateRecv = lastDateRecv;
		}
	}
	
	public void setLastDateSent( Date lastDateSent )
	{
		synchronized ( m_lock )
		{
			m_lastDateSent = lastDateSent;
		}	
	}
	
	public void incrFailureDelivery()
	{
		synchronized ( m_lock )
		{
			m_lFailureDelivery++;
		}	
	}
	
	public void incrMsgQueued()
	{
		synchronized ( m_lock )
		{
			m_lMsgQueued++;
		}
	}
	
	/**
	 * Replaces the waiting-to-send count outright, for example after recounting the queue, instead
	 * of adjusting it by one.
	 */
	public void setMsgQueueSending( long lMsgInQueue )
	{
		m_lMsgQueueSending = lMsgInQueue;
	}
	
	public void incrMsgQueueSending()
	{
		synchronized ( m_lock )
		{
			m_lMsgQueueSending++;
		}
	}
	
	/**
	 * Paired with incrMsgQueueSending, so the count tracks messages added to and removed from the
	 * send queue.
	 */
	public void decrMsgQueuedSending()
	{
		synchronized ( m_lock )
		{
			m_lMsgQueueSending--;
		}
	}

	public void incrMsgRecv()
	{
		synchronized ( m_lock )
		{
			m_lMsgRecv ++;
		}	
	}
	
	public void incrMsgSent()
	{
		synchronized ( m_lock )
		{
			m_lMsgSent ++;
		}	
	}
}
