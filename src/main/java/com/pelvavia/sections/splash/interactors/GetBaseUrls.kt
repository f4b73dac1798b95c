/*
 * Emits Loading, then resource URLs. It uses the local copy when that copy is fresh; otherwise it
 * fetches remotely and saves the result. Freshness comes from the last-saved timestamp, with a
 * 30-minute limit. A failed fetch ends the flow with one Fail that wraps a ServerError.
 */
package com.pelvavia.sections.splash.interactors

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.splash.data.SplashRepository
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class GetBaseUrls @Inject constructor(
    private val splashRepository: SplashRepository,
) {
    operator fun invoke(): Flow<Async<ResourceUrls>> =
        flow {
            emit(Loading())
            val resources: ResourceUrls?
            if (shouldFetch()) {
                resources = null
            } else {
                resources = fetchLocalData()
            }
            // Null means either a refetch is required or no local copy could be read, so both
            // cases fall through to the network.
            if (resources != null) {
                emit(Success(resources))
                return@flow
            }
            val fetched = try {
                fetchAndSave()
            } catch (ex: ServerError) {
                emit(Fail(ex))
                return@flow
            } catch (ex: Exception) {
                // HTTP failures keep their status code; any other exception is reported with code
                // 0.
                if (ex is HttpException) {
                    emit(Fail(ServerError("Unable to get data", ex.code())))
                } else {
                    emit(Fail(ServerError("Unable to get data", 0)))
                }
                return@flow
            }
            emit(Success(fetched))
        }

    suspend fun shouldFetch(): Boolean {
        return try {
            val resourceLastSavedDate = splashRepository.getResourceLastSavedDate()
            // A negative stored date skips the age check; a null local read still leads to a
            // remote fetch.
            if (resourceLastSavedDate < 0) false else {
                val now = System.currentTimeMillis()
                val diff = now - resourceLastSavedDate
                // 30 minutes is 1,800,000 ms; a copy saved 31 minutes ago gives 1,860,000 and
                // triggers a refetch.
                diff > 30 * 60 * 1000
            }
        } catch (ex: ServerError) {
            // A timestamp that cannot be read counts as stale.
            return true
        }
    }

    suspend fun fetchLocalData(): ResourceUrls? {
        return try {
           splashRepository.getLocalUrls()
        } catch (ex: ServerError) {
            null
        }
    }

    suspend fun getRemoteData(): ResourceUrls {
      return splashRepository.getResourceUrls()
    }

    suspend fun savData(data: ResourceUrls) {
        // A failed save is swallowed, so the fetched data is still emitted.
        try {
            splashRepository.saveResourceUrls(data)
        } catch (ex: ServerError) {

        }
    }

    suspend fun fetchAndSave(): ResourceUrls {
        val data = getRemoteData()
        savData(data)
        return data
    }

}
