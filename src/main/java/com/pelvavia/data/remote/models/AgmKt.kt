/*
 * Converts the Gson model into the domain Agm, turning each null text field into an empty string.
 */
package com.pelvavia.data.remote.models

fun Agm.toAgm(): com.pelvavia.sections.agms.domain.Agm {
    // Arguments are positional, so their order must follow the domain constructor. The id becomes
    // text (42 becomes "42"), and the fourteenth argument is always an empty string.
    return com.pelvavia.sections.agms.domain.Agm(
        this.agmId.toString(),
        this.stockSymbol ?: "",
        this.companyName ?: "",
        this.fiscalYearBS?: "",
        this.fiscalYearAD?: "",
        this.agmDateAD?: "",
        this.agmDateBS?: "",
        this.agmName?: "",
        this.type?: "",
        this.bookCloseDateAD?: "",
        this.bookCloseDateBS?: "",
        this.agenda?: "",
        this.venueTime?: "",
        "",
        this.fileName?: "",
    )
}
