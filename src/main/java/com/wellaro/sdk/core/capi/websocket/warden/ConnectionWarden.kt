/*
 * Defines the contract that turns a flow of socket events into a flow of reset decisions.
 */
package com.wellaro.sdk.core.capi.websocket.warden

import com.wellaro.sdk.core.capi.models.CapiEvent

import kotlinx.coroutines.flow.Flow

internal interface ConnectionWarden {

    fun resetCommand(socketEvent: Flow<CapiEvent>): Flow<Boolean>
}
