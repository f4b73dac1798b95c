/*
 * Holds one share sale, with its link to the purchase lot, its fees, taxes and gains, as a data
 * object. Gson fills it from the JSON keys named in @SerializedName, and Android passes it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in that same order, so the two must always be edited together.
 * Nullable boxed fields travel behind a presence byte, and the pledged flag uses a three-state
 * byte. The two long constructors build a record from sale figures that are already computed, and
 * getSearchableStrings gives the scrip code and company name to the SearchableModel search.
 */
package com.pelvavia.sections.transactions.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * When Gson builds this class through the public no-argument constructor, fields with initializers
 * keep those values if the JSON lacks their key. Fields without initializers stay null, zero or
 * false in that case.
 */
public class SalesRecord implements SearchableModel, Parcelable {

    @SerializedName("SellPrice")
    private double sellPrice = 0;
    /**
     * soldShareCount has no explicit JSON key. It is filled by the constructors, setSoldShareCount
     * or the parcel, and it round-trips through the parcel right after sellPrice.
     */
    private int soldShareCount = 0;
    @SerializedName("ShareSalesID")
    private int shareSalesId = 0;
    @SerializedName("NetWorth")
    private double netProceeds = 0;
    @SerializedName("CapitalGain")
    private double capitalGain = 0;
    @SerializedName("CapitalGainTax")
    private double capitalGainTax = 0;
    @SerializedName("ProfitAmt")
    private double profitAmount = 0;
    /**
     * Defaults to true, so a record whose JSON lacks IsEditable lets the base price be edited. The
     * parcel carries it as byte 1 or 0.
     */
    @SerializedName("IsEditable")
    private boolean isBasePriceEditable = true;

    /**
     * clientId and minBasePrice have no JSON key. They start as the empty string and zero until a
     * setter or the parcel changes them.
     */
    private String clientId = "";
    private double minBasePrice = 0;
    /**
     * These boxed Doubles can become null through their setters or the parcel. Their getters
     * return them unchanged, so a caller that unboxes must check for null first.
     */
    @SerializedName("BrokerCommission") protected Double brokerCommision = 0.0;
    @SerializedName("SebonCommission") protected Double sebonCommision = 0.0;
    @SerializedName("Price")protected Double price = 0.0;
    /**
     * isPledged has three states: null, true and false. writeToParcel and the Parcel constructor
     * keep all three apart.
     */
    @SerializedName("IsPledged")protected Boolean isPledged = false;
    @SerializedName("SharePurchaseID")protected int sharePurchaseId = 0;
    @SerializedName("OrgPurchaseQty")protected int purchasedQuantity = 0;
    @SerializedName("Type")protected String shareEntryType = "";
    @SerializedName("ActualPurchasePrice")protected Double purchaseAmount = 0.0;

    @SerializedName("DmatFee") private double dematfee = 0;
    @SerializedName("RemainingQty")private int remainingQuantity = 0;
    @SerializedName("NameTransferFee") public double nameTransferFee = 0;


    /**
     * companyName is package-private and starts empty. getSearchableStrings adds it as is, so it
     * contributes "" rather than null until it is set.
     */
    String companyName = "";
    int companyId = 0;
    /**
     * These fields have no initializers, so they start at 0, 0f or null. Here only the
     * constructors, setters, parcel or JSON give them values.
     */
    @SerializedName("ActualSellingPrice") private double actualSellingPrice;
    @SerializedName("Profit") private float profitPercent;
    @SerializedName("Qty") private int quantity;
    @SerializedName("BasePrice") private double basePrice;
    @SerializedName("BrokerNo") protected String brokerID;
    protected String txnNo;
    /**
     * company has no initializer, so it stays null until JSON, a constructor or setCompany
     * supplies a code.
     */
    @SerializedName("CompanyCode") protected String company;
    protected String shareRate;
    @SerializedName("TxnDate") protected String transactionDate;
    @SerializedName("KittaFrom") protected int kittaFrom;
    @SerializedName("KittaTo") protected int kittaTo;
    @SerializedName("ShareTypeID") protected int shareTypeID;
    protected String shareType;
    protected String holdingPeriod;

    @SerializedName("BillNumber")public String billNo;
    @SerializedName("IsDmat")public boolean isDmat;
    public double actualBuyPrice;
    /**
     * CID is stored as a long. Both constructors take an int and widen it, and setCID and the
     * parcel use the full long.
     */
    protected long CID;

    public SalesRecord() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Each read consumes bytes
     * from the current position, so reordering either side shifts every later field. For example,
     * with one extra int written after quantity, basePrice would be read from the wrong bytes.
     */
    protected SalesRecord(Parcel in) {
        actualSellingPrice = in.readDouble();
        profitPercent = in.readFloat();
        quantity = in.readInt();
        basePrice = in.readDouble();
        sellPrice = in.readDouble();
        soldShareCount = in.readInt();
        shareSalesId = in.readInt();
        netProceeds = in.readDouble();
        capitalGain = in.readDouble();
        capitalGainTax = in.readDouble();
        profitAmount = in.readDouble();
        // Any nonzero byte reads as true, matching the 1 that writeToParcel writes for true.
        isBasePriceEditable = in.readByte() != 0;
        clientId = in.readString();
        minBasePrice = in.readDouble();
        brokerID = in.readString();
        // A presence byte of 0 means null was written and no double follows. Otherwise the next
        // eight bytes are the value.
        if (in.readByte() == 0) {
            brokerCommision = null;
        } else {
            brokerCommision = in.readDouble();
        }
        if (in.readByte() == 0) {
            sebonCommision = null;
        } else {
            sebonCommision = in.readDouble();
        }
        txnNo = in.readString();
        company = in.readString();
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        shareRate = in.readString();
        byte tmpIsPledged = in.readByte();
        // Byte 0 restores null and byte 1 restores true. Byte 2 restores false, and so would any
        // other nonzero byte.
        isPledged = tmpIsPledged == 0 ? null : tmpIsPledged == 1;
        transactionDate = in.readString();
        kittaFrom = in.readInt();
        kittaTo = in.readInt();
        shareTypeID = in.readInt();
        shareType = in.readString();
        holdingPeriod = in.readString();
        sharePurchaseId = in.readInt();
        purchasedQuantity = in.readInt();
        shareEntryType = in.readString();
        if (in.readByte() == 0) {
            purchaseAmount = null;
        } else {
            purchaseAmount = in.readDouble();
        }
        dematfee = in.readDouble();
        remainingQuantity = in.readInt();
        billNo = in.readString();
        nameTransferFee = in.readDouble();
        isDmat = in.readByte() != 0;
        companyName = in.readString();
        companyId = in.readInt();
        actualBuyPrice = in.readDouble();
        // CID is the last value written, so it must also be the last value read.
        CID = in.readLong();
    }

    /**
     * Builds a record from computed sale figures, without company id, share type id, demat or bill
     * data. The shareType argument is stored in shareEntryType, not shareType, and sebonTax goes
     * into sebonCommision. Fields that no parameter sets keep their declared defaults, for example
     * price 0.0 and isPledged false.
     */
    public SalesRecord(String transactionDate, String transactionId, String brokerNo, int CID,
                       String companyFullName, String scripCode, double actualSellingPrice, float profitPercent, double profitAmount,
                       int quantity, double basePrice, double sellPrice, String shareType, int shareSalesId, int soldShareCount,
                       double capitalGain, double capitalGainTax, double sebonTax, double brokerCommission, String holdingPeriod) {
        this.transactionDate = transactionDate;
        this.txnNo = transactionId;
        // Integer.valueOf boxes CID, and the assignment unboxes it and widens it to long. A value
        // of 42 is stored as 42L.
        this.CID = Integer.valueOf(CID);
        this.company = scripCode;
        this.companyName = companyFullName;
        this.actualSellingPrice = actualSellingPrice;
        this.profitPercent = profitPercent;
        this.profitAmount = profitAmount;
        this.quantity = quantity;
        this.basePrice = basePrice;
        this.sellPrice = sellPrice;
        this.soldShareCount = soldShareCount;
        this.kittaTo = kittaTo;
        this.kittaFrom = kittaFrom;
        this.shareEntryType = shareType;
        this.brokerID = brokerNo;
        this.shareSalesId = shareSalesId;
        this.capitalGain = capitalGain;
        this.capitalGainTax = capitalGainTax;
        this.sebonCommision = sebonTax;
        this.brokerCommision = brokerCommission;
        // netProceeds starts equal to actualSellingPrice. A later NetWorth-derived value can only
        // arrive through setNetProceeds.
        this.netProceeds = actualSellingPrice;
        this.holdingPeriod = holdingPeriod;

    }

    /**
     * Takes the same arguments as the shorter constructor and also sets companyId, shareTypeID,
     * isDmat, dematfee and billNo.
     */
    public SalesRecord(String transactionDate, String transactionId, String brokerNo, int CID,
                       String companyFullName, String scripCode, double actualSellingPrice, float profitPercent, double profitAmount,
                       int quantity, double basePrice, double sellPrice, String shareType, int shareSalesId, int soldShareCount,
                       double capitalGain, double capitalGainTax, double sebonTax, double brokerCommission, int companyId,
                       int shareTypeID, boolean isDmat, double dematfee, String billNo, String holdingPeriod) {
        this.transactionDate = transactionDate;
        this.txnNo = transactionId;
        this.CID = Integer.valueOf(CID);
        this.company = scripCode;
        this.companyName = companyFullName;
        this.actualSellingPrice = actualSellingPrice;
        this.profitPercent = profitPercent;
        this.profitAmount = profitAmount;
        this.quantity = quantity;
        this.basePrice = basePrice;
        this.sellPrice = sellPrice;
        this.soldShareCount = soldShareCount;
        this.kittaTo = kittaTo;
        this.kittaFrom = kittaFrom;
        this.shareEntryType = shareType;
        this.brokerID = brokerNo;
        this.shareSalesId = shareSalesId;
        this.capitalGain = capitalGain;
        this.capitalGainTax = capitalGainTax;
        this.sebonCommision = sebonTax;
        this.brokerCommision = brokerCommission;
        this.netProceeds = actualSellingPrice;
        this.companyId = companyId;
        this.shareTypeID = shareTypeID;
        this.isDmat = isDmat;
        this.dematfee = dematfee;
        this.billNo = billNo;
        this.holdingPeriod = holdingPeriod;

    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException. A Double
     * argument selects this overload and a primitive double selects setCapitalGain(double).
     */
    public void setCapitalGain(Double capitalGain) {
        this.capitalGain = capitalGain;
    }

    /**
     * Unboxes like setCapitalGain(Double), so a null argument throws NullPointerException.
     */
    public void setCapitalGainTax(Double capitalGainTax) {
        this.capitalGainTax = capitalGainTax;
    }

    public void setHoldingPeriod(String holdingPeriod) {
        this.holdingPeriod = holdingPeriod;
    }

    /**
     * Returns a new list on each call, holding the scrip code followed by the company name. The
     * first entry is null when no code was ever set.
     */
    @Override
    public List<String> getSearchableStrings() {
        List<String> searchableStrings = new ArrayList<>();
        searchableStrings.add(company);
        searchableStrings.add(companyName);
        return searchableStrings;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value written here must have a read at the same position in the Parcel constructor.
     * Nullable Doubles and isPledged add a marker byte ahead of their value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(actualSellingPrice);
        dest.writeFloat(profitPercent);
        dest.writeInt(quantity);
        dest.writeDouble(basePrice);
        dest.writeDouble(sellPrice);
        dest.writeInt(soldShareCount);
        dest.writeInt(shareSalesId);
        dest.writeDouble(netProceeds);
        dest.writeDouble(capitalGain);
        dest.writeDouble(capitalGainTax);
        dest.writeDouble(profitAmount);
        dest.writeByte((byte) (isBasePriceEditable ? 1 : 0));
        dest.writeString(clientId);
        dest.writeDouble(minBasePrice);
        dest.writeString(brokerID);
        // Writes 0 alone for null, or 1 followed by the double, which the reader checks before
        // reading a value.
        if (brokerCommision == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(brokerCommision);
        }
        if (sebonCommision == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(sebonCommision);
        }
        dest.writeString(txnNo);
        dest.writeString(company);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        dest.writeString(shareRate);
        // Encodes null as 0, true as 1 and false as 2, so a Boolean that was null comes back null
        // instead of false.
        dest.writeByte((byte) (isPledged == null ? 0 : isPledged ? 1 : 2));
        dest.writeString(transactionDate);
        dest.writeInt(kittaFrom);
        dest.writeInt(kittaTo);
        dest.writeInt(shareTypeID);
        dest.writeString(shareType);
        dest.writeString(holdingPeriod);
        dest.writeInt(sharePurchaseId);
        dest.writeInt(purchasedQuantity);
        dest.writeString(shareEntryType);
        if (purchaseAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(purchaseAmount);
        }
        dest.writeDouble(dematfee);
        dest.writeInt(remainingQuantity);
        dest.writeString(billNo);
        dest.writeDouble(nameTransferFee);
        dest.writeByte((byte) (isDmat ? 1 : 0));
        dest.writeString(companyName);
        dest.writeInt(companyId);
        dest.writeDouble(actualBuyPrice);
        dest.writeLong(CID);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild records from a parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray makes typed arrays for
     * parceled lists.
     */
    public static final Creator<SalesRecord> CREATOR = new Creator<SalesRecord>() {
        @Override
        public SalesRecord createFromParcel(Parcel in) {
            return new SalesRecord(in);
        }

        @Override
        public SalesRecord[] newArray(int size) {
            return new SalesRecord[size];
        }
    };

    public void setBrokerCommision(Double brokerCommision) {
        this.brokerCommision = brokerCommision;
    }

    public void setSebonCommision(Double sebonCommision) {
        this.sebonCommision = sebonCommision;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setKittaFrom(int kittaFrom) {
        this.kittaFrom = kittaFrom;
    }

    public void setKittaTo(int kittaTo) {
        this.kittaTo = kittaTo;
    }

    public void setPledged(Boolean pledged) {
        isPledged = pledged;
    }

    public Double getBrokerCommision() {
        return brokerCommision;
    }

    public Double getSebonCommision() {
        return sebonCommision;
    }

    public String getShareRate() {
        return shareRate;
    }

    public Boolean getPledged() {
        return isPledged;
    }

    public int getPurchasedQuantity() {
        return purchasedQuantity;
    }

    public Double getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getShareEntryType() {
        return shareEntryType;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTxnNo() {
        return txnNo;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Double getBasePrice() {
        return basePrice;
    }

    /**
     * Unboxes its argument, so setBasePrice(null) throws NullPointerException.
     * setBasePrice(double) writes the same field without boxing.
     */
    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyName() {
        return companyName;
    }

    public double getActualSellingPrice() {
        return actualSellingPrice;
    }

    public float getProfitPercent() {
        return profitPercent;
    }

    public Double getPrice() {
        return price;
    }

    public String getBrokerID() {
        return brokerID;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSoldShareCount() {
        return soldShareCount;
    }

    public int getShareSalesId() {
        return shareSalesId;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getCapitalGain() {
        return capitalGain;
    }

    public double getCapitalGainTax() {
        return capitalGainTax;
    }

    public String getHoldingPeriod() {
        return holdingPeriod;
    }

    public int getKittaFrom() {
        return kittaFrom;
    }

    public int getKittaTo() {
        return kittaTo;
    }

    public int getShareTypeID() {
        return shareTypeID;
    }

    /**
     * isBasePriceEditable and getIsBasePriceEditable read the same field. setBasePriceEditable and
     * setIsBasePriceEditable both write it.
     */
    public boolean isBasePriceEditable() {
        return isBasePriceEditable;
    }

    public String getClientId() {
        return clientId;
    }

    public double getMinBasePrice() {
        return minBasePrice;
    }

    public double getProfitAmount() {
        return profitAmount;
    }

    public boolean getIsBasePriceEditable() {
        return isBasePriceEditable;
    }

    /**
     * Returns the raw transaction date string unformatted, the same value as getTransactionDate.
     */
    public String getTransactionDateString() {
        return transactionDate;
    }

    public double getActualBuyPrice() {
        return actualBuyPrice;
    }

    public void setProfitAmount(double profitAmount) {
        this.profitAmount = profitAmount;
    }

    public void setProfitPercent(float profitPercent) {
        this.profitPercent = profitPercent;
    }

    public void setShareRate(String shareRate) {
        this.shareRate = shareRate;
    }

    public void setBasePriceEditable(boolean basePriceEditable) {
        isBasePriceEditable = basePriceEditable;
    }

    public void setPurchaseAmount(Double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public int getSharePurchaseId() {
        return sharePurchaseId;
    }

    public void setSharePurchaseId(int sharePurchaseId) {
        this.sharePurchaseId = sharePurchaseId;
    }

    public int getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setIsBasePriceEditable(boolean basePriceEditable) {
        isBasePriceEditable = basePriceEditable;
    }

    public void setPurchasedQuantity(int purchasedQuantity) {
        this.purchasedQuantity = purchasedQuantity;
    }

    public double getDematfee() {
        return dematfee;
    }

    public boolean isDmat() {
        return isDmat;
    }

    /**
     * Holds the NetWorth JSON value, or actualSellingPrice when a constructor built the record,
     * unless setNetProceeds replaces it.
     */
    public double getNetProceeds() {
        return netProceeds;
    }

    public String getBillNo() {
        return billNo;
    }

    public double getNameTransferFee() {
        return nameTransferFee;
    }

    public void setDematfee(double dematfee) {
        this.dematfee = dematfee;
    }

    public void setDmat(boolean dmat) {
        isDmat = dmat;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Accepts the full long range, unlike the constructors, which take an int.
     */
    public void setCID(long CID) {
        this.CID = CID;
    }

    public long getCID() {
        return CID;
    }

    public void setActualBuyPrice(double actualBuyPrice) {
        this.actualBuyPrice = actualBuyPrice;
    }

    public void setActualSellingPrice(double actualSellingPrice) {
        this.actualSellingPrice = actualSellingPrice;
    }

    public void setMinBasePrice(double minBasePrice) {
        this.minBasePrice = minBasePrice;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setShareEntryType(String shareEntryType) {
        this.shareEntryType = shareEntryType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTxnNo(String txnNo) {
        this.txnNo = txnNo;
    }

    public void setBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public void setNetProceeds(double netProceeds) {
        this.netProceeds = netProceeds;
    }

    public void setSoldShareCount(int soldShareCount) {
        this.soldShareCount = soldShareCount;
    }

    /**
     * The primitive overload of setCapitalGain. It cannot receive null, unlike
     * setCapitalGain(Double).
     */
    public void setCapitalGain(double capitalGain) {
        this.capitalGain = capitalGain;
    }

    public void setCapitalGainTax(double capitalGainTax) {
        this.capitalGainTax = capitalGainTax;
    }

    public void setShareSalesId(int shareSalesId) {
        this.shareSalesId = shareSalesId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setShareTypeID(int shareTypeID) {
        this.shareTypeID = shareTypeID;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setNameTransferFee(double nameTransferFee) {
        this.nameTransferFee = nameTransferFee;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

}
