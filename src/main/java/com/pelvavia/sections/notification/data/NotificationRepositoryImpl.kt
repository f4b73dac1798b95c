/*
 * Registers the device's push token with the backend and keeps a copy in shared preferences.
 * sendRegistrationTokenToServer turns each outcome of the SaveDeviceToken call into one
 * Response<Boolean>. That response comes back in a channel that already holds it and is already
 * closed. The other three methods only read, write or clear the stored token.
 */
package com.pelvavia.sections.notification.data

import android.content.Context

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.DeviceTokenRequest
import com.pelvavia.data.remote.models.Response
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFCM

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.Channel

import retrofit2.HttpException

@Singleton
class NotificationRepositoryImpl @Inject constructor(
    private val applicationContext: Context,
    private val sharedPreferenceManagerFCM: SharedPreferenceManagerFCM,
    private val pelvaViaService: PelvaViaService,
): NotificationRepository {

    override suspend fun sendRegistrationTokenToServer(regid: String): Channel<Response<Boolean>> {
        // Capacity 1 lets the single send below complete without a waiting receiver, so the
        // function can fill the channel and return it.
        val result: Channel<Response<Boolean>> = Channel(1)
        try {
            val response = pelvaViaService.SaveDeviceToken(DeviceTokenRequest(regid, "android"))
            // The token is stored locally only when the server call returns without throwing, and
            // before the result is inspected.
            saveRegistrationToken(regid)
            // If the result is not a Success, the cast throws and the generic branch reports
            // status 0, although the token has already been saved.
            val dataResponse = Response<Boolean>(
                message = response.message.toString(),
                result = (response.result as Success).isDbSuccess,
                statusCode = response.statusCode
            )
            result.send(dataResponse)
        } catch (e: ServerError) {
            val response = Response<Boolean>(
                message = e.message.toString(),
                result = false,
                statusCode = e.code
            )
            result.send(response)
        } catch (e: Exception) {
            // An HttpException keeps its HTTP status, so a 500 reply gives statusCode 500 with the
            // fixed message. Any other failure reports status 0.
            if (e is HttpException) {
                val response = Response<Boolean>(
                    message = "Unable to fetch data",
                    result = false,
                    statusCode = e.code()
                )
                result.send(response)
            } else {
                val response = Response<Boolean>(
                    message = "Unable to fetch data",
                    result = false,
                    statusCode = 0
                )
                result.send(response)
            }
        }
        // Every path sends exactly one value, so a consumer iterating the channel receives one
        // Response and then the iteration ends.
        result.close()
        return result
    }

    override fun clearRegistrationToken() {
        sharedPreferenceManagerFCM.clearRegistrationId(applicationContext)
    }

    override fun getRegistrationToken(): String {
        return sharedPreferenceManagerFCM.getRegistrationId(applicationContext)
    }

    override fun saveRegistrationToken(regID: String) {
        sharedPreferenceManagerFCM.storeRegistrationId(applicationContext, regID)
    }

}
