/*
 * Bundles the three URL holders; equality recurses into each by value.
 */
package com.pelvavia.sections.splash.domain

data class ResourceUrls(
    val baseUrls: BaseUrls,
    val newsUrls: NewsUrls,
    val mdpUrls: MdpUrls
)
