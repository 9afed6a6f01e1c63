package app.generic;

/**
 * A marker interface that carries a type parameter but declares no members.
 */
public interface TypedMarker<T> {
}
