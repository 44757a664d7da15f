/*
 * Fixed query-string fragments naming where a validation request comes from, one per source.
 */
package com.velrotor.reader.base.authenticate

sealed class ValidationSource(val source: String) {
    object LiveNews: ValidationSource("&vl_validation_source=livenews")
    object Podcast: ValidationSource("&vl_validation_source=podcast")
}
