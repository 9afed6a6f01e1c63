/*
 * Holds string constants in a single object: lambda parameter names, error and log messages, keys,
 * class names and message fragments. Each entry is a mutable `@JvmField var`, so it is exposed to
 * Java as a static field and can be reassigned at runtime.
 */
package com.google.firebase.remoteconfig.internal.Pg

object ZMzTZPvBuzvjty {
    // Lambda parameter names and context identifiers
    @JvmField var AHsWzeRCPW = "\$this\$on"

    // Error messages
    @JvmField var AozD = "Packing only supports primitive number types"

    // Class/interface names
    @JvmField var BKXahIweiMGykh = "FragmentManager"

    @JvmField var BPKLlKH = " experience="
    @JvmField var BpONbM = "deviceSystemName"
    @JvmField var CdWeUkp = "ApplicationId must be set."
    @JvmField var FzmlknA = "tier_1"
    @JvmField var HZfxecldkwlSM = "name"
    @JvmField var IOtiyyldt = "time-of-last-premium-prompt-display"
    @JvmField var IVtQvMUPo = "change the punctuation"
    @JvmField var IjO = "Response{protocol="
    /**
     * Kwk and zsKUiouPaGrUTm hold identical text but are independent fields.
     */
    @JvmField var Kwk = "call to 'resume' before 'invoke' with coroutine"
    /**
     * Ends with an opening single quote, so the offending character and a closing quote are
     * expected to be appended.
     */
    @JvmField var PjUYJAh = "Invalid toHexChar char '"
    @JvmField var QFdwDTT = "(?s)/\\*.*?\\*/"
    @JvmField var QHnm = "Task exception while flushing queue"
    @JvmField var SEjxcRjFNB = "app_id,consent_state"
    @JvmField var TotZnr = "PurposeConsents"
    @JvmField var UDGSjf = "toUpperCase(...)"
    @JvmField var VzhORMio = "Password"
    @JvmField var XGjzk = "[DEFAULT]"
    @JvmField var XXMoLObvHuX = "Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead"
    @JvmField var ZrzcZY = "glogoExpandState"
    @JvmField var bbYCM = ", msWordEnabled="
    @JvmField var crFSotV = "ga_app_id"
    @JvmField var ehFWcgCuK = "view"
    @JvmField var fgfvDViTeiQ = "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384"
    @JvmField var hPSZt = "_pi"
    @JvmField var hVuNjs = "EES was not applied to event"
    @JvmField var heenc = "Infinity"
    @JvmField var iOZqCDZHAmWsvF = "<this>"
    @JvmField var iklH = "to"
    @JvmField var kdXYqCNSjRAXM = "sink"
    /**
     * Only message text: the bracket and parenthesis describe a half-open range from 1000 up to
     * but excluding 5000, and this value enforces nothing.
     */
    @JvmField var mzHNKuWdszmeBm = "Code must be in range [1000,5000): "
    @JvmField var nremMquPfyUpxm = "Could not find CoordinatorLayout descendant view with id "
    /**
     * Has two `%s` placeholders, which `String.format` fills in order: first the class, then the
     * method.
     */
    @JvmField var sdgSbE = "@NotNull method %s.%s must not return null"
    @JvmField var ssgrrzciMzFoAUR = "measurement.config.url_authority"
    @JvmField var vVCJg = "highlightText"
    @JvmField var wTum = "RecyclerView"
    /**
     * Two spaces, not an empty string.
     */
    @JvmField var xVxnDuKlEyiKy = "  "
    @JvmField var yCStAs = "default_event_parameters"
    @JvmField var yRSw = "Google Play Services info can't be accessed from the main thread"
    @JvmField var yYlGIQtYix = "measurement.lifetimevalue.max_currency_tracked"
    @JvmField var ygElsZBed = "Alpaca Widget: Can't switch IME - Alpaca Service is null"
    @JvmField var zEYXT = ", isDialectSupported="
    @JvmField var zgdLzfFGbyhSBYn = "\n\tviewportWidth: "
    @JvmField var zjcrjim = "<init>"
    @JvmField var zsKUiouPaGrUTm = "call to 'resume' before 'invoke' with coroutine"
}
