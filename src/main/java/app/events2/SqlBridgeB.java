/*
 * Implements Program with an empty body, adding no members or state.
 */
package app.events2;

import sqlite.Program;

public final class SqlBridgeB implements Program {
}
