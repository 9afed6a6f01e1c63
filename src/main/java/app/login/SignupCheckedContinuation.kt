/*
 * Stores the signup-checked flag through the view model's login data store.
 */
package app.login

suspend fun LoginFragment.setSignupChecked(checked: Boolean) {
    viewModel.loginDataStore.updateSignupChecked(checked)
}
