/*
 * Implements Database with an empty body, adding no members or state.
 */
package app.events2;

import sqlite.Database;

public final class SqlBridgeA implements Database {
}
