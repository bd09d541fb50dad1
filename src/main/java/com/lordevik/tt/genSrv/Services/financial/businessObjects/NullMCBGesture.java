/*
 * A single shared MCB gesture whose old and new MCB are both MCB's null instance and whose state
 * is 3. Its storable is an inner DBStorable whose save, update, delete and loadAndAppend do
 * nothing. loadAll yields an empty list, and load and insert hand back this same instance. Both
 * the gesture and its storable are created on first request and then reused.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.ArrayList;
import java.util.Collection;

public class NullMCBGesture extends MCBGesture
{
	private static final long	serialVersionUID	= 1132779242047770099L;
	private static NullMCBGesture m_instance			= null;
	private static DBNullStorable m_storableInstance	= null;

	private NullMCBGesture()
	{
		// Both sides point at the one object returned by MCB.getNullInstance.
		super(MCB.getNullInstance(), MCB.getNullInstance());
		// State 3 is also the state given to the null instances of MCB and Key.
		setState(3);
	}

	public static NullMCBGesture getInstance()
	{
		if (m_instance == null)
			m_instance = new NullMCBGesture();

		return m_instance;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.lordevik.tt.genSrv.Services.financial.businessObjects.MCBGesture#getStorableObject()
	 */
	@Override
	public DBStorable getStorableObject()
	{
		// The field is static, so every caller shares one storable, tied to whichever instance
		// first asked for it.
		if (m_storableInstance == null)
			m_storableInstance = new DBNullStorable();
		return m_storableInstance;
	}

	class DBNullStorable extends DBStorable
	{

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#save(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
		 */
		@Override
		public void save(Object objectToSave, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
		{
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAll(com.lordevik.tt.genSrv.Components.Utilities.HostContext)
		 */
		@Override
		public Collection<Object> loadAll(HostContext hc)
		{
			// A fresh empty list is returned on each call, so one caller's additions never reach
			// another.
			return new ArrayList<Object>();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#load(java.lang.Object, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
		 */
		@Override
		public Object load(Object id, HostContext hc)
		{
			// Any id, including null, loads the shared null gesture.
			return NullMCBGesture.getInstance();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#loadAndAppend(com.lordevik.tt.genSrv.Components.Utilities.HostContext, com.lordevik.tt.genSrv.Components.filters.IFilter, java.util.Collection)
		 */
		@Override
		public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result)
		{
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#insert(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
		 */
		@Override
		public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
		{
			// The argument is ignored; inserting always yields the shared instance.
			return NullMCBGesture.getInstance();
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#update(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
		 */
		@Override
		public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
		{
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.lordevik.tt.genSrv.Components.entities.DBStorable#delete(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
		 */
		@Override
		public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc)
		{

		}

	}

}
