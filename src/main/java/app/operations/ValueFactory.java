/*
 * Single-method factory that builds a Value from a BlurredBackgroundImageLoader.
 */
package app.operations;

import app.images.BlurredBackgroundImageLoader;

public interface ValueFactory {
    Value create(BlurredBackgroundImageLoader imageLoader);
}
