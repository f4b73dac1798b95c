/*
 * Enumerates the three online payment options as named constants.
 */
package com.pelvavia.helper;

public enum OnlinePaymentType {
    MOCO_PAYMENT,
    ESEWA_PAYMENT,
    KHALTI_PAYMENT
}
