/*
 * Runs parse() on the single-result Response directly and on ListResponse through a small
 * BaseUseCase subclass. It checks the result returned on status 200 and the ServerError with the
 * server's message and code raised on 401.
 */
package com.pelvavia.foundation

import com.pelvavia.common.model.ListResponse
import com.pelvavia.common.usecase.BaseUseCase
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.models.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** Every use case reads the server envelope the same way: 200 gives the result, anything else fails. */
class ResponseParseTest {

    /**
     * The list form of parse is called from inside a BaseUseCase subclass.
     */
    private class ListUseCase : BaseUseCase<String>() {
        fun read(response: ListResponse<String>) = response.parse()
    }

    @Test
    fun status200GivesResult() {
        assertEquals("ok", Response("", "ok", 200).parse())
        assertEquals(listOf("a", "b"), ListUseCase().read(ListResponse("", listOf("a", "b"), 200)))
    }

    @Test
    fun otherStatusFailsWithServersMessageAndCode() {
        // Both envelope kinds go through the same checks. fail() runs only if parse returns, which
        // makes the test fail.
        for (parse in listOf({ Response("Token expired", "x", 401).parse() },
            { ListUseCase().read(ListResponse("Token expired", emptyList(), 401)) })) {
            try {
                parse()
                fail("a 401 envelope must not give a result")
            } catch (e: ServerError) {
                assertEquals("Token expired", e.errorMessage)
                assertEquals(401, e.code)
            }
        }
    }
}
