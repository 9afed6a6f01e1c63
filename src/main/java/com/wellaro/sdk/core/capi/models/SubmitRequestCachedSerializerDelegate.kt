/*
 * Supplies the serializer for the sealed SubmitRequest family: invoking the object builds a
 * SealedClassSerializer that maps each of the seven request subclasses to its own generated
 * serializer, so any variant can be encoded or decoded by its class discriminator. Each call
 * builds a new instance, and the result is widened to KSerializer<Any>, which is why the unchecked
 * cast warning is suppressed.
 */
package com.wellaro.sdk.core.capi.models

import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitFeedbackRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitGnarContainerRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitMspellFeedbackAcceptRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitMspellFeedbackIgnoreRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitPingRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitStartRequest
import com.wellaro.sdk.core.capi.models.SubmitRequest.SubmitToneFeedbackRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

internal object SubmitRequestCachedSerializerDelegate : () -> KSerializer<Any> {
    /**
     * The two arrays are matched by position, so a new subclass needs an entry at the same index
     * in both; the string is the serial name of the base type.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "com.wellaro.sdk.core.capi.models.SubmitRequest",
        SubmitRequest::class,
        arrayOf(
            SubmitFeedbackRequest::class,
            SubmitGnarContainerRequest::class,
            SubmitMspellFeedbackAcceptRequest::class,
            SubmitMspellFeedbackIgnoreRequest::class,
            SubmitPingRequest::class,
            SubmitStartRequest::class,
            SubmitToneFeedbackRequest::class
        ),
        arrayOf(
            SubmitFeedbackRequest.serializer(),
            SubmitGnarContainerRequest.serializer(),
            SubmitMspellFeedbackAcceptRequest.serializer(),
            SubmitMspellFeedbackIgnoreRequest.serializer(),
            SubmitPingRequest.serializer(),
            SubmitStartRequest.serializer(),
            SubmitToneFeedbackRequest.serializer()
        )
    ) as KSerializer<Any>
}
