package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.MiscService.LangueCode;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Class which contain files paths of the screen config of type TPAL tariff.</br>
 * Paths are into a map, where the key is the language and the value an array of String describing
 * the paths of images for this language and users number.</br>
 * A LangageFiles is defined by a language and a number of user, it represent thus as many image,
 * where the image filename is available and usefull.
 */
public class TpalTariffScreenFiles implements ITpalScreenFiles {
  /**
   * Insertion order is kept, so index-based getLang and removeLang follow the order in which
   * languages were added. Every list is meant to hold the same number of users.
   */
  private LinkedHashMap<String, ArrayList<String>> m_langs;

  // default languages for new files. This variable ensure the languages set.
  private static String[] s_defaultLangages;

  /**
   * Loaded lazily once and shared. A failed load yields an empty array, which is cached and never
   * retried.
   */
  public static String[] getDefaultLanguages() {
    if (s_defaultLangages == null) {
      s_defaultLangages = loadDefaultLanguages();
    }

    return s_defaultLangages;
  }

  private static String[] loadDefaultLanguages() {
    String[] ret = new String[0];

    // set default language.
    try {
      MiscServiceConnection misc = new MiscServiceConnection();
      Collection<LangueCode> langsCodes = misc.getLangueCodes().values();
      // sort the language alphabetically
      ArrayList<String> langsList = new ArrayList<String>();
      for (LangueCode langueCode : langsCodes) {
        langsList.add(langueCode.getLangueCode());
      }
      // Sorted so that getUnusedLang picks the alphabetically first unused code.
      Collections.sort(langsList);

      ret = langsList.toArray(new String[langsList.size()]);
    } catch (Exception e) {
      // The error is reported and an empty language list is returned instead of propagating.
      ApplicationContext.handleException(e);
    }

    return ret;
  }

  /**
   * create a default LangsImages with no language and one user.
   */
  public TpalTariffScreenFiles() {
    // With no language, adding a user touches no list, so getUsersNumber still returns 0
    // afterwards.
    this(0, 1);
  }

  /**
   * Create a fixed size LangsImages, with usersNumber users for each languages.
   */
  public TpalTariffScreenFiles(int langsNumber, int usersNumber) {
    m_langs = new LinkedHashMap<String, ArrayList<String>>();
    // Languages are resized before users, so new languages get lists of the current length and are
    // then grown with all the others.
    changeSize(usersNumber, langsNumber);
  }

  /**
   * Return the number of users defined for each languages.</br>
   * user number is based on the first language ArrayList.
   */
  public int getUsersNumber() {
    int ret = 0;

    Set<String> langs = m_langs.keySet();
    if (langs.size() == 0) {
      ret = 0;
    } else {
      // Only the first language is measured; this relies on all lists having equal length.
      ret = m_langs.get(langs.iterator().next()).size();
    }

    return ret;
  }

  /**
   * Return the set of languages defined
   */
  public Set<String> getLangages() {
    return m_langs.keySet();
  }

  public int getLangagesNumber() {
    return m_langs.size();
  }

  /**
   * change a language
   */
  public void changeLanguage(String language, String lastLangage) {
    LinkedHashMap<String, ArrayList<String>> newLangs = new LinkedHashMap<String, ArrayList<String>>();

    for (String lang : m_langs.keySet()) {
      // change the last selected lang with the new one.
      if (lang.equals(lastLangage)) {
        // The replaced language keeps its position in the order but loses its images.
        ArrayList<String> emptyUsersList = createEmptyUserList();

        newLangs.put(language, emptyUsersList);
      } else {
        newLangs.put(lang, m_langs.get(lang));
      }
    }

    m_langs = newLangs;
  }

  /**
   * create an empty user list, with the appropriate number of user
   * 
   * @return a list of empty String, with the good number of user.
   */
  private ArrayList<String> createEmptyUserList() {
    ArrayList<String> emptyUsersList = new ArrayList<String>();
    for (int i = 0; i < getUsersNumber(); i++) {
      emptyUsersList.add("");
    }
    return emptyUsersList;
  }

  /**
   * return the images in each user number for the given language. The number of user is the index
   * of the array + 1. If the selected user hasn't any image defined, the String value
   * is empty.
   */
  public ArrayList<String> getUsers(String lang) {
    return m_langs.get(lang);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return m_langs.toString();
  }

  /**
   * Set the filepath reference for the given user number (starting at 1) for this language.
   */
  public void setFile(String lang, int userIndex, String filePath) {
    // userIndex starts at 1, so user 1 is element 0.
    m_langs.get(lang).set(userIndex - 1, filePath);
  }

  /**
   * Returns the language corresponding to the given index.
   */
  public String getLang(int langIndex) {
    // langIndex is 0-based in insertion order; an out-of-range index throws.
    return m_langs.keySet().toArray(new String[m_langs.keySet().size()])[langIndex];
  }

  /**
   * Utilities method which return the file path defined by the filepath's language number and user
   * number.
   */
  public String getUser(int langIndex, int userIndex) {
    return m_langs.get(getLang(langIndex)).get(userIndex - 1);
  }

  /**
   * Change the number of language and user defined here.<br/>
   * It erase and add number to fit the desired language and user number.<br/>
   * If the number of user greater than the current user, users will be added for each languages,
   * with a new path of empty string (a valid data, in order to avoid null pointer exceptions).<br/>
   * If the number of user is less than the current number, the last user will be remove for each
   * languages.<br/>
   * If the number of languages is greater to the current number, an unused default language will
   * be added.<br/>
   * If the number of languages is less to the current number, languages will be deleted.
   */
  public void changeSize(int usersNumber, int langsNumber) {
    // add or delete language
    int languagesNumberToAdd = langsNumber - getLangagesNumber();
    // Positive values add languages and negative values remove them from the end; zero leaves both
    // loops idle.
    if (languagesNumberToAdd > 0) {
      for (; languagesNumberToAdd != 0; languagesNumberToAdd--) {
        addLang();
      }
    } else {
      for (; languagesNumberToAdd != 0; languagesNumberToAdd++) {
        removeLang();
      }
    }

    // add or delete user
    int usersNumberToAdd = usersNumber - getUsersNumber();

    // Users are added or removed in every language at once, so list lengths stay equal.
    if (usersNumberToAdd > 0) {
      for (; usersNumberToAdd != 0; usersNumberToAdd--) {
        addUser();
      }
    } else {
      for (; usersNumberToAdd != 0; usersNumberToAdd++) {
        removeUser();
      }
    }
  }

  /**
   * remove last language
   */
  private void removeLang() {
    // get last entry to remove it
    m_langs.remove(m_langs.keySet().toArray(new String[m_langs.keySet().size()])[m_langs.keySet()
                                                                                       .size() - 1]);
  }

  /**
   * Add an unused default language, with empty images for the current users.
   */
  private void addLang() {
    m_langs.put(getUnusedLang(), createEmptyUserList());
  }

  /**
   * get an language which is not already use.
   */
  private String getUnusedLang() {
    String ret = null;
    for (String lang : getDefaultLanguages()) {
      // Values are never null here, so null means the language is absent.
      if (m_langs.get(lang) == null) {
        ret = lang;
        break;
      }
    }
    // Null when every default language is already in use.
    return ret;
  }

  /**
   * remove the last user defined for each language.
   */
  private void removeUser() {
    for (String lang : m_langs.keySet()) {
      // delete the last user of each language
      m_langs.get(lang).remove(m_langs.get(lang).size() - 1);
    }
  }

  /**
   * add an user for each language of langs, with an empty image.
   */
  private void addUser() {
    for (String lang : m_langs.keySet()) {
      m_langs.get(lang).add("");
    }
  }

  /**
   * add a new file considering the lang defined, and the userIndex. The old file will be
   * erase/replace. Users are added until the userIndex exists.
   * 
   * @param userIndex
   *          : DO NOT use for the index of users, which begin to 0. All new user need to be add
   *          consecutively, by adding one
   */
  public void addFile(String lang, Integer userIndex, String filePath) {
    if (m_langs.get(lang) == null) {
      // A new language gets an empty list sized to the current user count.
      this.addLang(lang);
    }

    // Grows every language together. For example, addFile("IT", 3, p) on a one-user config adds
    // two empty users to each language.
    while (userIndex > getUsersNumber()) {
      addUser();
    }

    setFile(lang, userIndex, filePath);
  }

  /**
   * Add a new language
   * 
   * @param lang
   */
  private void addLang(String lang) {
    if (m_langs.get(lang) == null) {
      m_langs.put(lang, createEmptyUserList());
    }
  }

  /**
   * determine if at least one of the row is empty. An empty row is a row which had all user with
   * empty path. With no row at all, true is returned.
   */
  public boolean isAnyRowEmpty() {
    int emptyNb = 0;
    int filledNb = 0;

    for (String lang : m_langs.keySet()) {
      // finding one empty row is enough
      if (isRowEmpty(m_langs.get(lang))) {
        emptyNb++;
        // One empty row decides the result, so the scan stops.
        break;
      } else {
        filledNb++;
      }
    }

    // True when an empty row was found or when there are no languages at all.
    return (emptyNb >= 1) || (filledNb == 0);
  }

  /**
   * 
   * @param images
   * @return true if all images of the row are empty. If there is no image on the row, true.
   */
  private boolean isRowEmpty(ArrayList<String> images) {
    boolean rowIsEmpty = true;

    for (String image : images) {
      // Null counts as empty, as does "".
      if (image != null && !image.equals("")) {
        rowIsEmpty = false;
        break;
      }
    }
    return rowIsEmpty;
  }

}
