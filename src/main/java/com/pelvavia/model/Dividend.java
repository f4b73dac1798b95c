/*
 * Holds one fiscal year's dividend record, with the year in both English and Nepali forms, the
 * cash and bonus amounts, the right-share value, the two distribution dates and a total. Gson
 * fills each field from the PascalCase key named in its annotation. The distribution dates arrive
 * already formatted as strings and are not parsed. The right share is kept as a String while cash,
 * bonus and total are doubles, so it must be converted before any arithmetic.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class Dividend {

  @SerializedName("FiscalYearEnglish")
  private String fyEnglish;
  @SerializedName("FiscalYearNepali")
  private String fyNepali;
  @SerializedName("CashDividend")
  private double cash;
  @SerializedName("BonusShare")
  private double bonus;
  @SerializedName("BonusDistributionDateString")
  private String bonusDisDate;
  @SerializedName("RightShare")
  private String right;
  @SerializedName("RightDistributionDateString")
  private String rightDisDate;
  /**
   * The total comes straight from the `TotalDividend` key; it is not worked out here from the cash
   * and bonus values, and nothing keeps it in step with them.
   */
  @SerializedName("TotalDividend")
  private double total;

  public double getBonus() {
    return bonus;
  }

  public String getBonusDisDate() {
    return bonusDisDate;
  }

  public double getCash() {
    return cash;
  }

  public String getFyEnglish() {
    return fyEnglish;
  }

  public String getFyNepali() {
    return fyNepali;
  }

  public String getRight() {
    return right;
  }

  public String getRightDisDate() {
    return rightDisDate;
  }

  public double getTotal() {
    return total;
  }

  public void setBonus(double bonus) {
    this.bonus = bonus;
  }

  public void setBonusDisDate(String bonusDisDate) {
    this.bonusDisDate = bonusDisDate;
  }

  public void setCash(double cash) {
    this.cash = cash;
  }

  public void setFyEnglish(String fyEnglish) {
    this.fyEnglish = fyEnglish;
  }

  public void setFyNepali(String fyNepali) {
    this.fyNepali = fyNepali;
  }

  public void setRight(String right) {
    this.right = right;
  }

  public void setRightDisDate(String rightDisDate) {
    this.rightDisDate = rightDisDate;
  }

  public void setTotal(double total) {
    this.total = total;
  }
}
