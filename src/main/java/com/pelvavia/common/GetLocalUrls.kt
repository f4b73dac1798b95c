/*
 * Use case that returns the splash repository's locally stored resource URLs; the result may be
 * null.
 */
package com.pelvavia.common

import com.pelvavia.sections.splash.data.SplashRepository
import com.pelvavia.sections.splash.domain.ResourceUrls
import javax.inject.Inject

class GetLocalUrls @Inject constructor(
    private val splashRepository: SplashRepository
) {

    suspend operator fun invoke(): ResourceUrls? = splashRepository.getLocalUrls()

}
