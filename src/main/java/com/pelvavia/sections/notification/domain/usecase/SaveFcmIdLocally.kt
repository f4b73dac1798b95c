/*
 * Suspending wrapper that hands a registration token to the repository to store locally.
 */
package com.pelvavia.sections.notification.domain.usecase

import com.pelvavia.sections.notification.data.NotificationRepository

class SaveFcmIdLocally(
    private val notificationRepository: NotificationRepository
){

    suspend operator  fun invoke(id:String){
        notificationRepository.saveRegistrationToken(id)
    }
}
