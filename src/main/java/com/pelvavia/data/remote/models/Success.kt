/*
 * Holds a database outcome flag and message, which Gson maps by property name.
 */
package com.pelvavia.data.remote.models

data class Success(
    val isDbSuccess: Boolean,
    val dbMessage: String
)
