package androidx.compose.ui.platform;

/**
 * Stand-in for an R8-merged class of Compose UI's platform package (Compose UI is not in this
 * build: Debian's aapt 1 cannot take its AndroidX resources). The code only constructs it with no
 * arguments and hands it to MainMenuViewModel and ZalbeFenManager, which keep no use of it.
 */
public final class x_2 {
    public x_2() {
    }
}
