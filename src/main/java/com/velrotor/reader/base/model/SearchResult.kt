package com.velrotor.reader.base.model

import java.io.Serializable

/** A hit of a search over the issues: the page of an issue where the query was found. */
interface SearchResult : Serializable {
    val customer: String
    val catalogNumber: Int
    val folderID: String
    val page: Int
    val published: String
}
