package com.pelvavia.model;

/**
 * Carries a subscription verification result, with capitalized fields that double as the keys a
 * reflective JSON mapper would match. SubscriptionType has a getter but no setter.
 */
public class SubscriptionUpdatedStatus {
    boolean IsVerified;
    String ExpiryDate;
    String SubscriptionType;


    public String getExpiryDate() {
        return ExpiryDate;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public boolean isVerified() {
        return IsVerified;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public void setVerified(boolean verified) {
        IsVerified = verified;
    }
}
