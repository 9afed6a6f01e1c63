/*
 * Implements Statement with an empty body, adding no members or state.
 */
package app.events2;

import sqlite.Statement;

public final class SqlBridgeC implements Statement {
}
