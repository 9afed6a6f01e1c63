/*
 * A final ChannelFactory subclass that adds no members or behavior.
 */
package app.expression;

import app.channels.ChannelFactory;

public final class BaseContext extends ChannelFactory { }
