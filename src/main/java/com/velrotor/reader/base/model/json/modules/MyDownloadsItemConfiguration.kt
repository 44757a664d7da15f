/*
 * Marks the downloads module in the module configuration; it reads no keys.
 */
package com.velrotor.reader.base.model.json.modules

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MyDownloadsItemConfiguration : ModuleItemConfiguration()
