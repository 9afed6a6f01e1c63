package viewmodel.init

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Simple ViewModel factory to specify dependencies via [Initializer] class.
 * When several initializers match the requested class, the last one wins.
 */
public class ViewModelFactory(public vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        var viewModel: VM? = null
        for (initializer in initializers) {
            // Only an exact class match counts. There is no break, so a later match replaces an
            // earlier result.
            if (initializer.viewModelClass == modelClass) {
                // as? yields null on a type mismatch, which ends in the IllegalArgumentException
                // below.
                viewModel = initializer.initializer(extras) as? VM
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
