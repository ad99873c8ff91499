/*
 * A serializable type that carries no state and no behavior.
 */
package dialog.listeners;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
}
