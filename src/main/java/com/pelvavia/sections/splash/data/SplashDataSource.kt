/*
 * Contract for fetching resource URLs remotely, caching them locally with a save time, and reading
 * that cache back.
 */
package com.pelvavia.sections.splash.data

import com.pelvavia.sections.splash.domain.ResourceUrls

interface SplashDataSource {
    suspend fun getResourceUrls(): ResourceUrls
    suspend fun saveResourceUrls(urls: ResourceUrls)
    suspend fun getResourceLastSavedDate(): Long
    suspend fun getLocalUrls(): ResourceUrls?
}
