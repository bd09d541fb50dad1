package com.lordevik.tt.genSrv.Modules.Translation;

/**
 * Interface for classes which links with the Translation Engine.
 */
public interface ITranslation
{
    /**
     * Constant for left bracket around translated words 
     */
    public static final String CAR_LEFT_BRACKET = "[";

    /**
     * Constant for right bracket around translated words 
     */
    public static final String CAR_RIGHT_BRACKET = "]";

    /**
     * apply the changes
     *
     * @return true if changes applied, false when requires validation
     * @throws Exception if an error occurs during update
     */
    boolean applyChanges() throws Exception;

    /**
     * Set the lang id
     *
     * @param iLangId new lang id
     */
    void setLangId(Integer iLangId);

    /**
     * Cancel changes
     */
    void cancelChanges();

    /**
     * return the modification state : changed/not changed
     *
     * @return true if table modified
     */
    boolean isModified();

    /**
     * Finished the modification
     *
     * @param isModified true if table modified
     */
    void endModif(boolean isModified);

    /**
     *  Create a new language, with the same user's translation from a specified language
     *
     * @param iSelectedLanguage selected language
     * @param iLangID lang id
     * @param sLangName lang name
     *
     * @throws Exception caused by error during database process
     */
    void createAs(Integer iSelectedLanguage,Integer iLangID,String sLangName) throws Exception;

    /**
     * @param index language id
     * @return true if TRA_LANGID is not used by data translation
     */
    boolean canDeleteLanguage(Integer index);
    
    /**
     * @param index language id
     * @throws Exception in case of error
     */
    void deleteLanguage(Integer index) throws Exception;

}
