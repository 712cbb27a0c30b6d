package com.jalsania.router.activity

import androidx.annotation.Keep

/**
 * One route request: the page name, its query parameters as strings, the Intent flags (applied
 * only when above zero) and a fourth value that the routing code carries but does not read.
 */
@Keep
data class PageRequest(
    var name: String,
    val parameters: MutableMap<String, String>,
    var flags: Int,
    val requestCode: Int
)
