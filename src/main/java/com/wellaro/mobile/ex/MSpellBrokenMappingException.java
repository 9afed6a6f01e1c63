/*
 * Declares a checked exception carrying no extra state.
 */
package com.wellaro.mobile.ex;

/**
 * Extending Exception means callers must catch or declare it.
 */
public class MSpellBrokenMappingException extends Exception {
}
