/*
 * Lets this package refer to ProvisionalKt.ProvisionalItem by the shorter name.
 */
package com.velrotor.reader.base.model

typealias ProvisionalItem = ProvisionalKt.ProvisionalItem
