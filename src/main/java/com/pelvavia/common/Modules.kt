/*
 * Fixed set of ten module constants, from IPO through NEWS.
 */
package com.pelvavia.common

enum class Modules{
    IPO, FPO, Auction, BOND, RIGHT, DIVIDEND, FINANCIALREPORT, AGM, CIRCULAR, NEWS
}
