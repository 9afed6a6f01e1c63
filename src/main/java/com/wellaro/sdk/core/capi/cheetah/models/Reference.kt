/*
 * Serializable link record whose class serial name and url JSON key come from imported constants
 * rather than Kotlin names; only url may be omitted.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import n7.zDw.SsBLPL
import ob.XFH.pLwIGECXMIj

@Serializable
@SerialName(pLwIGECXMIj.uFJcgRTNeJmQ)
public data class Reference(
    val id: String,
    val title: String,
    val iconUrl: String,
    @SerialName(SsBLPL.BozPQo) val url: String? = null,
)
