/*
 * Generic source type whose nested listener receives Item values.
 */
package app.reactive;

public interface Source<T> {
  interface Listener<T> {
    void onItem(Item<T> item);
  }
}
