package com.wellaro.widget.service.ignoredapp

import apps.IgnoredApp
import com.wellaro.widget.service.ignoredapp.pojo.IgnoredAppsPojo
import com.wellaro.widget.ui.settings.accessibilityfeedback.AccessibilityFeedbackPojo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalSerializationApi::class)
class StoredPojoTest {

    @Test
    fun emptyStoredBytesReadBackAsTheDefaults() {
        assertEquals(AccessibilityFeedbackPojo.EMPTY, ProtoBuf.decodeFromByteArray<AccessibilityFeedbackPojo>(ByteArray(0)))
        assertEquals(IgnoredAppsPojo.EMPTY, ProtoBuf.decodeFromByteArray<IgnoredAppsPojo>(ProtoBuf.encodeToByteArray(IgnoredAppsPojo.EMPTY)))
    }

    @Test
    fun ignoredAppListKeepsOrderDuplicatesAndDisabledFlag() {
        val list = IgnoredAppsPojo(listOf(IgnoredApp("b.app"), IgnoredApp("a.app", isDisabled = true), IgnoredApp("b.app")))
        assertEquals(list, ProtoBuf.decodeFromByteArray<IgnoredAppsPojo>(ProtoBuf.encodeToByteArray(list)))
    }
}
