/*
 * Builds a news-detail share URL by appending the given numeric id.
 */
package com.pelvavia.data.remote.client.utils

fun getShareableLink(
    id: Int,
): String {
    return "https://finance-portal.example/news-detail/$id"
}
