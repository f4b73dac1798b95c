/*
 * Plain holder for an Agm record that Gson maps from JSON, with a getter and setter for each field
 * and no parsing or checks. Every field is a String, so dates and years stay in whatever text form
 * the server sends. The annotation value, not the field name, is the JSON key, so a key that
 * doesn't match exactly leaves its field null.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class Agm {
    @SerializedName("AGM")
    private String agm;
    @SerializedName("Agenda")
    private String agenda;
    @SerializedName("AGMDate")
    private String agmDate;
    @SerializedName("BookClosure")
    private String bookClosureDate;
    @SerializedName("FiscalYearNepali")
    private String fyNepali;
    /**
     * Gson reads this from the key FIscalYearEnglish exactly as spelled, so changing the
     * annotation's letter case stops the value from loading.
     */
    @SerializedName("FIscalYearEnglish")
    private String fyEnglish;

    public String getAgenda() {
        return agenda;
    }

    public String getAgm() {
        return agm;
    }

    public String getAgmDate() {
        return agmDate;
    }

    public String getBookClosureDate() {
        return bookClosureDate;
    }

    public String getFyEnglish() {
        return fyEnglish;
    }

    public String getFyNepali() {
        return fyNepali;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public void setAgm(String agm) {
        this.agm = agm;
    }

    public void setAgmDate(String agmDate) {
        this.agmDate = agmDate;
    }

    public void setBookClosureDate(String bookClosureDate) {
        this.bookClosureDate = bookClosureDate;
    }

    public void setFyEnglish(String fyEnglish) {
        this.fyEnglish = fyEnglish;
    }

    public void setFyNepali(String fyNepali) {
        this.fyNepali = fyNepali;
    }
}
