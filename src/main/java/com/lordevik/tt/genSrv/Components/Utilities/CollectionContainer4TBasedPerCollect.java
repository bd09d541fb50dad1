/*
 * Reads every collect line through the parent's retrieveAllData and merges history lines into the
 * base lines they refer to. Lines with no history id are base lines, grouped by collect DB id;
 * lines with a history id are handled second. Each is joined to a base line in the list under the
 * key equal to its history id, either the first one when grouped or the one with the same payment
 * mean. The merged line then replaces the base line in its list. A history line with no match is
 * just added to the list under its history id. The output copies the fetched set's limit,
 * more-data and remaining-count values, but its row order follows HashMap iteration, not fetch
 * order.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.IRemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Services.financial.PeriodicCollectLine;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for collection elements with value and historic fusion.
 */
public class CollectionContainer4TBasedPerCollect<T> extends CollectionContainer< T> {

    private static final long serialVersionUID = -3097876638812949515L;

    /**
     * @param ri
     *          {@link IRemoteIterator}< T> to retrieve data.
     */
    public CollectionContainer4TBasedPerCollect( IRemoteIterator< T> ri ) {
        super(ri);
    }

    /**
     * @return {@link ValuesSet} - retrieve all data.
     */
    public ValuesSet< T> retrieveAllData(final boolean grouped) throws RemoteException {

        // The element type must in fact be PeriodicCollectLine, or the loop below fails with a
        // ClassCastException.
        ValuesSet<PeriodicCollectLine> vs = ( ValuesSet<PeriodicCollectLine> )super.retrieveAllData();

        Map<Integer, List<PeriodicCollectLine>> linesMap = new HashMap<Integer, List<PeriodicCollectLine>>();
        List<PeriodicCollectLine> histoList = new ArrayList<PeriodicCollectLine>(100);

        ValuesSet newVs = new ValuesSet();
        newVs.setMaxNumberExceed(vs.isMaxNumberExceed());
        newVs.setMoreData(vs.isMoreData());
        newVs.setValuesRemaining(vs.getValuesRemaining());
        
        // The first pass only sorts lines, so every base line is indexed before any history line
        // looks for its target.
        for (PeriodicCollectLine pcl : vs) {
            if (pcl.getHistory_id() == null) {
                List<PeriodicCollectLine> list = linesMap.get(pcl.getCollectDBId());
                if (list == null) {
                    list = new ArrayList<PeriodicCollectLine>();
                    linesMap.put(pcl.getCollectDBId(),list);
                }
                list.add(pcl);
            } else {
                histoList.add(pcl);
            }
        }
        
        for (PeriodicCollectLine histo : histoList) {
            List<PeriodicCollectLine> lines = linesMap.get(histo.getHistory_id());
            final PeriodicCollectLine line;
            final int indexLine;
            // In grouped mode the first line of the matching list is always taken; if no list
            // exists under the history id, line stays null below.
            if(grouped) {
                indexLine = 0;
            } else {
                indexLine = getLineIndexByPaiementMean(histo, lines);
            }
            if(lines!= null && indexLine!=-1) {
                line = lines.get(indexLine);
            } else {
                line=null;
            }
            // A history line with no target is kept as its own row, appended to the list under its
            // history id, which may already hold base lines that no payment mean matched.
            if (lines == null || line == null) {
                List<PeriodicCollectLine> list = linesMap.get(histo.getHistory_id());
                if (list == null) {
                    list = new ArrayList<PeriodicCollectLine>();
                    linesMap.put(histo.getHistory_id(),list);
                }
                list.add(histo);
            } else {
                PeriodicCollectLine newLine = new PeriodicCollectLine(histo.getHistory_id().intValue());
                // The matched line's composition entries are copied, or the line itself when it
                // has none, and the history line is added last.
                if(line.getComposition()==null || line.getComposition().size()==0) {
                    newLine.add(line);
                } else {
                    for (PeriodicCollectLine compositionLine : line.getComposition()) {
                        newLine.add(compositionLine);
                    }
                }
                

                newLine.add(histo);

                List<PeriodicCollectLine> list = linesMap.get(histo.getHistory_id());
                if (list == null) {
                    list = new ArrayList<PeriodicCollectLine>();
                    linesMap.put(newLine.getCollectDBId(),list);
                    list.add(newLine);
                } else {
                    if(indexLine!=-1) {
                        // Replacing at the same index lets a later history line for the same base
                        // line find this merged line there. In grouped mode it then copies the
                        // merged line's composition before adding itself.
                        list.set(indexLine, newLine);
                    }
                    else{
                        list.add(newLine);
                    }
                }
            }
        }

        // Every list, merged or not, goes into the result.
        for (List<PeriodicCollectLine> list : linesMap.values()) {
            newVs.addAll(list);
        }
        return newVs;
    }

    // finds the line sharing the historic's mean of payment and tags it with that mean's code
    private int getLineIndexByPaiementMean(PeriodicCollectLine histo, List<PeriodicCollectLine> lines) {
        // Means are tried in a fixed order (coins, notes, cheques, cards), each only when the
        // history line has a positive count of it. The first base line with a positive count of
        // the same mean wins and is tagged with code 1, 2, 3 or -2. It returns -1 when lines is
        // null or nothing matches.
        int index = 0;
        if(lines!=null) {
            if(histo.getCoinsNumber()>0l) {
                for(PeriodicCollectLine line : lines) {
                    if(line.getCoinsNumber()>0l) {
                        line.setMeanOfPayment(1);
                        return index;
                    }
                    index++;
                }
            } 
            if(histo.getNotesNumber()>0l) {
                // Reset because the coins scan may have moved the index through the whole list
                // before failing.
                index = 0;
                for(PeriodicCollectLine line : lines) {
                    if(line.getNotesNumber()>0l) {
                        line.setMeanOfPayment(2);
                        return index;
                    }
                    index++;
                }
            } 
            if(histo.getChequesNumber()>0l) {
                index = 0;
                for(PeriodicCollectLine line : lines) {
                    if(line.getChequesNumber()>0l) {
                        line.setMeanOfPayment(3);
                        return index;
                    }
                    index++;
                }
            } 
            if(histo.getCardsNumber()>0l) {
                index = 0;
                CardTypeParams cardTypeParams = histo.getCardType();
                for(PeriodicCollectLine line : lines) {
                    // Cards also need an equal card type; the history line's card type must be
                    // non-null here, since equals is called on it.
                    if(line.getCardsNumber()>0l && cardTypeParams.equals(line.getCardType())) {
                        line.setMeanOfPayment(-2);
                        return index;
                    }
                    index++;
                }
            } 
        }
        return -1;
    }
}
