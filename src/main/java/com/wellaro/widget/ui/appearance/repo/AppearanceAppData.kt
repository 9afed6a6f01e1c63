/*
 * Holds the widget's appearance settings as one serializable value. Each field has a default, so
 * fields missing from an encoded record decode to those defaults. ProtoNumber tags fix each
 * field's position in the protobuf encoding, and DEFAULT is an instance built entirely from the
 * defaults.
 */
package com.wellaro.widget.ui.appearance.repo

import kotlinx.serialization.Serializable
import com.wellaro.widget.ui.appearance.properties.GProperty
import f8.ThemeType
import g8.ActiveSize
import g8.ActiveSizeMedium
import g8.IdleSize
import g8.IdleSizeXLarge
import g8.ModeExpandable
import g8.Transparency
import g8.TransparencyAlpha80
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class AppearanceAppData(
    @ProtoNumber(1) val activeSize: ActiveSize = ActiveSizeMedium,
    @ProtoNumber(2) val inactiveSize: IdleSize = IdleSizeXLarge,
    @ProtoNumber(3) val transparency: Transparency = TransparencyAlpha80,
    @ProtoNumber(4) val themeType: ThemeType = ThemeType.System,
    @ProtoNumber(5) val mode: GProperty.Mode = ModeExpandable,
) {
    companion object {
        /**
         * JvmField exposes DEFAULT to Java as a static field rather than through a Companion
         * getter.
         */
        @JvmField
        val DEFAULT = AppearanceAppData()
    }
}
