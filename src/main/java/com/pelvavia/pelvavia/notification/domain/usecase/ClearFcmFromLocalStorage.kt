/*
 * Invoking an instance asks NotificationRepository to clear its stored registration token and
 * returns nothing.
 */
package com.pelvavia.pelvavia.notification.domain.usecase

import com.pelvavia.sections.notification.data.NotificationRepository

class ClearFcmFromLocalStorage(private val notificationRepository: NotificationRepository) {

    operator fun invoke() {
        notificationRepository.clearRegistrationToken()
    }
}
