/*
 * Returns the registration token the repository has stored locally, used by FcmManager for
 * comparison.
 */
package com.pelvavia.sections.notification.domain.usecase

import com.pelvavia.sections.notification.data.NotificationRepository

class GetFcmFromLocalStorage(
    private val notificationRepository: NotificationRepository
){

    operator fun invoke():String{
        return notificationRepository.getRegistrationToken()
    }
}
