/*
 * Marks a transaction as one of two kinds, buy or sell.
 */
package com.pelvavia.helper;

public enum TransactionType {
    BUY,
    SELL
}
