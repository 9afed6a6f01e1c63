package viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Utility class to construct objects of type [VM] via the provided [initializer].
 */
public class Initializer<VM : ViewModel>(
    public val viewModelClass: Class<VM>,
    public val initializer: (extras: CreationExtras) -> VM
)
