/*
 * Throwable carrying an error message together with a numeric error code.
 */
package com.pelvavia.common.model

class ErrorStatus(val error: String, val errorCode: Int) : Throwable(error)
