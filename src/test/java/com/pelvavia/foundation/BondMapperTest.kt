/*
 * Checks how a Bond that Gson parses is mapped to an investment opportunity. The symbol and issue
 * manager carry over, and the file name fills either the PDF field or the image field. Each field
 * that gets no file name holds an empty string.
 */
package com.pelvavia.foundation

import com.google.gson.Gson
import com.pelvavia.data.remote.models.Bond
import org.junit.Assert.assertEquals
import org.junit.Test

/** A bond's document opens as a PDF only when its file name says so; otherwise it is an image. */
class BondMapperTest {

    /**
     * Writes null unquoted, so Gson reads a JSON null rather than the text "null".
     */
    private fun bond(fileName: String?) = Gson().fromJson(
        """{"bondId":9,"bondSymbol":"NBLD87","companyName":"Nabil Bank","issueManager":"NIBL Ace",
           "status":"Open","fileName":${if (fileName == null) "null" else "\"$fileName\""}}""",
        Bond::class.java
    )

    @Test
    fun pdfNameGoesToThePdfSlotAndOtherNamesToTheImageSlot() {
        // The mapper is an extension declared in Bond's companion, so it can only be called inside
        // with(Bond.Companion).
        with(Bond.Companion) {
            val pdf = bond("prospectus.pdf").toInvestmentOpportunity()
            assertEquals("prospectus.pdf", pdf.descriptionPdf)
            assertEquals("", pdf.descriptionImage)
            assertEquals("NBLD87", pdf.companyCode)
            assertEquals("NIBL Ace", pdf.issueManager)

            val image = bond("notice.jpg").toInvestmentOpportunity()
            assertEquals("", image.descriptionPdf)
            assertEquals("notice.jpg", image.descriptionImage)

            // A null file name leaves both fields as empty strings, not null.
            val none = bond(null).toInvestmentOpportunity()
            assertEquals("", none.descriptionPdf)
            assertEquals("", none.descriptionImage)
        }
    }
}
