package config

/** The keyboard's current language and the user's languages, as the media panels search with them. */
data class AppConfiguration(val language: String, val langs: List<String>)
