/*
 * Migrates persisted filter trees and job delivery settings. doDeletionOrFdp prunes OR and AND
 * filters that nothing references. It then replaces each job that points straight at an OR filter
 * with one cloned job per flattened member, and deletes jobs whose topmost AND ancestor holds a
 * nested OR filter. It fails if any OR filter is left, and finally wraps every remaining non-AND
 * job filter in a new AND filter. doDeletionSMS and inactiveJobWithoutAddress run plain SQL
 * through m_host, each update in its own transaction; the second one collects active jobs in
 * m_mapJob and deactivates those whose recipient cannot be matched to an email address.
 */
package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Components.persist.IStorer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MigrationV13g implements FilterServiceRepository
{
	private HostContext m_host;
	private IStorer m_storer;

	public MigrationV13g(HostContext host, IStorer storerInstance)
	{
		m_host = host;
		m_storer = storerInstance;
	}

	/**
	 * Keyed by job oid and filled only by inactiveJobWithoutAddress; entries stay across calls, so
	 * a later call checks earlier jobs again.
	 */
	private HashMap<Integer, JobForInactive> m_mapJob = new HashMap<Integer, JobForInactive>();

	public void doDeletionOrFdp() throws Exception
	{
		// Pruning first means the job query below only meets OR filters that something still
		// references.
		deleteFdpNotUsed();		// delete fdp not used from db
		// should find current fdp (or parent fdp) associated to a job
		QueryBuilder qb = new QueryBuilder(m_host);
		Collection colOr = m_storer.getAll(OrFdp.class);
		if (colOr.size() > 0)
		{
			debug("select job using direct OR_FDP...");
			// select job 
			int i = 0;
			// Collects the oids of every persisted OR filter, so the query can pick the jobs whose
			// FDPID is one of them.
			Integer[] it = new Integer[colOr.size()];
			for (Iterator iter = colOr.iterator(); iter.hasNext();)
			{
				OrFdp of = (OrFdp)iter.next();
				it[i] = of.getOID();
				i++;
			}
			String query = qb.createEquals(//
					new DbField[] { JOB.OBJ_ID, JOB.FDPID }, //
					"JOB", //
					JOB.FDPID, it, //
					true);
			//-----------------------------------------------
			// for each JOB select on OR_FDP, change the JOB
			// several time with AND_FDP from OR_FDP.
			//-----------------------------------------------
			m_host.getDb().executeQuery(query, null, new ResultIterator()
			{
				// For each matched job, one clone is saved per flattened member and then the
				// original is deleted. Example: job "J" with OR(A, OR(B, AND(C))) becomes J_1 with
				// AND(A), J_2 with AND(B) and J_3 with AND(C); an AND member is reused as the
				// root, anything else is wrapped so every clone has an AND root.
				public boolean process(int iIndex, java.sql.ResultSet result, Object obj) throws Exception
				{
					// should transform original job to several jobs
					Job currentJob = (Job)m_storer.getByOid(Job.class, result.getInt(JOB.OBJ_ID.getField()));
					debug("Transforming current job " + currentJob);
					OrFdp orFdp = (OrFdp)m_storer.getByOid(OrFdp.class, result.getInt(JOB.FDPID.getField()));
					// extract list of FDP to create JOB insteadof current
					List lExtr = extractFdps(orFdp);
					int i = 1;
					for (Iterator itExtr = lExtr.iterator(); itExtr.hasNext();)
					{
						IFdp fdpExtr = (IFdp)itExtr.next();
						Job newJob = currentJob.cloneJob();
						if (fdpExtr instanceof AndFdp)
							newJob.setFdp(fdpExtr);
						else
						{
							AndFdp af = new AndFdp();
							af.addFdp(fdpExtr);
							newJob.setFdp(af);
						}
						newJob.setName(newJob.getName() + "_" + i);
						debug("new job created = " + newJob);
						m_storer.save(newJob);
						i++;
					}
					// delete current job.
					int[] oid = { currentJob.getOID() };
					debug("deleting current job " + currentJob);
					m_storer.deleteByOids(Job.class, oid);
					// Returning true keeps the iteration going over all matched jobs.
					return true;
				}

			});
			// should now delete FDP not used (or_fdp).
			deleteFdpNotUsed();
		}
		// Any OR filter still here is referenced only as a member of some AND or OR filter, not
		// directly by a job.
		colOr = m_storer.getAll(OrFdp.class);
		if (colOr.size() > 0)
		{
			for (Iterator iter = colOr.iterator(); iter.hasNext();)
			{
				OrFdp orfdp = (OrFdp)iter.next();
				Integer oid = orfdp.getOID();
				debug("looking for parent of OR FDP " + oid);
				// search for parent.
				int[] res = { orfdp.getOID() };
				int found;
				// Climbs AND_FDP_ASSOC one level per pass; res[0] is reset to 0 so that finding no
				// parent ends the loop. Example: OR 7 inside AND 5 inside AND 3: found goes 7, 5,
				// 3, and then the loop stops with found = 3.
				do
				{
					found = res[0];
					res[0] = 0;
					String str = qb.createEquals(AND_FDP_ASSOC.AND_ID, "AND_FDP_ASSOC", AND_FDP_ASSOC.FDP_ID, new Integer(found), true);
					m_host.getDb().executeQuery(str, res, new ResultIterator()
					{
						public boolean process(int iIndex, java.sql.ResultSet result, Object obj) throws Exception
						{
							((int[])obj)[0] = result.getInt(AND_FDP_ASSOC.AND_ID.getField());
							return false;
						}

					});
				} while (res[0] > 0);
				// found differs from the or fdp oid when there is a parent
				debug("found OID " + found);
				// Equal means no AND parent was found, so there is no topmost AND filter to look
				// up a job by.
				if (found != orfdp.getOID())
				{
					// search for JOB using the topmost parent.
					debug("looking for JOB using AND_FDP " + found);
					String str = qb.createEquals(JOB.OBJ_ID, "JOB", JOB.FDPID, new Integer(found), true);
					res[0] = 0;
					m_host.getDb().executeQuery(str, res, new ResultIterator()
					{
						public boolean process(int iIndex, java.sql.ResultSet result, Object obj) throws Exception
						{
							((int[])obj)[0] = result.getInt(JOB.OBJ_ID.getField());
							return false;
						}

					});
					// A job whose tree holds an OR below an AND cannot be split like the direct
					// case, so the whole job is deleted and logged.
					if (res[0] != 0)
					{ // there is a job to delete
						// do the delete and log it.
						Job job = (Job)m_storer.getByOid(Job.class, res[0]);
						String str0 = "DELETION OF JOB because of use of OR FDP: JOB WAS " + job;
						m_host.logEvent(2, new Exception(str0));
						debug(str0);
						// res still holds the single job oid, so it doubles as the oid array for
						// the delete.
						m_storer.deleteByOids(Job.class, res);
					}
					else
					{
						m_host.logEvent(2, new Exception("parent of or fdp not used in JOB !"));
					}
				}
			}
			// Removes the filters left orphaned by the deleted jobs, including the nested OR
			// filters.
			deleteFdpNotUsed();
		}
		// Every earlier step has had its chance here; a surviving OR filter aborts the migration
		// instead of leaving mixed trees.
		colOr = m_storer.getAll(OrFdp.class);
		if (colOr.size() > 0)
			throw new IllegalStateException("SOME OR_FDP are persistent even after the migration, should analyse in detail");

		//===============================================================
		// All FdpNotUsed has been removed and none or_fdp are persistent
		//===============================================================
		// Verify that each JOB fdp have to be a AndFdp (multiple And(And (Or)));
		//===============================================================
		
		Collection jobs = m_storer.getAll(Job.class);
  		// After this loop every job's root filter is an AndFdp.
  		for (Iterator it = jobs.iterator(); it.hasNext();)
		{
			Job job = (Job)it.next();
			IFdp fdp = job.getFdp();
			if (!(fdp instanceof AndFdp))
			{
				debug("changing simple fdp for job to a AND_FDP, job=" + job);
				AndFdp andFdp = new AndFdp();
				andFdp.addFdp(fdp);
				job.setFdp(andFdp);
				debug("saving job " + job);
				m_storer.save(job);
			}
		}
		debug("migration end!");
		// The final collections are dumped to the debug log so the result can be checked.
		debug("\nCollection of jobs is " + m_storer.getAll(Job.class));
		debug("\nCollection of AND_FDP is " + m_storer.getAll(AndFdp.class));
		debug("\nCollection of OR_FDP is " + m_storer.getAll(OrFdp.class));
	}
	
	/**
	 * delete all fdp not used anymore in the database, also delete the
	 * persistents associated ones.
	 */
	private void deleteFdpNotUsed() throws Exception
	{
		// Repeats until a pass deletes nothing, because removing a parent filter can leave its
		// members unreferenced, which only the next pass finds.
		int nbDeleted = 0;
		do
		{
			nbDeleted = 0;
			nbDeleted += deleteFdpNotUsed(OrFdp.class, "OR_FDP", OR_FDP.OBJ_ID).size();
			nbDeleted += deleteFdpNotUsed(AndFdp.class, "AND_FDP", AND_FDP.OBJ_ID).size();
		} while (nbDeleted != 0);
	}

	/**
	 * Selects oids in tableName that are not a job's FDPID and not a member in either association
	 * table, deletes them through the storer and returns the deleted oids.
	 */
	private List deleteFdpNotUsed(Class fdpClass, final String tableName, final DbField field) throws Exception
	{
		QueryBuilder qb = new QueryBuilder(m_host);
		String[] tables = { "JOB", "OR_FDP_ASSOC", "AND_FDP_ASSOC" };
		DbField[] fieldsComp = { JOB.FDPID, OR_FDP_ASSOC.FDP_ID, AND_FDP_ASSOC.FDP_ID };

		String[] subQ = new String[3];
		for (int i = 0; i < tables.length; i++)
			subQ[i] = qb.createEquals(field, tables[i], fieldsComp[i], field, false);

		String query = qb.createEquals(field, tableName);
		// The three correlated NOT EXISTS subqueries each compare the candidate's oid with one
		// referencing column.
		query += " WHERE  not exists (" + subQ[0] + ") and  not exists (" + subQ[1] + ") and  not exists (" + subQ[2] + ")";
		debug("QUERY IS " + query);
		final List list = new LinkedList();
		m_host.getDb().executeQuery(query, list, new ResultIterator()
		{
			public boolean process(int iIndex, java.sql.ResultSet result, Object obj) throws Exception
			{
				Integer ii = Integer.valueOf(result.getInt(field.getField()));
				((List)obj).add(ii);
				// Returning true reads every row, so all unreferenced oids are deleted in one go.
				return true;
			}

		});

		//---------------------------------------------------
		// request done. list filled. should delete fdps in all tables
		// ---------------------------------------------------
		debug("deletion of " + tableName);
		debug("List of FDP to delete: " + list);
		deletePersist(list, fdpClass);
		return list;
	}

	//============================================================
	// Utilities.
	//============================================================
	private void debug(String string)
	{ m_host.debug(1L, "*  " + string); }



	private void deletePersist(List list, Class class1) throws Exception
	{
		m_storer.deleteByOids(class1, list);
	}

	/**
	 * Flattens depth-first and keeps order: a nested OR is replaced by its own members,
	 * recursively, while AND filters and other members are kept whole.
	 */
	private List extractFdps(OrFdp orfdp)
	{
		List list = new LinkedList();
		for (Iterator it = orfdp.getMembers().iterator(); it.hasNext();)
		{
			IFdp member = (IFdp)it.next();
			if (member instanceof OrFdp)
			{
				list.addAll(extractFdps((OrFdp)member));
			}
			else
				list.add(member);
		}
		return list;
	}

	/**
	 * Runs three independent updates, each in its own transaction; an SQLException is only logged
	 * and the next step still runs, so one failing step does not undo the others.
	 */
	public void doDeletionSMS()
	{
		//---------------------------------
		// Delete the non-email aliases
		//---------------------------------
		StringBuffer querydeleteautomate = new StringBuffer("delete from GEN_MS_MAPPING_FACTORY where TM_ALIAS <> 'EMAIL'");
		Transaction trs = null;
		try
		{
			trs = m_host.getDb().getTransaction();
			int nb = trs.doUpdate(querydeleteautomate.toString());
			trs.commit();
			debug("Delete GEN_MS_MAPPING_FACTORY all deleted SMS :"+nb);
		}
		catch (SQLException e3)
		{
			debug("Cannot GEN_MS_MAPPING_FACTORY delete SMSs from database");
		}
		finally
		{
			if (trs != null)
			{
				trs.close();
				trs = null;
			}
		}
		//---------------------------------
		// Delete the SMS in the GEN_MS_GENER_ADDR table
		//---------------------------------
		querydeleteautomate = new StringBuffer("delete from GEN_MS_GENER_ADDR where TM_ALIAS <> 'EMAIL'");
		trs = null;
		try
		{
			trs = m_host.getDb().getTransaction();
			int nb = trs.doUpdate(querydeleteautomate.toString());
			trs.commit();
			debug("Delete GEN_MS_GENER_ADDR all deleted SMS :"+nb);
		}
		catch (SQLException e3)
		{
			debug("Cannot GEN_MS_GENER_ADDR delete SMSs from database");
		}
		finally
		{
			if (trs != null)
			{
				trs.close();
				trs = null;
			}
		}
		//---------------------------------
		// Deactivate the jobs with a null address
		//---------------------------------
		querydeleteautomate = new StringBuffer("update JOB set ACTIVATE = 0 where RECIPNAME is null Or RECIPADDRID is null");
		trs = null;
		try
		{
			trs = m_host.getDb().getTransaction();
			int nb = trs.doUpdate(querydeleteautomate.toString());
			trs.commit();
			debug("update JOB if null adresse :"+nb);
		}
		catch (SQLException e3)
		{
			debug("Cannot update JOB if null adresse");
		}
		finally
		{
			if (trs != null)
			{
				trs.close();
				trs = null;
			}
		}
	}

	public void inactiveJobWithoutAddress()
	{
		// Only active jobs are loaded; RECIPADDRID is read as a string.
		String query = "SELECT OBJID, RECIPNAME, RECIPADDRID FROM JOB WHERE ACTIVATE = 1 ";
		try
		{
			m_host.getDb().executeQuery(query, null, new ResultIterator<Object>()
					{
						public boolean process(int iIndex, ResultSet rs, Object obj) throws SQLException
						{	
							JobForInactive jobinact = new JobForInactive();
							jobinact.setJob_id(JOB.OBJ_ID.getAsInteger(rs) );
							jobinact.setRecipname(JOB.RECIPNAME.getAsString(rs));
							jobinact.setRecipaddrid(JOB.RECIPADDRID.getAsString(rs));
							m_mapJob.put(jobinact.getJob_id(), jobinact);
							return true;
						}
					});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	
		List<Integer> loid = new ArrayList<Integer>();
		// A job is deactivated when its recipient name matches no entity (id 0) or when that
		// entity has no email row named after the job's address id.
		for (Integer key : m_mapJob.keySet())
		{
			int i = findAdrress(m_mapJob.get(key));
			if(i == 0)
				loid.add(key);
			else if (!findEmail(m_mapJob.get(key), i))
				loid.add(key);
		}
		if(loid.isEmpty())
			return;

		// Builds an IN list such as "(12,15,20)" and empties loid along the way; virg adds a comma
		// before every item but the first.
		String listofobj = new String();
		listofobj = "(";
		Boolean virg = false;
		while (!loid.isEmpty())
		{
			if(virg)
				listofobj = listofobj + ",";
			listofobj = listofobj + loid.get(0);
			loid.remove(0);
			virg = true;
		}
		listofobj = listofobj + ")";

		StringBuffer queryupdate = new StringBuffer("UPDATE JOB SET ACTIVATE = 0 where OBJID IN " + listofobj);
		Transaction trs = null;
		try
		{
			trs = m_host.getDb().getTransaction();
			int nb = trs.doUpdate(queryupdate.toString());
			trs.commit();
			debug("Update job put inactive :"+nb);
		}
		catch (SQLException e3)
		{
			debug("Update job put inactive :"+e3);
		}
		finally
		{
			if (trs != null)
			{
				trs.close();
				trs = null;
			}
		}
	}

	/**
	 * Returns true when any GEN_MS_EMAIL_ADDR row matches the entity id and the address id;
	 * String.valueOf turns a null address id into the text "null". Any error is printed and yields
	 * false.
	 */
	private boolean findEmail(JobForInactive jobForInactive, int id)
	{
		String query = "SELECT * FROM GEN_MS_EMAIL_ADDR WHERE USER_ID_GEN = ? AND ADDR_NAME_GEN = ?";
		boolean res = false;

		try
		{
			PreparedStatement statement = m_host.getDb().getConnection().prepareStatement(query);
			ResultSet rs = null;
			try
			{
				statement.setInt(1, id);
				statement.setString(2, String.valueOf(jobForInactive.getRecipaddrid()));
				rs= statement.executeQuery();
				if (rs.next())
				{
					res = true;
					return res;
				}	
				return res;
			}
			finally
			{
				try
				{
					if (rs != null)
						rs.close();
					if (statement != null)
						statement.close();
				} 
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return res;
		} 
	}

	/**
	 * Returns the ENTITY_ID of the first entity whose name equals the recipient name, or 0 when
	 * none matches or an error occurs, so the caller treats 0 as not found.
	 */
	private int findAdrress(JobForInactive jobForInactive)
	{
		String query = "SELECT ENTITY_ID FROM GEN_DA_ENTITY WHERE ENTITY_NAME = ?";

		int res =0;

		try
		{
			PreparedStatement statement = m_host.getDb().getConnection().prepareStatement(query);
			ResultSet rs = null;
			try
			{
				statement.setString(1, String.valueOf(jobForInactive.getRecipname()));
				rs= statement.executeQuery();
				if (rs.next())
				{
					res = GEN_DA_ENTITY.ENTITY_ID.getAsInt(rs);
					return res;
				}
				return res;
			}
			finally
			{
				try
				{
					if (rs != null)
						rs.close();
					if (statement != null)
						statement.close();
				} 
				catch (Exception e1)
				{
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return res;
		}
	}

}
