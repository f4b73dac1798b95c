/*
 * Contract for the push registration token: sending it to the server, and reading, saving or
 * clearing the local copy.
 */
package com.pelvavia.sections.notification.data

import com.pelvavia.data.remote.models.Response

import kotlinx.coroutines.channels.Channel

interface NotificationRepository {

    suspend fun sendRegistrationTokenToServer(regid: String): Channel<Response<Boolean>>

    fun clearRegistrationToken()

    fun getRegistrationToken(): String

    fun saveRegistrationToken(regID: String)
}
