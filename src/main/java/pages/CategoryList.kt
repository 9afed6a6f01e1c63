package pages

import app.keyboard.listeners.SearchCategory

/** The category tabs of a media search panel, in their order. */
class CategoryList(val categories: List<SearchCategory>)
