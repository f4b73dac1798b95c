/*
 * Exception that carries the server message and status code; Exception.message stays null, so read
 * errorMessage instead.
 */
package com.pelvavia.common.utils.error

class ServerError(val errorMessage: String, val code: Int) :
    Exception()
