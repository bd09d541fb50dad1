/*
 * Accumulates int counters per park and counter name in a two-level map, guarded by the instance's
 * monitor. incCounter adds to one counter, and initializeCounter sets one counter across a list of
 * parks. resetCounters swaps in an empty map and hands back the previous contents, so each call
 * returns only what was counted since the last reset.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

    public class TSCounters {
        private Map<Integer,Map<String,IntCounter>> m_parkCounters;  //parkInstance
        
        public TSCounters(){
            m_parkCounters = new HashMap<Integer,Map<String,IntCounter>>();
        }
    
        /**
         * Missing park maps and counters are created with inc as their start value. For example,
         * incCounter(1,"tx",3) twice leaves park 1 "tx" at 6.
         */
        public synchronized void incCounter(Integer park, String counter, int inc){
            Map<String,IntCounter> countersValue = m_parkCounters.get(park);
            if(countersValue == null){
                countersValue = new HashMap<String,IntCounter>(1);
                countersValue.put(counter, new IntCounter(inc));
                m_parkCounters.put(park,countersValue);
            }
            else{
                IntCounter value = countersValue.get(counter);
                if(value == null){
                    countersValue.put(counter, new IntCounter(inc));
                }
                else{
                    value.incValue(inc);
                }
            }
        }
        
        /**
         * Each park gets its own new IntCounter set to valu, replacing any existing value for that
         * counter. Duplicate parks just set it again.
         */
        public synchronized void initializeCounter(List<Integer> parks, String counter, int valu){
            Iterator<Integer> iter = parks.iterator();
            while (iter.hasNext()){
                Integer element = iter.next();
                Map<String,IntCounter> countersValue = m_parkCounters.get(element);
                IntCounter val = new IntCounter(valu);
                
                if(countersValue == null){
                    countersValue = new HashMap<String,IntCounter>(1);
                    countersValue.put(counter, val);
                    m_parkCounters.put(element,countersValue);
                }
                else{
                    countersValue.put(counter,val);
                }
            }
        }
        
        /**
         * The copy is shallow, but the old inner maps are no longer reachable from this object
         * once the field is replaced. Later increments therefore go to fresh maps and leave the
         * returned counts unchanged.
         */
        public synchronized Map<Integer,Map<String,IntCounter>> resetCounters() {
            Map<Integer,Map<String,IntCounter>> counterCopy = new HashMap<Integer,Map<String,IntCounter>>(m_parkCounters);
                
            m_parkCounters = new HashMap<Integer,Map<String,IntCounter>>(); 
                
            return counterCopy;
        }

        /**
         * Not synchronized, and it returns the live map. A reference taken before resetCounters
         * keeps pointing at the old map.
         */
        public Map<Integer, Map<String, IntCounter>> getParkCounters() {
            return m_parkCounters;
        }
}
