package app.functions;

import java.io.Serializable;

public abstract class LambdaBase implements Arity, Serializable {
  public final int arity;

  @Override
  public final int getArity() {
    return this.arity;
  }

  /**
   * Rendering is delegated to LambdaRenderer, and the result is checked for null before it is
   * returned.
   */
  @Override
  public final String toString() {
    PatientListTypeToken.instance.getClass();
    String renderToString = LambdaRenderer.renderToString(this);
    DistanceComparator.checkNotNullExpressionValue(renderToString, "renderLambdaToString(this)");
    return renderToString;
  }

  public LambdaBase(int arity) {
    this.arity = arity;
  }
}
