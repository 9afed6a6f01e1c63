/*
 * Provides null-tolerant ordering checks for ServiceState; each one compares through compareTo and
 * returns false when the receiver is null.
 */
package com.wellaro.infra.ext

import com.wellaro.infra.lifecycle.ServiceState

/**
 * This check is strictly greater than target: a receiver equal to target gives false here but true
 * from atLeastOrEquals.
 */
fun ServiceState?.atLeast(target: ServiceState) = this != null && atLeastInternal(target)

private fun ServiceState.atLeastInternal(target: ServiceState) = compareTo(target) > 0


fun ServiceState?.atLeastOrEquals(target: ServiceState) = this != null && atLeastOrEqualsInternal(target)

private fun ServiceState.atLeastOrEqualsInternal(target: ServiceState) = compareTo(target) >= 0


/**
 * This check is strictly less than target, so equal states give false.
 */
fun ServiceState?.atMost(target: ServiceState) = this != null && atMostInternal(target)

private fun ServiceState.atMostInternal(target: ServiceState) = compareTo(target) < 0


fun ServiceState?.atMostOrEquals(target: ServiceState) = this != null && atMostOrEqualsInternal(target)

private fun ServiceState.atMostOrEqualsInternal(target: ServiceState) = compareTo(target) <= 0
