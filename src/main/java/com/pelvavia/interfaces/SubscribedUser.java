package com.pelvavia.interfaces;

/**
 * Common methods of a subscribed user such as a {@link com.pelvavia.model.Client}
 */
public interface SubscribedUser {
    int MASTER = 0;
    int CLIENT = 1;
    /**
     * COMPANY equals CLIENT (1) and INDIVIDUAL equals MASTER (0), so the paired names cannot be
     * told apart.
     */
    int COMPANY = CLIENT;
    int INDIVIDUAL = MASTER;

    String getEmail();

    Long getExpiryDate();

    String getFullName();

    String getPassword();

    String getPhone();

    String getSecurityAnswer();

    String getSecurityQuestion();

    String getUserType();

}
