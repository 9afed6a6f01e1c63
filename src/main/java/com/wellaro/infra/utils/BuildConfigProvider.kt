package com.wellaro.infra.utils

/** Facts of this build of the app. */
class BuildConfigProvider {
    /** Debug-only switches (token overrides and the like) stay off: this build has no debug variant. */
    val isDebug: Boolean = false
}

/** Facts of the Android build the app runs on (nothing asks for one yet). */
class AndroidBuildProvider

class BuildProvider
