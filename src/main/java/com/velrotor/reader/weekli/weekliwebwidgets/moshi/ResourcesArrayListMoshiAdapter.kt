package com.velrotor.reader.weekli.weekliwebwidgets.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISBrochureDocument
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISPublicationDocument

/**
 * A helper class because the Moshi adapter for KotlinJsonAdapterFactory does not support parsing to ArrayList as default
 * By putting the type in the function return the type will be used to instantiate the correct Kotlin Class
 * In this way we can support Resources in multiple classes, like WISBrochureDocument and WISPublicationDocument.
 */
class ResourcesArrayListMoshiAdapter {
    /**
     * The ArrayList is handed back unchanged, typed as List, so Moshi's built-in list writing
     * handles it.
     */
    @ToJson
    fun arrayListWISPublicationDocumentToJson(list: ArrayList<WISPublicationDocument.Resources>): List<WISPublicationDocument.Resources> {
        return list
    }

    @ToJson
    fun arrayListWISBrochureDocumentToJson(list: ArrayList<WISBrochureDocument.Resources>): List<WISBrochureDocument.Resources> {
        return list
    }

    /**
     * Moshi matches adapters on the full generic type, so each element class needs its own
     * FromJson and ToJson pair; the decoded List is copied into a new ArrayList.
     */
    @FromJson
    fun arrayListWISPublicationDocumentFromJson(list: List<WISPublicationDocument.Resources>): ArrayList<WISPublicationDocument.Resources> {
        return ArrayList(list)
    }

    @FromJson
    fun arrayListWISBrochureDocumentFromJson(list: List<WISBrochureDocument.Resources>): ArrayList<WISBrochureDocument.Resources> {
        return ArrayList(list)
    }
}
