package app.keyboard.listeners

/** The page a media search asks for: [limit] results from [offset] on. */
class Pagination(val limit: Int, val offset: Int)
