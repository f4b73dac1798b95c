/*
 * Contract for a subscribed account's type, expiry, contact, password and security-question data.
 */
package com.pelvavia.sections.login.domain.model;

public interface SubscribedUser {
    /**
     * MASTER and INDIVIDUAL both hold 0, and CLIENT and COMPANY both hold 1.
     */
    int MASTER = 0;
    int INDIVIDUAL = 0;

    int CLIENT = 1;
    int COMPANY = 1;
    String getUserType();
    Long getExpiryDate();
    String getFullName();
    String getEmail();
    String getPhone();
    String getPassword();
    String getSecurityQuestion();
    String getSecurityAnswer();


}
