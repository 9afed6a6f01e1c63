/*
 * Groups a GlobalStateConfig and a CapiConfig into one immutable session configuration value.
 */
package com.wellaro.sdk

data class WellaroSessionConfig(
        val globalStateConfig: GlobalStateConfig,
        val capiConfig: CapiConfig
)
