package app.revision

import com.wellaro.sdk.WellaroHighlight
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.core.icore.AlertOutcome
import com.wellaro.service.zalbefen.util.RevisionLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zalbefen.ZalbeFenData

/** The revision panel's scroll and highlight rules, as the keyboard graph builds the controller. */
@RunWith(RobolectricTestRunner::class)
class BelvaLinControllerTest {
    private val controller = BelvaLinController(RevisionLayoutManager(RuntimeEnvironment.getApplication()))

    private fun alert(id: Int, start: Int) = ZalbeFenData.AlertData(
        id, WellaroHighlight(start, start + 3, "teh"), emptyList(), "the", true, "Spelling",
        AlertOutcome.CORRECTNESS, "correctness", false,
    )

    private val tone = ZalbeFenData.ToneData(false, CapiEvent.ToneDetected(false, null, emptyList()))

    @Test
    fun aRequestedAlertIsScrolledToWithoutAnimationAndAnUnknownOneLeavesTheStateIdle() {
        controller.items = listOf(alert(7, 0), alert(9, 10))
        controller.pendingHighlightPosition = 9
        controller.updateScrollState()
        assertEquals(RevisionState.Scroll(1, WellaroHighlight(10, 13, "teh"), false), controller.highlightStateFlow.value)
        assertEquals(-1, controller.pendingHighlightPosition)

        controller.pendingHighlightPosition = 42
        controller.updateScrollState()
        assertEquals(RevisionState.Idle, controller.highlightStateFlow.value)
    }

    @Test
    fun scrollToFirstAnimatesToTheFirstAlertAndALoneToneCardScrollsWithoutHighlight() {
        controller.items = listOf(alert(7, 0), alert(9, 10), tone)
        controller.scrollToFirst = true
        controller.updateScrollState()
        assertEquals(RevisionState.Scroll(0, WellaroHighlight(0, 3, "teh"), true), controller.highlightStateFlow.value)

        controller.items = listOf(tone)
        controller.updateScrollState()
        assertEquals(RevisionState.Scroll(0, null, true), controller.highlightStateFlow.value)
    }

    @Test
    fun indexZeroOnAnEmptyListLeavesTheStateIdle() {
        controller.items = emptyList()
        controller.pendingIndex = 0
        controller.updateScrollState()
        assertEquals(RevisionState.Idle, controller.highlightStateFlow.value)
        assertEquals(-1, controller.pendingIndex)
    }
}
