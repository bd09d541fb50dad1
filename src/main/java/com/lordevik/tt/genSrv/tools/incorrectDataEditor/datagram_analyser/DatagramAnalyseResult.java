package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class holds the results from DatagramAnalyser. <br>
 * It has a member list for each kind of analyse done by DatagramAnalyser (or can be updated
 * with other kinds of analyses) - each member list holds the fragments
 * related to that analyze  (type analyze, validity analyze , etc ...); each member list
 * can be accessed separately for details.
 *
 * It also has rough data for each analyzes (global exception, global validity, etc ...)
 * 
 */
public class DatagramAnalyseResult implements AnalyseResult
{
    private int globalValidity;
    private AnalysisException globalException;
    private ArrayList typeFragList = new ArrayList();
    private ArrayList objectsFragList = new ArrayList();
    private ArrayList exceptionFragList = new ArrayList();
    private ArrayList validityFragList = new ArrayList();
    private ArrayList cthFragList = new ArrayList();
    private String globalContextHelp;
    private String warningMessage = "";
    
    public DatagramAnalyseResult()
    {
        
    }
    
    /**
     * set the global validity
     */
    public void setValidity(int val)
    {
        globalValidity = val;
    }
    
    /**
     * get the global validity - limited info : this is a whole frame validity  
     */
    public int getValidity()
    {
        return globalValidity;
    }
    
    /**
     * set global exception - limited info  
     */
    public void setGlobalException(AnalysisException exc)
    {
        globalException = exc;
    }
    
    /** 
     * get global exception related to the analysed frame.<br>
     * limited info  
     */
    public AnalysisException getGlobalException()
    {
        return globalException;
    }
    
    /**
     * set the global contextHelp key
     */
    public void setGlobalContextHelp(String text)
    {
        globalContextHelp = text;
    }
    
    /**
     * gets the global context help for this frame
     */
    public String getGlobalContextHelp()
    {
        return globalContextHelp;
    }
    
    /**
     * gets the fragment corresponding to the given offset within the given list
     */
    protected Fragment getFragmentAt(int offset, Collection fragList)
    {
        // Returns the first fragment in list order that covers the offset, so with overlaps the
        // earlier one wins; null if none covers it.
        Fragment frag = null;
        Iterator it = fragList.iterator();
        Fragment tmpFrag;
        while(it.hasNext()){
            tmpFrag = (Fragment)it.next();
            if(tmpFrag.isWithinFragmentLimits(offset)){
                frag = tmpFrag;
                break;
            }
        }
        return frag;
    }
    
    /**
     * gets the exception at the given offset
     */
    public AnalysisException getExceptionAt(int offset)
    {
        // Falls back to the frame-wide exception when no exception fragment covers the offset.
        AnalysisException e  = globalException;
        ExceptionFrag eFrag;
        eFrag = (ExceptionFrag)getFragmentAt(offset,this.exceptionFragList);
        if(eFrag!=null)  e = eFrag.getException();
        return e;
    }
    
    /**
     * gets the validity at the given offset
     */
    public int getValidityAt(int offset)
    {
        // Falls back to the global validity when no validity fragment covers the offset.
        int val = globalValidity;
        ValidityFrag vFrag;
        vFrag = (ValidityFrag)getFragmentAt(offset,this.validityFragList);
        if(vFrag!=null)  val = vFrag.getValidity();
        return val;
    }
    
    /**
     * gets the contexthelp text at the given offset
     */
    public String getContextHelpAt(int offset)
    {
        // Falls back to the global help text, which may be null if never set.
        String ct = globalContextHelp;
        ContextHelpFrag ctFrag;
        ctFrag = (ContextHelpFrag)getFragmentAt(offset,this.cthFragList);
        if(ctFrag!=null){
            ct = ctFrag.getText();
        }
        return ct;
    }
    
    /**
     * gets the type at the given offset
     */
    public int getTypeAt(int offset)
    {
        // Returns 0 when no type fragment covers the offset.
        int t = 0;
        TypeFrag tFrag;
        tFrag = (TypeFrag)getFragmentAt(offset,this.typeFragList);
        if(tFrag!=null){
            t = tFrag.getType();
        }
        return t;
    }
    
    /**
     * gets the collection of objects at the given offset
     */
    public Collection getObjectsAt(int offset)
    {
        // Returns null, not an empty collection, when no objects fragment covers the offset.
        Collection c = null;
        ObjectsFrag oFrag;
        oFrag = (ObjectsFrag)getFragmentAt(offset,this.objectsFragList);
        if(oFrag!=null){
            c = oFrag.getObjects();
        }
        return c;
    }
    
    /**
     * gets a text description of the  of objects at the given offset
     */
    public String getObjectsDescritpionAt(int offset)
    {
        String objDes;
        Collection objList = getObjectsAt(offset);
        // Null and empty both give the "No Objects" text.
        if(objList!=null && objList.size()!=0){
            Iterator it = objList.iterator();
            objDes = "Objects :\n";
            PkgObject o;
            int i = 0;
            while(it.hasNext()){
                o=(PkgObject)it.next();
                // Objects are numbered from 1 in iteration order.
                objDes += "  Object " + (1+(i++)) + " : " + o.getDescription() + "\n\n";
            }
        }
        else{
            objDes = "No Objects decoded from this APDU";
        }
        return objDes;
    }
    
    
    public void addExceptionFrag(ExceptionFrag eFrag){exceptionFragList.add(eFrag);}
    public void addValidityFrag(ValidityFrag vFrag){validityFragList.add(vFrag);}
    public void  addCTHelpFrag(ContextHelpFrag cthFrag){cthFragList.add(cthFrag);}
    public void addTypeFrag(TypeFrag tFrag){typeFragList.add(tFrag);}
    public void addObjectsFrag(ObjectsFrag oFrag){objectsFragList.add(oFrag);}
    
    /**
     * These getters return the live lists, so changes by callers alter this result.
     */
    public ArrayList getExceptionFragList(){return exceptionFragList;}
    public int getGlobalValidity(){return globalValidity;}
    public ArrayList getObjectsFragList(){return objectsFragList;}
    public ArrayList getTypeFragList(){return typeFragList;}
    public ArrayList getValidityFragList(){return validityFragList;}
    public ArrayList getCthFragList(){return cthFragList;}
    
    /**
     * formats and returns a text description of the data held 
     * by the passed objects
     */
    public String getGlobalDescription(){
        String res;
        res = "global validity : " + String.valueOf(getValidity()) + "\n";
        AnalysisException e;
        if((e=getGlobalException())!=null){
            res += "global exception : " + e.getMessage() + "\n";
        }
        else res+= "no global exception\n";
        String cthKey = getGlobalContextHelp();
        if(cthKey!=null&&cthKey.length()>0){
            res+= "global context help: " + cthKey + "\n";
        }
        else res += "no context help\n";
        res+= "number of TypeFrags : " + String.valueOf(typeFragList.size()) +"\n";
        res+= "number of ExceptionFrags : " + String.valueOf(exceptionFragList.size()) +"\n";
        res+= "number of ValidityFrags : " + String.valueOf(validityFragList.size()) +"\n";
        res+= "number of ObjectsFrags : " + String.valueOf(objectsFragList.size()) +"\n";
        res+= "number of ContextHelpFrags : " + String.valueOf(cthFragList.size()) +"\n";
        return res;
    }
    
    /**
     * formats and returns a text description of the data held 
     * by the passed objects
     */
    public String getExceptionsDescription(){
        String res ="Exceptions description :\n";
        if(exceptionFragList.size()>0){
            Iterator it = exceptionFragList.iterator();
            ExceptionFrag eFrag;
            while(it.hasNext()){
                eFrag = (ExceptionFrag)it.next();
                res+=String.valueOf(eFrag.getOffset()) + " : " 
                        +String.valueOf(eFrag.getEndOffset()) + " msg = ";
                // Every exception fragment is expected to hold a non-null exception.
                res+=eFrag.getException().getMessage() + "\n";
            }
        }
        return res;
    }
    
    /**
     * formats and returns a text description of the data held 
     * by the passed objects
     */
    public String getTypesDescription(){
        String res =  "types fragment description :\n";
        if(typeFragList.size()>0){
            Iterator it = typeFragList.iterator();
            TypeFrag tFrag;
            while(it.hasNext()){
                tFrag = (TypeFrag)it.next();
                res += String.valueOf(tFrag.getOffset()) + " : "
                        +String.valueOf(tFrag.getEndOffset())+ " code = ";
                res += String.valueOf(tFrag.getType()) + "\n";
            }
        }
        return res;
    }
    
    /**
     * formats and returns a text description of the data held 
     * by the passed objects
     */
    public String getContextHelpDescription(){
        String res =  "ContextHelp fragment description :\n";
        if(cthFragList.size()>0){
            Iterator it = cthFragList.iterator();
            ContextHelpFrag cthFrag;
            while(it.hasNext()){
                cthFrag = (ContextHelpFrag)it.next();
                res += String.valueOf(cthFrag.getOffset()) + " : " 
                        +String.valueOf(cthFrag.getEndOffset()) + " code = ";
                res += cthFrag.getText() + "\n";
            }
        }
        return res;
    }
    
    /**
     * formats and returns a text description of the data held 
     * by the passed objects
     */
    public String getValidityDescription(){
        String res =  "validity fragments description :\n";
        if(validityFragList.size()>0){
            Iterator it = validityFragList.iterator();
            ValidityFrag vFrag;
            while(it.hasNext()){
                vFrag = (ValidityFrag)it.next();
                res += String.valueOf(vFrag.getOffset()) + " : " 
                        +String.valueOf(vFrag.getEndOffset()) + " validity = ";
                res += String.valueOf(vFrag.getValidity()) + "\n";
            }
        }
        return res;
    }
    
    /**
     * formats and returns a text description of the data held 
     * by the passed objects
     */
    public String getObjectsDescription(){
        String res = "objects description :\n";
        if(objectsFragList.size()>0){
            Iterator it = objectsFragList.iterator();
            ObjectsFrag oFrag;
            while(it.hasNext()){
                oFrag = (ObjectsFrag)it.next();
                res += String.valueOf(oFrag.getOffset()) + " : "
                        +String.valueOf(oFrag.getEndOffset())+ " object list :\n";
                Collection objs = oFrag.getObjects();
                // Expects each objects fragment to carry a non-null collection.
                if(objs.size()>0){
                    res+="***********Object************\n";
                    Iterator it2 = objs.iterator();
                    PkgObject obj;
                    while(it2.hasNext()){
                        obj = (PkgObject)it2.next();
                        res += obj.getDescription();
                        res += "\n";
                    }
                }
                res += "\n";
            }
        }
        return res;
    }
    
    /**
     * formats and returns a text description of the whole data held 
     * by the passed object
     */
    public String getDescription()
    {
        // Sections appear in a fixed order: global, exceptions, types, validity, objects, context
        // help.
        String res = "global description :" ;
        res+="\n" + getGlobalDescription();
        res+="\n" + getExceptionsDescription();
        res+="\n" + getTypesDescription();
        res+="\n" + getValidityDescription();
        res+="\n" + getObjectsDescription();
        res+="\n" + getContextHelpDescription();
        return res;
    }

    
    public String getWarningMessage()
    {
        return warningMessage;
    }

    public void setWarningMessage(String warningMessage)
    {
        this.warningMessage = warningMessage;
    }
}
