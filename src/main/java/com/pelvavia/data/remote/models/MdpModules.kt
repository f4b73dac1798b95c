/*
 * Holds the module URL strings that Gson reads from the named JSON keys and copies them into the
 * domain MdpUrls.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.splash.domain.MdpUrls

data class MdpModules(

    @SerializedName("agm")
    val agm: String,
    @SerializedName("announcement")
    val announcement: String,
    @SerializedName("auction")
    val auction: String,
    @SerializedName("bond")
    val bond: String,
    @SerializedName("dividend")
    val dividend: String,
    @SerializedName("financialReport")
    val financialReport: String,
    @SerializedName("fpo")
    val fpo: String,
    @SerializedName("ipo")
    val ipo: String,
    @SerializedName("right")
    val right: String
){
    /**
     * Every value fills the MdpUrls field of the same name.
     */
    fun toDomain(): MdpUrls{
        // Named arguments make this call independent of the constructor's parameter order, so the
        // listing can differ from the property order above without swapping any values.
        return MdpUrls(
            ipo = ipo,
            fpo = fpo,
            auction = auction,
            bond = bond,
            right = right,
            dividend = dividend,
            financialReport = financialReport,
            agm = agm,
            announcement = announcement
        )
    }
}
