package com.lordevik.tt.genSrv.Components.Utilities.performance;

import com.lordevik.tt.genSrv.VersionId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import junit.framework.TestCase;

/**
 * This class is used in the same way as the JUnit testCase.
 * If you want to measure the performance you just have to extend
 * this class and implement your tests like you are doing with
 * JUnit.
 */

public class PerformanceTestCase extends TestCase
{

    /**
     * These names double as field keys in the result file and as map keys.
     */
    private static String FIELD_TESTNAME = "testName";
    private static String FIELD_VERSION  = "version";
    private static String FIELD_VALUE    = "value";
    private Stopwatch m_perf = new Stopwatch();
    /**
     * Shared with stop(): stop() writes times[i], so start/stop must run inside runTest of the
     * current iteration.
     */
    private int i; // number of the current test
    private long m_mean = -1;
    /**
     * Exactly ten runs are kept. A run that never calls stop() leaves its slot at 0, or at the
     * value left from an earlier test on this instance.
     */
    private long times[] = new long[10];
    private File m_testFile = null;
    private HashMap /* HashMap<String, HashMap> */ m_mappedFile = null;

    @Override
    public void runBare() throws Throwable {
        // The result file is read only once per instance.
        if (m_mappedFile == null) {
            openTestFile();
        }
        System.out.println(getName() + " : ");
        // Each of the ten runs gets its own setUp/tearDown. The time is printed even when the test
        // throws, but the exception then skips the mean, the commit and the save.
        for (i=0; i<10; i++) {
            setUp();
            try {
                runTest();
            }
            finally {
                tearDown();
                System.out.println("  test " + (i + 1) + " = " +
                        times[i] + "ms");
            }
        }
        System.out.println("  average = " + calculateMean() + "ms");
        System.out.println("  deviation = " + calculateDeviation() + "ms");
        System.out.println("");
        // update the HashMap content
        commit();
        // Write the new test result in the file
        saveResultFile();
    }

    /**
     * Must be called at the beginning of the test.
     * Must be followed by a call to <code>stop()</code>
     */
    public final void start() {
        m_perf.perfStart();
    }

    /**
     * Must be called at the end of the test.
     * Implies that a call to <code>start()</code> has been done before.
     */
    public final void stop() {
        m_perf.perfEnd();
        times[i] = m_perf.getDurationMs();
    }

    /**
     * Class a.b.C maps to performances/a/b/C.txt, relative to the working directory.
     */
    private void openTestFile() {
        m_mappedFile = new HashMap();
        // compute the name of the file where the performance result
        // will be stored
        String className = this.getClass().getName();
        String fileName = className.replace('.', File.separatorChar);
        m_testFile = new File(
                "performances" +
                File.separatorChar +
                fileName +
                ".txt");
    
        // if the file do not exist, then initialise here
        if (!m_testFile.exists()) {
            try {
                //make the required directories
                m_testFile.getParentFile().mkdirs();

                // create the new file
                m_testFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, m_mappedFile stays empty and m_testFile is null.
                m_testFile = null;
                return;
            }
        }
        /*
         *  If reach here, then the file exist.
         *  Parse its content and store it into the hash map.
         */
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(
                    new FileInputStream(m_testFile));
            byte buffer[] = new byte[255];
            int bSize = 0;
            StringBuffer line = new StringBuffer();
            int cursor = 0;
            // Lines have the form written by saveResultFile:
            // testName:<name>;version:<tag>;value:<ms>.
            while ((bSize = in.read(buffer)) > 0) {
                cursor = 0;
                while (cursor < bSize) {
                    // if DOS file (CR)(LF)
                    if (buffer[cursor] == 13) {
                        cursor++;
                        continue;
                    }
                    while ((cursor < bSize) && (buffer[cursor] != 10)) {
                        line.append((char)buffer[cursor]);
                        cursor++;
                    }
                    if ((cursor < bSize) && (buffer[cursor] == 10)) {
                        // parse the line string
                        HashMap mappedLine = parseLine(line.toString());
                        line.setLength(0);
                        cursor++;
                        // update the structure
                        HashMap /* HashMap<String(Version), HashMap<String, String> */ versionMap =
                            (HashMap) m_mappedFile.get(mappedLine.get(FIELD_TESTNAME));
                        if (versionMap == null) {
                            versionMap = new HashMap();
                            m_mappedFile.put(mappedLine.get(FIELD_TESTNAME), versionMap);
                        }
                        // A later line with the same version replaces an earlier one.
                        versionMap.put(mappedLine.get(FIELD_VERSION), mappedLine);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The file is truncated and rewritten in full, one line per stored version, in HashMap order.
     */
    private void saveResultFile() {
        // Write the hashMap into the result File
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(
                    new FileOutputStream(m_testFile));
            Iterator it = m_mappedFile.values().iterator();            
            while (it.hasNext()) {
                
            	HashMap /* HashMap<String(Version), HashMap<String, String> */ testName = (HashMap) it.next();
            	Iterator iter =  testName.values().iterator();
            	
            	while ( iter.hasNext() ) {
            		HashMap /* HashMap<String, String> */ testResult = (HashMap) iter.next();
            		// write all element of the hash Map
                    StringBuffer line = new StringBuffer();
                    // extract value
                    String name = (String) testResult.get(FIELD_TESTNAME);
                    String version = (String) testResult.get(FIELD_VERSION);                    
                    String value = (String) testResult.get(FIELD_VALUE);

                      // The fields are written in a fixed order; a missing field is written as
                      // "null".
                      line.append(FIELD_TESTNAME).append(':').append(name).append(';');
                      line.append(FIELD_VERSION).append(':').append(version).append(';');
                      line.append(FIELD_VALUE).append(':').append(value).append('\n');            		
                      out.write(line.toString().getBytes());
            	}
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Tokens split on ';' and then at the first ':', so a value may contain further colons. A
     * token without ':' throws StringIndexOutOfBoundsException.
     */
    private HashMap /* HashMap<String, String> */ parseLine(String line) {
        StringTokenizer tokenizer = new StringTokenizer(line, ";");
        HashMap /*HashMap<String, String> */ map = new HashMap();
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // extract the couple Field:Value
            int dashIndex = token.indexOf(':');
            String field = token.substring(0, dashIndex);
            String value = token.substring(dashIndex+1);
            // put in the HashMap
            map.put(field, value);
        }
        return map;
    }

    /**
     * The current result replaces any stored result with the same version tag.
     */
    public void commit() {
        /* Add the current test result to the map assuming that it will be
         * added to the file later.
         */
        HashMap /* HashMap<String(Version), HashMap<String, String> */ allTestResult =
            (HashMap) m_mappedFile.get(getName());
        if (allTestResult == null) {
            allTestResult = new HashMap();
            m_mappedFile.put(getName(), allTestResult);
        }

        HashMap/* HashMap<String, String> */ lastResult = new HashMap();
        LocalVersion ver = new LocalVersion();
        lastResult.put(FIELD_VERSION, ver.getCVSTag());
        lastResult.put(FIELD_TESTNAME, getName());
        // Stored as the integer mean in ms, as a decimal string.
        lastResult.put(FIELD_VALUE, String.valueOf(calculateMean()));

        allTestResult.put(ver.getCVSTag(), lastResult);
    }

    private long calculateMean() {
        long total = 0;
        //calculate the average
        for (int i=0; i<times.length; i++) {
            total += times[i];
        }
        // Integer division truncates: times 1..10 sum to 55, which gives 5.
        m_mean = total / times.length;
        return m_mean;
    }

    private long calculateVariance() {
        // calculate the mean
        if (m_mean == -1) {
            m_mean = calculateMean();
        }
        long total = 0; // the total is the variance after the loop
        //sum the squared differences to the mean
        for (int i=0; i<times.length; i++) {
            // Squared differences in ms², truncated on division. Nine 5s and one 15 give mean 6,
            // variance (9*1+81)/10=9 and deviation 3.
            total += ((times[i] - m_mean) * (times[i] - m_mean));
        }
        return (total / times.length);
    }

    private long calculateDeviation() {
        return (long)Math.sqrt(calculateVariance());
    }

    /**
     * Widens access to getCVSTag so commit can read the version tag.
     */
    private class LocalVersion extends VersionId {
		private static final long serialVersionUID = 3052934147041037924L;
		public String getCVSTag() {// make the method public
            return super.getCVSTag();
        }
    }
}
