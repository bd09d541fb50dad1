package com.lordevik.tt.cmmtool.process;

/**
 * class that is the mother of SpecificProcess
 * all the process implementations must get this class to work
 */
public abstract class CMMToolProcess 
{
	/**
	 * 
	 * @return The name of the process
	 */
	public abstract String getName();

	/**
	 * The process implementation method.
	 * This method is asked by ProcessManager to a process when its time run.
	 * @return An Object which can or not have a significate value
	 */
	public abstract Object performProcess();
	
	/**
	 * 
	 * @return process monitor
	 */
	public abstract ProcessMonitorWithGui getMonitor();

	/**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append("CMMToolProcess => ").append(getName());
        ProcessMonitor mon = getMonitor();
        // A null monitor is written out as text instead of failing.
        if (mon != null) sbf.append(", ").append(mon);
        else sbf.append(", ProcessMonitor = null");
        
        return sbf.toString();
    }

}
