package model

import java.util.Date

/** One scratch (a note of the scratch pad): a row of the "Scratch" table. */
data class ScratchState(
    val id: Long,
    val text: String,
    val createdAt: Date,
    val modifiedAt: Date,
)

enum class ScratchListMode { LIST }

data class ScratchListState(
    val items: List<ScratchState>,
    val mode: ScratchListMode,
)

/** The scratch pad's buttons and pages, in the order the view model's tracking reads them. */
enum class ScratchGnarEventType { VIEW_ALL, ADD_NEW, DELETE, COPY, OPEN, CLOSE, HOME_PAGE_SHOW }
