/* Stand-in for the Facebook SDK's GraphResponse (a sign-in service): the answer of a Graph request. */
package com.facebook;

public final class GraphResponse {}
