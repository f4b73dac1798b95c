/*
 * Thin repository that passes each of the four splash calls unchanged to the injected
 * SplashDataSource, with no caching or error handling of its own.
 */
package com.pelvavia.sections.splash.data

import com.pelvavia.sections.splash.domain.ResourceUrls

import javax.inject.Inject

class SplashRepository @Inject constructor(private val splashDataSource: SplashDataSource) {

    suspend fun getResourceUrls(): ResourceUrls = splashDataSource.getResourceUrls()

    suspend fun saveResourceUrls(urls: ResourceUrls) = splashDataSource.saveResourceUrls(urls)

    suspend fun getResourceLastSavedDate() = splashDataSource.getResourceLastSavedDate()

    suspend fun getLocalUrls() = splashDataSource.getLocalUrls()
}
