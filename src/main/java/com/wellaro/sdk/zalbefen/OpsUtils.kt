/*
 * Converts Ops and Alternatives models into Delta operations, one per entry in the same order,
 * with attributes reduced to a single type attribute.
 */
package com.wellaro.sdk.zalbefen

import com.wellaro.sdk.core.icore.models.Alternatives
import com.wellaro.sdk.core.icore.models.Attributes
import com.wellaro.sdk.core.icore.models.Ops
import delta.Delta
import operation.DeleteOperation
import operation.InsertOperation
import operation.Operation
import operation.RetainOperation
import wellaro.quill.attribute.Attribute

fun Alternatives.toDelta(): Delta = Delta(ops.toDeltaOperations(), true)

fun List<Alternatives>.toDeltas(): List<Delta> = map(Alternatives::toDelta)

fun List<Ops>.toDeltaOperations(): List<Operation> {
    return this.map {
        // Fields are checked in the order retain, insert, delete, so the first non-null one
        // decides the kind; an entry with none throws.
        when {
            it.retain != null -> RetainOperation(it.retain!!, it.attributes?.toList())
            it.insert  != null -> InsertOperation(it.insert!!, it.attributes?.toList())
            it.delete != null -> DeleteOperation(it.delete!!, it.attributes?.toList())
            else -> throw IllegalStateException("Unknown Ops $it")
        }
    }
}

/**
 * Only the type value carries over, wrapped in one TypeAttribute.
 */
fun Attributes.toList(): List<Attribute> = listOf(TypeAttribute(type))
