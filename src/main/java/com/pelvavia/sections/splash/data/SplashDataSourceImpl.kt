/*
 * Fetches resource URLs from PelvaViaService and caches them in SharedPreferences as Gson JSON,
 * with the save time stored beside them so callers can judge how old the cache is.
 */
package com.pelvavia.sections.splash.data

import android.content.SharedPreferences

import com.google.gson.Gson
import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.data.remote.models.UrlsResponse
import com.pelvavia.sections.splash.domain.ResourceUrls

import javax.inject.Inject

class SplashDataSourceImpl @Inject constructor(
    val pelvaViaService: PelvaViaService,
    val sharedPreference: SharedPreferences,
    val gson: Gson
) : SplashDataSource {

    private val resource_urls_key = "RESOURCE_URLS"
    private val resource_urls_saved_date = "last_saved_date"


    override suspend fun getResourceUrls(): ResourceUrls =
        pelvaViaService.GetUrls().parse<UrlsResponse>().toDomain()

    /**
     * Both keys are put in one editor, so the JSON and its timestamp are written together; apply
     * writes in the background and reports no failure.
     */
    override suspend fun saveResourceUrls(urls: ResourceUrls) = sharedPreference
        .edit()
        .putString(resource_urls_key, gson.toJson(urls))
        .putLong(resource_urls_saved_date, System.currentTimeMillis())
        .apply()

    /**
     * Returns 0 if nothing was ever saved, otherwise epoch milliseconds.
     */
    override suspend fun getResourceLastSavedDate(): Long =
        sharedPreference.getLong(resource_urls_saved_date, 0L)

    override suspend fun getLocalUrls(): ResourceUrls? {
        val json = sharedPreference.getString(resource_urls_key, null);
        // Returns null when no JSON is stored; otherwise Gson rebuilds the object.
        return if (json != null) gson.fromJson(json, ResourceUrls::class.java) else null
    }
}
