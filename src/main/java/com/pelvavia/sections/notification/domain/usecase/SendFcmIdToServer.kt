/*
 * Suspending wrapper that asks the repository to send a registration token to the server. It
 * returns the Channel on which the server's Response results arrive.
 */
package com.pelvavia.sections.notification.domain.usecase

import com.pelvavia.data.remote.models.Response
import com.pelvavia.sections.notification.data.NotificationRepository
import kotlinx.coroutines.channels.Channel

class SendFcmIdToServer(
    private val notificationRepository: NotificationRepository
){

    suspend operator  fun invoke(id:String):Channel<Response<Boolean>>{
        return notificationRepository.sendRegistrationTokenToServer(id)
    }
}
