package viewmodel.init

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Mutable [CreationExtras] object to apply additional changes to the [initialExtras]
 */
public class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        // Copies the entries once. Later changes to initialExtras are not seen.
        extras.putAll(initialExtras.extras)
    }
}
