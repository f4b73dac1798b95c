/*
 * Computes the money figures for a share trade: the full cost of a purchase, the net proceeds of a
 * sale, and the capital gains tax, profit and net worth for a sale. Rates and flat fees come from
 * SharedPreferenceManagerCommision, except the broker rate, which DatabaseManager looks up by
 * trade amount. Purchase and sale both go through getBrokerCommission and the Sebon rate. Profit
 * and net worth both subtract getCapitalGain, which is zero unless the sale makes a gain.
 */
package com.pelvavia.utility;

import android.content.Context;

import com.pelvavia.R;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerCommision;

public class ShareCalculationUtil {
    SharedPreferenceManagerCommision commisionSharedPreference;
    DatabaseManager dbManager;
    Context context;
    /**
     * Floor for the broker commission; any computed commission below this amount is raised to it.
     */
    private final int MINIMUM_BROKER_COMMISSION = 10;

    /**
     * Needs a Context both for the preference manager and for resolving the individual shareholder
     * label string that the type checks compare against.
     */
    public ShareCalculationUtil(Context context){
        this.context = context;
        commisionSharedPreference = new SharedPreferenceManagerCommision(context);
        dbManager = DatabaseManager.getInstance(context);
    }


    /**
     * Any purchaseType other than a case-insensitive "secondary share" returns plain qty × price;
     * for example 100 × 200 gives 20000 with no fees added.
     */
    public double getActualPurchasePrice(double qty, double pPrice, String purchaseType, String shareholderType){
        double totalPurchase = qty*pPrice;
        // Only secondary-market purchases carry commission and fees; bonus shares stay at face value
        if(purchaseType.equalsIgnoreCase("secondary share"))
            totalPurchase = totalPurchase + getBrokerCommission(totalPurchase) + getSebonComm(totalPurchase)
                    + getNameTransferFee(shareholderType);

        return totalPurchase;
    }


    /**
     * Returns the stored name transfer fee from preferences for whatever shareType is passed.
     */
    public double getNameTransferFee(String shareType){
        if(shareType.equalsIgnoreCase(context.getString(R.string.text_individual))){
            return commisionSharedPreference.getNameTransferFee();
        } else
            return commisionSharedPreference.getNameTransferFee();
    }

    public double getBrokerCommission(double purchasePrice){
        // The rate is looked up for this amount and used as a multiplier; for example 500 × 0.004
        // = 2, which the next line raises to 10.
        double commission = purchasePrice * (dbManager.getBrokerCommissionRate(purchasePrice));
        if(commission < MINIMUM_BROKER_COMMISSION) commission = MINIMUM_BROKER_COMMISSION;

        return commission;
    }

    public double getSebonComm(double purchasePrice){
        // The stored Sebon value is a plain multiplier, so a stored 0.001 on 20000 gives 20.
        return purchasePrice * commisionSharedPreference.getSebonCommission();
    }

    public double getNetWorth(double total_selling_price, double total_purchase_price, String shareTye) {
        // Sale amount less the capital gains tax; the purchase price only matters through that
        // tax.
        return total_selling_price - getCapitalGain(total_selling_price, total_purchase_price, shareTye);
    }

    public double getProfitLoss(double total_selling_price, double total_purchase_price, String shareTye) {
        // Example: selling 12000, bought at 10000 and taxed at 0.05 gives 12000 − 10000 − 100 =
        // 1900.
        return total_selling_price - total_purchase_price - getCapitalGain(total_selling_price, total_purchase_price, shareTye);
    }

    /**
     * Only a positive gain is taxed. The rate is the individual one when shareTye matches the
     * individual label ignoring case, and the institutional one otherwise. Example: 12000 − 10000
     * = 2000 at 0.05 gives 100, and a loss or break-even gives 0.0.
     */
    public double getCapitalGain(double total_selling_price, double total_purchase_price, String shareTye) {
        double profitLoss = total_selling_price - total_purchase_price;
        double capitalgain_rate = 0.0;
        if (profitLoss > 0) {
            if (shareTye.equalsIgnoreCase(context.getString(R.string.text_individual))) {
                capitalgain_rate = commisionSharedPreference.getIndividualCapitalgain();
            } else {
                capitalgain_rate = commisionSharedPreference.getInstitutionalCapitalgain();
            }
            return profitLoss * capitalgain_rate;
        } else {
            return 0.0;
        }
    }



    /**
     * Capital gains tax is not taken off here; combine with getCapitalGain when that is needed.
     */
    public double getActualSellingPrice(double qty, double cur_price) {
        double totalSale = qty * cur_price;
        // Example: 100 × 200 = 20000, less a broker commission of at least 10, less 20000 × the
        // Sebon rate, less the flat Dmat fee.
        double actualSale = totalSale - getBrokerCommission(totalSale) - (totalSale * commisionSharedPreference.getSebonCommission())
                - commisionSharedPreference.getDmatFee();
        return actualSale;
    }
}
