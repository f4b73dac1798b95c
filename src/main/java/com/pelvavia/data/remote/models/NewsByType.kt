/*
 * Holds one news item as Gson reads it from the network and turns it into the domain NewsOld used
 * by the news section. The caller passes in the bookmark flag, because the payload does not carry
 * it. toNews flattens the item into NewsOld. It joins the description parts into one text, takes
 * the xs entry of the image paths as the single image URL, and replaces each missing string with
 * an empty one.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.news.domain.ImagePath
import com.pelvavia.sections.news.domain.NewsOld

data class NewsByType(
    @SerializedName("category")
    val category: String?,
    @SerializedName("companies")
    val companies: List<StockSymbol>?,
    @SerializedName("companiesJSON")
    val companiesJSON: String?,
    @SerializedName("descriptionJSON")
    val descriptionJSON: String?,
    @SerializedName("descriptions")
    val descriptions: List<Description>,
    @SerializedName("imageName")
    val imageName: String?,
    @SerializedName("isBreaking")
    val isBreaking: Boolean,
    @SerializedName("isFeatured")
    val isFeatured: Boolean,
    @SerializedName("isTopStories")
    val isTopStories: Boolean,
    @SerializedName("newsCategoryId")
    val newsCategoryId: Int,
    @SerializedName("newsDate")
    val newsDate: String?,
    @SerializedName("newsId")
    val newsId: Int,
    @SerializedName("newsSource")
    val newsSource: String?,
    @SerializedName("newsSubCategoryId")
    val newsSubCategoryId: Int,
    @SerializedName("newsTitle")
    val newsTitle: String?,
    @SerializedName("overview")
    val overview: String?,
    @SerializedName("pdfName")
    val pdfName: String?,
    @SerializedName("sectors")
    val sectors: List<String>?,
    @SerializedName("sectorsJSON")
    val sectorsJSON: String?,
    @SerializedName("sourceLink")
    val sourceLink: String?,
    @SerializedName("subCategory")
    val subCategory: String?,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("tagsJSON")
    val tagsJSON: String?,
    @SerializedName("videoUrl")
    val videoUrl: String?,
    @SerializedName("imagePaths")
    val imagePaths: ImagePath?
) {
    fun toNews(isBookMarked: Boolean): NewsOld {
        // Gson may leave the list null despite the declared type
        var description = ""
        // The parts are joined in list order with no separator, so parts "Intro." and "Body." give
        // "Intro.Body.". An empty or null list leaves the description as "".
        this.descriptions?.forEach {
            description += it.description
        }
        // Every nullable text field falls back to "", so NewsOld never receives null text.
        // Companies become the toString form of each StockSymbol, in order, or an empty list when
        // the payload has none.
        return NewsOld(
            newsId = newsId,
            title = newsTitle ?: "",
            shortDescription = overview ?: "",
            description = description,
            uploadedDate = newsDate ?: "",
            categoryId = newsCategoryId,
            categoryName = category ?: "",
            source = newsSource ?: "",
            webLink = sourceLink ?: "",
            imageName = imageName ?: "",
            imageUrl = imagePaths?.xs ?: "",
            pdf = pdfName ?: "",
            isBookmarked = isBookMarked,
            companies = (companies?.map { it.toString() } ?: mutableListOf())
        )
    }
}
