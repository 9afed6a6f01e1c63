/*
 * Models one operation in a sequence, where retain, delete and insert are all optional fields,
 * with optional Attributes. The companion factories build single-kind operations. hasAttributes
 * checks the attributes' type against the MAIN and IMPORTANT constants. toSafeString renders one
 * operation, or a list of them, without exposing inserted text.
 */
package com.wellaro.sdk.core.icore.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Ops(
    @SerialName("retain") var retain: Int? = null,
    @SerialName("delete") var delete: Int? = null,
    @SerialName("insert") var insert: String? = null,
    @SerialName("attributes") var attributes: Attributes? = null
) {
    companion object Factory {
        const val MAIN = "main"
        const val IMPORTANT = "important"

        /**
         * Each factory sets exactly one of retain, delete or insert; the overloads that take a
         * string also wrap it in Attributes.
         */
        fun retain(length: Int): Ops {
            return Ops(retain = length)
        }

        fun retain(length: Int, attribute: String): Ops {
            return Ops(retain = length, attributes = Attributes(attribute))
        }

        fun delete(length: Int): Ops {
            return Ops(delete = length)
        }

        fun delete(length: Int, attribute: String): Ops {
            return Ops(delete = length, attributes = Attributes(attribute))
        }

        fun insert(text: String): Ops {
            return Ops(insert = text)
        }

        fun insert(text: String, attribute: String): Ops {
            return Ops(insert = text, attributes = Attributes(attribute))
        }
    }

    /**
     * True only when the type exactly matches IMPORTANT or MAIN, case-sensitively; a null
     * attributes or null type becomes empty, which gives false.
     */
    fun hasAttributes(): Boolean =
        attributes?.type.orEmpty().equals(IMPORTANT, ignoreCase = false) ||
                attributes?.type.orEmpty().equals(MAIN, ignoreCase = false)


    @Suppress("CyclomaticComplexMethod")
    fun toSafeString(): String {
        // Shows only the insert length, so inserted text never appears; a null insert prints as
        // null.
        return "Ops(retain=$retain, delete=$delete, insertLength=${insert?.length}, attributes=$attributes)"
    }
}

/**
 * Two ops give "[Ops(...), Ops(...)]", joined by comma and space; an empty list gives "[]".
 */
fun Iterable<Ops>.toSafeString(): String =
    joinToString(prefix = "[", postfix = "]") { it.toSafeString() }
