/*
 * Computes a fixed-length numeric signature over a byte stream, a string or a sectioned property
 * set, and offers static sign helpers that return it as SLBSignature text. init allocates and
 * seeds the state. Each later update rewrites every element from its squared old value and the new
 * input, using the next modulus from a cycle. The property digest turns each entry into an
 * upper-cased SECTION.KEY=VALUE line, can skip keys listed per section, sorts the lines and hashes
 * each one followed by a newline. fun, makeNumber and newCar derive a byte from random character
 * codes using the same multiplier.
 */
package com.lordevik.tt.genSrv.Components.licensing;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

public class SimpleHash {

    /**
     * Multiplier used both in update and in fun.
     */
    int m_alpha = 0xc5;
    int m_rollMod = 0 ;
    /**
     * update takes one of these per call and wraps after the last one, so the same input value
     * hashes differently at different positions.
     */
    int[] m_listMod = new int[] {0xD3,0xDF,0xE3,0xE5,0xE9,0xEF,0xF1,0xFB};  //Prime numbers
    int[] m_sign;
    int m_len;


    /**
     * Must run before any update, because it allocates the signature, resets the modulus cycle and
     * seeds the state with update(1). For signatureSize 2 the modulus is 0xD3 (211), so element 0
     * = 100*197*1 % 211 = 77 and element 1 = 101*197*1 % 211 = 63.
     */
    public void init(int signatureSize) {
        m_len = signatureSize;
        m_sign = new int[signatureSize];
        m_rollMod=0;
        update(1);
    }

    public void update(int b) {
        int module = m_listMod[m_rollMod];
        m_rollMod++;
        if (m_rollMod == m_listMod.length){
            m_rollMod = 0;
        }
        // Each element mixes its own index, the input and its squared previous value, so every
        // element depends on the whole input sequence.
        for (int j=0; j < m_len; j++) {
            m_sign[j] = ( ( (100+j) * m_alpha) * (b+m_sign[j] * m_sign[j])  % module );
        }
    }


    /**
     * The returned signature shares m_sign, so later updates change it too.
     */
    public SLBSignature getSignature() {
        return new SLBSignature(m_sign);
    }


    /**
     * Feeds every byte up to end of stream on top of the current state, without re-initializing
     * and without closing the stream.
     */
    public SLBSignature makeDigest(InputStream is) throws IOException {
        int bi;
        while ( true) {
            bi = is.read();
            if (bi == -1) {
                break;
            }
            update(bi);
        }
        return getSignature();
    }

    /**
     * Feeds UTF-16 char values, not encoded bytes.
     */
    public void addString(String s) {
        int len = s.length();
        for (int i = 0 ; i < len ; i++) {
            update(s.charAt(i));
        }
    }

    public void addEndOfLine() {
        update('\n');
    }

    /**
     * One property entry reduced to a case-insensitive canonical line, which is used both for
     * ordering and for hashing.
     */
    public static class CompleteEntry implements Comparable{

        String m_section;
        String m_key;
        String m_value;
        String m_internalValue;

        public CompleteEntry(String section,String key,String value) {
            m_section=section;
            m_key=key;
            m_value=value;
            m_internalValue=formula();
        }

        /**
         * A null section becomes empty, so a null section with key " size " and value "a b" gives
         * ".SIZE=A B".
         */
        private String formula() {
            String section;
            if (m_section==null) {
                section="";
            } else {
                section=m_section.trim();
            }
            return (section.trim() + "." +  m_key.trim() + "=" + m_value.trim()).toUpperCase();
        }

        public String toString() {
            return m_internalValue;
        }

        /**
         * Throws ClassCastException for objects that are not CompleteEntry.
         */
        public int compareTo(Object o) {
            return m_internalValue.compareTo(((CompleteEntry)o).toString());
        }

    }

    public SLBSignature makeDigest(PropertySectionSet pr
                         ) {

        return makeDigest(pr,null);
    }

    /**
     * Sorting makes the digest independent of section and key enumeration order. A null map
     * ignores nothing. Otherwise each trimmed key is checked against the collection stored for its
     * section, and a section with no collection keeps all of its keys.
     */
    public SLBSignature makeDigest(PropertySectionSet pr,
                                            MultiHashMap ignoredSectionsKeys) {

        List entryList=new LinkedList();
        if (ignoredSectionsKeys==null) {
            for (Iterator i=pr.sectionCollection().iterator();i.hasNext();) {
                String section = (String)i.next();
                Properties sectionProp = pr.getSection(section);
                for (Iterator j=sectionProp.keySet().iterator();j.hasNext();){
                    String key = (String)j.next();
                    String value = (String)sectionProp.get(key);
                    entryList.add(new CompleteEntry(section,key,value));
                }
            }
        } else {
            for (Iterator i=pr.sectionCollection().iterator();i.hasNext();) {
                String section = (String)i.next();
                Properties sectionProp = pr.getSection(section);
                Collection colIgnKeys=ignoredSectionsKeys.getCollection(section);
                for (Iterator j=sectionProp.keySet().iterator();j.hasNext();) {
                    String key = (String)j.next();
                    if (colIgnKeys==null ||
                        !colIgnKeys.contains(key.trim())){
                        String value = (String)sectionProp.get(key);
                        entryList.add(new CompleteEntry(section,key,value));
                    }
                }
            }
        }

        Collections.sort(entryList);
        for (Iterator i=entryList.iterator();i.hasNext();) {

            String ret = ((CompleteEntry)i.next()).toString();
            addString(ret);

            addEndOfLine();
        }

        return getSignature();
    }

    public static void testProp(String[] arg){
        SimpleHash sh = new SimpleHash();
        System.out.println("Digest of:<" + arg[0] + ">");

        sh.init(10);

        try {
            PropertySectionSet pr = new PropertySectionSet(new File(arg[0]),true);

            System.out.println(sh.makeDigest(pr).toString());
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    public static void testDigest(String[] arg) {
        SimpleHash sh = new SimpleHash();
	    System.out.println("Digest of:<" + arg[0] + ">");

        sh.init(10);

        try {
            System.out.println(sh.makeDigest(new ByteArrayInputStream(arg[0].getBytes())).toString());
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    public static void main(String[] arg) {
        testProp(arg);

    }

    /**
     * A size of -1 reads the SignSize system property. If that property is missing or not an
     * integer, IllegalArgumentException reports its value. Each call hashes with a fresh instance.
     */
    public static String sign(PropertySectionSet p, int size,MultiHashMap ignoredSectionsKeys) {

        if (size == -1) {
            String systemSize =   System.getProperty("SignSize");
            try {
                size = Integer.parseInt(systemSize);
            }catch (Exception e) {
                throw new IllegalArgumentException("No defined size for signature. Set property: SignSize (current value=" + systemSize +  ")");
            }
        }
        SimpleHash hash = new SimpleHash();
        hash.init(size);

        return hash.makeDigest(p,ignoredSectionsKeys).toString();
    }

    public static String sign(PropertySectionSet p, int size) {
        return sign(p,size,null);
    }

    public static String sign(File f, int size) throws IOException {
        PropertySectionSet propertySectionSet = new PropertySectionSet(f);
        return sign(propertySectionSet,size);
    }

    /**
     * Keeps the low 8 bits of n*n + x*197: n=33 and x=0 give 1089 & 0xFF = 65.
     */
    public byte fun(int n,byte x) {
        return (byte) ((n*n + x * m_alpha) & 0xFF);
    }

    /**
     * Folds iterNum random codes through fun, starting from 0. An iterNum of 0 returns 0.
     */
    public byte makeNumber(Random rnd,int iterNum) {
        byte result = 0;
        for (int i=0;i<iterNum;i++) {
            result = fun(newCar(rnd),result);
        }
        return result;
    }

    static public int newCar(Random rnd) {
        // Returns 32 to 126 inclusive, because nextInt(95) yields 0 to 94.
        return rnd.nextInt(127-32)+32;
    }

}
