/*
 * Maps a NewsData into NewsOld, joining its descriptions and turning missing text into empty
 * strings; the caller supplies the bookmark flag.
 */
@file:JvmName("NewsDataKt")

package com.pelvavia.data.remote.models

import com.pelvavia.sections.news.domain.NewsOld

fun NewsData.toNews(isBookmark: Boolean):NewsOld{
    var description = ""
    descriptions?.let {des->
        for (i in des){
            // Parts are joined with no separator, so "A" and "B" give "AB".
            description += i.description
        }
    }
    return NewsOld(
        newsId,
        newsTitle ?: "",
        overview ?: "",
        description,
        newsDate ?: "",
        newsCategoryId,
        category ?: "",
        newsSource ?: "",
        sourceLink ?: "",
        "",
        null,
        imageName?:"",
        imagePaths?.xl ?: "",
        pdfName ?: "",
        isBookmark,
        companies?.map { it.toString() } ?: arrayListOf()
    )
}
