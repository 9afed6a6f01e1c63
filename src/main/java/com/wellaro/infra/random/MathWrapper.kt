package com.wellaro.infra.random

/** Random numbers behind a class, so tests can fix them (nothing asks for one yet). */
class MathWrapper
