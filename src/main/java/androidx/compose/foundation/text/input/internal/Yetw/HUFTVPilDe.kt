package androidx.compose.foundation.text.input.internal.Yetw

/** String holder: each value is its own field name. */
object HUFTVPilDe {
    const val YTE = "YTE"
}
