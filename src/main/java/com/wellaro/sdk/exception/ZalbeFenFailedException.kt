package com.wellaro.sdk.exception

class ZalbeFenFailedException(message: String) : Exception(message)
