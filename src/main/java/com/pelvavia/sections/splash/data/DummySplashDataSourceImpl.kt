/*
 * In-memory splash data source: each read returns one held ResourceUrls object and saving replaces
 * it, so neither the network nor preferences are used.
 */
package com.pelvavia.sections.splash.data

import com.pelvavia.sections.splash.domain.BaseUrls
import com.pelvavia.sections.splash.domain.MdpUrls
import com.pelvavia.sections.splash.domain.NewsUrls
import com.pelvavia.sections.splash.domain.ResourceUrls

import kotlinx.coroutines.delay

class DummySplashDataSourceImpl: SplashDataSource {
    /**
     * Declared var so saveResourceUrls can swap it, after which getResourceUrls and getLocalUrls
     * return the saved object.
     */
    private var mock = ResourceUrls(
        baseUrls = BaseUrls(
            prospectusUrl = "http://192.168.100.99:8003/assets/uploads/",
            imageUrl = "http://192.168.100.99:8070/Uploads/"
        ),
        news = NewsUrls(
            _default = "news/image/",
            xxl = "xl/",
            xl = "xs/",
            lg= "lg/",
            md= "md/",
            sm= "sm/"
        ),
        mdp = MdpUrls(
            bannerImgUrl = "",
            profilepicBaseUrl = "",
            bannerPicBaseUrl = "",
            individualPicBaseUrl = "",
            announcementBaseUrl = "",
            boardMemberPicBaseUrl = "",
            documentBaseUrl = "",
            individualSharePicBaseUrl = "",
            imageBaseUrl = ""
        )
    )

    override suspend fun getResourceUrls(): ResourceUrls {
        // Suspends for three seconds before answering, holding the caller up the way a slow remote
        // fetch would.
        delay(3000)
        return mock
    }

    override suspend fun saveResourceUrls(urls: ResourceUrls) {
        // mock saved
        mock = urls

    }

    override suspend fun getResourceLastSavedDate(): Long {
        // Always zero, the same value the preference-backed source returns when no save timestamp
        // exists.
        return 0
    }

    /**
     * Never null here, unlike the preference-backed source before its first save.
     */
    override suspend fun getLocalUrls(): ResourceUrls? {
        return mock
    }
}
