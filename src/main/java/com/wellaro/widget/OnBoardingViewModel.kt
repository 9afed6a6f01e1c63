/*
 * Drives the onboarding flow: it maps the stored onboarding step to a starting page, fetches and
 * caches legal info, and sends the sign-in request for an entered email. While the object is being
 * built it reads the step once, blocking, and picks both the page and the UI page state. The init
 * coroutine then either closes onboarding or fetches legal info, and after that checks whether an
 * anonymous user is needed. The hosting activity reads the exposed flows: it restarts itself on
 * the first `true` from `loading` and finishes on the first `true` from `dismissed`.
 */
package com.wellaro.widget

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import account.AuthRepository
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appdata.AppDataStore
import com.wellaro.auth.managedmode.ManagedModeConfigListener
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.user.LegalInfoDataStore
import com.wellaro.tracking.gnar.EventTracker
import com.wellaro.tracking.sumologic.WellaroSumoLogicTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import datastore.DataStoreProvider
import com.wellaro.infra.debug.DebugDataStore
import com.wellaro.infra.experiment.Experimented
import feedback.AccessibilityFeedbackDataStore
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.OnboardingNavigator
import onboarding.OnboardingCancelPolicy
import permission.PermissionType
import pages.AccessibilityPageState
import pages.CloseDialogContent
import pages.OnboardingPage
import pages.OnboardingState
import pages.PageState
import pages.PermissionPageState
import pages.StartPageState

class OnBoardingViewModel(
    private val uiDataStore: DataStore<Preferences>,
    private val appDataStore: AppDataStore,
    private val dataStoreProvider: DataStoreProvider,
    private val legalInfoDataStore: LegalInfoDataStore,
    val eventTracker: EventTracker<AlpacaEvent>,
    private val onboardingNavigator: OnboardingNavigator,
    private val authRepository: AuthRepository,
    private val onboardingCancelPolicy: OnboardingCancelPolicy,
    private val userInfoProvider: UserInfoProvider,
    private val experimentProvider: Experimented,
    private val accessibilityFeedbackDataStore: AccessibilityFeedbackDataStore,
    private val sumoLogicTracker: WellaroSumoLogicTracker,
    private val debugDataStore: DebugDataStore,
    private val managedModeConfigListener: ManagedModeConfigListener,
) : ViewModel() {

    /**
     * No replay or buffer is set, so a value emitted while nothing is collecting is lost; the
     * activity only collects between STARTED and STOPPED.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()

    /**
     * Set to true just before the email request and back to false once it returns; the activity
     * restarts on the first true.
     */
    private val mutableLoading = MutableStateFlow(value = false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    private val mutableDismissed = MutableStateFlow(value = false)
    val dismissed: StateFlow<Boolean> = mutableDismissed.asStateFlow()

    /**
     * Must stay declared above `currentState`, because that initializer calls `setPageState`
     * during construction and needs this holder to exist already.
     */
    private val mutablePageState = mutableStateOf<PageState>(StartPageState)
    val pageState: State<PageState> = mutablePageState

    /**
     * `runBlocking` holds the constructing thread until the stored step's first value arrives; a
     * flow that is empty or gives null counts as step 1.
     */
    private val currentState = mutableStateOf(
        OnboardingState(
            page = when (
                runBlocking(EmptyCoroutineContext) {
                    appDataStore.getOnboardingStep().firstOrNull() ?: 1
                }
            ) {
                // Steps 2, 3 and 5 resume mid-flow: 2 opens Overlay, 3 opens Accessibility and 5
                // opens Complete, and 2 and 5 both use the permission page state.
                3 -> {
                    setPageState(AccessibilityPageState)
                    OnboardingPage.Accessibility
                }
                2 -> {
                    setPageState(PermissionPageState)
                    OnboardingPage.Overlay
                }
                5 -> {
                    setPageState(PermissionPageState)
                    OnboardingPage.Complete
                }
                else -> {
                    setPageState(StartPageState)
                    eventTracker.trackEvent(AlpacaEvent.OnboardingCarouselShowEvent())
                    OnboardingPage.GetStarted
                }
            }
        )
    )

    fun getCurrentState() = currentState.value

    private val mutableDialogVisible = MutableStateFlow(value = false)
    val dialogVisible: StateFlow<Boolean> = mutableDialogVisible.asStateFlow()

    /**
     * Default close-dialog content, with title and message resources and a true flag.
     */
    private val mutableContent = MutableStateFlow(value = CloseDialogContent(R.string.onboarding_close_dialog_title, R.string.onboarding_close_dialog_message, true))
    val content: StateFlow<CloseDialogContent> = mutableContent.asStateFlow()

    private val mutableSideEffects = MutableSharedFlow<OnboardingSideEffect>()
    val sideEffects: SharedFlow<OnboardingSideEffect> = mutableSideEffects.asSharedFlow()

    /**
     * Both calls share one coroutine, so `createAnonymousUser` starts only after `fetchLegalInfo`
     * finishes, even when that call closed onboarding. `register` here is paired with `unregister`
     * in `onCleared`.
     */
    init {
        viewModelScope.launch {
            fetchLegalInfo()
            createAnonymousUser()
        }

        managedModeConfigListener.register()
    }

    fun checkAppNotificationPermission() {
        viewModelScope.launch {
            // Only the Complete page is affected; the page state goes back to the permission page
            // and the page itself stays the same.
            if (getCurrentState().page == OnboardingPage.Complete) {
                setPageState(PermissionPageState)
            }
        }
    }

    fun saveEmail(email: String) {
        viewModelScope.launch {
            // An empty email sends the user back to the start page and no request is made.
            if (email.isEmpty()) {
                setCurrentState(OnboardingState(OnboardingPage.GetStarted))
                setPageState(StartPageState)
            } else {
                saveEmailInternal(email)
            }
        }
    }

    /**
     * The email is stored in both the data store and the user info provider before the request
     * goes out, so it stays stored even when the request fails.
     */
    private suspend fun saveEmailInternal(email: String) {
        appDataStore.updateUserEmail(email)
        userInfoProvider.userEmail = email

        mutableLoading.emit(value = true)

        authRepository
            .sendRequest(email)
            .also { mutableLoading.emit(value = false) }
            .onFailure {
                setCurrentState(OnboardingState(OnboardingPage.GetStarted))
                setPageState(StartPageState)
            }
    }

    fun setPageState(newState: PageState) {
        mutablePageState.value = newState
    }

    fun setCurrentState(
        newState: OnboardingState,
    ) {
        currentState.value = newState
    }

    fun trackPermissionButtonClick(
        type: PermissionType,
    ) {
        // Any other permission type logs nothing.
        when (type) {
            PermissionType.NOTIFICATION -> eventTracker.trackEvent(AlpacaEvent.NotificationPermissionGrantedEvent())
            PermissionType.ACCESSIBILITY -> eventTracker.trackEvent(AlpacaEvent.OnboardingAccessibilityPermissionButtonClickEvent())
            PermissionType.OVERLAY -> eventTracker.trackEvent(AlpacaEvent.OnboardingDisplayOverOtherAppsPermissionButtonClickEvent())
            else -> Unit
        }
    }

    private suspend fun fetchLegalInfo() {
        // `first()` suspends until the step store emits. Steps 1 to 5 close onboarding, and any
        // other value, such as 0, goes on to fetch legal info.
        when (
            appDataStore.getOnboardingStep().first()
        ) {
            1, 2, 3, 4, 5 -> {
                onboardingNavigator.closeOnboarding()
                return
            }

            else -> fetchLegalInfoInternal()
        }
    }

    private suspend fun fetchLegalInfoInternal() {
        // Legal info is fetched only when nothing is cached, so calling this again after a
        // successful save makes no network call.
        val noLegalInfo = legalInfoDataStore.legalInfo.firstOrNull() == null

        if (noLegalInfo) {
            val legalInfo = dataStoreProvider.getLegalInfo(dataStoreProvider.getLegalInfoParams())

            legalInfo.onSuccess {
                legalInfoDataStore.saveLegalInfo(legalInfo = it)
            }
        }
    }

    private suspend fun createAnonymousUser() {
        // When an anonymous user is still needed, the cancel policy decides whether onboarding
        // closes; legal info is not checked here.
        if (appDataStore.needToCreateAnonUser()) {
            onboardingCancelPolicy.checkAndCloseOnboarding()
        } else {
            // Set before the request so the check on success passes; it is cleared again below
            // only when the privacy policy must be accepted.
            userInfoProvider.isLoggedIn = true

            dataStoreProvider.getLegalInfo(params = dataStoreProvider.getLegalInfoParams())
                .onSuccess {
                    if (userInfoProvider.isLoggedIn && it.isPrivacyPolicyMustBeAccepted) {
                        // Saving step 4 means the next construction of this view model opens
                        // GetStarted, since step 4 falls into the default case.
                        appDataStore.saveOnboardingStep(
                            step = 4,
                        )

                        // Only fills the cache if it is empty; the result just fetched is not
                        // saved directly.
                        fetchLegalInfoInternal()

                        userInfoProvider.isLoggedIn = false
                    }
                }.onFailure {
                    // A failed legal-info request is also left to the cancel policy.
                    onboardingCancelPolicy.checkAndCloseOnboarding()
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the `register` call in `init`, so the listener does not outlive this view
        // model.
        managedModeConfigListener.unregister()
    }
}
