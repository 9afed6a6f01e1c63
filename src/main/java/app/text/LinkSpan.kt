package app.text

import android.text.style.URLSpan

/** A link in a step's legal text: a tap opens [url]. */
class LinkSpan(url: String) : URLSpan(url)
