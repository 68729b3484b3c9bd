/*
 * A mutable box for one value, where toString prints "null" when the box is empty.
 */
package app.functions;

import java.io.Serializable;

public final class ObjectRef implements Serializable {
  public Object value;

  @Override
  public final String toString() {
    return String.valueOf(this.value);
  }
}
