package com.lordevik.tt.genSrv.Components.Debug;

import com.lordevik.tt.genSrv.Components.Utilities.FileArchiver;
import com.lordevik.tt.genSrv.Components.Utilities.fileArchiver.ArchiveCriteria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A file used for trace output, shared per file and archived on demand
 * without deadlocking other threads calling println().
 */
class DebugFile
{
  //----------------------------------------------------------------------
  // CLASS LEVEL
  //
  private static Map g_instForName = new HashMap();

  //----------------------------------------------------------------------
  // INSTANCE LEVEL
  //

  // Attributes
  private int _usageCount = 0;
  private PrintWriter _pw;
  private File _file;
  /**
   * Set while one thread rotates the file; other writers wait or queue.
   */
  private Thread _threadInArchive; // != null: archiving in progress
  private List _pending = new LinkedList();

  //----------------------------------------------------------------------
  static synchronized DebugFile getInstance(
    File f,
    boolean append,
    boolean archive,
    int maxFiles)
  throws IOException
  {
    // One shared instance per File, reference-counted by getInstance/release. Options from later
    // callers are ignored.
    DebugFile inst = (DebugFile)g_instForName.get(f);
    if (inst == null)
    {
      inst = new DebugFile(f, append, archive, maxFiles);
      g_instForName.put(f, inst);
    }
    inst.incUsage();
    return inst;
  }

  //----------------------------------------------------------------------
  private DebugFile(File f, boolean append, boolean archive, int maxFiles)
  throws IOException
  {
    _file = f;

    // Archives?
    if (archive)
    {
      // Yes->archive existing files
      FileArchiver.archiveNewestLast(_file, _file.getParentFile(), maxFiles);
    }

    if (append && _file.exists())
    {
      // Opened in append mode, so no header line is written.
      FileOutputStream fos = new FileOutputStream(f.getCanonicalPath(), true);
      _pw = new PrintWriter(fos, true);
    }
    else
    {
      // Create new file
      createFile();
    }

  }

  //----------------------------------------------------------------------
  synchronized private void incUsage()
  {
    _usageCount++;
  }

  //----------------------------------------------------------------------
  private void createFile() throws IOException
  {
    FileOutputStream fos = new FileOutputStream(_file);
    _pw = new PrintWriter(fos, true);
    DateFormat df = DateFormat.getDateTimeInstance();
    _pw.println("*** " + df.format(new Date()) + " ***");
  }

  //----------------------------------------------------------------------
  void release()
  {
    synchronized (DebugFile.class)
    {
      // The last user closes the writer and removes the entry, so the next getInstance reopens the
      // file.
      if (--_usageCount == 0)
      {
        if (_pw != null)
          _pw.close();
        g_instForName.remove(_file);
      }
    }
  }

  //----------------------------------------------------------------------
  private boolean mustArchive(List archiveCriteria, File f)
  {
    Iterator iter = archiveCriteria.iterator();
    while (iter.hasNext())
    {
      ArchiveCriteria crit = (ArchiveCriteria)iter.next();
      if (crit.mustArchive(f))
        return true;
    }
    return false;
  }

  //----------------------------------------------------------------------
  void println(String strTrace, List archiveCriteria, int maxFiles)
  throws IOException
  {
    // Printing allowed?
    boolean mustArchive = false;
    // _pending serves both as the lock and as the wait/notify monitor.
    synchronized (_pending)
    {
      // Wait until archiving is finished
      while (_threadInArchive != null)
      {
        // Deadlock prevention: calls to println from within archiving are dropped
        if (_threadInArchive == Thread.currentThread())
          return;

        // Wait
        try
        {
          // After at most 500 ms, a line that still cannot be written is queued for the archiving
          // thread to print.
          _pending.wait(500); // Max wait: 500ms

          // If still arhiving then put data into pending list
          if (_threadInArchive != null)
          {
            _pending.add(strTrace);
            return; // outta here
          }
        }
        catch (InterruptedException e)
        {}
      }

      // Print to file
      _pw.println(strTrace);

      // Archives?->set marker to avoid deadlock with other threads
      mustArchive = mustArchive(archiveCriteria, _file);
      // The marker is set inside the lock, so only one thread archives at a time.
      if (mustArchive)
        _threadInArchive = Thread.currentThread();
    }

    // Must archive?
    if (mustArchive)
    {
      try
      {
        archive(maxFiles);
      }
      finally
      {
        // Runs even if archive throws, so queued lines are written and waiting threads are
        // released.
        synchronized (_pending)
        {
          // Print pending traces to file. Note: _threadInArchive=Thread.currentThread()
          // so that we don't trigger another file archive! Also note: Call
          // to archive() may throw exception while we still have to print pending data.
          Iterator it;
          for (it = _pending.iterator(); it.hasNext();)
          {
            String trace = (String)it.next();
            _pw.println(trace);
          }
          _pending.clear();

          // Unset marker and notify all threads
          _threadInArchive = null;
          _pending.notifyAll();
        }
      }
    }
  }

  //----------------------------------------------------------------------
  private void archive(int maxFiles) throws IOException
  {
    if (_pw != null)
      _pw.close();
    // Rotation happens while the writer is closed; createFile then starts a new file with a header
    // line.
    FileArchiver.archiveNewestLast(_file, _file.getParentFile(), maxFiles);
    createFile();
  }
}
