package app.keyboard.listeners

/** The page a media search asks for: [limit] results from [offset] on. */
class SynonymsBinding(val limit: Int, val offset: Int)

/** The name the search steps give the page of a media search. */
typealias Pagination = SynonymsBinding
