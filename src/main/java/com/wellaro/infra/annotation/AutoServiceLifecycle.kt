package com.wellaro.infra.annotation

/**
 * Marks a class that registers itself with the service lifecycle when it is created, so the
 * application only has to create it.
 */
interface AutoServiceLifecycle
