package com.wellaro.sdk.cheetah.settings

import kotlinx.serialization.Serializable

/**
 * User-facing status/reason describing current Cheetah availability.
 *
 * @property canUserToggleCheetahState If `true`, the user is allowed to explicitly
 * toggle Cheetah between enabled and disabled.
 */
@Serializable
public enum class CheetahUserStatus(
    public val canUserToggleCheetahState: Boolean,
) {

    /** Cheetah is available for the user and currently enabled. */
    ENABLED(canUserToggleCheetahState = true),

    /** User has opted out of Cheetah personally. */
    OPTED_OUT_BY_USER(canUserToggleCheetahState = true),

    /** User cannot use Cheetah due to an institution-level opt-out. */
    OPTED_OUT_BY_INSTITUTION(canUserToggleCheetahState = false),

    /** User is deactivated for Cheetah by the service (user scope). */
    DEACTIVATED_FOR_USER_BY_WELLARO(canUserToggleCheetahState = true),

    /** Institution is deactivated for Cheetah by the service (institution scope). */
    DEACTIVATED_FOR_INSTITUTION_BY_WELLARO(canUserToggleCheetahState = false),

    /** Cheetah is unavailable because the user belongs to a disabled institution user group. */
    DISABLED_FOR_INSTITUTION_USER_GROUP(canUserToggleCheetahState = false),

    /** Cheetah is unavailable because "user data control" is enabled. */
    DISABLED_WHEN_USER_DATA_CONTROL_ENABLED(canUserToggleCheetahState = false),

    /** Cheetah is unavailable for anonymous users. */
    DISABLED_FOR_ANONYMOUS(canUserToggleCheetahState = false),

    /** Cheetah is unavailable for self-decoded users. */
    DISABLED_FOR_SELF_DECODED(canUserToggleCheetahState = false),

    /** Cheetah is not available. */
    NOT_AVAILABLE(canUserToggleCheetahState = false),

    /** Cheetah is in the loading state */
    LOADING(canUserToggleCheetahState = false)
}
